/*
 * ILock backed by a ReentrantLock: isLocked is true while any thread holds it, and unlock from a
 * thread that does not hold it throws IllegalMonitorStateException.
 */
package org.swift.tools;

import java.util.concurrent.locks.ReentrantLock;

import org.swift.func.ILock;

public class Lock implements ILock {
	private ReentrantLock lock = new ReentrantLock();

	public boolean isLocked() {
		return lock.isLocked();
	}

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}
}
