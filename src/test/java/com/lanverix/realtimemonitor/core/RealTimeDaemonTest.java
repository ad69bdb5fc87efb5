package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RealTimeDaemonTest {

	/**
	 * Waits until every processor thread idles in pause, since a stop, pause or push before that
	 * races its start, and returns one of them, or null when there is none.
	 */
	public static Thread idleProcessor() throws InterruptedException {
		Thread processor = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof RealTimeProcessor)
				for (processor = t; t.getState() != Thread.State.WAITING;)
					Thread.sleep(10);
		return processor;
	}

	@Test
	public void stopTerminatesTheProcessorAndCancelsTheSyslogReader() throws Exception {
		RealTimeMonitor.getInstance().startProcessing();
		Thread processor = idleProcessor(), reader = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-"))
				reader = t;

		new RealTimeDaemon().stop();

		processor.join(5000);
		reader.join(5000);
		assertFalse(processor.isAlive());
		assertFalse(reader.isAlive());
	}
}
