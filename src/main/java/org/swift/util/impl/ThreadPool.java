/*
 * Runs each IProcessor on its own thread. Processors added before start() are queued and launched
 * by start(), and later ones start at once. Each thread calls init(), repeats cycle() while the
 * pool runs and cycle() returns true, then calls destroy(). stop() clears the flag and joins every
 * launched thread.
 */
package org.swift.util.impl;

import java.util.ArrayList;
import java.util.List;

import org.swift.func.IProcessor;
import org.swift.util.IThreadPool;

public class ThreadPool implements IThreadPool {
	/**
	 * Volatile so that worker loops see stop() clear it without taking the pool's lock.
	 */
	private volatile boolean running;
	private List<IProcessor> waiting = new ArrayList<IProcessor>();
	private List<Thread> threads = new ArrayList<Thread>();

	public synchronized void start() {
		running = true;
		for( IProcessor processor : waiting ) {
			run(processor);
		}
		waiting.clear();
	}

	public synchronized void addWorker(IProcessor processor) {
		if( running ) {
			run(processor);
		} else {
			waiting.add(processor);
		}
	}

	private void run(final IProcessor processor) {
		Thread thread = new Thread() {
			public void run() {
				if( processor.init() ) {
					while( running && processor.cycle() );
				}
				processor.destroy();
			}
		};
		threads.add(thread);
		thread.start();
	}

	public void stop() {
		List<Thread> stopping;
		synchronized( this ) {
			running = false;
			stopping = new ArrayList<Thread>(threads);
			threads.clear();
		}
		for( Thread thread : stopping ) {
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
	}
}
