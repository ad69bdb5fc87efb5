package com.lanverix.process;

import com.lanverix.logging.core.Logger;
import com.lanverix.realtimemonitor.core.Process;

/**
 * Stand-in for the downstream processes that the product plugs into the monitor: logs each
 * entry it is handed.
 */
public final class LoggingProcess implements Process {

	private static final LoggingProcess instance = new LoggingProcess();

	public static LoggingProcess getInstance() {
		return instance;
	}

	public void processEntry(String column, int offset, String entry) {
		Logger.getLogger(LoggingProcess.class).info(column + " @" + offset + ": " + entry);
	}
}
