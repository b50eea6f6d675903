/*
 * Minimal lock contract; LockCache keeps an entry from eviction while its value reports isLocked.
 */
package org.swift.func;

public interface ILock {
	public boolean isLocked();

	public void lock();

	public void unlock();
}
