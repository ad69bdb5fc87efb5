/*
 * Owns the pipeline's runtime pieces as a lazily built singleton. init loads properties into
 * RealTimeConstant, opens the DB pool, binds a RealTimeStreamer in the RMI registry and schedules
 * SyslogFileReader on a Timer. pushLogs is the entry point for normalized batches: each batch goes
 * into NormalizedLogContainer, then runProcessor starts or wakes the RealTimeProcessor thread that
 * drains it. startProcessing, pause, resetProcessor and shutdown drive that same thread through
 * its RUN, PAUSE and TERMINATE states.
 */
package com.lanverix.realtimemonitor.core;

import com.lanverix.logging.core.Logger;
import com.lanverix.realtimemonitor.constant.RealTimeConstant;
import com.lanverix.realtimemonitor.rmi.RealTimeStreamer;
import com.lanverix.realtimemonitor.util.SyslogFileReader;
import com.lanverix.repository.pool.LR_Driver;
import com.lanverix.rmi.RMIRegistry;
import com.lanverix.util.fileio.PropertiesLoader;

import java.sql.SQLException;
import java.util.Properties;
import java.util.Timer;

public final class RealTimeMonitor {

	private static RealTimeMonitor instance = null;	
	
	private NormalizedLogContainer logContainer = null;
	private RealTimeProcessor processor = null;
	
	private RMIRegistry  registry = null;
	
	private Timer timer = null;
			
	private RealTimeMonitor() { }
	
	public final static synchronized RealTimeMonitor getInstance() {
		if(instance == null)
		{
			instance = new RealTimeMonitor();
			// init runs inside the synchronized getInstance, so it runs once. A failure inside it
			// is logged, and the partly built instance is still returned.
			instance.init();
		}

		return instance;
	}
	
	private void init() 
	{
		try{
			// Properties load first because the processor built below reads PROCESS_CLASS_NAMES
			// and the timer reads SYSLOG_FILE_READ_INTERVAL.
			loadProperties();
			initDBPool();
			logContainer = NormalizedLogContainer.getInstance();
			processor = new RealTimeProcessor();
			registry = new RMIRegistry();
			registry.bindMe(2,new RealTimeStreamer());
			scheduleSyslogReader();
		}catch (Exception e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in init RealTimeMonitor.", e);
		}
	}
	
	private boolean initDBPool()
	{
		try {
			new LR_Driver(1);
			return true;
		} catch (InstantiationException e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in init RealTimeMonitor.initDBPool() ", e);
			return false;
		} catch (SQLException e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in init RealTimeMonitor.initDBPool() ", e);
			return false;
		}catch (IllegalAccessException e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in init RealTimeMonitor.initDBPool() ", e);
			return false;
		}catch (ClassNotFoundException e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in init RealTimeMonitor.initDBPool() ", e);
			return false;
		}
	}
	
	public final void startProcessing()
	{
		// init has already scheduled the timer, so a new timer is scheduled here only after
		// shutdown has set it to null.
		if (timer == null)
			scheduleSyslogReader();
		runProcessor();
	}
	
	public final void shutdown()
	{
		terminateProcessor();
		
		timer.cancel();
		timer = null;
	}
	
	public final void pause()
	{
		pauseProcessor();		
	}
	
	/**
	 * The old processor is terminated. The new one reloads the process classes and starts as
	 * TERMINATE, so runProcessor starts its thread.
	 */
	public final void resetProcessor()
	{
		if(processor != null)
		{
			terminateProcessor();
			processor = null;
		}
		
		processor = new RealTimeProcessor();
		runProcessor();	
	}
					
	private void loadProperties() {		
		try {
			//Load properties
			Properties props = PropertiesLoader.load(RealTimeConstant.PROPERTIES_FILE_NAME);

			// Each key is optional, and a missing key keeps the default in RealTimeConstant. A
			// non-numeric value throws NumberFormatException, which the catch below handles, so
			// the keys after it are never read.
			if (props.getProperty("Normalized_Log_Container_Size") != null)
				RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE = Integer.parseInt(props.getProperty("Normalized_Log_Container_Size"));
			if (props.getProperty("Buffer_Limit_Send") != null)
				RealTimeConstant.BUFFER_LIMIT_SEND = Integer.parseInt(props.getProperty("Buffer_Limit_Send"));
						
			// The value is split on commas only; RealTimeProcessor trims each name when it loads
			// it.
			if (props.getProperty("Process_Class_Name") != null)
				RealTimeConstant.PROCESS_CLASS_NAMES = props.getProperty("Process_Class_Name").split(",");	
			
			if (props.getProperty("Read_Syslog_File_Interval") != null)	
				RealTimeConstant.SYSLOG_FILE_READ_INTERVAL = Integer.parseInt(props.getProperty("Read_Syslog_File_Interval"));

		} catch (Exception e) {
			Logger.getLogger(RealTimeMonitor.class).error("Failed in loading properties.", e);
		}
	}
	
	public final void pushLogs(String column, Object[] normalizedLogBatch) {		
		// Null or empty batches stop here, because the container reads the array length and would
		// throw on null.
		if (normalizedLogBatch != null && normalizedLogBatch.length > 0)
		{
			// The container may drop the batch under its limit check, yet runProcessor still runs.
			logContainer.addToBuffer(column, normalizedLogBatch);
			runProcessor();	
		}
	}
	
	/**
	 * Synchronized so that two concurrent pushes cannot both see TERMINATE and call start twice on
	 * one thread, which would throw IllegalThreadStateException.
	 */
	private synchronized void runProcessor()
	{
		Logger.getLogger(RealTimeMonitor.class).debug("runRealTimeProcess, current status = " + 
				(processor.getStatus() == RealTimeProcessor.RUN ? "RUN" : (processor.getStatus() == RealTimeProcessor.PAUSE ? "PAUSE" : "TERMINATE")));
		
		// A fresh processor reports TERMINATE, so the first push starts its thread, and a
		// terminated one is replaced first. Later pushes only wake it.
		if (processor.getStatus() == RealTimeProcessor.TERMINATE)
		{
			// A Thread can be started only once, so a processor that has already run is replaced
			// by a fresh one, which reloads the process classes.
			if (processor.getState() != Thread.State.NEW)
				processor = new RealTimeProcessor();
			// RUN is set before start so that a push arriving before run() begins finds RUN and
			// only wakes the thread.
			processor.setStatus(RealTimeProcessor.RUN);
			processor.start();
		}
		else if (processor.getStatus() == RealTimeProcessor.PAUSE)
			processor.wakeUp();
		else if (processor.getStatus() == RealTimeProcessor.RUN)
			processor.wakeUp();
	}
	
	private void terminateProcessor()
	{
		// A processor in TERMINATE, including one never started, is left untouched.
		if (processor.getStatus() == RealTimeProcessor.RUN || processor.getStatus() == RealTimeProcessor.PAUSE)
			processor.terminate();
	}
	
	private void pauseProcessor()
	{
		if (processor.getStatus() == RealTimeProcessor.RUN)
			processor.pause();
	}
	
	private void scheduleSyslogReader()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		
		timer = new Timer();
		// The first run is immediate. Because the schedule is fixed-rate, with the default
		// interval of 1000 ms runs fall due at 0, 1000 and 2000 ms and catch up after a slow run.
		timer.scheduleAtFixedRate(new SyslogFileReader(), 0, RealTimeConstant.SYSLOG_FILE_READ_INTERVAL);
	}
}
