/*
 * Drives the media module end to end under Robolectric. Before each test the start activity is
 * launched, which runs the app script and sets the current TiContext; tests then evaluate
 * JavaScript through that context's Kroll bridge and check both the values scripts see and the
 * state recorded by Robolectric shadows of the media player, video view, media scanner, vibrator,
 * wallpaper manager and started activities. Where players or the scanner finish work on the main
 * looper, the test idles that looper before reading results. Several tests also check the argument
 * count and type errors that reach scripts as exception messages.
 */
package ti.modules.titanium.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiStartActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Wrapper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.VideoView;

import ti.modules.titanium.media.android.AndroidModule;

@RunWith(RobolectricTestRunner.class)
public class MediaModuleTest
{
	private Activity activity;

	@Before
	public void start()
	{
		// Logs are cleared so that getLogsForTag(...).get(0) sees only entries from this test.
		ShadowLog.clear();
		// setup runs the activity through creation, start and resume, which runs the app script
		// before any test body.
		activity = Robolectric.buildActivity(TiStartActivity.class).setup().get();
	}

	private String eval(String source)
	{
		return TiContext.getCurrentTiContext().getKrollBridge().evalScript(source, "test.js");
	}

	private Object global(String name)
	{
		Scriptable scope = TiContext.getCurrentTiContext().getKrollBridge().getScope();
		// Works only for script variables that wrap a Java object; the cast fails for plain script
		// values.
		return ((Wrapper) scope.get(name, scope)).unwrap();
	}

	private void idle()
	{
		// Runs the tasks queued on the main looper, such as a shadow player finishing a seek or an
		// asynchronous prepare.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRunsAppScriptWithMediaModule()
	{
		// Only the end of the app script's log line is compared.
		assertTrue(ShadowLog.getLogsForTag("TiStartActivity").get(0).msg.endsWith(
			"finished: 2, public.image, true, stream.mp3, 2, true, takeScreenshot: Invalid number of arguments. Expected 1 but got 0"));
		eval("var s = Ti.Media.createSound({url: 'a.mp3'}), p = Ti.Media.createAudioPlayer({url: 'b.mp3'});"
			+ "var v = Ti.Media.createVideoPlayer({scalingMode: 1}), c = Ti.Media.createCamera({name: 'back'});");
		assertEquals("a.mp3", ((SoundProxy) global("s")).getUrl());
		assertEquals("b.mp3", ((AudioPlayerProxy) global("p")).getUrl());
		// The script passed scalingMode 1, and it reads back as ASPECT_FILL.
		assertEquals(MediaModule.VIDEO_SCALING_ASPECT_FILL, ((VideoPlayerProxy) global("v")).getScalingMode());
		assertEquals("back", ((CameraProxy) global("c")).getProperty("name"));
		// Reading Ti.Media.Android twice gives the same object.
		assertEquals("true", eval("Ti.Media.Android === Ti.Media.Android"));
		assertTrue(eval("Ti.Media.Android").contains("Android"));
	}

	@Test
	public void soundPlaysPausesSeeksLoopsStopsAndReleases()
	{
		// Registers a 5000 ms duration for this path with the shadow player, which the script then
		// reads back as s.duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/sound.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		assertEquals("true 5000", eval("var s = Ti.Media.createSound({url: '/sdcard/sound.mp3'}); s.play(); s.playing + ' ' + s.duration"));
		eval("s.pause(); s.time = 1000;");
		// The seek completes on the looper, so it is idled before time is read.
		idle();
		assertEquals("true false 1000", eval("s.paused + ' ' + s.playing + ' ' + s.time"));
		assertEquals("true true", eval("s.looping = true; s.play(); s.looping + ' ' + s.playing"));
		eval("s.stop()");
		idle();
		// playing and time are captured right after stop (false, 0), then play restarts the sound.
		assertEquals("false 0 true", eval("var a = s.playing + ' ' + s.time; s.play(); a + ' ' + s.playing"));
		assertEquals("false", eval("s.release(); s.playing"));
		// A script string is not converted to Boolean, so the binding throws a type error with
		// this message.
		assertEquals("Expected Boolean type for argument \"looping\" in \"setLooping\", but got yes",
			eval("try { s.looping = 'yes'; } catch (e) { e.message }"));
		assertEquals("setLooping: Invalid number of arguments. Expected 1 but got 0", eval("try { s.setLooping(); } catch (e) { e.message }"));
	}

	@Test
	public void soundWithoutUrlOnlyWarns()
	{
		// Without a url, play only logs a warning and no player exists, so playing stays false.
		assertEquals("false", eval("var s = Ti.Media.createSound(); s.play(); s.playing"));
		assertEquals("No url to play", ShadowLog.getLogsForTag("SoundProxy").get(0).msg);
	}

	@Test
	public void audioPlayerStreamsPausesAndStops()
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/stream.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The stream is not playing straight after start, only after the looper is idled;
		// STATE_PLAYING reads as 3.
		assertEquals("false 3", eval("var p = Ti.Media.createAudioPlayer({url: 'http://localhost/stream.mp3'}); p.start(); p.playing + ' ' + p.STATE_PLAYING"));
		idle();
		assertEquals("true", eval("p.playing"));
		assertEquals("true false", eval("p.pause(); p.paused + ' ' + p.playing"));
		assertEquals("true", eval("p.start(); p.playing"));
		// Releasing after stop leaves both flags false.
		assertEquals("false false", eval("p.stop(); p.release(); p.playing + ' ' + p.paused"));
		assertEquals("setUrl: Invalid number of arguments. Expected 1 but got 0", eval("try { p.setUrl(); } catch (e) { e.message }"));
	}

	@Test
	public void videoPlayerShowsPlaysAndHides() throws Exception
	{
		eval("var v = Ti.Media.createVideoPlayer({url: '/sdcard/movie.mp4'}); v.play();");
		ViewGroup content = activity.findViewById(android.R.id.content);
		// play attached the video's layout as the content view's first child, with the VideoView
		// as its first child.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		VideoView video = (VideoView) layout.getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("/sdcard/movie.mp4", shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// The default control style installs a MediaController, read here through VideoView's
		// private field.
		assertTrue(ReflectionHelpers.getField(video, "mMediaController") != null);
		eval("v.pause()");
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		eval("v.stop()");
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
		// The camera preview is a SurfaceView, added above the video as the layout's second child.
		eval("v.add(Ti.Media.createCamera().getPreview({}))");
		assertTrue(layout.getChildAt(1) instanceof SurfaceView);
		// Per this test VIDEO_CONTROL_NONE reads back as 3 and ASPECT_FILL as 1; setting the style
		// to none removes the controller.
		assertEquals("3 1", eval("v.mediaControlStyle = Ti.Media.VIDEO_CONTROL_NONE; v.scalingMode = Ti.Media.VIDEO_SCALING_ASPECT_FILL;"
			+ "v.mediaControlStyle + ' ' + v.scalingMode"));
		assertNull(ReflectionHelpers.getField(video, "mMediaController"));
		assertEquals("Expected Integer type for argument \"mode\" in \"setScalingMode\", but got big",
			eval("try { v.scalingMode = 'big'; } catch (e) { e.message }"));
		eval("v.hide()");
		// hide has taken the layout off the content view.
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void cameraPreviewTakesPicture()
	{
		// r is read in the same eval, so takePicture must call the success callback before it
		// returns; the media is an empty JPEG blob.
		assertEquals("image/jpeg 0 public.image", eval("var r; var preview = Ti.Media.createCamera().getPreview({success: function (e) {"
			+ "r = e.media.mimeType + ' ' + e.media.length + ' ' + e.mediaType; }}); Ti.Media.takePicture(); r"));
		assertEquals("getPreview: Invalid number of arguments. Expected 1 but got 0",
			eval("try { Ti.Media.createCamera().getPreview(); } catch (e) { e.message }"));
	}

	@Test
	public void showCameraDeliversPhotoCancelAndNoCamera() throws Exception
	{
		// With a camera feature reported, showCamera starts the image capture intent instead of
		// calling the error callback.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		String options = "{success: function (e) { r += 'success ' + e.media.length + ' ' + e.media.mimeType; },"
			+ "cancel: function () { r += 'cancel'; }, error: function (e) { r += 'error ' + e.code; }}";
		eval("var r = ''; Ti.Media.showCamera(" + options + ")");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes three bytes to the output file named in the intent, as a camera app would, so
		// success reports a length of 3.
		Files.write(new File(output.getPath()).toPath(), new byte[] { 1, 2, 3 });
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("success 3 image/jpeg", eval("r"));
		eval("r = ''; Ti.Media.showCamera(" + options + ")");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", eval("r"));
		// With no camera feature, showCamera calls the error callback at once with code 2, so r is
		// set before eval returns.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
		assertEquals("error 2", eval("r = ''; Ti.Media.showCamera(" + options + "); r"));
		assertEquals("showCamera: Invalid number of arguments. Expected 1 but got 0", eval("try { Ti.Media.showCamera(); } catch (e) { e.message }"));
	}

	@Test
	public void openPhotoGalleryDeliversPickOrCancel() throws Exception
	{
		File image = new File(activity.getCacheDir(), "picked.png");
		// The picked file is returned as the result's data URI, and its two bytes give the
		// reported length of 2.
		Files.write(image.toPath(), new byte[] { 9, 8 });
		String options = "{success: function (e) { r += e.media.length + ' ' + e.media.mimeType + ' ' + e.mediaType; }, cancel: function () { r += 'cancel'; }}";
		eval("var r = ''; Ti.Media.openPhotoGallery(" + options + ")");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals("2 image/png public.image", eval("r"));
		eval("r = ''; Ti.Media.openPhotoGallery(" + options + ")");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", eval("r"));
	}

	private TiBlob screenshot()
	{
		// The callback runs before takeScreenshot returns, so shot is set when eval finishes.
		eval("var shot; Ti.Media.takeScreenshot(function (e) { shot = e.media; });");
		return (TiBlob) global("shot");
	}

	@Test
	public void takeScreenshotGivesPng()
	{
		TiBlob shot = screenshot();
		assertEquals("image/png", shot.getMimeType());
		// Compares the first four bytes with the start of the PNG file signature.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, java.util.Arrays.copyOf(shot.getBytes(), 4));
	}

	@Test
	public void saveToPhotoGalleryStoresImage() throws Exception
	{
		TiBlob shot = screenshot();
		eval("Ti.Media.saveToPhotoGallery(shot)");
		// The shadow scanner records every path it was asked to scan; the single saved file must
		// sit under the public Pictures folder and hold the screenshot's bytes.
		String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		assertTrue(path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
		assertArrayEquals(shot.getBytes(), Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void previewImageShowsImageOrErrs()
	{
		screenshot();
		// success runs before previewImage returns, and the image is opened with an ACTION_VIEW
		// intent typed image/png.
		assertEquals("ok", eval("var r; Ti.Media.previewImage({image: shot, success: function () { r = 'ok'; }}); r"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
		// Without an image, the error callback gets code 0.
		assertEquals("0", eval("Ti.Media.previewImage({error: function (e) { r = e.code; }}); r"));
	}

	@Test
	public void vibrateWithPatternOrDefault()
	{
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		eval("Ti.Media.vibrate([0, 100, 50, 100])");
		assertArrayEquals(new long[] { 0, 100, 50, 100 }, shadowOf(vibrator).getPattern());
		eval("Ti.Media.vibrate()");
		// Without a pattern, vibrate uses the pattern {0, 500}.
		assertArrayEquals(new long[] { 0, 500 }, shadowOf(vibrator).getPattern());
	}

	@Test
	public void scanMediaFilesCallsBackForEachFile() throws Exception
	{
		eval("var scanned = []; Ti.Media.Android.scanMediaFiles(['/sdcard/a.jpg', '/sdcard/b.mp3'], ['image/jpeg', null],"
			+ "function (e) { scanned.push(e.path); })");
		// Polls up to 100 times, 20 ms apart (about two seconds), idling the looper each time
		// until both scan callbacks have run; the paths are sorted because the callbacks may
		// arrive in either order.
		for (int i = 0; i < 100 && !eval("scanned.length").equals("2"); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("/sdcard/a.jpg,/sdcard/b.mp3", eval("scanned.sort().join()"));
	}

	@Test
	public void setSystemWallpaperScalesOrNot()
	{
		TiBlob shot = screenshot();
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		eval("Ti.Media.Android.setSystemWallpaper(shot, false)");
		Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// Unscaled, the wallpaper keeps the screenshot's width, which the test expects to equal
		// the decor view's width.
		assertEquals(activity.getWindow().getDecorView().getWidth(), wallpaper.getWidth());
		eval("Ti.Media.Android.setSystemWallpaper(shot, true)");
		wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// Mirrors the module's choice of size: the wallpaper's desired minimum width when
		// positive, otherwise the display width.
		int width = manager.getDesiredMinimumWidth() > 0 ? manager.getDesiredMinimumWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, wallpaper.getWidth());
		// setSystemWallpaper requires both the image and the scale flag.
		assertEquals("setSystemWallpaper: Invalid number of arguments. Expected 2 but got 1",
			eval("try { Ti.Media.Android.setSystemWallpaper(shot); } catch (e) { e.message }"));
	}
}
