/*
 * Exposes the media audio player proxy to JavaScript under the name Media.AudioPlayer by mapping
 * names to bindings. The constructor registers every name up front: state constants get ready
 * integer values, and properties and methods get null placeholders. getBinding turns a placeholder
 * into a KrollDynamicProperty or KrollMethod on first lookup and stores it back in the shared
 * bindings map, so later lookups return the cached object. Each binding casts the invocation's
 * proxy to AudioPlayerProxy, forwards to it, and converts values between JavaScript and Java with
 * the KrollConverter singleton. Names not handled here fall through to the parent binding.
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
import org.appcelerator.titanium.util.Log;

public class AudioPlayerProxyBindingGen extends KrollProxyBindingGen
{
	/**
	 * Log tag for the warnings emitted when a script writes to a read-only property.
	 */
	private static final String TAG = "AudioPlayerProxyBindingGen";
	/**
	 * Keys of the state constants; the constructor binds each to a fixed integer, which scripts
	 * receive unchanged.
	 */
	private static final String CONST_STATE_PAUSED = "STATE_PAUSED";
	private static final String CONST_STATE_WAITING_FOR_DATA = "STATE_WAITING_FOR_DATA";
	private static final String CONST_STATE_PLAYING = "STATE_PLAYING";
	private static final String CONST_STATE_BUFFERING = "STATE_BUFFERING";
	private static final String CONST_STATE_WAITING_FOR_QUEUE = "STATE_WAITING_FOR_QUEUE";
	private static final String CONST_STATE_STARTING = "STATE_STARTING";
	private static final String CONST_STATE_STOPPED = "STATE_STOPPED";
	private static final String CONST_STATE_INITIALIZED = "STATE_INITIALIZED";
	private static final String CONST_STATE_STOPPING = "STATE_STOPPING";
	/**
	 * Names of the dynamic properties; getBinding resolves them lazily.
	 */
	private static final String DYNPROP_playing = "playing";
	private static final String DYNPROP_paused = "paused";
	private static final String DYNPROP_url = "url";
	/**
	 * Names of the methods, resolved lazily in getBinding. Each forwards to the AudioPlayerProxy
	 * method of the same name; setUrl alone also passes the invocation.
	 */
	private static final String METHOD_pause = "pause";
	private static final String METHOD_destroy = "destroy";
	private static final String METHOD_stop = "stop";
	private static final String METHOD_setUrl = "setUrl";
	private static final String METHOD_isPaused = "isPaused";
	private static final String METHOD_start = "start";
	private static final String METHOD_play = "play";
	private static final String METHOD_release = "release";
	private static final String METHOD_isPlaying = "isPlaying";

	/**
	 * SHORT_API_NAME also appears in the read-only warnings, for example "Property
	 * AudioPlayer.playing isn't writable".
	 */
	private static final String SHORT_API_NAME = "AudioPlayer";
	private static final String FULL_API_NAME = "Media.AudioPlayer";

	private static final String ID = "ti.modules.titanium.media.AudioPlayerProxy";

	public AudioPlayerProxyBindingGen()
	{
		// Constants are stored as non-null Integers, so getBinding returns them at its first
		// check. The 0 for STATE_BUFFERING is still a non-null Integer and is returned the same
		// way.
		bindings.put(CONST_STATE_PAUSED, 2);
		bindings.put(CONST_STATE_WAITING_FOR_DATA, 7);
		bindings.put(CONST_STATE_PLAYING, 3);
		bindings.put(CONST_STATE_BUFFERING, 0);
		bindings.put(CONST_STATE_WAITING_FOR_QUEUE, 8);
		bindings.put(CONST_STATE_STARTING, 4);
		bindings.put(CONST_STATE_STOPPED, 5);
		bindings.put(CONST_STATE_INITIALIZED, 1);
		bindings.put(CONST_STATE_STOPPING, 6);

		// A null placeholder registers the name without building its binding; getBinding sees null
		// and creates the object on demand.
		bindings.put(DYNPROP_playing, null);

		bindings.put(DYNPROP_paused, null);

		bindings.put(DYNPROP_url, null);

		bindings.put(METHOD_pause, null);

		bindings.put(METHOD_destroy, null);

		bindings.put(METHOD_stop, null);

		bindings.put(METHOD_setUrl, null);

		bindings.put(METHOD_isPaused, null);

		bindings.put(METHOD_start, null);

		bindings.put(METHOD_play, null);

		bindings.put(METHOD_release, null);

		bindings.put(METHOD_isPlaying, null);

	}

	/**
	 * No binding here depends on the bridge or the proxy, so this does nothing.
	 */
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	/**
	 * Checks the map first and returns any non-null entry. A null entry, whether a placeholder or
	 * an absent name, falls through to the name checks, which build, cache and return the binding.
	 * Names matching none of them go to the parent.
	 */
	public Object getBinding(String name)
	{
		Object v = bindings.get(name);
		if (v != null) {
			return v;
		}

		if (name.equals(DYNPROP_playing)) {
			// Reads go through isPlaying, the same call that backs the isPlaying method, so the
			// property and the method return the same value.
			KrollDynamicProperty playing_property = new KrollDynamicProperty(DYNPROP_playing,
					true, false, false)
			{
				public Object dynamicGet(KrollInvocation __invocation)
				{
					KrollConverter __isPlaying_converter = KrollConverter.getInstance();
					// The cast throws ClassCastException if the invocation's proxy is not an
					// AudioPlayerProxy.
					boolean __retVal = ((AudioPlayerProxy)__invocation.getProxy()).isPlaying();
					return __isPlaying_converter.convertNative(__invocation, __retVal);
				}

				// A write is dropped after a warning; the value is never passed to the proxy.
				public void dynamicSet(KrollInvocation __invocation, Object __value)
				{
					Log.w(TAG, "Property " + SHORT_API_NAME + "." + DYNPROP_playing + " isn't writable");
				}
			};
			// Both converters are set to the shared KrollConverter instance, the same one the
			// getter uses.
			playing_property.setJavascriptConverter(KrollConverter.getInstance());
			playing_property.setNativeConverter(KrollConverter.getInstance());
			// Caching replaces the null placeholder, so the next lookup returns this object at the
			// first check.
			bindings.put(DYNPROP_playing, playing_property);
			return playing_property;
		}

		if (name.equals(DYNPROP_paused)) {
			// Same read-only pattern as playing, backed by isPaused.
			KrollDynamicProperty paused_property = new KrollDynamicProperty(DYNPROP_paused,
					true, false, false)
			{
				public Object dynamicGet(KrollInvocation __invocation)
				{
					KrollConverter __isPaused_converter = KrollConverter.getInstance();
					boolean __retVal = ((AudioPlayerProxy)__invocation.getProxy()).isPaused();
					return __isPaused_converter.convertNative(__invocation, __retVal);
				}

				public void dynamicSet(KrollInvocation __invocation, Object __value)
				{
					Log.w(TAG, "Property " + SHORT_API_NAME + "." + DYNPROP_paused + " isn't writable");
				}
			};
			paused_property.setJavascriptConverter(KrollConverter.getInstance());
			paused_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_paused, paused_property);
			return paused_property;
		}

		if (name.equals(DYNPROP_url)) {
			// Unlike playing and paused, url is built with all three flags true, and its setter
			// forwards to the proxy.
			KrollDynamicProperty url_property = new KrollDynamicProperty(DYNPROP_url,
					true, true, true)
			{
				public Object dynamicGet(KrollInvocation __invocation)
				{
					KrollConverter __getUrl_converter = KrollConverter.getInstance();
					String __retVal = ((AudioPlayerProxy)__invocation.getProxy()).getUrl();
					return __getUrl_converter.convertNative(__invocation, __retVal);
				}

				public void dynamicSet(KrollInvocation __invocation, Object __value)
				{
					// The argument is recorded on the invocation before setUrl runs, as the setUrl
					// method below also does.
					KrollArgument __url_argument = new KrollArgument("url");
					__url_argument.setOptional(false);
					String url;
					// Conversion asks for a String. If it yields another type, the cast fails and
					// is rethrown as IllegalArgumentException naming the value. A null result
					// passes the cast and reaches setUrl as null.
					Object __setUrl_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __value, String.class);
					try {
						url = (String)__setUrl_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"url\" in \"setUrl\", but got " + __setUrl_tmp);
					}
					__url_argument.setValue(url);
					__invocation.addArgument(__url_argument);
					((AudioPlayerProxy)__invocation.getProxy()).setUrl(__invocation, url);
				}
			};
			url_property.setJavascriptConverter(KrollConverter.getInstance());
			url_property.setNativeConverter(KrollConverter.getInstance());
			bindings.put(DYNPROP_url, url_property);
			return url_property;
		}

		if (name.equals(METHOD_pause)) {
			KrollMethod pause_method = new KrollMethod(METHOD_pause) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).pause();
					// Void calls return KrollProxy.UNDEFINED, so scripts receive undefined rather
					// than a Java null.
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_pause, pause_method);
			return pause_method;
		}

		if (name.equals(METHOD_destroy)) {
			KrollMethod destroy_method = new KrollMethod(METHOD_destroy) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).destroy();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_destroy, destroy_method);
			return destroy_method;
		}

		if (name.equals(METHOD_stop)) {
			KrollMethod stop_method = new KrollMethod(METHOD_stop) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).stop();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_stop, stop_method);
			return stop_method;
		}

		if (name.equals(METHOD_setUrl)) {
			KrollMethod setUrl_method = new KrollMethod(METHOD_setUrl) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// Checks that one argument is present before __args[0] is read. Only the first
					// argument is used; any extra ones are ignored.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setUrl);
					KrollArgument __url_argument = new KrollArgument("url");
					__url_argument.setOptional(false);
					String url;
					// Conversion and checking match the url property setter, so both paths throw
					// the same IllegalArgumentException for a non-string value.
					Object __setUrl_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
					try {
						url = (String)__setUrl_tmp;
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"url\" in \"setUrl\", but got " + __setUrl_tmp);
					}
					__url_argument.setValue(url);
					__invocation.addArgument(__url_argument);
					((AudioPlayerProxy)__invocation.getProxy()).setUrl(__invocation, url);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setUrl, setUrl_method);
			return setUrl_method;
		}

		if (name.equals(METHOD_isPaused)) {
			KrollMethod isPaused_method = new KrollMethod(METHOD_isPaused) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					// Returns the boolean converted to a JavaScript value, the same way the paused
					// property getter does.
					KrollConverter __isPaused_converter = KrollConverter.getInstance();
					boolean __retVal = ((AudioPlayerProxy)__invocation.getProxy()).isPaused();
					return __isPaused_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_isPaused, isPaused_method);
			return isPaused_method;
		}

		if (name.equals(METHOD_start)) {
			KrollMethod start_method = new KrollMethod(METHOD_start) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).start();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_start, start_method);
			return start_method;
		}

		if (name.equals(METHOD_play)) {
			KrollMethod play_method = new KrollMethod(METHOD_play) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).play();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_play, play_method);
			return play_method;
		}

		if (name.equals(METHOD_release)) {
			KrollMethod release_method = new KrollMethod(METHOD_release) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudioPlayerProxy)__invocation.getProxy()).release();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_release, release_method);
			return release_method;
		}

		if (name.equals(METHOD_isPlaying)) {
			KrollMethod isPlaying_method = new KrollMethod(METHOD_isPlaying) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __isPlaying_converter = KrollConverter.getInstance();
					boolean __retVal = ((AudioPlayerProxy)__invocation.getProxy()).isPlaying();
					return __isPlaying_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_isPlaying, isPlaying_method);
			return isPlaying_method;
		}

		// Any name not handled above is resolved by KrollProxyBindingGen.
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

	/**
	 * Matches the class that every binding above casts the invocation's proxy to.
	 */
	public Class<? extends KrollProxy> getProxyClass()
	{
		return AudioPlayerProxy.class;
	}

	public boolean isModule()
	{
		return false;
	}
}
