package com.lanverix.util.reflect;

import com.lanverix.logging.core.Logger;

/**
 * Stand-in for the maker's reflection module: calls a static no-argument method by name, and
 * returns null when the class or method cannot be loaded.
 */
public final class ReflectorUtil {

	private ReflectorUtil() {}

	public static Object loadInstance(String className, String methodName) {
		try {
			return Class.forName(className).getMethod(methodName).invoke(null);
		} catch (ReflectiveOperationException e) {
			Logger.getLogger(ReflectorUtil.class).error("Failed to load " + className, e);
			return null;
		}
	}
}
