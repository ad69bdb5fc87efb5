/*
 * Each level method funnels into logp, naming the logger as source class and no method.
 */
package com.lanverix.logging.core;

import java.util.logging.Level;

/**
 * Stand-in for the maker's logging module: hands each call on to java.util.logging, debug as FINE.
 */
public final class Logger {

	private final java.util.logging.Logger logger;

	private Logger(Class<?> clazz) {
		logger = java.util.logging.Logger.getLogger(clazz.getName());
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz);
	}

	public void debug(String message) {
		log(Level.FINE, message, null);
	}

	public void info(String message) {
		log(Level.INFO, message, null);
	}

	public void warn(String message) {
		log(Level.WARNING, message, null);
	}

	public void error(String message, Throwable t) {
		log(Level.SEVERE, message, t);
	}

	private void log(Level level, String message, Throwable t) {
		logger.logp(level, logger.getName(), null, message, t);
	}
}
