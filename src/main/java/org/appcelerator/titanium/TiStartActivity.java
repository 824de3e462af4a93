/*
 * Starts the app: onCreate builds a TiContext, whose constructor makes the bridge with Ti.Media in
 * scope, then reads Resources/app.js from the assets as UTF-8, evaluates it and logs its
 * completion value, or logs a read or script failure. Activity results are passed on to the
 * context, which hands each one to the handler registered under its request code.
 */
package org.appcelerator.titanium;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.RhinoException;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: makes the context and its bridge and runs the app's script.
 */
public class TiStartActivity extends Activity
{
	private static final String TAG = "TiStartActivity";
	private static final String APP_SCRIPT = "Resources/app.js";

	private TiContext tiContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tiContext = new TiContext(this);
		try (InputStream in = getAssets().open(APP_SCRIPT)) {
			String source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Log.i(TAG, APP_SCRIPT + " finished: " + tiContext.getKrollBridge().evalScript(source, APP_SCRIPT));
		} catch (IOException | RhinoException e) {
			Log.e(TAG, "Unable to run " + APP_SCRIPT, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		tiContext.onActivityResult(requestCode, resultCode, data);
	}
}
