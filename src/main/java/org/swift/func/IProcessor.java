package org.swift.func;

public interface IProcessor {
	public boolean init();

	/**
	 * Returns true to be called again.
	 */
	public boolean cycle();

	/**
	 * Run once after the last cycle.
	 */
	public void destroy();
}
