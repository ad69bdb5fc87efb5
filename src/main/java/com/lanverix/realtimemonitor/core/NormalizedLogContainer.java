/*
 * Keeps pending normalized log batches keyed by column name until the processor thread drains them
 * one key at a time. addToBuffer admits a batch only if checkBufferLimit finds room under
 * NORMALIZED_LOG_CONTAINER_SIZE, which is counted in array elements across all keys, and
 * getDataFromBuffer removes one key per call. The map is a public static that
 * RealTimeProcessor.pause also reads directly to decide whether to wait.
 */
package com.lanverix.realtimemonitor.core;

import com.lanverix.logging.core.Logger;
import com.lanverix.realtimemonitor.constant.RealTimeConstant;

import java.util.HashMap;
import java.util.Iterator;

public final class NormalizedLogContainer {

	private static NormalizedLogContainer instance = null;
	
	public static HashMap<String,Object[]> buffer = new HashMap<String,Object[]>();	
		
	public static NormalizedLogContainer getInstance(){		
		if (instance == null)
			instance = new NormalizedLogContainer();
		
		return instance;
	}
		
	public synchronized void addToBuffer(String masterDataColumn, Object[] buf) {
		buf = checkBufferLimit(buf);
		
		if (buf!=null){
			Logger.getLogger(NormalizedLogContainer.class).debug("Object size to RTM ["+ masterDataColumn +", " + buf.length + "]");
		    // A batch for a key that is already buffered replaces the older batch.
		    buffer.put(masterDataColumn,buf);
		}
	}
	
	public int getCurrentBufferSize()
	{
		int size = 0;
		Iterator keys = buffer.keySet().iterator();
		String key;
		
		while (keys.hasNext()){
			key = (String) (keys.next());
			size += buffer.get(key).length;
		}
		
		return size;
	}
			
	public synchronized HashMap<String,Object[]> getDataFromBuffer(){
		
		synchronized (buffer)
		{
			String masterDataColumn = "";
			HashMap<String,Object[]> result = new HashMap<String,Object[]>();			
						
			// An empty container yields null, not an empty map, and the processor's drain loop
			// stops on that null.
			if (buffer.isEmpty())
				return null;
			
			// Which key comes first follows HashMap iteration order, so batches leave in no fixed
			// order.
			masterDataColumn = getFirstBufferKey();
			Logger.getLogger(NormalizedLogContainer.class).debug("Removing object from RTM ["+ masterDataColumn + "]" );
			
			result.put(masterDataColumn, buffer.remove(masterDataColumn));
			
			return result;
		}
	}
	
	public synchronized Object[] checkBufferLimit(Object[] buf){				
		if (buf.length  > RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE)
			buf = null;
		else
		{
			synchronized (buffer) {			
				// For example, with the default limit of 100000 and 99000 elements buffered, a
				// 1000-element batch reaches 100000 and is rejected. The buffer itself is cleared
				// only when it already holds more than the limit.
				if ((buf.length + getCurrentBufferSize()) >= RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE)
				{
					buf = null;
					Logger.getLogger(NormalizedLogContainer.class).warn("Store Buffer Limit Reached : Removing all logs. ");
				}
							
				if (getCurrentBufferSize() > RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE )
				{
					buffer.clear();
					Logger.getLogger(NormalizedLogContainer.class).warn("Store Buffer Limit Reached : Removing all logs from buffer. ");
				}
			}
		}
		return buf;
	}
	
	private String getFirstBufferKey() 
	{
		String key = "";		
		
		if (buffer.isEmpty())
			return key;
		
		Iterator keys = buffer.keySet().iterator();
		
		if (keys.hasNext())
			key = (String) (keys.next());
		
		return key;
	}
	
}
