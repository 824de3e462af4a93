package org.appcelerator.kroll;

import java.util.ArrayList;

import org.appcelerator.titanium.TiContext;

/**
 * One call from a script into a proxy: the calling context, the proxy called and the arguments
 * the binding converted.
 */
public class KrollInvocation
{
	private final TiContext tiContext;
	private final KrollProxy proxy;
	private final ArrayList<KrollArgument> arguments = new ArrayList<KrollArgument>();

	public KrollInvocation(TiContext tiContext, KrollProxy proxy)
	{
		this.tiContext = tiContext;
		this.proxy = proxy;
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	public KrollProxy getProxy()
	{
		return proxy;
	}

	public void addArgument(KrollArgument argument)
	{
		arguments.add(argument);
	}
}
