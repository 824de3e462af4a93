package android.app.wallpaper;

/**
 * Stand-in for a class Robolectric's wallpaper shadow names at sdk 35, where Android lacks it.
 */
public class WallpaperDescription
{
}
