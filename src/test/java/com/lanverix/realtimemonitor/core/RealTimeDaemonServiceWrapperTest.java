/*
 * Checks that starting the service wrapper returns null and leaves no processor thread running,
 * and that stop hands back the code it is given.
 */
package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RealTimeDaemonServiceWrapperTest {

	@Test
	public void serviceStartStopsAtTheEvaluationCheck() throws Exception {
		RealTimeDaemonServiceWrapper service = new RealTimeDaemonServiceWrapper();
		assertNull(service.start(new String[0]));
		assertNull(RealTimeDaemonTest.idleProcessor());
		assertEquals(3, service.stop(3));
	}
}
