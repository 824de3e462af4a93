package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

import android.app.Activity;
import android.view.View;

/**
 * A proxy with an Android view, made once, for the activity it is first shown in.
 */
public abstract class TiViewProxy extends KrollProxy
{
	private View view;

	public TiViewProxy(TiContext tiContext)
	{
		super(tiContext);
	}

	public View getView(Activity activity)
	{
		if (view == null) {
			view = createView(activity);
		}
		return view;
	}

	protected abstract View createView(Activity activity);
}
