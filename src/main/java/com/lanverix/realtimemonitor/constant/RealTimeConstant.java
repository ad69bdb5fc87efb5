/*
 * Holds the monitor's tunables as mutable statics; RealTimeMonitor.loadProperties overwrites them
 * from the properties file, so these values are defaults.
 */
package com.lanverix.realtimemonitor.constant;

public final class RealTimeConstant {

	public static String PROPERTIES_FILE_NAME = "realTimeMonitor.properties";
	
	public static int NORMALIZED_LOG_CONTAINER_SIZE = 100000;
	
	public static int BUFFER_LIMIT_SEND = 2000;
	
	public static String PROCESS_CLASS_NAMES []= null;
		
	public static int SYSLOG_FILE_READ_INTERVAL = 1000;
	
	private RealTimeConstant() {}

}
