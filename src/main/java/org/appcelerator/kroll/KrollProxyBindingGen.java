package org.appcelerator.kroll;

import java.util.HashMap;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

/**
 * A binding table: the names a proxy class shows to scripts, each a constant, a child module, a
 * KrollMethod or a KrollDynamicProperty.
 */
public abstract class KrollProxyBindingGen
{
	protected final HashMap<String, Object> bindings = new HashMap<String, Object>();

	/**
	 * Tables build their own names and hand the others here: a name no table holds is null.
	 */
	public Object getBinding(String name)
	{
		return bindings.get(name);
	}

	public abstract void bindContextSpecific(KrollBridge bridge, KrollProxy proxy);

	public abstract String getAPIName();

	public abstract String getShortAPIName();

	public abstract String getId();

	public abstract KrollModule newInstance(TiContext tiContext);

	public abstract Class<? extends KrollProxy> getProxyClass();

	public abstract boolean isModule();
}
