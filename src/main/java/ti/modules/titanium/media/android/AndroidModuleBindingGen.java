/*
 * Exposes the script methods scanMediaFiles and setSystemWallpaper on the Media.Android module by
 * converting script arguments to Java types and forwarding them to AndroidModule. The constructor
 * registers both names in the inherited bindings map with null values. getBinding then builds each
 * KrollMethod on first lookup, caches it in that map, and hands any other name to the superclass.
 * Each method checks its argument count, converts each argument with KrollConverter, records it on
 * the invocation as a named required argument, calls the proxy and returns UNDEFINED. The
 * remaining overrides supply the names, id and proxy class used to create the module.
 */
package ti.modules.titanium.media.android;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.kroll.KrollCallback;

public class AndroidModuleBindingGen extends KrollModuleBindingGen
{
  // Begin Static Constants

  private static final String TAG = "AndroidModuleBindingGen";

  /**
   * These names serve both as keys in the bindings map and as the strings getBinding compares
   * against, so they must match exactly or lookups fall through to the superclass.
   */
  private static final String METHOD_scanMediaFiles = "scanMediaFiles";
  private static final String METHOD_setSystemWallpaper = "setSystemWallpaper";
  private static final String SHORT_API_NAME = "Android";
  private static final String FULL_API_NAME = "Media.Android";
  private static final String ID = "ti.modules.titanium.media.android.AndroidModule";

  // End Static Constants

  // Begin Module Methods and Properties

  public AndroidModuleBindingGen()
  {
    super();

    // A null value records that the name exists but its KrollMethod has not been built yet;
    // getBinding treats null as the signal to build it.
    bindings.put(METHOD_scanMediaFiles, null);
    bindings.put(METHOD_setSystemWallpaper, null);
  }

  /**
   * Nothing here depends on the bridge or a particular module instance, so no extra bindings are
   * added per context.
   */
  @Override
  public void bindContextSpecific(KrollBridge bridge, final KrollProxy moduleInstance)
  {
  }

  @Override
  public Object getBinding(String name)
  {
    Object binding = bindings.get(name);
    // A cached method is returned directly, so each KrollMethod is built at most once per binding
    // object and later lookups reuse it.
    if (binding != null) {
      return binding;
    }

    if (name.equals(METHOD_scanMediaFiles)) {
      KrollMethod scanMediaFiles_method = new KrollMethod(METHOD_scanMediaFiles) {
        @Override
        public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
        {
          // Fails before any conversion when fewer than three arguments are given, which keeps the
          // reads of indexes 0 to 2 below in range.
          KrollBindingUtils.assertRequiredArgs(__args, 3, "scanMediaFiles");

          // Argument: paths
          KrollArgument __paths_argument = new KrollArgument("paths");
          __paths_argument.setOptional(false);
          // The cast inside the try turns a converter result of the wrong type into an
          // IllegalArgumentException that names the argument and shows the value received.
          Object __scanMediaFiles_tmp = KrollConverter.getInstance().
            convertJavascript(__invocation, __args[0], Object[].class);
          Object[] paths;
          try {
            paths = (Object[]) __scanMediaFiles_tmp;
          } catch (ClassCastException e) {
            throw new IllegalArgumentException(
              "Expected java.lang.Object[] type for argument \"paths\" in \"scanMediaFiles\", but got " + __scanMediaFiles_tmp
            );
          }
          __paths_argument.setValue(paths);
          // Arguments are added to the invocation in declaration order: paths, mimeTypes, then
          // callback.
          __invocation.addArgument(__paths_argument);

          // Argument: mimeTypes
          KrollArgument __mimeTypes_argument = new KrollArgument("mimeTypes");
          __mimeTypes_argument.setOptional(false);
          __scanMediaFiles_tmp = KrollConverter.getInstance().
            convertJavascript(__invocation, __args[1], Object[].class);
          Object[] mimeTypes;
          try {
            mimeTypes = (Object[]) __scanMediaFiles_tmp;
          } catch (ClassCastException e) {
            throw new IllegalArgumentException(
              "Expected java.lang.Object[] type for argument \"mimeTypes\" in \"scanMediaFiles\", but got " + __scanMediaFiles_tmp
            );
          }
          __mimeTypes_argument.setValue(mimeTypes);
          __invocation.addArgument(__mimeTypes_argument);

          // Argument: callback
          KrollArgument __callback_argument = new KrollArgument("callback");
          __callback_argument.setOptional(false);
          __scanMediaFiles_tmp = KrollConverter.getInstance().
            convertJavascript(__invocation, __args[2], KrollCallback.class);
          KrollCallback callback;
          try {
            callback = (KrollCallback) __scanMediaFiles_tmp;
          } catch (ClassCastException e) {
            throw new IllegalArgumentException(
              "Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"callback\" in \"scanMediaFiles\", but got " + __scanMediaFiles_tmp
            );
          }
          __callback_argument.setValue(callback);
          __invocation.addArgument(__callback_argument);

          // Invocation
          ((AndroidModule) __invocation.getProxy()).
            scanMediaFiles(__invocation, paths, mimeTypes, callback);
          // The script caller always receives undefined from this method, whatever the module call
          // does.
          return KrollProxy.UNDEFINED;
        }
      };
      bindings.put(METHOD_scanMediaFiles, scanMediaFiles_method);

      return scanMediaFiles_method;
    }

    if (name.equals(METHOD_setSystemWallpaper)) {
      KrollMethod setSystemWallpaper_method = new KrollMethod(METHOD_setSystemWallpaper) {
        @Override
        public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
        {
          // Requires both image and scale, so the reads of indexes 0 and 1 below stay in range.
          KrollBindingUtils.assertRequiredArgs(__args, 2, "setSystemWallpaper");

          // Argument: image
          KrollArgument __image_argument = new KrollArgument("image");
          __image_argument.setOptional(false);
          Object __setSystemWallpaper_tmp = KrollConverter.getInstance().
            convertJavascript(__invocation, __args[0], TiBlob.class);
          TiBlob image;
          try {
            image = (TiBlob) __setSystemWallpaper_tmp;
          } catch (ClassCastException e) {
            throw new IllegalArgumentException(
              "Expected org.appcelerator.titanium.TiBlob type for argument \"image\" in \"setSystemWallpaper\", but got " + __setSystemWallpaper_tmp
            );
          }
          __image_argument.setValue(image);
          __invocation.addArgument(__image_argument);

          // Argument: scale
          KrollArgument __scale_argument = new KrollArgument("scale");
          __scale_argument.setOptional(false);
          __setSystemWallpaper_tmp = KrollConverter.getInstance().
            convertJavascript(__invocation, __args[1], Boolean.class);
          // scale is a primitive boolean, so a null conversion result fails on unboxing with a
          // NullPointerException instead of the IllegalArgumentException in the catch.
          boolean scale;
          try {
            scale = (Boolean) __setSystemWallpaper_tmp;
          } catch (ClassCastException e) {
            throw new IllegalArgumentException(
              "Expected Boolean type for argument \"scale\" in \"setSystemWallpaper\", but got " + __setSystemWallpaper_tmp
            );
          }
          __scale_argument.setValue(scale);
          __invocation.addArgument(__scale_argument);

          // Invocation
          ((AndroidModule) __invocation.getProxy()).
            setSystemWallpaper(__invocation, image, scale);
          return KrollProxy.UNDEFINED;
        }
      };
      // Replaces the null placeholder set in the constructor, so the next lookup takes the cached
      // path.
      bindings.put(METHOD_setSystemWallpaper, setSystemWallpaper_method);

      return setSystemWallpaper_method;
    }

    // Any name not handled above, such as members the base binding knows about, is resolved by the
    // superclass.
    return super.getBinding(name);
  }

  @Override
  public String getAPIName()
  {
    // The full name includes the parent namespace, "Media.Android", while the short name below is
    // just "Android".
    return FULL_API_NAME;
  }

  @Override
  public String getShortAPIName()
  {
    return SHORT_API_NAME;
  }

  @Override
  public String getId()
  {
    return ID;
  }

  @Override
  public KrollModule newInstance(TiContext context)
  {
    // Each call creates a new AndroidModule for the given context. Both invoke bodies cast the
    // invocation proxy to AndroidModule, so this class and getProxyClass must stay in agreement.
    return new AndroidModule(context);
  }

  @Override
  public Class<? extends KrollProxy> getProxyClass()
  {
    return AndroidModule.class;
  }

  @Override
  public boolean isModule()
  {
    // Returning true marks these bindings as belonging to a module rather than to an ordinary
    // proxy.
    return true;
  }

  // End Module Methods and Properties

}
