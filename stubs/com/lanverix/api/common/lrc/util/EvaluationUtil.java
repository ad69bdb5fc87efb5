package com.lanverix.api.common.lrc.util;

/**
 * Stand-in for the maker's evaluation-licence check. It always reports the evaluation as expired;
 * nothing changes that.
 */
public final class EvaluationUtil {

	private EvaluationUtil() {}

	public static boolean isEvalExpired() {
		return true;
	}
}
