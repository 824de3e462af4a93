package org.appcelerator.titanium;

import java.util.HashMap;
import java.util.function.BiConsumer;

import org.appcelerator.titanium.kroll.KrollBridge;

import android.app.Activity;
import android.content.Intent;

/**
 * What a script runs in: its activity and its bridge. It resolves the script's urls and hands
 * activity results to whoever asked for them.
 */
public class TiContext
{
	/** Urls relative to the app's script are assets under Resources/. */
	public static final String ASSET_URL = "file:///android_asset/";
	private static final String RESOURCES_URL = ASSET_URL + "Resources/";

	private static TiContext currentContext;

	private final Activity activity;
	private final KrollBridge krollBridge;
	private final HashMap<Integer, BiConsumer<Integer, Intent>> resultHandlers = new HashMap<Integer, BiConsumer<Integer, Intent>>();
	private int nextRequestCode = 1;

	public TiContext(Activity activity)
	{
		this.activity = activity;
		currentContext = this;
		krollBridge = new KrollBridge(this);
	}

	public static TiContext getCurrentTiContext()
	{
		return currentContext;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public KrollBridge getKrollBridge()
	{
		return krollBridge;
	}

	/**
	 * An absolute path or a url with a scheme stays as it is; anything else is relative to the app's
	 * script folder.
	 */
	public String resolveUrl(String url)
	{
		return url.startsWith("/") || url.contains("://") ? url : RESOURCES_URL + url;
	}

	public void startActivityForResult(Intent intent, BiConsumer<Integer, Intent> handler)
	{
		int requestCode = nextRequestCode++;
		resultHandlers.put(requestCode, handler);
		activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		BiConsumer<Integer, Intent> handler = resultHandlers.remove(requestCode);
		if (handler != null) {
			handler.accept(resultCode, data);
		}
	}
}
