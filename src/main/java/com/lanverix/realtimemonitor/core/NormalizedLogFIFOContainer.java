/*
 * A FIFO of Object[] batches whose public methods synchronize on the instance, with a limit
 * counted in total array elements rather than in batches.
 */
package com.lanverix.realtimemonitor.core;

import java.util.LinkedList;

public final class NormalizedLogFIFOContainer {
	
	@SuppressWarnings("unchecked")
	private LinkedList queue = new LinkedList();
	private int sizeLimit = 0;

	/**
	 * Private, so every instance must be given a limit.
	 */
	private NormalizedLogFIFOContainer() {
	}

	public NormalizedLogFIFOContainer(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}
	
	@SuppressWarnings("unchecked")
	public final synchronized void enqueue(Object[] o) {	
		queue.offer(o);	
	}
	
	public final synchronized Object[] dequeue() {
		// Returns the oldest batch, or null when the queue is empty.
		return (Object[]) queue.poll();
	}
	
	public final synchronized boolean isFull() {
		if(getTotalLength() >= sizeLimit) {
			queue.clear();
		}

		return false;
	}
	
	public final synchronized int getTotalLength() {
		int count=0;
		for(int i=0; i<queue.size(); i++) {
			count += ((Object[])queue.get(i)).length;
		}
		
		return count;
	}
}
