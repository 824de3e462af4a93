package ti.modules.titanium.media;

import java.io.IOException;

import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Ti.Media.Sound: plays a sound file or url with a MediaPlayer, made when it first plays.
 */
public class SoundProxy extends KrollProxy
{
	private static final String TAG = "SoundProxy";

	protected MediaPlayer player;
	private boolean paused;

	public SoundProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Makes the player for the url and prepares it; without a url or with one that can't be
	 * opened, no player is made.
	 */
	protected void open()
	{
		if (getUrl() == null) {
			Log.w(TAG, "No url to play");
			return;
		}
		String url = getTiContext().resolveUrl(getUrl());
		player = new MediaPlayer();
		player.setLooping(isLooping());
		try {
			if (url.startsWith(TiContext.ASSET_URL)) {
				try (AssetFileDescriptor fd = getTiContext().getActivity().getAssets().openFd(url.substring(TiContext.ASSET_URL.length()))) {
					player.setDataSource(fd);
				}
			} else {
				player.setDataSource(url);
			}
			prepare();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Unable to play " + url, e);
			release();
		}
	}

	protected void prepare() throws IOException
	{
		player.prepare();
	}

	public void play()
	{
		if (player == null) {
			open();
		}
		if (player != null) {
			player.start();
			paused = false;
		}
	}

	public void start()
	{
		play();
	}

	public void pause()
	{
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/**
	 * Ends playback; the next play starts from the beginning.
	 */
	public void stop()
	{
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
			player.seekTo(0);
			paused = false;
		}
	}

	public void reset()
	{
		if (player != null) {
			player.seekTo(0);
		}
	}

	public void release()
	{
		if (player != null) {
			player.release();
			player = null;
		}
		paused = false;
	}

	public void destroy()
	{
		release();
	}

	public boolean isPlaying()
	{
		return player != null && player.isPlaying();
	}

	public boolean isPaused()
	{
		return paused;
	}

	public boolean isLooping()
	{
		return Boolean.TRUE.equals(getProperty("looping"));
	}

	public void setLooping(boolean looping)
	{
		setProperty("looping", looping);
		if (player != null) {
			player.setLooping(looping);
		}
	}

	public double getTime()
	{
		return player != null ? player.getCurrentPosition() : 0;
	}

	/**
	 * Seeks to a position in milliseconds, given as a number or a numeric string.
	 */
	public void setTime(Object pos)
	{
		if (player != null) {
			player.seekTo((int) Double.parseDouble(String.valueOf(pos)));
		}
	}

	public int getDuration()
	{
		return player != null ? player.getDuration() : 0;
	}

	public String getUrl()
	{
		Object url = getProperty("url");
		return url != null ? url.toString() : null;
	}

	/**
	 * A new url is played from the next play on.
	 */
	public void setUrl(KrollInvocation invocation, String url)
	{
		setProperty("url", url);
		release();
	}
}
