package org.appcelerator.kroll;

import org.appcelerator.titanium.TiContext;

/**
 * A proxy that scripts reach by name, such as Ti.Media.
 */
public class KrollModule extends KrollProxy
{
	public KrollModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
