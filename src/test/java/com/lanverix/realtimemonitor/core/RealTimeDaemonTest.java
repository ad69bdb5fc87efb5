package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RealTimeDaemonTest {

	public static Thread thread(String kind) {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof RealTimeProcessor ? kind.equals("processor") : t.getName().startsWith(kind))
				return t;
		return null;
	}

	@Test
	public void stopTerminatesTheProcessorAndCancelsTheSyslogReader() throws Exception {
		RealTimeMonitor.getInstance().startProcessing();
		Thread processor = thread("processor"), reader = thread("Timer-");

		new RealTimeDaemon().stop();

		processor.join(5000);
		reader.join(5000);
		assertFalse(processor.isAlive());
		assertFalse(reader.isAlive());
	}
}
