/*
 * Opens the camera as soon as it is constructed and, on success, records itself in openPreview,
 * which Ti.Media.takePicture reads. A failed open goes to the options' error callback as
 * DEVICE_BUSY or NO_CAMERA. The SurfaceView from createView starts the preview once its surface
 * exists, and its destruction releases the camera. Stills reach the options' success callback as
 * JPEG blobs.
 */
package ti.modules.titanium.media;

import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * A view of the camera's live picture. The camera opens when the preview is made and is released
 * when its surface goes; Ti.Media.takePicture takes a still from the open one.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewProxy extends TiViewProxy implements SurfaceHolder.Callback
{
	private static final String TAG = "CameraPreviewProxy";

	/**
	 * Holds the last preview whose camera opened; only that same preview's surfaceDestroyed clears
	 * it, so an older preview going away leaves a newer one in place.
	 */
	static CameraPreviewProxy openPreview;

	private final KrollDict options;
	private Camera camera;

	public CameraPreviewProxy(TiContext tiContext, KrollDict options)
	{
		super(tiContext);
		this.options = options;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			MediaModule.fireError(options, MediaModule.DEVICE_BUSY, "The camera is in use: " + e.getMessage());
			// Returning here leaves openPreview pointing at whichever preview held it before.
			return;
		}
		if (camera == null) {
			MediaModule.fireError(options, MediaModule.NO_CAMERA, "This device has no camera");
		} else {
			openPreview = this;
		}
	}

	@Override
	protected View createView(Activity activity)
	{
		SurfaceView view = new SurfaceView(activity);
		view.getHolder().addCallback(this);
		return view;
	}

	void takePicture()
	{
		try {
			camera.takePicture(null, null, (data, taken) -> {
				// The camera stops its preview after taking a picture, so it is restarted before
				// the photo is handed on.
				taken.startPreview();
				MediaModule.firePhoto(options, new TiBlob(data, "image/jpeg"));
			});
		} catch (RuntimeException e) {
			MediaModule.fireError(options, MediaModule.UNKNOWN_ERROR, "Unable to take a picture: " + e.getMessage());
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// With no open camera there is nothing to show, so the surface stays blank.
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "Unable to show the camera preview", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (camera != null) {
			camera.release();
			camera = null;
		}
		if (openPreview == this) {
			openPreview = null;
		}
	}
}
