/*
 * Exposes a native sound proxy to JavaScript under the names "Sound" and "Media.Sound" by mapping
 * each script-visible property and method name to a binding object that forwards to SoundProxy.
 * The constructor fills the shared bindings map with every name mapped to null. getBinding then
 * builds an entry on first request, either a KrollDynamicProperty (getter and setter pair) or a
 * KrollMethod, and caches it so later lookups return the same object. Each binding casts
 * invocation.getProxy() to SoundProxy, converts incoming script values with
 * KrollConverter.convertJavascript, records them as KrollArgument entries on the invocation, and
 * converts return values back with convertNative. Names without a branch here are resolved by the
 * superclass lookup.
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

public class SoundProxyBindingGen extends KrollProxyBindingGen
{
	/**
	 * Log tag used only by the warnings that the read-only property setters emit.
	 */
	private static final String TAG = "SoundProxyBindingGen";

	/**
	 * Script property names; each has a matching branch in getBinding that builds its
	 * KrollDynamicProperty.
	 */
	private static final String DYNPROP_playing = "playing";
	private static final String DYNPROP_duration = "duration";
	private static final String DYNPROP_time = "time";
	private static final String DYNPROP_paused = "paused";
	private static final String DYNPROP_looping = "looping";
	private static final String DYNPROP_url = "url";

	/**
	 * Script method names; several duplicate a property (isPlaying and playing both read
	 * SoundProxy.isPlaying, for example), but each name gets its own cached binding object.
	 */
	private static final String METHOD_setTime = "setTime";
	private static final String METHOD_stop = "stop";
	private static final String METHOD_isPaused = "isPaused";
	private static final String METHOD_play = "play";
	private static final String METHOD_setLooping = "setLooping";
	private static final String METHOD_getDuration = "getDuration";
	private static final String METHOD_isPlaying = "isPlaying";
	private static final String METHOD_destroy = "destroy";
	private static final String METHOD_pause = "pause";
	private static final String METHOD_getTime = "getTime";
	private static final String METHOD_start = "start";
	private static final String METHOD_isLooping = "isLooping";
	private static final String METHOD_reset = "reset";
	private static final String METHOD_release = "release";

	/**
	 * Returned by getShortAPIName; FULL_API_NAME below is returned by getAPIName.
	 */
	private static final String SHORT_API_NAME = "Sound";
	private static final String FULL_API_NAME = "Media.Sound";
	/**
	 * Identifier returned by getId; it is the fully qualified name of the class that getProxyClass
	 * returns.
	 */
	private static final String ID = "ti.modules.titanium.media.SoundProxy";



	/**
	 * Registers all twenty names with a null value, so the map lists every supported name before
	 * any binding object exists; getBinding treats a null entry as "not built yet".
	 */
	public SoundProxyBindingGen()
	{
		bindings.put(DYNPROP_playing, null);
		bindings.put(DYNPROP_duration, null);
		bindings.put(DYNPROP_time, null);
		bindings.put(DYNPROP_paused, null);
		bindings.put(DYNPROP_looping, null);
		bindings.put(DYNPROP_url, null);

		bindings.put(METHOD_setTime, null);
		bindings.put(METHOD_stop, null);
		bindings.put(METHOD_isPaused, null);
		bindings.put(METHOD_play, null);
		bindings.put(METHOD_setLooping, null);
		bindings.put(METHOD_getDuration, null);
		bindings.put(METHOD_isPlaying, null);
		bindings.put(METHOD_destroy, null);
		bindings.put(METHOD_pause, null);
		bindings.put(METHOD_getTime, null);
		bindings.put(METHOD_start, null);
		bindings.put(METHOD_isLooping, null);
		bindings.put(METHOD_reset, null);
		bindings.put(METHOD_release, null);
	
	}

	/**
	 * Does nothing with the bridge or proxy; every binding object is built lazily in getBinding
	 * instead.
	 */
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	/**
	 * A non-null cached entry is returned directly; otherwise the branch matching the name creates
	 * the object, stores it under the same key and returns it. For example, the first
	 * getBinding("time") creates the time property and puts it in bindings, and a second call
	 * takes the early return with that same instance.
	 */
	@Override
	public Object getBinding(String bindingName)
	{
		Object binding = bindings.get(bindingName);
		if (binding != null) {
			return binding;
		} else if (bindingName.equals(DYNPROP_playing)) {
			
			// Read-only property: the getter forwards to isPlaying, and the setter only logs a
			// warning, so assigning to playing from script leaves the sound unchanged and throws
			// nothing. Read-only properties here pass false for the last two constructor flags,
			// while the writable ones (time, looping, url) pass true.
			KrollDynamicProperty playing_property = new KrollDynamicProperty(
				"playing", true, false, false)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					// The primitive boolean is handed to convertNative, which turns it into a
					// script value for this invocation.
					boolean retVal = ((SoundProxy) invocation.getProxy()).isPlaying();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					Log.w(TAG, "Property Sound.playing isn't writable");
				}
			};
			// Both converter slots use the same shared KrollConverter instance; the same pair of
			// calls follows every property built below.
			playing_property.setJavascriptConverter(KrollConverter.getInstance());
			playing_property.setNativeConverter(KrollConverter.getInstance());

			// Storing the object here is what lets the non-null check at the top of getBinding
			// return it on later lookups.
			bindings.put(DYNPROP_playing, playing_property);
			return playing_property;
		} else if (bindingName.equals(DYNPROP_duration)) {
			
			KrollDynamicProperty duration_property = new KrollDynamicProperty(
				"duration", true, false, false)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					// Duration comes back from the proxy as an int and is converted for script the
					// same way as the boolean getters.
					int retVal = ((SoundProxy) invocation.getProxy()).getDuration();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					Log.w(TAG, "Property Sound.duration isn't writable");
				}
			};
			duration_property.setJavascriptConverter(KrollConverter.getInstance());
			duration_property.setNativeConverter(KrollConverter.getInstance());

			bindings.put(DYNPROP_duration, duration_property);
			return duration_property;
		} else if (bindingName.equals(DYNPROP_time)) {
			
			// Writable property: the getter returns the double from getTime and the setter
			// forwards the new value to setTime.
			KrollDynamicProperty time_property = new KrollDynamicProperty(
				"time", true, true, true)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					double retVal = ((SoundProxy) invocation.getProxy()).getTime();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					KrollArgument posArgument = new KrollArgument("pos");
					posArgument.setOptional(false);
					// With Object as the target type, no type check happens here; whatever
					// convertJavascript yields is passed straight to setTime, so interpreting the
					// position is left to SoundProxy.
					Object pos = KrollConverter.getInstance().convertJavascript(invocation, newValue, Object.class);
					posArgument.setValue(pos);
					// Recording the argument on the invocation matches what the setTime method
					// binding does, so both routes present the value to the invocation the same
					// way.
					invocation.addArgument(posArgument);
					((SoundProxy) invocation.getProxy()).setTime(pos);
				}
			};
			time_property.setJavascriptConverter(KrollConverter.getInstance());
			time_property.setNativeConverter(KrollConverter.getInstance());

			bindings.put(DYNPROP_time, time_property);
			return time_property;
		} else if (bindingName.equals(DYNPROP_paused)) {
			
			KrollDynamicProperty paused_property = new KrollDynamicProperty(
				"paused", true, false, false)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					boolean retVal = ((SoundProxy) invocation.getProxy()).isPaused();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					Log.w(TAG, "Property Sound.paused isn't writable");
				}
			};
			paused_property.setJavascriptConverter(KrollConverter.getInstance());
			paused_property.setNativeConverter(KrollConverter.getInstance());

			bindings.put(DYNPROP_paused, paused_property);
			return paused_property;
		} else if (bindingName.equals(DYNPROP_looping)) {
			
			// Writable boolean property; the setter validates its value before calling setLooping.
			KrollDynamicProperty looping_property = new KrollDynamicProperty(
				"looping", true, true, true)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					boolean retVal = ((SoundProxy) invocation.getProxy()).isLooping();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					KrollArgument loopingArgument = new KrollArgument("looping");
					loopingArgument.setOptional(false);
					// Conversion requests Boolean, but the result is still cast explicitly. A
					// value that converts to some other type raises ClassCastException, which is
					// rethrown as IllegalArgumentException naming the argument and the value
					// received. The message names setLooping for both the property setter and the
					// method.
					Object converted = KrollConverter.getInstance().convertJavascript(invocation, newValue, Boolean.class);
					boolean looping;
					try {
						looping = (Boolean) converted;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected Boolean type for argument \"looping\" in \"setLooping\", but got " + converted);
					}
					// The unboxed primitive is stored, so the recorded argument and the value
					// passed to setLooping are the same.
					loopingArgument.setValue(looping);
					invocation.addArgument(loopingArgument);
					((SoundProxy) invocation.getProxy()).setLooping(looping);
				}
			};
			looping_property.setJavascriptConverter(KrollConverter.getInstance());
			looping_property.setNativeConverter(KrollConverter.getInstance());

			bindings.put(DYNPROP_looping, looping_property);
			return looping_property;
		} else if (bindingName.equals(DYNPROP_url)) {
			
			// Writable string property; reading returns getUrl and assigning goes through setUrl.
			KrollDynamicProperty url_property = new KrollDynamicProperty(
				"url", true, true, true)
			{
				public Object dynamicGet(KrollInvocation invocation)
				{
					KrollConverter converter = KrollConverter.getInstance();
					String retVal = ((SoundProxy) invocation.getProxy()).getUrl();
					return converter.convertNative(invocation, retVal);
				}

				public void dynamicSet(KrollInvocation invocation, Object newValue)
				{
					KrollArgument urlArgument = new KrollArgument("url");
					urlArgument.setOptional(false);
					// Same convert-then-cast pattern as looping, with String as the target type
					// and the same IllegalArgumentException on a mismatch.
					Object converted = KrollConverter.getInstance().convertJavascript(invocation, newValue, String.class);
					String url;
					try {
						url = (String) converted;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"url\" in \"setUrl\", but got " + converted);
					}
					// Unlike the other setters, the setUrl call that follows also receives the
					// invocation itself along with the value.
					urlArgument.setValue(url);
					invocation.addArgument(urlArgument);
					((SoundProxy) invocation.getProxy()).setUrl(invocation, url);
				}
			};
			url_property.setJavascriptConverter(KrollConverter.getInstance());
			url_property.setNativeConverter(KrollConverter.getInstance());

			bindings.put(DYNPROP_url, url_property);
			return url_property;
		} else if (bindingName.equals(METHOD_setTime)) {
			KrollMethod setTime_method = new KrollMethod(METHOD_setTime)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					// Checked before args[0] is read, so a call with no arguments fails here
					// instead of on the array access.
					KrollBindingUtils.assertRequiredArgs(args, 1, METHOD_setTime);
					
					KrollArgument posArgument = new KrollArgument("pos");
					posArgument.setOptional(false);
					Object pos = KrollConverter.getInstance().convertJavascript(invocation, args[0], Object.class);
					posArgument.setValue(pos);
					invocation.addArgument(posArgument);
					
					((SoundProxy) invocation.getProxy()).setTime(pos);
					// Void proxy calls return KrollProxy.UNDEFINED so the script sees undefined
					// rather than null.
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setTime, setTime_method);
			return setTime_method;
		} else if (bindingName.equals(METHOD_stop)) {
			// Methods without parameters never read args, so any arguments passed from script are
			// ignored without error.
			KrollMethod stop_method = new KrollMethod(METHOD_stop)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).stop();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_stop, stop_method);
			return stop_method;
		} else if (bindingName.equals(METHOD_isPaused)) {
			// Method form of the paused property; both call SoundProxy.isPaused and convert the
			// boolean with convertNative.
			KrollMethod isPaused_method = new KrollMethod(METHOD_isPaused)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollConverter converter = KrollConverter.getInstance();
					
					boolean retVal = ((SoundProxy) invocation.getProxy()).isPaused();
					return converter.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_isPaused, isPaused_method);
			return isPaused_method;
		} else if (bindingName.equals(METHOD_play)) {
			KrollMethod play_method = new KrollMethod(METHOD_play)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).play();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_play, play_method);
			return play_method;
		} else if (bindingName.equals(METHOD_setLooping)) {
			KrollMethod setLooping_method = new KrollMethod(METHOD_setLooping)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(args, 1, METHOD_setLooping);
					
					KrollArgument loopingArgument = new KrollArgument("looping");
					loopingArgument.setOptional(false);
					// Same Boolean conversion and ClassCastException-to-IllegalArgumentException
					// mapping as the looping property setter.
					Object converted = KrollConverter.getInstance().convertJavascript(invocation, args[0], Boolean.class);
					boolean looping;
					try {
						looping = (Boolean) converted;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected Boolean type for argument \"looping\" in \"setLooping\", but got " + converted);
					}
					loopingArgument.setValue(looping);
					invocation.addArgument(loopingArgument);
					
					((SoundProxy) invocation.getProxy()).setLooping(looping);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setLooping, setLooping_method);
			return setLooping_method;
		} else if (bindingName.equals(METHOD_getDuration)) {
			KrollMethod getDuration_method = new KrollMethod(METHOD_getDuration)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollConverter converter = KrollConverter.getInstance();
					
					int retVal = ((SoundProxy) invocation.getProxy()).getDuration();
					return converter.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_getDuration, getDuration_method);
			return getDuration_method;
		} else if (bindingName.equals(METHOD_isPlaying)) {
			KrollMethod isPlaying_method = new KrollMethod(METHOD_isPlaying)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollConverter converter = KrollConverter.getInstance();
					
					boolean retVal = ((SoundProxy) invocation.getProxy()).isPlaying();
					return converter.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_isPlaying, isPlaying_method);
			return isPlaying_method;
		} else if (bindingName.equals(METHOD_destroy)) {
			// destroy, stop, pause, play, start, reset and release all share this no-argument
			// shape, differing only in which SoundProxy method they call.
			KrollMethod destroy_method = new KrollMethod(METHOD_destroy)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).destroy();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_destroy, destroy_method);
			return destroy_method;
		} else if (bindingName.equals(METHOD_pause)) {
			KrollMethod pause_method = new KrollMethod(METHOD_pause)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).pause();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_pause, pause_method);
			return pause_method;
		} else if (bindingName.equals(METHOD_getTime)) {
			KrollMethod getTime_method = new KrollMethod(METHOD_getTime)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollConverter converter = KrollConverter.getInstance();
					
					// Time is read as a double here, matching the time property getter.
					double retVal = ((SoundProxy) invocation.getProxy()).getTime();
					return converter.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_getTime, getTime_method);
			return getTime_method;
		} else if (bindingName.equals(METHOD_start)) {
			KrollMethod start_method = new KrollMethod(METHOD_start)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).start();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_start, start_method);
			return start_method;
		} else if (bindingName.equals(METHOD_isLooping)) {
			KrollMethod isLooping_method = new KrollMethod(METHOD_isLooping)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					KrollConverter converter = KrollConverter.getInstance();
					
					boolean retVal = ((SoundProxy) invocation.getProxy()).isLooping();
					return converter.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_isLooping, isLooping_method);
			return isLooping_method;
		} else if (bindingName.equals(METHOD_reset)) {
			KrollMethod reset_method = new KrollMethod(METHOD_reset)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).reset();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_reset, reset_method);
			return reset_method;
		} else if (bindingName.equals(METHOD_release)) {
			KrollMethod release_method = new KrollMethod(METHOD_release)
			{
				public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
				{
					
					((SoundProxy) invocation.getProxy()).release();
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_release, release_method);
			return release_method;
		} else {
			// Any name without a branch above, including one never registered in the constructor,
			// is resolved by the superclass.
			return super.getBinding(bindingName);
		}
	}

	/**
	 * Full dotted name of this API, as opposed to the short name below.
	 */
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
	 * Returns null; this binding does not describe a module, as isModule also reports.
	 */
	public KrollModule newInstance(TiContext tiContext)
	{
		return null;
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		// The class that every binding above casts invocation.getProxy() to.
		return SoundProxy.class;
	}
	
	@Override
	public boolean isModule()
	{
		return false;
	}
}
