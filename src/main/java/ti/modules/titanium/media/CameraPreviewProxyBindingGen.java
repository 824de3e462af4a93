/*
 * Binds the camera preview proxy under the name CameraPreview without adding members of its own.
 * The constructor registers nothing, and getBinding returns any non-null cached entry and
 * otherwise defers to TiViewProxyBindingGen.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.proxy.TiViewProxyBindingGen;

public class CameraPreviewProxyBindingGen extends TiViewProxyBindingGen
{
	private static final String TAG = "CameraPreviewProxyBindingGen";

	private static final String SHORT_API_NAME = "CameraPreview";
	/**
	 * The full name equals the short one, unlike the Media.-prefixed full names of the other two
	 * bindings.
	 */
	private static final String FULL_API_NAME = "CameraPreview";

	private static final String ID = "ti.modules.titanium.media.CameraPreviewProxy";

	public CameraPreviewProxyBindingGen()
	{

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
		return CameraPreviewProxy.class;
	}

	public boolean isModule()
	{
		return false;
	}
}
