/*
 * Callback that ConsoleHook's shutdown thread calls before it releases waitForShutdown.
 */
package org.swift.app;

public interface IConsoleHookCallback {
	public void onShutdown();
}
