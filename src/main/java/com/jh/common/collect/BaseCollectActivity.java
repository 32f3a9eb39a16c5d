/*
 * An activity base that runs BaseTasks on one two-thread executor shared by every instance. It can
 * also skip a task while another task of the same class, started through this activity, is still
 * running.
 */
package com.jh.common.collect;

import android.app.Activity;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;

import java.util.HashSet;
import java.util.Set;

public class BaseCollectActivity extends Activity {
	private static final ConcurrenceExcutor excutor = new ConcurrenceExcutor(2);
	private final Set<Class<?>> running = new HashSet<Class<?>>();

	public void excuteTask(BaseTask task) {
		excutor.addTask(task);
	}

	/**
	 * Runs the task unless a task of its class started here is still running.
	 */
	public void executeExclude(final BaseTask task) {
		// add returns false when the class is already present, so the new task is dropped, not
		// queued.
		if (!running.add(task.getClass())) {
			return;
		}
		excutor.addTask(new BaseTask() {
			@Override
			public void doTask() {
				// The inner run catches its own Exception and posts its own success or fail, so
				// this wrapper reaches success on the main thread either way and frees the class.
				task.run();
			}

			@Override
			public void success() {
				running.remove(task.getClass());
			}
		});
	}
}
