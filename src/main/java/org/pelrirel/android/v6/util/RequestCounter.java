package org.pelrirel.android.v6.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the server requests of a session: each call gives the next id, so an answer can be
 * matched with the request that asked for it.
 */
public final class RequestCounter {

	private static final AtomicInteger lastId = new AtomicInteger();

	private RequestCounter() {
	}

	/**
	 * The next request id: 1 for the first request, then 2, 3 and so on.
	 */
	public static int nextId() {
		return lastId.incrementAndGet();
	}
}
