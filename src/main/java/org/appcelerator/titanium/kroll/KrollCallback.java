package org.appcelerator.titanium.kroll;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script function that Java calls back, on the activity's thread, with a dictionary.
 */
public class KrollCallback
{
	private static final String TAG = "KrollCallback";

	private final TiContext tiContext;
	private final Function function;

	public KrollCallback(TiContext tiContext, Function function)
	{
		this.tiContext = tiContext;
		this.function = function;
	}

	/**
	 * Calls the function with the dictionary as its argument, or with none when data is null.
	 */
	public void call(final KrollDict data)
	{
		tiContext.getActivity().runOnUiThread(() -> {
			Context cx = Context.enter();
			try {
				Scriptable scope = ScriptableObject.getTopLevelScope(function);
				Object[] args = data == null ? new Object[0]
					: new Object[] { KrollConverter.getInstance().convertNative(new KrollInvocation(tiContext, null), data) };
				function.call(cx, scope, scope, args);
			} catch (RhinoException e) {
				Log.e(TAG, "Error in callback: " + e.getMessage(), e);
			} finally {
				Context.exit();
			}
		});
	}
}
