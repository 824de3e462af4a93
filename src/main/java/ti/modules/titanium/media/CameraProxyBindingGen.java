/*
 * Binds the media camera proxy under Media.Camera with a single method, getPreview. The
 * constructor registers that name as a null placeholder. getBinding builds the KrollMethod on
 * first lookup, caches it in the bindings map, and defers other names to KrollProxyBindingGen. The
 * method turns a JavaScript options value into a KrollDict, calls the proxy's getPreview with it,
 * and converts the resulting preview proxy back for the script.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class CameraProxyBindingGen extends KrollProxyBindingGen
{
	private static final String TAG = "CameraProxyBindingGen";
	private static final String METHOD_getPreview = "getPreview";

	private static final String SHORT_API_NAME = "Camera";
	private static final String FULL_API_NAME = "Media.Camera";

	private static final String ID = "ti.modules.titanium.media.CameraProxy";

	public CameraProxyBindingGen()
	{
		bindings.put(METHOD_getPreview, null);

	}

	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	public Object getBinding(String name)
	{
		Object v = bindings.get(name);
		if (v != null) {
			return v;
		}

		if (name.equals(METHOD_getPreview)) {
			KrollMethod getPreview_method = new KrollMethod(METHOD_getPreview) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// Exactly one argument is needed; only __args[0] is read.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_getPreview);
					KrollConverter __getPreview_converter = KrollConverter.getInstance();
					KrollArgument __options_argument = new KrollArgument("options");
					__options_argument.setOptional(false);
					KrollDict options;
					// A value that does not convert to a KrollDict fails the cast and is rethrown
					// as IllegalArgumentException naming it. A null result passes the cast and
					// reaches getPreview as null.
					Object __getPreview_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
					try {
						options = (KrollDict)__getPreview_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"options\" in \"getPreview\", but got " + __getPreview_tmp);
					}
					__options_argument.setValue(options);
					__invocation.addArgument(__options_argument);
					CameraPreviewProxy __retVal = ((CameraProxy)__invocation.getProxy()).getPreview(options);
					// The returned CameraPreviewProxy is converted to a JavaScript value with the
					// shared converter, the same one used for the argument.
					return __getPreview_converter.convertNative(__invocation, __retVal);
				}
			};
			// Cached in place of the null placeholder, so later lookups skip construction.
			bindings.put(METHOD_getPreview, getPreview_method);
			return getPreview_method;
		}

		return super.getBinding(name);
	}

	public String getAPIName()
	{
		return FULL_API_NAME;
	}

	public String getShortAPIName()
	{
		return SHORT_API_NAME;
	}

	public String getId()
	{
		return ID;
	}

	public KrollModule newInstance(TiContext context)
	{
		return null;
	}

	public Class<? extends KrollProxy> getProxyClass()
	{
		return CameraProxy.class;
	}

	public boolean isModule()
	{
		return false;
	}
}
