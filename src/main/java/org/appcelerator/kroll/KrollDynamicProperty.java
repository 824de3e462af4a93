/*
 * Holds the name and the get, set and retain flags of a property that a binding table maps to
 * calls on a proxy; subclasses supply dynamicGet and dynamicSet, which the bridge's script objects
 * call when a script reads or writes that name.
 */
package org.appcelerator.kroll;

/**
 * A property whose reads and writes a binding table turns into calls on the proxy.
 */
public abstract class KrollDynamicProperty
{
	protected final String name;
	protected final boolean supportsGet, supportsSet, retain;
	/**
	 * Both converters stay null until their setters are called, as the constructor leaves them
	 * unset.
	 */
	protected KrollConverter javascriptConverter, nativeConverter;

	public KrollDynamicProperty(String name, boolean supportsGet, boolean supportsSet, boolean retain)
	{
		this.name = name;
		this.supportsGet = supportsGet;
		this.supportsSet = supportsSet;
		this.retain = retain;
	}

	public abstract Object dynamicGet(KrollInvocation invocation);

	public abstract void dynamicSet(KrollInvocation invocation, Object value);

	public void setJavascriptConverter(KrollConverter converter)
	{
		javascriptConverter = converter;
	}

	public void setNativeConverter(KrollConverter converter)
	{
		nativeConverter = converter;
	}
}
