// The example app: reads the module's constants, makes one of each proxy and vibrates.
var sound = Ti.Media.createSound({url: 'sound.mp3', looping: true});
var player = Ti.Media.createAudioPlayer({url: 'stream.mp3'});
var video = Ti.Media.createVideoPlayer({url: 'movie.mp4', scalingMode: Ti.Media.VIDEO_SCALING_ASPECT_FIT});
var camera = Ti.Media.createCamera();
Ti.Media.vibrate([0, 100, 50, 100]);
var message;
try {
	Ti.Media.takeScreenshot();
} catch (e) {
	message = e.message;
}
[Ti.Media.VIDEO_SCALING_ASPECT_FIT, Ti.Media.MEDIA_TYPE_PHOTO, sound.looping, player.url, video.scalingMode,
	Ti.Media.Android === Ti.Media.Android, message].join(', ');
