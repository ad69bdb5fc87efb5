/*
 * Starts the real-time monitor only after an evaluation-expiry check and a database connection
 * check against the local address, and stops it on request. A failed check ends startup without
 * starting anything. Exceptions in either direction are logged rather than thrown.
 */
package com.lanverix.realtimemonitor.core;

import com.lanverix.api.common.lrc.util.EvaluationUtil;
import com.lanverix.logging.core.Logger;
import com.lanverix.repository.util.DatabaseConnectionUtil;

public final class RealTimeDaemon { 
	
	public static void main(String args[])
	{
		new RealTimeDaemon().start();
	}
	
	public final void start()
	{
		try{
			//Check for Evaluation expired
			if (EvaluationUtil.isEvalExpired())
			{
				Logger.getLogger(RealTimeDaemon.class).warn("Aborting RealTimeMonitor startup now..");
				return;
			}
			
			//Check for Database Connection
			if (!new DatabaseConnectionUtil("127.0.0.1","59365").checkConnection())
				return;
						
			Logger.getLogger(RealTimeDaemon.class).info("RealTimeDaemon starting....");
			// The first getInstance call runs the monitor's one-time init, which loads properties,
			// opens the pool, binds RMI and schedules the reader, before processing starts.
			RealTimeMonitor.getInstance().startProcessing();
		
		}catch (Exception e) {
			Logger.getLogger(RealTimeDaemon.class).error("Failed in run RealTimeDaemon", e);
		}
	}
	
	public final void stop()
	{
		try{
			Logger.getLogger(RealTimeDaemon.class).info("RealTimeDaemon stoping......");
			RealTimeMonitor.getInstance().shutdown();						
		
		}catch (Exception e) {
			Logger.getLogger(RealTimeDaemon.class).error("Failed in stop RealTimeDaemon.", e);
		}
	}
	
}
