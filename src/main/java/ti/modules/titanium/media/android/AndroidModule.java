package ti.modules.titanium.media.android;

import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollCallback;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;

/**
 * Ti.Media.Android: the media scanner and the wallpaper.
 */
public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Asks the media scanner for each path, with its MIME type where one is given, and calls back
	 * with {path, uri} for each file it has scanned.
	 */
	public void scanMediaFiles(KrollInvocation invocation, final Object[] paths, final Object[] mimeTypes, final KrollCallback callback)
	{
		final MediaScannerConnection[] connection = new MediaScannerConnection[1];
		connection[0] = new MediaScannerConnection(invocation.getTiContext().getActivity(), new MediaScannerConnection.MediaScannerConnectionClient()
		{
			private int pending = paths.length;

			public void onMediaScannerConnected()
			{
				for (int i = 0; i < paths.length; i++) {
					Object mimeType = i < mimeTypes.length ? mimeTypes[i] : null;
					connection[0].scanFile(String.valueOf(paths[i]), mimeType != null ? mimeType.toString() : null);
				}
			}

			public void onScanCompleted(String path, Uri uri)
			{
				KrollDict data = new KrollDict();
				data.put("path", path);
				data.put("uri", uri != null ? uri.toString() : null);
				callback.call(data);
				if (--pending == 0) {
					connection[0].disconnect();
				}
			}
		});
		connection[0].connect();
	}

	/**
	 * Sets the image as the wallpaper, scaled to the wallpaper's size, or the screen's, when scale
	 * is true.
	 */
	public void setSystemWallpaper(KrollInvocation invocation, TiBlob image, boolean scale) throws IOException
	{
		Activity activity = invocation.getTiContext().getActivity();
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		Bitmap bitmap = BitmapFactory.decodeByteArray(image.getBytes(), 0, image.getLength());
		if (scale) {
			int width = manager.getDesiredMinimumWidth(), height = manager.getDesiredMinimumHeight();
			if (width <= 0 || height <= 0) {
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				width = metrics.widthPixels;
				height = metrics.heightPixels;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		manager.setBitmap(bitmap);
	}
}
