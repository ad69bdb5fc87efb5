/*
 * Checks the FIFO queue of batches: batches come out in the order they were added, the total
 * counts entries across all batches, and isFull empties the queue once the total reaches the limit
 * given to the constructor.
 */
package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NormalizedLogFIFOContainerTest {

	@Test
	public void batchesComeOutInOrder() {
		NormalizedLogFIFOContainer queue = new NormalizedLogFIFOContainer(10);
		queue.enqueue(new Object[] {"a", "b"});
		queue.enqueue(new Object[] {"c"});
		// The total is 2 entries from the first batch plus 1 from the second.
		assertEquals(3, queue.getTotalLength());
		assertArrayEquals(new Object[] {"a", "b"}, queue.dequeue());
		assertArrayEquals(new Object[] {"c"}, queue.dequeue());
		assertNull(queue.dequeue());
	}

	@Test
	public void isFullEmptiesTheQueueAtItsLimit() {
		NormalizedLogFIFOContainer queue = new NormalizedLogFIFOContainer(3);
		queue.enqueue(new Object[] {"a", "b"});
		assertFalse(queue.isFull());
		assertEquals(2, queue.getTotalLength());
		queue.enqueue(new Object[] {"c"});
		assertFalse(queue.isFull());
		// At 3 of 3 the call still answers false but leaves the queue empty.
		assertEquals(0, queue.getTotalLength());
	}
}
