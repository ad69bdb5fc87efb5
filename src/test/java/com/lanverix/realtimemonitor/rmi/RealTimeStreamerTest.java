/*
 * Checks the monitor's RMI side through the registry on port 1099 of this machine. A client looks
 * up "RMIService2", pauses and resumes the monitor, and a batch pushed afterwards still reaches
 * the recording process. The call reloadAllDevices throws UnsupportedOperationException.
 */
package com.lanverix.realtimemonitor.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lanverix.realtimemonitor.constant.RealTimeConstant;
import com.lanverix.realtimemonitor.core.RealTimeDaemonTest;
import com.lanverix.realtimemonitor.core.RealTimeMonitor;
import com.lanverix.realtimemonitor.core.RecordingProcess;
import com.lanverix.rmi.interfaces.RealTimeMonitorInterface;

import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.junit.Test;

public class RealTimeStreamerTest {

	@Test
	public void remoteClientPausesAndResumesTheMonitor() throws Exception {
		RealTimeMonitor monitor = RealTimeMonitor.getInstance();
		monitor.startProcessing();
		// Pausing before the processor idles would race its start.
		RealTimeDaemonTest.idleProcessor();
		RealTimeMonitorInterface remote = (RealTimeMonitorInterface) LocateRegistry.getRegistry("127.0.0.1", 1099).lookup("RMIService2");

		// Resume reloads the processes: one that cannot be loaded, then the recording one.
		RealTimeConstant.PROCESS_CLASS_NAMES = new String[] {"com.lanverix.process.Missing", RecordingProcess.class.getName()};
		remote.pauseMonitor();
		remote.resumeMonitor();
		// The wait again lets the processor idle after the resume, before the push.
		RealTimeDaemonTest.idleProcessor();
		String entry = RecordingProcess.entry("10.1.2.3", "resumed");
		monitor.pushLogs("col", new Object[] {entry});

		RecordingProcess.awaitEntries(1);
		assertEquals(Arrays.asList("col|0|" + entry), RecordingProcess.entries);
		// RMI rethrows the server's unchecked exception on the client.
		assertThrows(UnsupportedOperationException.class, remote::reloadAllDevices);
	}
}
