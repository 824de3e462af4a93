package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;

/**
 * Ti.Media.AudioPlayer: a sound played from a stream, prepared in the background. Its state takes
 * the table's STATE_* values.
 */
public class AudioPlayerProxy extends SoundProxy
{
	public static final int STATE_INITIALIZED = 1, STATE_PAUSED = 2, STATE_PLAYING = 3, STATE_STARTING = 4,
		STATE_STOPPED = 5, STATE_STOPPING = 6, STATE_WAITING_FOR_DATA = 7;

	private int state = STATE_INITIALIZED;

	public AudioPlayerProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Prepares in the background; the player starts once it has its data.
	 */
	@Override
	protected void prepare()
	{
		state = STATE_WAITING_FOR_DATA;
		player.setOnPreparedListener(mp -> {
			mp.start();
			state = STATE_PLAYING;
		});
		player.setOnCompletionListener(mp -> state = STATE_STOPPED);
		player.prepareAsync();
	}

	@Override
	public void play()
	{
		if (player == null) {
			state = STATE_STARTING;
			open();
		} else if (state != STATE_WAITING_FOR_DATA) {
			super.play();
			state = STATE_PLAYING;
		}
	}

	@Override
	public void pause()
	{
		if (isPlaying()) {
			super.pause();
			state = STATE_PAUSED;
		}
	}

	@Override
	public void stop()
	{
		if (isPlaying() || isPaused()) {
			state = STATE_STOPPING;
			super.stop();
			state = STATE_STOPPED;
		}
	}

	@Override
	public void release()
	{
		super.release();
		state = STATE_STOPPED;
	}

	@Override
	public boolean isPlaying()
	{
		return state == STATE_PLAYING;
	}

	@Override
	public boolean isPaused()
	{
		return state == STATE_PAUSED;
	}
}
