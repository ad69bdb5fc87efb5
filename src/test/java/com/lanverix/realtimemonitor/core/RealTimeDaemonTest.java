package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class RealTimeDaemonTest {

	/**
	 * Waits until every processor thread idles in pause or ends, since a stop, pause or push
	 * before that races its start, and returns one of them, or null when there is none.
	 */
	public static Thread idleProcessor() throws InterruptedException {
		Thread processor = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof RealTimeProcessor)
				for (processor = t; t.isAlive() && t.getState() != Thread.State.WAITING;)
					Thread.sleep(10);
		return processor;
	}

	@Test
	public void stopEndsTheProcessorAndTheSyslogReaderAndAStartRunsThemAgain() throws Exception {
		RealTimeMonitor.getInstance().startProcessing();
		// A second start before the thread sets RUN only wakes it.
		RealTimeMonitor.getInstance().startProcessing();
		Thread processor = idleProcessor(), reader = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-"))
				reader = t;
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof RealTimeProcessor).count());

		new RealTimeDaemon().stop();

		processor.join(5000);
		reader.join(5000);
		assertFalse(processor.isAlive());
		assertFalse(reader.isAlive());

		RealTimeMonitor.getInstance().startProcessing();
		String entry = RecordingProcess.entry("10.0.0.3", "again");
		String column = RealTimeMonitorTest.writeSyslogFile(entry);
		RecordingProcess.awaitEntries(1);
		assertEquals(Arrays.asList(column + "|0|" + entry), RecordingProcess.entries);
	}
}
