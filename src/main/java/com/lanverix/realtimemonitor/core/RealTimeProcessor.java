/*
 * Drains NormalizedLogContainer on its own thread and feeds each log line to the configured
 * Process plugins. run takes one keyed batch, dispatches it and takes the next; when the container
 * is empty, pause waits on the thread's own monitor until wakeUp or terminate notifies it.
 * RealTimeMonitor drives the lifecycle from other threads through setStatus, wakeUp and terminate,
 * which share the status field with run. Plugins are loaded once in the constructor, so a changed
 * class list needs a new instance.
 */
package com.lanverix.realtimemonitor.core;

import com.lanverix.logging.core.Logger;
import com.lanverix.realtimemonitor.constant.RealTimeConstant;
import com.lanverix.realtimemonitor.util.FileNameUtil;
import com.lanverix.realtimemonitor.util.GeneralUtil;
import com.lanverix.util.reflect.ReflectorUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Worker thread that drains NormalizedLogContainer and hands each entry to every loaded Process.
 * Status 0 is RUN, 1 is PAUSE and 2 is TERMINATE. A new instance is TERMINATE until it is started.
 */
public final class RealTimeProcessor extends Thread {

	public static int RUN = 0;

	public static int PAUSE = 1;

	public static int TERMINATE = 2;

	private int status = TERMINATE;

	private Process [] processes = null;

	private HashMap<String, Object[]> pendingLogs = null;

	public RealTimeProcessor() {
		init();
	}

	@Override
	public final void run() {
		long startTime = 0L;
		long endTime = 0L;

		setStatus(RUN);

		Logger.getLogger(RealTimeProcessor.class).info("Started successfully");

		// Status is checked again after each pause, so terminate's notify ends the loop. An
		// exception in one pass is logged and the loop continues.
		while (getStatus() != TERMINATE) {
			try {
				pendingLogs = NormalizedLogContainer.getInstance().getDataFromBuffer();

				// Each call removes one key's batch, and the loop keeps taking batches until
				// getDataFromBuffer returns null for an empty container.
				while (pendingLogs != null && pendingLogs.size() > 0) {
					startTime = System.currentTimeMillis();
					
					dispatchLogs(pendingLogs);
					
					endTime = System.currentTimeMillis();
					Logger.getLogger(RealTimeProcessor.class).debug(
							"" + pendingLogs.size()
									+ " objects is being processed! : "
									+ (endTime - startTime) + "ms\n");
					
					pendingLogs = NormalizedLogContainer.getInstance().getDataFromBuffer();						
				}

				pause();

			} catch (Exception e) {
				Logger.getLogger(RealTimeProcessor.class).error("Failed to Run. ", e);
			}
		}

		Logger.getLogger(RealTimeProcessor.class).debug("Stopped successfully , Current Status:" + 
				(getStatus() == RUN ? "RUN" : (getStatus() == PAUSE ? "PAUSE" : "TERMINATE")));
	}

	private void init() {
		loadProcesses();
	}

	public final void wakeUp() {
		try {
			setStatus(RUN);
			synchronized (this) {
				// notify needs this monitor, so it cannot fall between pause's emptiness check and
				// its wait.
				notify();
			}

		} catch (Exception e) {
			Logger.getLogger(RealTimeProcessor.class).error("Failed to WAKEUP.", e);
		}

	}

	/**
	 * Sets PAUSE, then blocks on this object's monitor unless the container holds logs. Once
	 * TERMINATE is set it returns at once, which lets the run loop exit.
	 */
	public void pause() {
		try {
			if (getStatus() != TERMINATE) {
				setStatus(PAUSE);

				synchronized (this) {
					// Both checks run under the monitor. A batch pushed before the check skips the
					// wait, and a batch pushed after it is followed by a notify that must wait for
					// wait() to release the monitor. The TERMINATE check stops a terminate that
					// arrived after the first check from leaving the thread blocked.
					if (getStatus() != TERMINATE && NormalizedLogContainer.buffer.isEmpty())
						wait();
				}
			}

		} catch (Exception e) {
			Logger.getLogger(RealTimeProcessor.class).error("Failed to PAUSE.", e);
		}
	}

	public final void terminate() {
		try {
			// From PAUSE the thread may be waiting, so it is notified to see TERMINATE. From RUN,
			// setting the status is enough, because run checks it after its next pause.
			if (getStatus() == PAUSE) {
				Logger.getLogger(RealTimeProcessor.class).debug("To set TERMINATE , Current Status:" + 
						(getStatus() == RUN ? "RUN" : (getStatus() == PAUSE ? "PAUSE" : "TERMINATE")));
				
				setStatus(TERMINATE);

				synchronized (this) {
					notify();
				}
			}
			else if (getStatus() == RUN)
			{
				Logger.getLogger(RealTimeProcessor.class).debug("To set TERMINATE , Current Status:" + 
						(getStatus() == RUN ? "RUN" : (getStatus() == PAUSE ? "PAUSE" : "TERMINATE")));
				
				setStatus(TERMINATE);
			}
				

		} catch (Exception e) {
			Logger.getLogger(RealTimeProcessor.class).error("Failed to TERMINATE. " + e.getMessage(), e);
		}
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Each configured class name gives one instance, taken from its static getInstance. A null
	 * result leaves that slot null, and dispatch skips it.
	 */
	private void loadProcesses()
	{
		try {
			if (RealTimeConstant.PROCESS_CLASS_NAMES != null && RealTimeConstant.PROCESS_CLASS_NAMES.length > 0)
			{
				processes = new Process[RealTimeConstant.PROCESS_CLASS_NAMES.length];		
				
				for (int i= 0 ; i < RealTimeConstant.PROCESS_CLASS_NAMES.length; i++)
				{	
					Logger.getLogger(RealTimeProcessor.class).info("Load Process - " + RealTimeConstant.PROCESS_CLASS_NAMES[i]);
					// trim lets the property list names with spaces after the commas, for example
					// "a.B, c.D".
					Object p = ReflectorUtil.loadInstance(RealTimeConstant.PROCESS_CLASS_NAMES[i].trim(), "getInstance");
					
					if (p!= null)
						processes[i] = (Process) p;					
				}				
			}
		} catch (Exception e) {
			// Any exception ends loading, and names loaded before it keep their instances.
			Logger.getLogger(RealTimeProcessor.class).error("Failed in loading process", e);
		}
	}
	
	private void dispatchLogs(HashMap<String, Object[]> logBatch)
	{
		Object[] logEntries = null;
		// offset is the byte position of the current entry within its key's array: UTF-8 bytes
		// plus the separator length for each earlier entry. For example, with a one-character
		// separator, entries "ab" and "é" start at 0 and 3. Null or empty entries are skipped
		// without advancing it.
		int offset = 0, totalOffset = 0, i=0;
		
		if (processes != null)
		{				
			for (String key: logBatch.keySet())
			{
				logEntries = logBatch.get(key);
				
				for (i=0; i<logEntries.length; i++)
				{
					// A non-String entry throws ClassCastException out of this method; run logs
					// it, and the rest of that batch is not dispatched.
					if (logEntries[i] == null || ((String)logEntries[i]).equals(""))	
						continue;
						
					try {
						
						// When the array's first entry is used, offset restarts at totalOffset,
						// which stays 0.
						if (i==0)
							offset = totalOffset;
						
						try {	
							for (int j=0; j < processes.length; j++)
							{
								// Only entries with 34 fields and a valid source IP are dispatched
								String [] fields = ((String)logEntries[i]).split( "<@LRD@>");
								// One plugin that throws stops the later plugins for this entry,
								// because the catch sits outside the loop over j.
								if (processes[j] != null && fields.length == 34 && GeneralUtil.isValidIP(fields[0]))
									processes[j].processEntry(key, offset, ((String)logEntries[i]));
							}
								
						}catch (Exception e) {
							Logger.getLogger(RealTimeProcessor.class).error("Exception in RTM executeAllProcess, execute process ", e);
						}finally{
							// The finally block advances offset even when a plugin throws, so
							// later entries keep correct positions. The separator is counted in
							// chars, not bytes.
							offset = offset + ((String)logEntries[i]).getBytes("UTF-8").length + FileNameUtil.LINE_SEPARATOR.length();
						}
						
					} catch (UnsupportedEncodingException e) {
						Logger.getLogger(RealTimeProcessor.class).error("Exception in RTM executeAllProcess", e);
					}
		
				}				
			}					
		}	
	}

}
