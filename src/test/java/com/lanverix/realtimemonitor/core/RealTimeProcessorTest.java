package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertEquals;

import com.lanverix.realtimemonitor.constant.RealTimeConstant;

import org.junit.Test;

public class RealTimeProcessorTest {

	@Test
	public void aBatchAddedAsTheProcessorGoesIdleIsStillDispatched() {
		RealTimeConstant.PROCESS_CLASS_NAMES = new String[] {RecordingProcess.class.getName()};
		RealTimeProcessor processor = new RealTimeProcessor();
		processor.start();
		String entry = RecordingProcess.entry("10.0.0.2", "next");
		// Adds and wakes as RealTimeMonitor.pushLogs does, at varying delays after the last
		// dispatch, so that some land between the processor's last drain and its wait.
		for (int i = 1; i <= 20000; i++) {
			for (long wait = System.nanoTime() + (i % 200) * 50; System.nanoTime() < wait;)
				Thread.onSpinWait();
			RecordingProcess.entries.clear();
			NormalizedLogContainer.getInstance().addToBuffer("col", new Object[] {entry});
			processor.wakeUp();
			for (long due = System.currentTimeMillis() + 2000; RecordingProcess.entries.isEmpty() && System.currentTimeMillis() < due;)
				Thread.onSpinWait();
			assertEquals(1, RecordingProcess.entries.size());
		}
	}
}
