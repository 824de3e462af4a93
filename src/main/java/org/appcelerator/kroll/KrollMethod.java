package org.appcelerator.kroll;

/**
 * A function that a binding table shows to scripts.
 */
public abstract class KrollMethod
{
	protected final String name;

	public KrollMethod(String name)
	{
		this.name = name;
	}

	public abstract Object invoke(KrollInvocation invocation, Object[] args) throws Exception;
}
