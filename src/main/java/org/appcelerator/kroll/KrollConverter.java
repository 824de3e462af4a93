package org.appcelerator.kroll;

import java.util.Map;

import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.kroll.KrollCallback;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Turns script values into the Java types the bindings ask for, and Java values back into script
 * values. A value that does not fit the type asked for is returned as it is, so that the binding's
 * cast reports it.
 */
public class KrollConverter
{
	private static final KrollConverter instance = new KrollConverter();

	public static KrollConverter getInstance()
	{
		return instance;
	}

	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> type)
	{
		if (value instanceof Wrapper) {
			value = ((Wrapper) value).unwrap();
		}
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		if (value instanceof Number && type == Integer.class) {
			return ((Number) value).intValue();
		}
		if (value instanceof Function) {
			return new KrollCallback(invocation.getTiContext(), (Function) value);
		}
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			Object[] items = new Object[(int) array.getLength()];
			for (int i = 0; i < items.length; i++) {
				items[i] = convertJavascript(invocation, array.get(i, array), Object.class);
			}
			return type == long[].class ? toLongs(items) : items;
		}
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				String key = id.toString();
				dict.put(key, convertJavascript(invocation, ScriptableObject.getProperty(object, key), Object.class));
			}
			return dict;
		}
		return value;
	}

	private Object toLongs(Object[] items)
	{
		long[] numbers = new long[items.length];
		for (int i = 0; i < items.length; i++) {
			if (!(items[i] instanceof Number)) {
				return items;
			}
			numbers[i] = ((Number) items[i]).longValue();
		}
		return numbers;
	}

	public Object convertNative(KrollInvocation invocation, Object value)
	{
		KrollBridge bridge = invocation.getTiContext().getKrollBridge();
		if (value instanceof KrollProxy) {
			return bridge.getScriptObject((KrollProxy) value);
		}
		if (value instanceof KrollDict) {
			Scriptable object = Context.getCurrentContext().newObject(bridge.getScope());
			for (Map.Entry<String, Object> entry : ((KrollDict) value).entrySet()) {
				object.put(entry.getKey(), object, convertNative(invocation, entry.getValue()));
			}
			return object;
		}
		return Context.javaToJS(value, bridge.getScope());
	}

	/**
	 * The value an optional argument left out takes: null, which leaves the choice to the proxy.
	 */
	public Object getDefaultValue(Class<?> type)
	{
		return null;
	}
}
