/*
 * Forwards each call to android.util.Log with the same tag and message and returns its result;
 * only the error level also takes a Throwable.
 */
package org.appcelerator.titanium.util;

/**
 * The runtime's log, over Android's.
 */
public class Log
{
	public static int d(String tag, String msg)
	{
		return android.util.Log.d(tag, msg);
	}

	public static int i(String tag, String msg)
	{
		return android.util.Log.i(tag, msg);
	}

	public static int w(String tag, String msg)
	{
		return android.util.Log.w(tag, msg);
	}

	public static int e(String tag, String msg, Throwable t)
	{
		return android.util.Log.e(tag, msg, t);
	}
}
