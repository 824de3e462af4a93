package org.appcelerator.titanium;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the app under Robolectric, its host, and prints its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void launch()
	{
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(TiStartActivity.class).setup();
	}

	public static void main(String[] args)
	{
		System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
	}
}
