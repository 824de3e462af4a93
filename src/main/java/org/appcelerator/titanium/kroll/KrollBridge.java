/*
 * Owns one Rhino top-level scope per context, holding the standard objects and a Ti object whose
 * Media entry is the media module's script object. Each proxy gets one ProxyObject, made on first
 * request and cached on the proxy, and that object resolves every read through the proxy's binding
 * table before its own properties. Every entry into Rhino here is paired with Context.exit in a
 * finally block, and Java failures reach scripts as script errors through scriptError.
 */
package org.appcelerator.titanium.kroll;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

import ti.modules.titanium.media.MediaModuleBindingGen;

/**
 * Runs scripts with Rhino and shows proxies to them through their binding tables, with Ti.Media
 * in the scope.
 */
public class KrollBridge
{
	private final TiContext tiContext;
	private final ScriptableObject scope;

	public KrollBridge(TiContext tiContext)
	{
		this.tiContext = tiContext;
		// Rhino needs a Context entered on this thread to build objects; exit in finally leaves
		// the thread as it was even if setup throws.
		Context cx = Context.enter();
		try {
			scope = cx.initStandardObjects();
			Scriptable ti = cx.newObject(scope);
			// The media module is created once, here, so every script in this scope sees the same
			// proxy through Ti.Media.
			ti.put("Media", ti, getScriptObject(new MediaModuleBindingGen().newInstance(tiContext)));
			scope.put("Ti", scope, ti);
		} finally {
			Context.exit();
		}
	}

	public Scriptable getScope()
	{
		return scope;
	}

	/**
	 * Runs a script and returns its completion value as text.
	 */
	public String evalScript(String source, String name)
	{
		Context cx = Context.enter();
		try {
			// Interpreted, as Android can't load the classes Rhino would compile
			cx.setOptimizationLevel(-1);
			return Context.toString(cx.evaluateString(scope, source, name, 1, null));
		} finally {
			Context.exit();
		}
	}

	/**
	 * The first call makes and stores the ProxyObject, so later calls, including those from the
	 * converter, return the same script object for this proxy.
	 */
	public Scriptable getScriptObject(KrollProxy proxy)
	{
		if (proxy.getScriptObject() == null) {
			proxy.setScriptObject(new ProxyObject(proxy));
		}
		return (Scriptable) proxy.getScriptObject();
	}

	/**
	 * Rhino exceptions pass through unchanged; any other exception becomes a script Error carrying
	 * its message, or its toString when the message is null.
	 */
	private static RuntimeException scriptError(Exception e)
	{
		if (e instanceof RhinoException) {
			return (RhinoException) e;
		}
		return ScriptRuntime.constructError("Error", e.getMessage() != null ? e.getMessage() : e.toString());
	}

	/**
	 * A proxy as scripts see it: a method of its table is a function, a dynamic property reads and
	 * writes through the proxy, a constant or child module is its value, and any other name is
	 * one of the proxy's own properties.
	 */
	private class ProxyObject extends ScriptableObject implements Wrapper
	{
		private final KrollProxy proxy;
		private final KrollProxyBindingGen table;

		ProxyObject(KrollProxy proxy)
		{
			this.proxy = proxy;
			// The table is null when no class named after the proxy class plus BindingGen exists;
			// then every name falls through to the proxy's own properties.
			table = proxy.getBinding();
			setParentScope(scope);
			setPrototype(ScriptableObject.getObjectPrototype(scope));
			if (table != null) {
				// Context-specific bindings are set up once per proxy, when its script object is
				// first made.
				table.bindContextSpecific(KrollBridge.this, proxy);
			}
		}

		public String getClassName()
		{
			return table != null ? table.getShortAPIName() : "Proxy";
		}

		public Object unwrap()
		{
			return proxy;
		}

		@Override
		public Object get(String name, Scriptable start)
		{
			final KrollInvocation invocation = new KrollInvocation(tiContext, proxy);
			final Object binding = table != null ? table.getBinding(name) : null;
			try {
				if (binding instanceof KrollMethod) {
					// Each read of a method name builds a new function, and each call of it gets a
					// fresh invocation with the raw script arguments.
					return new LambdaFunction(scope, name, 0, (cx, callScope, thisObj, args) -> {
						try {
							return ((KrollMethod) binding).invoke(new KrollInvocation(tiContext, proxy), args);
						} catch (Exception e) {
							throw scriptError(e);
						}
					});
				} else if (binding instanceof KrollDynamicProperty) {
					return ((KrollDynamicProperty) binding).dynamicGet(invocation);
				} else if (binding != null) {
					// Constants and child modules are converted on each read; a child module proxy
					// comes back as its cached script object.
					return KrollConverter.getInstance().convertNative(invocation, binding);
				} else if (proxy.hasProperty(name)) {
					return KrollConverter.getInstance().convertNative(invocation, proxy.getProperty(name));
				}
			} catch (RuntimeException e) {
				throw scriptError(e);
			}
			// NOT_FOUND lets Rhino go on to the prototype, so names such as toString come from
			// Object.prototype.
			return NOT_FOUND;
		}

		@Override
		public void put(String name, Scriptable start, Object value)
		{
			KrollInvocation invocation = new KrollInvocation(tiContext, proxy);
			Object binding = table != null ? table.getBinding(name) : null;
			try {
				if (binding instanceof KrollDynamicProperty) {
					((KrollDynamicProperty) binding).dynamicSet(invocation, value);
				} else {
					// Any name that is not a dynamic property is stored as the proxy's own
					// property, but reads check the table first, so a table entry of the same name
					// is what a later read returns.
					proxy.setProperty(name, KrollConverter.getInstance().convertJavascript(invocation, value, Object.class));
				}
			} catch (RuntimeException e) {
				throw scriptError(e);
			}
		}
	}
}
