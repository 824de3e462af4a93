/*
 * Maps the script-visible names of a video player proxy to calls on VideoPlayerProxy. The
 * constructor puts every name into the shared bindings map with a null value. getBinding then
 * builds the property or method object for a name the first time it is requested, stores it under
 * that name, and returns that same object on later lookups. Each built object casts the
 * invocation's proxy to VideoPlayerProxy, converts script arguments through KrollConverter,
 * records them as named KrollArgument entries on the invocation, and forwards the call. Names not
 * handled here fall through to the superclass lookup.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class VideoPlayerProxyBindingGen extends KrollProxyBindingGen {
    private static final String TAG = "VideoPlayerProxyBindingGen";
    /**
     * Each of these strings is used both as a key in bindings and as the name given to the
     * property or method object built for it, so a name must match the script-visible name
     * exactly.
     */
    private static final String DYNPROP_mediaControlStyle = "mediaControlStyle";
    private static final String DYNPROP_scalingMode = "scalingMode";
    private static final String METHOD_pause = "pause";
    private static final String METHOD_stop = "stop";
    private static final String METHOD_hide = "hide";
    private static final String METHOD_start = "start";
    private static final String METHOD_setMediaControlStyle = "setMediaControlStyle";
    private static final String METHOD_play = "play";
    private static final String METHOD_getScalingMode = "getScalingMode";
    private static final String METHOD_add = "add";
    private static final String METHOD_getMediaControlStyle = "getMediaControlStyle";
    private static final String METHOD_setScalingMode = "setScalingMode";

	/**
	 * getAPIName and getShortAPIName return these labels, and getId returns the class-path
	 * identifier below.
	 */
	private static final String SHORT_API_NAME = "VideoPlayer";
	private static final String FULL_API_NAME = "Media.VideoPlayer";
	private static final String ID = "ti.modules.titanium.media.VideoPlayerProxy";

	/**
	 * Stores a null placeholder under every name, so all names are keys before any object exists;
	 * getBinding reads null as not built yet.
	 */
	public VideoPlayerProxyBindingGen()
	{

		bindings.put(DYNPROP_mediaControlStyle, null);
		bindings.put(DYNPROP_scalingMode, null);
		bindings.put(METHOD_pause, null);
		bindings.put(METHOD_stop, null);
		bindings.put(METHOD_hide, null);
		bindings.put(METHOD_start, null);
		bindings.put(METHOD_setMediaControlStyle, null);
		bindings.put(METHOD_play, null);
		bindings.put(METHOD_getScalingMode, null);
		bindings.put(METHOD_add, null);
		bindings.put(METHOD_getMediaControlStyle, null);
		bindings.put(METHOD_setScalingMode, null);
	}

	/**
	 * Adds nothing per bridge; all bindings here are resolved lazily through getBinding.
	 */
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	@Override
	public Object getBinding(String name)
	{
		// A non-null value is an object built by an earlier call. A null placeholder from the
		// constructor, or a key that is absent, falls through to the name checks below.
		Object value = bindings.get(name);
		if (value != null) {
			return value;
		}
		if (name.equals(DYNPROP_mediaControlStyle)) {
			// The getter and setter here call the same proxy methods as the explicit
			// getMediaControlStyle and setMediaControlStyle methods, so property access and method
			// calls stay consistent.
			KrollDynamicProperty mediaControlStyle_property = new KrollDynamicProperty(DYNPROP_mediaControlStyle, true, true, true) {
				public Object dynamicGet(KrollInvocation __invocation)
				{
					KrollConverter __getMediaControlStyle_converter = KrollConverter.getInstance();
					// The cast throws ClassCastException if the invocation's proxy is not a
					// VideoPlayerProxy.
					int __retVal = ((VideoPlayerProxy) __invocation.getProxy()).getMediaControlStyle();
					// The primitive int is boxed and handed to the converter, which produces the
					// value returned to script.
					return __getMediaControlStyle_converter.convertNative(__invocation, __retVal);
				}
				public void dynamicSet(KrollInvocation __invocation, Object __value)
				{
					KrollArgument __style_argument = new KrollArgument ("style");
					__style_argument.setOptional(false);
					// The converter is asked for an Integer. Whatever object it returns is checked
					// by the cast below.
					Object __setMediaControlStyle_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __value, Integer.class);
					int style;
					try {
							// A non-Integer result fails the cast and is rethrown as
							// IllegalArgumentException naming "style". A null result would instead
							// fail during unboxing with NullPointerException, which this catch
							// does not handle.
							style = (Integer) __setMediaControlStyle_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for " +
								"argument \"style\" in \"setMediaControlStyle\", but got " + __setMediaControlStyle_tmp);
					}
					// The named argument is attached to the invocation before the setter runs, so
					// the invocation already carries the value during the call.
					__style_argument.setValue(style);
					__invocation.addArgument(__style_argument);
					((VideoPlayerProxy) __invocation.getProxy()).setMediaControlStyle(style);
				}

			};
			mediaControlStyle_property.setJavascriptConverter(KrollConverter.getInstance());
			mediaControlStyle_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_mediaControlStyle, mediaControlStyle_property);
			return mediaControlStyle_property;
		} else if (name.equals(DYNPROP_scalingMode)) {
			// Same shape as mediaControlStyle, but it is routed to getScalingMode and
			// setScalingMode with an argument named "mode".
			KrollDynamicProperty scalingMode_property = new KrollDynamicProperty(DYNPROP_scalingMode, true, true, true) {
				public Object dynamicGet(KrollInvocation __invocation)
				{
					KrollConverter __getScalingMode_converter = KrollConverter.getInstance();
					int __retVal = ((VideoPlayerProxy) __invocation.getProxy()).getScalingMode();
					return __getScalingMode_converter.convertNative(__invocation, __retVal);
				}
				public void dynamicSet(KrollInvocation __invocation, Object __value)
				{
					KrollArgument __mode_argument = new KrollArgument ("mode");
					__mode_argument.setOptional(false);
					Object __setScalingMode_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __value, Integer.class);
					int mode;
					try {
							mode = (Integer) __setScalingMode_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for " +
								"argument \"mode\" in \"setScalingMode\", but got " + __setScalingMode_tmp);
					}
					__mode_argument.setValue(mode);
					__invocation.addArgument(__mode_argument);
					((VideoPlayerProxy) __invocation.getProxy()).setScalingMode(mode);
				}

			};
			scalingMode_property.setJavascriptConverter(KrollConverter.getInstance());
			scalingMode_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_scalingMode, scalingMode_property);
			return scalingMode_property;
		} else if (name.equals(METHOD_pause)) {
			// The no-argument methods ignore __args entirely, so extra script arguments are
			// accepted without a check. They return KrollProxy.UNDEFINED so that script sees
			// undefined.
			KrollMethod pause_method = new KrollMethod(METHOD_pause) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((VideoPlayerProxy) __invocation.getProxy()).pause();
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_pause, pause_method);
			return pause_method;
		} else if (name.equals(METHOD_stop)) {
			KrollMethod stop_method = new KrollMethod(METHOD_stop) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((VideoPlayerProxy) __invocation.getProxy()).stop();
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_stop, stop_method);
			return stop_method;
		} else if (name.equals(METHOD_hide)) {
			KrollMethod hide_method = new KrollMethod(METHOD_hide) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((VideoPlayerProxy) __invocation.getProxy()).hide();
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_hide, hide_method);
			return hide_method;
		} else if (name.equals(METHOD_start)) {
			KrollMethod start_method = new KrollMethod(METHOD_start) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((VideoPlayerProxy) __invocation.getProxy()).start();
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_start, start_method);
			return start_method;
		} else if (name.equals(METHOD_setMediaControlStyle)) {
			KrollMethod setMediaControlStyle_method = new KrollMethod(METHOD_setMediaControlStyle) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// The required count of 1 is asserted before __args[0] is read below.
					// Arguments after the first are never looked at.
					KrollBindingUtils.assertRequiredArgs(__args,1,METHOD_setMediaControlStyle);
					KrollArgument __style_argument = new KrollArgument ("style");
					__style_argument.setOptional(false);
					// For example, if script calls setMediaControlStyle(2), the value is converted
					// to Integer 2, unboxed to style = 2, recorded as argument "style", and passed
					// to the proxy.
					Object __setMediaControlStyle_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int style;
					try {
							style = (Integer) __setMediaControlStyle_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for " +
								"argument \"style\" in \"setMediaControlStyle\", but got " + __setMediaControlStyle_tmp);
					}
					__style_argument.setValue(style);
					__invocation.addArgument(__style_argument);
					((VideoPlayerProxy) __invocation.getProxy()).setMediaControlStyle(style);
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_setMediaControlStyle, setMediaControlStyle_method);
			return setMediaControlStyle_method;
		} else if (name.equals(METHOD_play)) {
			KrollMethod play_method = new KrollMethod(METHOD_play) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((VideoPlayerProxy) __invocation.getProxy()).play();
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_play, play_method);
			return play_method;
		} else if (name.equals(METHOD_getScalingMode)) {
			KrollMethod getScalingMode_method = new KrollMethod(METHOD_getScalingMode) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// Returns the converted int exactly as the scalingMode property getter does.
					KrollConverter __getScalingMode_converter = KrollConverter.getInstance();
					int __retVal = ((VideoPlayerProxy) __invocation.getProxy()).getScalingMode();
					return __getScalingMode_converter.convertNative(__invocation, __retVal);
				}
			};

			bindings.put(METHOD_getScalingMode, getScalingMode_method);
			return getScalingMode_method;
		} else if (name.equals(METHOD_add)) {
			KrollMethod add_method = new KrollMethod(METHOD_add) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// As with the setters, at least one argument is asserted and only the first is
					// used.
					KrollBindingUtils.assertRequiredArgs(__args,1,METHOD_add);
					KrollArgument __proxy_argument = new KrollArgument ("proxy");
					__proxy_argument.setOptional(false);
					// The value is converted to a TiViewProxy. A converted object of any other
					// type fails the cast and is reported as IllegalArgumentException naming
					// "proxy". A null result passes the cast and reaches add as null.
					Object __add_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], TiViewProxy.class);
					TiViewProxy proxy;
					try {
							proxy = (TiViewProxy) __add_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.titanium.proxy.TiViewProxy type for " +
								"argument \"proxy\" in \"add\", but got " + __add_tmp);
					}
					__proxy_argument.setValue(proxy);
					__invocation.addArgument(__proxy_argument);
					((VideoPlayerProxy) __invocation.getProxy()).add(proxy);
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_add, add_method);
			return add_method;
		} else if (name.equals(METHOD_getMediaControlStyle)) {
			KrollMethod getMediaControlStyle_method = new KrollMethod(METHOD_getMediaControlStyle) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// Same conversion path as the mediaControlStyle property getter.
					KrollConverter __getMediaControlStyle_converter = KrollConverter.getInstance();
					int __retVal = ((VideoPlayerProxy) __invocation.getProxy()).getMediaControlStyle();
					return __getMediaControlStyle_converter.convertNative(__invocation, __retVal);
				}
			};

			bindings.put(METHOD_getMediaControlStyle, getMediaControlStyle_method);
			return getMediaControlStyle_method;
		} else if (name.equals(METHOD_setScalingMode)) {
			KrollMethod setScalingMode_method = new KrollMethod(METHOD_setScalingMode) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(__args,1,METHOD_setScalingMode);
					KrollArgument __mode_argument = new KrollArgument ("mode");
					__mode_argument.setOptional(false);
					// For example, setScalingMode(1) is converted to Integer 1 and recorded as
					// argument "mode" with value 1, then setScalingMode(1) is called on the proxy.
					Object __setScalingMode_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
					int mode;
					try {
							mode = (Integer) __setScalingMode_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected Integer type for " +
								"argument \"mode\" in \"setScalingMode\", but got " + __setScalingMode_tmp);
					}
					__mode_argument.setValue(mode);
					__invocation.addArgument(__mode_argument);
					((VideoPlayerProxy) __invocation.getProxy()).setScalingMode(mode);
					return KrollProxy.UNDEFINED;
				}
			};

			bindings.put(METHOD_setScalingMode, setScalingMode_method);
			return setScalingMode_method;
		}
		// Any name not matched above, including names this class never registered, is resolved by
		// KrollProxyBindingGen.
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

	/**
	 * Returns null and creates no KrollModule; isModule below reports false for this binding.
	 */
	public KrollModule newInstance(TiContext context)
	{
		return null;
	}

	/**
	 * Identifies VideoPlayerProxy as the proxy type, the same type every binding above casts the
	 * invocation's proxy to.
	 */
	public Class<? extends KrollProxy> getProxyClass()
	{
		return VideoPlayerProxy.class;
	}

	public boolean isModule()
	{
		return false;
	}
 }
