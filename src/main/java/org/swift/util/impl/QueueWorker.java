package org.swift.util.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.swift.func.IProcessor;
import org.swift.util.IResource;

/**
 * Runs queued tasks on the pool's workers; each task that fails is written, with those that
 * failed before it, to the failed resource.
 */
public abstract class QueueWorker implements IProcessor {
	/**
	 * Unbounded, so queueing never blocks.
	 */
	private BlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
	private IResource failed;
	private List<String> failures = new ArrayList<String>();

	public QueueWorker(IResource failed) {
		this.failed = failed;
	}

	/**
	 * The first element of a task names it in the failed resource.
	 */
	protected abstract boolean run(Object[] task);

	protected boolean queue(Object... task) {
		// A null first element is refused, since it names the task.
		return task[0] != null && queue.add(task);
	}

	public boolean init() {
		return true;
	}

	public boolean cycle() {
		try {
			// the wait is bounded so that a stopping pool ends this worker
			Object[] task = queue.poll(1, TimeUnit.SECONDS);
			// A task is taken off the queue before it runs and is never requeued.
			if( task != null && !run(task) ) {
				fail(String.valueOf(task[0]));
			}
			// Returning true when idle keeps the worker polling.
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	public void destroy() {
	}

	/**
	 * Synchronized because several workers share the failures list and the failed resource.
	 */
	private synchronized void fail(String task) {
		failures.add(task);
		try {
			// WriteOnly replaces the content, so the whole list is rewritten each time.
			failed.open(IResource.OpenMode.WriteOnly);
			for( String failure : failures ) {
				failed.write(failure);
			}
			failed.close();
		} catch (Exception e) {
		}
	}
}
