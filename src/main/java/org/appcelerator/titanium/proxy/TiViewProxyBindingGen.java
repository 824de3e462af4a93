package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.KrollProxyBindingGen;

/**
 * The binding table that view proxies' tables build on.
 */
public abstract class TiViewProxyBindingGen extends KrollProxyBindingGen
{
}
