package org.appcelerator.kroll.util;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class KrollBindingUtils
{
	/**
	 * Makes a proxy for a factory such as createSound.
	 */
	public interface KrollProxyCreator
	{
		KrollProxy create(TiContext tiContext);
	}

	public static void assertRequiredArgs(Object[] args, int count, String methodName)
	{
		if (args.length < count) {
			throw new IllegalArgumentException(methodName + ": Invalid number of arguments. Expected " + count + " but got " + args.length);
		}
	}

	/**
	 * The factory method: each call creates a proxy in the calling context and gives it the
	 * creation dictionary, when there is one.
	 */
	public static KrollMethod createCreateMethod(String name, final KrollProxyCreator creator)
	{
		return new KrollMethod(name)
		{
			public Object invoke(KrollInvocation invocation, Object[] args) throws Exception
			{
				KrollConverter converter = KrollConverter.getInstance();
				KrollProxy proxy = creator.create(invocation.getTiContext());
				Object dict = args.length > 0 ? converter.convertJavascript(invocation, args[0], KrollDict.class) : null;
				if (dict instanceof KrollDict) {
					proxy.handleCreationDict((KrollDict) dict);
				}
				return converter.convertNative(invocation, proxy);
			}
		};
	}
}
