/*
 * Each getPreview call builds a new CameraPreviewProxy, which opens the camera at once and uses
 * the given options for its callbacks.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

/**
 * Ti.Media.Camera: gives live previews of the device's camera.
 */
public class CameraProxy extends KrollProxy
{
	public CameraProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	public CameraPreviewProxy getPreview(KrollDict options)
	{
		return new CameraPreviewProxy(getTiContext(), options);
	}
}
