/*
 * Shows a video full screen over the current activity and lays any added views over it. getLayout
 * builds a FrameLayout holding a VideoView on first use, and play attaches that layout to the
 * activity's content and starts the video. The stopped flag decides whether play reloads the url:
 * it starts true, stop sets it, and play clears it once the URI is set, so play after pause
 * resumes while play after stop opens the url again. The control style and scaling mode are kept
 * as proxy properties, and applyStyle pushes them to the view when it is made and whenever either
 * one is set.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.proxy.TiViewProxy;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Ti.Media.VideoPlayer: a VideoView shown full screen over the current activity, with the views
 * added to it on top.
 */
public class VideoPlayerProxy extends KrollProxy
{
	private static final String PROPERTY_CONTROL_STYLE = "mediaControlStyle";
	private static final String PROPERTY_SCALING_MODE = "scalingMode";

	/**
	 * layout and videoView are made together in getLayout; until then both are null, which pause,
	 * stop, hide and applyStyle check for.
	 */
	private FrameLayout layout;
	private VideoView videoView;
	/**
	 * Starts true so the first play loads the url.
	 */
	private boolean stopped = true;

	public VideoPlayerProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	private FrameLayout getLayout()
	{
		if (layout == null) {
			Activity activity = getTiContext().getActivity();
			layout = new FrameLayout(activity);
			videoView = new VideoView(activity)
			{
				// VideoView itself keeps the video's aspect within its bounds; the fills grow it
				@Override
				protected void onMeasure(int widthSpec, int heightSpec)
				{
					super.onMeasure(widthSpec, heightSpec);
					int mode = getScalingMode();
					int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
					// For aspect fill, the base measure has already fitted the video inside the
					// bounds, so taking the larger ratio makes it cover them instead, spilling
					// past one side: with 1000x500 bounds and a 500x500 fitted size, the scale is
					// max(2, 1) = 2, giving 1000x1000.
					if (mode == MediaModule.VIDEO_SCALING_ASPECT_FILL && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
						float scale = Math.max(width / (float) getMeasuredWidth(), height / (float) getMeasuredHeight());
						setMeasuredDimension(Math.round(getMeasuredWidth() * scale), Math.round(getMeasuredHeight() * scale));
					} else if (mode == MediaModule.VIDEO_SCALING_MODE_FILL) {
						// Plain fill takes the full spec sizes, so the video is stretched whatever
						// its aspect.
						setMeasuredDimension(width, height);
					}
				}
			};
			layout.addView(videoView);
			// applyStyle returns early while videoView is null, so it can only take effect here,
			// after the view exists.
			applyStyle();
		}
		return layout;
	}

	/**
	 * Shows the video over the current activity and plays it.
	 */
	public void play()
	{
		// The layout is attached only while it has no parent; after hide detaches it, the next
		// play attaches it again.
		if (getLayout().getParent() == null) {
			getTiContext().getActivity().addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (stopped) {
			videoView.setVideoURI(Uri.parse(getTiContext().resolveUrl(String.valueOf(getProperty("url")))));
			stopped = false;
		}
		// This runs whether or not a new URI was set, so after pause the video resumes from where
		// it stopped.
		videoView.start();
	}

	public void start()
	{
		play();
	}

	public void pause()
	{
		// Before the first play or add there is no view, so there is nothing to pause.
		if (videoView != null) {
			videoView.pause();
		}
	}

	public void stop()
	{
		if (videoView != null) {
			videoView.stopPlayback();
			stopped = true;
		}
	}

	/**
	 * Stops the video and takes it off the screen.
	 */
	public void hide()
	{
		// Stopping first sets stopped, so a later play reloads the url.
		stop();
		if (layout != null && layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
	}

	/**
	 * Puts the proxy's view over the video.
	 */
	public void add(TiViewProxy proxy)
	{
		// getLayout lets views be added before the first play; each is added after the video, so
		// it draws above it.
		getLayout().addView(proxy.getView(getTiContext().getActivity()));
	}

	private int getInt(String name, int defaultValue)
	{
		Object value = getProperty(name);
		// Any value that isn't a Number falls back to the default, and numbers are truncated by
		// intValue, so 1.7 gives 1.
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public int getMediaControlStyle()
	{
		return getInt(PROPERTY_CONTROL_STYLE, MediaModule.VIDEO_CONTROL_DEFAULT);
	}

	public void setMediaControlStyle(int style)
	{
		setProperty(PROPERTY_CONTROL_STYLE, style);
		applyStyle();
	}

	public int getScalingMode()
	{
		return getInt(PROPERTY_SCALING_MODE, MediaModule.VIDEO_SCALING_ASPECT_FIT);
	}

	public void setScalingMode(int mode)
	{
		setProperty(PROPERTY_SCALING_MODE, mode);
		applyStyle();
	}

	/**
	 * Gives the video view the controller of its control style and the layout of its scaling mode.
	 */
	private void applyStyle()
	{
		if (videoView == null) {
			return;
		}
		int style = getMediaControlStyle();
		boolean controls = style != MediaModule.VIDEO_CONTROL_NONE && style != MediaModule.VIDEO_CONTROL_HIDDEN;
		// A controller is attached for every style except none and hidden; null removes an
		// existing one.
		videoView.setMediaController(controls ? new MediaController(getTiContext().getActivity()) : null);
		// Only VIDEO_SCALING_NONE wraps the video's own size; every other mode fills the layout,
		// and the view is centred either way.
		int size = getScalingMode() == MediaModule.VIDEO_SCALING_NONE ? ViewGroup.LayoutParams.WRAP_CONTENT
			: ViewGroup.LayoutParams.MATCH_PARENT;
		videoView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
	}
}
