package com.jh.app.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a fixed number of threads, in queue order.
 */
public class ConcurrenceExcutor {
	private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();

	public ConcurrenceExcutor(int threads) {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 0, TimeUnit.SECONDS, queue,
				new ThreadFactory() {
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r);
						thread.setDaemon(true);
						return thread;
					}
				});
		executor.prestartAllCoreThreads();
	}

	public void addTask(BaseTask task) {
		queue.offerLast(task);
	}

	/** Puts the task at the head of the queue. */
	public void addTaskFirst(BaseTask task) {
		queue.offerFirst(task);
	}
}
