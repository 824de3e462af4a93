/*
 * Implements the Ti.Media calls, which report to scripts only through callbacks named in the
 * options dictionary: fireCallback looks a KrollCallback up by name, and fireError and firePhoto
 * build the error data (code, message) and the success data (media blob, mediaType). Camera and
 * gallery requests go through TiContext.startActivityForResult, and their handlers end in
 * handlePhotoResult once the other activity returns. takePicture works only with a preview opened
 * through Ti.Media.Camera, screenshots go straight to a callback argument, and previewing or
 * saving first writes the blob to a file.
 */
package ti.modules.titanium.media;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollCallback;
import org.appcelerator.titanium.util.Log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;

/**
 * Ti.Media: the camera, the photo gallery, screenshots and the vibrator.
 */
public class MediaModule extends KrollModule
{
	private static final String TAG = "MediaModule";

	// The values the table binds to the constants of the same names
	public static final String MEDIA_TYPE_PHOTO = "public.image";
	/**
	 * Passed as the code of the error data; CameraPreviewProxy uses DEVICE_BUSY when opening the
	 * camera throws and NO_CAMERA when it returns no camera.
	 */
	public static final int UNKNOWN_ERROR = 0, DEVICE_BUSY = 1, NO_CAMERA = 2;
	public static final int VIDEO_CONTROL_DEFAULT = 0, VIDEO_CONTROL_EMBEDDED = 1, VIDEO_CONTROL_FULLSCREEN = 2,
		VIDEO_CONTROL_NONE = 3, VIDEO_CONTROL_HIDDEN = 4;
	public static final int VIDEO_SCALING_NONE = 0, VIDEO_SCALING_ASPECT_FILL = 1, VIDEO_SCALING_ASPECT_FIT = 2,
		VIDEO_SCALING_MODE_FILL = 3;

	/**
	 * Android reads a pattern as alternating off and on times in milliseconds, so this waits 0 ms
	 * then vibrates for 500 ms.
	 */
	private static final long[] DEFAULT_VIBRATE_PATTERN = { 0, 500 };

	public MediaModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Calls options[name] with the data, where options has that callback.
	 */
	static void fireCallback(KrollDict options, String name, KrollDict data)
	{
		// With no options, no entry or an entry that is not a converted script function, nothing
		// is called.
		Object callback = options != null ? options.get(name) : null;
		if (callback instanceof KrollCallback) {
			((KrollCallback) callback).call(data);
		}
	}

	static void fireError(KrollDict options, int code, String message)
	{
		KrollDict data = new KrollDict();
		data.put("code", code);
		data.put("message", message);
		fireCallback(options, "error", data);
	}

	static void firePhoto(KrollDict options, TiBlob media)
	{
		KrollDict data = new KrollDict();
		data.put("media", media);
		data.put("mediaType", MEDIA_TYPE_PHOTO);
		fireCallback(options, "success", data);
	}

	public void takePicture()
	{
		// Reads the shared field, so the picture comes from the most recently opened preview whose
		// surface has not been destroyed.
		CameraPreviewProxy preview = CameraPreviewProxy.openPreview;
		if (preview == null) {
			Log.w(TAG, "takePicture needs an open camera preview");
		} else {
			preview.takePicture();
		}
	}

	public void showCamera(KrollInvocation invocation, final KrollDict options)
	{
		TiContext tiContext = invocation.getTiContext();
		Activity activity = tiContext.getActivity();
		// Without any camera the error fires at once and no activity is started.
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			fireError(options, NO_CAMERA, "This device has no camera");
			return;
		}
		// The camera app writes the full photo to this file in the app's external Pictures folder;
		// the millisecond time gives each request its own name, and the result handler reads this
		// uri rather than the returned intent.
		final Uri photo = Uri.fromFile(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo);
		tiContext.startActivityForResult(intent, (resultCode, data) -> handlePhotoResult(activity, options, resultCode, photo, "image/jpeg"));
	}

	public void openPhotoGallery(KrollInvocation invocation, final KrollDict options)
	{
		final Activity activity = invocation.getTiContext().getActivity();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		invocation.getTiContext().startActivityForResult(intent, (resultCode, data) -> {
			// The gallery returns the picked uri in the intent; its type comes from the content
			// resolver, otherwise from a guess on the uri's text, and may still be null.
			Uri uri = data != null ? data.getData() : null;
			String type = uri != null ? activity.getContentResolver().getType(uri) : null;
			handlePhotoResult(activity, options, resultCode, uri, type != null ? type : URLConnection.guessContentTypeFromName(String.valueOf(uri)));
		});
	}

	private void handlePhotoResult(Activity activity, KrollDict options, int resultCode, Uri uri, String mimeType)
	{
		// Cancelling calls cancel with no argument, any other code but RESULT_OK reports
		// UNKNOWN_ERROR with that code, and only RESULT_OK reads the whole stream into a blob.
		if (resultCode == Activity.RESULT_CANCELED) {
			fireCallback(options, "cancel", null);
		} else if (resultCode != Activity.RESULT_OK) {
			fireError(options, UNKNOWN_ERROR, "No photo was taken, result " + resultCode);
		} else {
			try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
				firePhoto(options, new TiBlob(in.readAllBytes(), mimeType));
			} catch (IOException | RuntimeException e) {
				fireError(options, UNKNOWN_ERROR, "Unable to read the photo: " + e.getMessage());
			}
		}
	}

	public void previewImage(KrollInvocation invocation, KrollDict options)
	{
		Activity activity = invocation.getTiContext().getActivity();
		Object image = options.get("image");
		if (!(image instanceof TiBlob)) {
			fireError(options, UNKNOWN_ERROR, "previewImage needs an image blob");
			return;
		}
		try {
			TiBlob blob = (TiBlob) image;
			// The file is named preview plus the MIME subtype in the cache folder, so each call
			// overwrites the last; success fires once the viewer is started, not after it is
			// closed.
			File file = writeBlob(activity.getExternalCacheDir(), "preview", blob);
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), blob.getMimeType()));
			fireCallback(options, "success", null);
		} catch (IOException | RuntimeException e) {
			fireError(options, UNKNOWN_ERROR, "Unable to preview the image: " + e.getMessage());
		}
	}

	public void saveToPhotoGallery(Object object)
	{
		// This call takes no options, so a wrong argument can only be logged.
		if (!(object instanceof TiBlob)) {
			Log.w(TAG, "saveToPhotoGallery takes an image blob, not " + object);
			return;
		}
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File file = writeBlob(dir, "IMG_" + System.currentTimeMillis(), (TiBlob) object);
			// Scanning the new file makes the media store list it, so gallery apps can show it.
			MediaScannerConnection.scanFile(getTiContext().getActivity(), new String[] { file.getPath() },
				new String[] { ((TiBlob) object).getMimeType() }, null);
		} catch (IOException e) {
			Log.e(TAG, "Unable to save to the photo gallery", e);
		}
	}

	/**
	 * Writes the blob to dir/name, with the extension of its MIME type.
	 */
	private File writeBlob(File dir, String name, TiBlob blob) throws IOException
	{
		String type = blob.getMimeType();
		// The extension is the text after the slash: image/png gives name.png and image/jpeg gives
		// name.jpeg. mkdirs runs before the file is opened so a missing folder is created; an
		// existing one is left as it is.
		File file = new File(dir, name + "." + type.substring(type.indexOf('/') + 1));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(blob.getBytes());
		}
		return file;
	}

	public void takeScreenshot(KrollCallback callback)
	{
		View view = getTiContext().getActivity().getWindow().getDecorView();
		// The bitmap matches the window's current size and holds the whole decor view; PNG is
		// lossless, so the quality of 100 does not change the bytes much, and the callback data
		// carries only media.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		KrollDict data = new KrollDict();
		data.put("media", new TiBlob(png.toByteArray(), "image/png"));
		callback.call(data);
	}

	@SuppressWarnings("deprecation")
	public void vibrate(long[] pattern)
	{
		Vibrator vibrator = (Vibrator) getTiContext().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of -1 plays the pattern once.
		vibrator.vibrate(pattern != null ? pattern : DEFAULT_VIBRATE_PATTERN, -1);
	}
}
