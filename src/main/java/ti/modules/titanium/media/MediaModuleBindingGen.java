/*
 * Exposes the Media module to scripts as a table of named bindings: fixed constants, factory
 * functions for four proxy types, a lazily built Android child module, and seven methods that
 * forward script calls to MediaModule. The constructor seeds the inherited bindings map, giving
 * constants their real values and every other name a null placeholder. getBinding returns a
 * non-null entry directly; a null entry makes it build the object, store it under the same name
 * and return it, so each binding is built at most once per instance of this class. Each method
 * wrapper converts and checks its script arguments, records them on the invocation, then calls the
 * module.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.kroll.KrollCallback;

import ti.modules.titanium.media.android.AndroidModule;

/**
 * Pairs MediaModule with its script-facing names, id and proxy class, and builds its bindings on
 * demand.
 */
public class MediaModuleBindingGen extends KrollModuleBindingGen
{
	private static final String TAG = "MediaModuleBindingGen";

	/**
	 * Map keys for the constants; each string also serves as the property name that scripts see.
	 */
	private static final String CONST_MEDIA_TYPE_PHOTO = "MEDIA_TYPE_PHOTO";
	private static final String CONST_NO_CAMERA = "NO_CAMERA";
	private static final String CONST_VIDEO_CONTROL_DEFAULT = "VIDEO_CONTROL_DEFAULT";
	private static final String CONST_DEVICE_BUSY = "DEVICE_BUSY";
	private static final String CONST_VIDEO_CONTROL_HIDDEN = "VIDEO_CONTROL_HIDDEN";
	private static final String CONST_VIDEO_CONTROL_NONE = "VIDEO_CONTROL_NONE";
	private static final String CONST_VIDEO_SCALING_NONE = "VIDEO_SCALING_NONE";
	private static final String CONST_MEDIA_TYPE_VIDEO = "MEDIA_TYPE_VIDEO";
	private static final String CONST_VIDEO_SCALING_ASPECT_FILL = "VIDEO_SCALING_ASPECT_FILL";
	private static final String CONST_UNKNOWN_ERROR = "UNKNOWN_ERROR";
	private static final String CONST_VIDEO_SCALING_MODE_FILL = "VIDEO_SCALING_MODE_FILL";
	private static final String CONST_VIDEO_CONTROL_EMBEDDED = "VIDEO_CONTROL_EMBEDDED";
	private static final String CONST_VIDEO_SCALING_ASPECT_FIT = "VIDEO_SCALING_ASPECT_FIT";
	private static final String CONST_VIDEO_CONTROL_FULLSCREEN = "VIDEO_CONTROL_FULLSCREEN";
	private static final String CONST_NO_VIDEO = "NO_VIDEO";

	/**
	 * Script names of the factories that getBinding builds with
	 * KrollBindingUtils.createCreateMethod.
	 */
	private static final String CREATE_AudioPlayer = "createAudioPlayer";
	private static final String CREATE_Camera = "createCamera";
	private static final String CREATE_Sound = "createSound";
	private static final String CREATE_VideoPlayer = "createVideoPlayer";

	private static final String CHILD_MODULE_Android = "Android";

	/**
	 * Script names of the module methods that getBinding wraps in KrollMethod instances.
	 */
	private static final String METHOD_takePicture = "takePicture";
	private static final String METHOD_openPhotoGallery = "openPhotoGallery";
	private static final String METHOD_previewImage = "previewImage";
	private static final String METHOD_saveToPhotoGallery = "saveToPhotoGallery";
	private static final String METHOD_takeScreenshot = "takeScreenshot";
	private static final String METHOD_vibrate = "vibrate";
	private static final String METHOD_showCamera = "showCamera";

	private static final String SHORT_API_NAME = "Media";
	private static final String FULL_API_NAME = "Media";
	/**
	 * Fully qualified class name of MediaModule, returned by getId.
	 */
	private static final String ID = "ti.modules.titanium.media.MediaModule";

	/**
	 * Constants get their final values here, so getBinding returns them at its first check.
	 * Integer values are distinct only within a group: control modes run 0 to 4, scaling modes 0
	 * to 3 and error codes 0 to 3, so VIDEO_CONTROL_DEFAULT, VIDEO_SCALING_NONE and UNKNOWN_ERROR
	 * all hold 0.
	 */
	public MediaModuleBindingGen() {
		bindings.put(CONST_MEDIA_TYPE_PHOTO, "public.image");
		bindings.put(CONST_NO_CAMERA, 2);
		bindings.put(CONST_VIDEO_CONTROL_DEFAULT, 0);
		bindings.put(CONST_DEVICE_BUSY, 1);
		bindings.put(CONST_VIDEO_CONTROL_HIDDEN, 4);
		bindings.put(CONST_VIDEO_CONTROL_NONE, 3);
		bindings.put(CONST_VIDEO_SCALING_NONE, 0);
		bindings.put(CONST_MEDIA_TYPE_VIDEO, "public.video");
		bindings.put(CONST_VIDEO_SCALING_ASPECT_FILL, 1);
		bindings.put(CONST_UNKNOWN_ERROR, 0);
		bindings.put(CONST_VIDEO_SCALING_MODE_FILL, 3);
		bindings.put(CONST_VIDEO_CONTROL_EMBEDDED, 1);
		bindings.put(CONST_VIDEO_SCALING_ASPECT_FIT, 2);
		bindings.put(CONST_VIDEO_CONTROL_FULLSCREEN, 2);
		bindings.put(CONST_NO_VIDEO, 3);

		// The null values list these names as known while leaving construction to the first
		// getBinding call.
		bindings.put(CREATE_AudioPlayer, null);
		bindings.put(CREATE_Camera, null);
		bindings.put(CREATE_Sound, null);
		bindings.put(CREATE_VideoPlayer, null);

		bindings.put(CHILD_MODULE_Android, null);

		bindings.put(METHOD_takePicture, null);
		bindings.put(METHOD_openPhotoGallery, null);
		bindings.put(METHOD_previewImage, null);
		bindings.put(METHOD_saveToPhotoGallery, null);
		bindings.put(METHOD_takeScreenshot, null);
		bindings.put(METHOD_vibrate, null);
		bindings.put(METHOD_showCamera, null);
	}

	/**
	 * The full and short names are the same string, so either lookup yields one name.
	 */
	public String getAPIName() {
		return FULL_API_NAME;
	}

	public String getShortAPIName() {
		return SHORT_API_NAME;
	}

	public String getId() {
		return ID;
	}

	/**
	 * Each call returns a new MediaModule bound to the given context; nothing is cached here.
	 */
	public KrollModule newInstance(TiContext context) {
		return new MediaModule(context);
	}

	/**
	 * Must match the type that newInstance returns, since the method wrappers cast the
	 * invocation's proxy to MediaModule.
	 */
	public Class<? extends KrollProxy> getProxyClass() {
		return MediaModule.class;
	}

	public boolean isModule() {
		return true;
	}

	/**
	 * Left empty, so this module adds no bindings per bridge.
	 */
	public void bindContextSpecific(KrollBridge bridge, final KrollProxy proxy)
	{
	}

	@Override
	public Object getBinding(String binding) {
		// Bindings are created on first lookup and cached afterwards
		Object result = bindings.get(binding);
		// Constants always return here, as do factories, the child module and methods after their
		// first lookup.
		if (result != null) {
			return result;
		}

		// Each branch below builds one binding, stores it over its null placeholder and returns
		// it; a later lookup of the same name stops at the check above.
		if (binding.equals(CREATE_AudioPlayer)) {
			// The creator goes to createCreateMethod, and each call to the resulting function
			// makes a new AudioPlayerProxy for the context it is given; the three factories below
			// follow the same pattern.
			KrollBindingUtils.KrollProxyCreator proxyCreator = new KrollBindingUtils.KrollProxyCreator() {
				public KrollProxy create(TiContext tiContext) {
					return new AudioPlayerProxy(tiContext);
				}
			};
			result = KrollBindingUtils.createCreateMethod(CREATE_AudioPlayer, proxyCreator);
			bindings.put(CREATE_AudioPlayer, result);
			return result;
		}

		if (binding.equals(CREATE_Camera)) {
			KrollBindingUtils.KrollProxyCreator proxyCreator = new KrollBindingUtils.KrollProxyCreator() {
				public KrollProxy create(TiContext tiContext) {
					return new CameraProxy(tiContext);
				}
			};
			result = KrollBindingUtils.createCreateMethod(CREATE_Camera, proxyCreator);
			bindings.put(CREATE_Camera, result);
			return result;
		}

		if (binding.equals(CREATE_Sound)) {
			KrollBindingUtils.KrollProxyCreator proxyCreator = new KrollBindingUtils.KrollProxyCreator() {
				public KrollProxy create(TiContext tiContext) {
					return new SoundProxy(tiContext);
				}
			};
			result = KrollBindingUtils.createCreateMethod(CREATE_Sound, proxyCreator);
			bindings.put(CREATE_Sound, result);
			return result;
		}

		if (binding.equals(CREATE_VideoPlayer)) {
			KrollBindingUtils.KrollProxyCreator proxyCreator = new KrollBindingUtils.KrollProxyCreator() {
				public KrollProxy create(TiContext tiContext) {
					return new VideoPlayerProxy(tiContext);
				}
			};
			result = KrollBindingUtils.createCreateMethod(CREATE_VideoPlayer, proxyCreator);
			bindings.put(CREATE_VideoPlayer, result);
			return result;
		}

		if (binding.equals(CHILD_MODULE_Android)) {
			// The child module is built with the context that is current at first lookup, and that
			// same instance is returned on every later lookup through this object.
			result = new AndroidModule(TiContext.getCurrentTiContext());
			bindings.put(CHILD_MODULE_Android, result);
			return result;
		}

		if (binding.equals(METHOD_takePicture)) {
			// Takes no arguments; any that are passed are ignored and nothing is recorded on the
			// invocation.
			result = new KrollMethod(METHOD_takePicture) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					((MediaModule)__invocation.getProxy()).takePicture();
					// Script callers receive undefined; nothing the module method does is returned
					// to them.
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_takePicture, result);
			return result;
		}

		if (binding.equals(METHOD_openPhotoGallery)) {
			result = new KrollMethod(METHOD_openPhotoGallery) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Demands at least one argument; only the first is used and any extra
					// arguments are ignored.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_openPhotoGallery);
					KrollArgument __options_argument = new KrollArgument("options");
					__options_argument.setOptional(false);
					// The converter maps the script value toward KrollDict; if it yields something
					// else, the cast below throws ClassCastException, which is rethrown as
					// IllegalArgumentException naming the argument, the method and the value
					// received.
					Object __openPhotoGallery_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
					try {
						__options_argument.setValue((KrollDict) __openPhotoGallery_tmp);
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"options\" in \"openPhotoGallery\", but got " + __openPhotoGallery_tmp);
					}
					// The argument is recorded on the invocation before the module runs, so the
					// module can read it from the invocation as well as from the parameter.
					__invocation.addArgument(__options_argument);
					((MediaModule)__invocation.getProxy()).openPhotoGallery(__invocation, (KrollDict) __openPhotoGallery_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_openPhotoGallery, result);
			return result;
		}

		if (binding.equals(METHOD_previewImage)) {
			result = new KrollMethod(METHOD_previewImage) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Same required options dictionary and checks as openPhotoGallery; the module
					// receives both the invocation and the converted dictionary.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_previewImage);
					KrollArgument __options_argument = new KrollArgument("options");
					__options_argument.setOptional(false);
					Object __previewImage_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
					try {
						__options_argument.setValue((KrollDict) __previewImage_tmp);
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"options\" in \"previewImage\", but got " + __previewImage_tmp);
					}
					__invocation.addArgument(__options_argument);
					((MediaModule)__invocation.getProxy()).previewImage(__invocation, (KrollDict) __previewImage_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_previewImage, result);
			return result;
		}

		if (binding.equals(METHOD_saveToPhotoGallery)) {
			result = new KrollMethod(METHOD_saveToPhotoGallery) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_saveToPhotoGallery);
					KrollArgument __object_argument = new KrollArgument("object");
					__object_argument.setOptional(false);
					// Converted to Object, so no cast check applies and any script value reaches
					// saveToPhotoGallery as converted; only the invocation-free value is passed.
					Object __saveToPhotoGallery_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Object.class);
					__object_argument.setValue(__saveToPhotoGallery_tmp);
					__invocation.addArgument(__object_argument);
					((MediaModule)__invocation.getProxy()).saveToPhotoGallery(__saveToPhotoGallery_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_saveToPhotoGallery, result);
			return result;
		}

		if (binding.equals(METHOD_takeScreenshot)) {
			result = new KrollMethod(METHOD_takeScreenshot) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// A missing callback fails here, before any conversion is attempted.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_takeScreenshot);
					KrollArgument __callback_argument = new KrollArgument("callback");
					__callback_argument.setOptional(false);
					// The callback is converted, checked by cast and recorded like the
					// dictionaries above, but the module receives only the callback, not the
					// invocation.
					Object __takeScreenshot_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollCallback.class);
					try {
						__callback_argument.setValue((KrollCallback) __takeScreenshot_tmp);
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"callback\" in \"takeScreenshot\", but got " + __takeScreenshot_tmp);
					}
					__invocation.addArgument(__callback_argument);
					((MediaModule)__invocation.getProxy()).takeScreenshot((KrollCallback) __takeScreenshot_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_takeScreenshot, result);
			return result;
		}

		if (binding.equals(METHOD_vibrate)) {
			result = new KrollMethod(METHOD_vibrate) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// The only optional argument in this class: with no arguments the call still
					// goes ahead, unlike the methods that call assertRequiredArgs.
					KrollArgument __pattern_argument = new KrollArgument("pattern");
					__pattern_argument.setOptional(true);
					Object __vibrate_tmp = null;
					// With one or more arguments only the first is used; for example vibrate([0,
					// 500]) converts that array toward long[], and a value of another type
					// triggers the same IllegalArgumentException pattern as options above.
					if (__args.length >= 1) {
						__vibrate_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], long[].class);
						try {
							__pattern_argument.setValue((long[]) __vibrate_tmp);
						} catch (ClassCastException e) {
							throw new IllegalArgumentException("Expected long[] type for argument \"pattern\" in \"vibrate\", but got " + __vibrate_tmp);
						}
					} else {
						// Marks the value as a default so the recorded argument shows the caller
						// gave no pattern; the value itself is whatever the converter supplies as
						// its default for long[].
						__pattern_argument.setValueDefault(true);
						__vibrate_tmp = KrollConverter.getInstance().getDefaultValue(long[].class);
						__pattern_argument.setValue(__vibrate_tmp);
					}
					__invocation.addArgument(__pattern_argument);
					((MediaModule)__invocation.getProxy()).vibrate((long[]) __vibrate_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_vibrate, result);
			return result;
		}

		if (binding.equals(METHOD_showCamera)) {
			result = new KrollMethod(METHOD_showCamera) {
				public Object invoke(KrollInvocation __invocation, Object[] __args)
					throws Exception
				{
					// Mirrors openPhotoGallery: one required options dictionary, and the module
					// receives both the invocation and the converted dictionary.
					KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_showCamera);
					KrollArgument __options_argument = new KrollArgument("options");
					__options_argument.setOptional(false);
					Object __showCamera_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], KrollDict.class);
					try {
						__options_argument.setValue((KrollDict) __showCamera_tmp);
					} catch (ClassCastException e) {
						throw new IllegalArgumentException("Expected org.appcelerator.kroll.KrollDict type for argument \"options\" in \"showCamera\", but got " + __showCamera_tmp);
					}
					__invocation.addArgument(__options_argument);
					((MediaModule)__invocation.getProxy()).showCamera(__invocation, (KrollDict) __showCamera_tmp);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_showCamera, result);
			return result;
		}

		// Any name not matched above, including a misspelt one, is resolved by the parent binding
		// class, and its result is not stored in this map by this method.
		return super.getBinding(binding);
	}
}
