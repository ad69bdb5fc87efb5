/*
 * Checks that only a whole string of four dot-separated decimal parts, each 0 to 255, passes, and
 * that null fails.
 */
package com.lanverix.realtimemonitor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeneralUtilTest {

	@Test
	public void acceptsOnlyDottedIpv4AddressesOfFourPartsUpTo255() {
		assertTrue(GeneralUtil.isValidIP("0.0.0.0"));
		assertTrue(GeneralUtil.isValidIP("255.249.199.10"));
		assertFalse(GeneralUtil.isValidIP("256.1.1.1"));
		assertFalse(GeneralUtil.isValidIP("1.2.3"));
		assertFalse(GeneralUtil.isValidIP("1.2.3.4.5"));
		assertFalse(GeneralUtil.isValidIP("1.2.3.a"));
		// The leading space fails because the pattern must match the whole string.
		assertFalse(GeneralUtil.isValidIP(" 1.2.3.4"));
		assertFalse(GeneralUtil.isValidIP(""));
		assertFalse(GeneralUtil.isValidIP(null));
	}
}
