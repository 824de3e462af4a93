package org.appcelerator.kroll;

import java.util.HashMap;

/**
 * A script object's properties as Java sees them: creation dictionaries, options and the data
 * handed to callbacks.
 */
public class KrollDict extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;
}
