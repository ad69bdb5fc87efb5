package com.lanverix.realtimemonitor.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test process named in the test settings: records every entry as "column|offset|entry".
 */
public final class RecordingProcess implements Process {

	public static final List<String> entries = new CopyOnWriteArrayList<String>();

	public static RecordingProcess getInstance() {
		return new RecordingProcess();
	}

	public void processEntry(String column, int offset, String entry) {
		entries.add(column + "|" + offset + "|" + entry);
	}

	/** A valid entry: 34 fields joined by the separator, the first the given source address. */
	public static String entry(String ip, String text) {
		StringBuilder sb = new StringBuilder(ip);
		for (int i = 1; i < 34; i++)
			sb.append("<@LRD@>").append(text);
		return sb.toString();
	}

	public static void awaitEntries(int count) throws InterruptedException {
		for (int i = 0; i < 100 && entries.size() < count; i++)
			Thread.sleep(100);
	}
}
