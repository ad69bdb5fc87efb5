package com.lanverix.realtimemonitor.util;

import java.util.regex.Pattern;

public final class GeneralUtil {

	private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	private GeneralUtil() {}

	/**
	 * True for a dotted IPv4 address of four decimal parts 0-255, e.g. "192.168.1.10".
	 */
	public static boolean isValidIP(String ip) {
		return ip != null && IPV4.matcher(ip).matches();
	}
}
