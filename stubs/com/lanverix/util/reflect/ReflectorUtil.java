package com.lanverix.util.reflect;

/**
 * Stand-in for the maker's reflection module: calls a static no-argument method by name.
 */
public final class ReflectorUtil {

	private ReflectorUtil() {}

	public static Object loadInstance(String className, String methodName) throws ReflectiveOperationException {
		return Class.forName(className).getMethod(methodName).invoke(null);
	}
}
