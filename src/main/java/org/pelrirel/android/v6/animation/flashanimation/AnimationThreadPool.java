package org.pelrirel.android.v6.animation.flashanimation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a shared cached thread pool
 *
 */
public final class AnimationThreadPool {
	/**
	 * One cached pool for all animations: threads are created on demand and idle ones are reused.
	 */
	private static ExecutorService executorService = Executors.newCachedThreadPool();

	/**
	 * Gets instance to ExecutorService
	 * @return the shared pool of threads
	 */
	public static ExecutorService getExecutorService() {
		return executorService;
	}
}
