package org.swift.app;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConsoleHook {
	/**
	 * Counted down once by the hook; never reset, so every later wait returns true at once.
	 */
	private static final CountDownLatch shutdown = new CountDownLatch(1);

	/**
	 * On Ctrl-C, SIGTERM or the program's end, calls onShutdown, releases waitForShutdown and
	 * keeps the JVM up until the thread that installed the hook has ended.
	 */
	public static void install(final IConsoleHookCallback callback) {
		// Captured here because the hook runs on a thread of its own.
		final Thread installer = Thread.currentThread();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				callback.onShutdown();
				shutdown.countDown();
				try {
					// A halt on Ctrl-C or SIGTERM waits here for the installer to finish; at
					// normal program end it has usually ended already, so this returns at once.
					installer.join();
				} catch (InterruptedException e) {
				}
			}
		});
	}

	/**
	 * True once shutdown has begun; false on timeout or interrupt.
	 */
	public static boolean waitForShutdown(long millis) {
		try {
			return shutdown.await(millis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return false;
		}
	}
}
