/*
 * Plugin contract: receives one log entry together with its batch key and byte offset.
 */
package com.lanverix.realtimemonitor.core;

public interface Process {
	
	public void processEntry(String column, int offset, String entry);
	
}
