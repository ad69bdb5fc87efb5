/*
 * Checks the shared normalized-log container: each column holds one batch, each batch is handed
 * out once, and a batch is refused when it would go past the entry limit. All tests share one
 * instance, so the static buffer is cleared before each test.
 */
package com.lanverix.realtimemonitor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanverix.realtimemonitor.constant.RealTimeConstant;

import org.junit.Before;
import org.junit.Test;

public class NormalizedLogContainerTest {

	private final NormalizedLogContainer container = NormalizedLogContainer.getInstance();

	@Before
	public void clear() {
		NormalizedLogContainer.buffer.clear();
	}

	@Test
	public void holdsOneBatchPerColumnAndHandsEachOutOnce() {
		// The second add to column "a" replaces the first, so one batch of one entry is held.
		container.addToBuffer("a", new Object[] {"1", "2"});
		container.addToBuffer("a", new Object[] {"3"});
		assertEquals(1, container.getCurrentBufferSize());
		assertArrayEquals(new Object[] {"3"}, container.getDataFromBuffer().get("a"));
		// Handing out empties the buffer, so the next call gives null.
		assertNull(container.getDataFromBuffer());
	}

	@Test
	public void aBatchOverTheLimitOrReachingItWithTheHeldOnesIsTurnedAway() {
		// With a limit of 5 entries, the batch "a" has 6 and is refused. The batch "b" is held at
		// 3. The batch "c" would bring the total to 5 and is refused. The batch "d" is held at 4.
		RealTimeConstant.NORMALIZED_LOG_CONTAINER_SIZE = 5;
		container.addToBuffer("a", new Object[] {"1", "2", "3", "4", "5", "6"});
		container.addToBuffer("b", new Object[] {"1", "2", "3"});
		container.addToBuffer("c", new Object[] {"4", "5"});
		container.addToBuffer("d", new Object[] {"6"});
		assertEquals(4, container.getCurrentBufferSize());
	}
}
