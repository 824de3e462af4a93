package org.appcelerator.kroll;

/**
 * The binding table of a module.
 */
public abstract class KrollModuleBindingGen extends KrollProxyBindingGen
{
}
