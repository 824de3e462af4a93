/*
 * Checks how KrollConverter turns the results of Rhino scripts into the Java types it is asked
 * for. Each case evaluates a snippet in a standard scope and converts the result through a shared
 * invocation. One test covers numbers, strings, booleans, undefined, arrays, nested objects and
 * functions; the other shows that a value that does not fit the requested type comes back
 * unchanged instead of throwing.
 */
package org.appcelerator.kroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.kroll.KrollCallback;
import org.junit.After;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class KrollConverterTest
{
	private final Context cx = Context.enter();
	private final Scriptable scope = cx.initStandardObjects();
	private final KrollConverter converter = KrollConverter.getInstance();
	private final KrollInvocation invocation = new KrollInvocation(null, null);

	@After
	public void exit()
	{
		Context.exit();
	}

	private Object convert(String script, Class<?> type)
	{
		return converter.convertJavascript(invocation, cx.evaluateString(scope, script, "test.js", 1, null), type);
	}

	@Test
	public void scriptValuesBecomeTheTypesAskedFor()
	{
		// The script yields 3.0 as a double, which becomes the Integer 3.
		assertEquals(3, convert("1 + 2.5 - 0.5", Integer.class));
		assertEquals("ab", convert("'a' + 'b'", String.class));
		assertEquals(true, convert("true", Boolean.class));
		assertNull(convert("undefined", String.class));
		assertArrayEquals(new long[] { 0, 100, 50 }, (long[]) convert("[0, 100, 50]", long[].class));
		// The script number 1 comes back as the Double 1.0 and null stays null.
		assertArrayEquals(new Object[] { "a", null, 1.0 }, (Object[]) convert("['a', null, 1]", Object[].class));
		KrollDict dict = (KrollDict) convert("({url: 'x.mp3', options: {looping: true}, list: [1]})", KrollDict.class);
		assertEquals("x.mp3", dict.get("url"));
		assertEquals(true, ((KrollDict) dict.get("options")).get("looping"));
		// A nested script array inside an object becomes an Object[] value in the dict.
		assertTrue(dict.get("list") instanceof Object[]);
		assertTrue(convert("(function () {})", KrollCallback.class) instanceof KrollCallback);
	}

	@Test
	public void valuesOfTheWrongTypeAreHandedBackAsTheyAre()
	{
		assertEquals("yes", convert("'yes'", Boolean.class));
		assertEquals("big", convert("'big'", Integer.class));
		assertTrue(convert("5", String.class) instanceof Number);
		// One non-numeric element makes the whole array come back as an Object[] with its elements
		// unconverted.
		assertArrayEquals(new Object[] { 1.0, "a" }, (Object[]) convert("[1, 'a']", long[].class));
	}
}
