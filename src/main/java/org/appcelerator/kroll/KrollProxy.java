package org.appcelerator.kroll;

import java.util.HashMap;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Undefined;

/**
 * A Java object shown to scripts. Its names come from its binding table; any other name is one of
 * its own properties.
 */
public class KrollProxy
{
	private static final String TAG = "KrollProxy";

	/** The script's undefined, returned by methods that give nothing back. */
	public static final Object UNDEFINED = Undefined.instance;

	// One table per proxy class, found by the ID convention: the table of class X is XBindingGen
	private static final HashMap<Class<?>, KrollProxyBindingGen> tables = new HashMap<Class<?>, KrollProxyBindingGen>();

	private final TiContext tiContext;
	private final KrollDict properties = new KrollDict();
	private Object scriptObject;

	public KrollProxy(TiContext tiContext)
	{
		this.tiContext = tiContext;
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	public KrollProxyBindingGen getBinding()
	{
		Class<?> type = getClass();
		synchronized (tables) {
			if (!tables.containsKey(type)) {
				KrollProxyBindingGen table = null;
				try {
					table = (KrollProxyBindingGen) Class.forName(type.getName() + "BindingGen").getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					Log.d(TAG, "No binding table for " + type.getName());
				}
				tables.put(type, table);
			}
			return tables.get(type);
		}
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	/**
	 * Takes the values of the dictionary a factory was called with.
	 */
	public void handleCreationDict(KrollDict dict)
	{
		properties.putAll(dict);
	}

	/**
	 * The object that shows this proxy to scripts, kept so that every lookup gets the same one.
	 */
	public Object getScriptObject()
	{
		return scriptObject;
	}

	public void setScriptObject(Object scriptObject)
	{
		this.scriptObject = scriptObject;
	}
}
