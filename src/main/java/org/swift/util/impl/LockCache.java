/*
 * Bounded map that keeps entries with locked values from eviction. When the cache is full, put
 * evicts the unlocked entry with the fewest hits, the earliest inserted among equal counts, and
 * drops a new unlocked value if nothing can be evicted. The hit and miss counters cover the whole
 * cache and change only in get, and every method that reads or changes them or the map is
 * synchronized on the cache.
 */
package org.swift.util.impl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.swift.func.ILock;
import org.swift.util.ILockCache;

public class LockCache<K, V extends ILock> implements ILockCache<K, V> {
	private int maxSize;
	private int hit;
	private int miss;
	// in the order of put, so that the earliest is evicted first among equal hits
	private Map<K, Entry> entries = new LinkedHashMap<K, Entry>();

	private class Entry {
		V value;
		int hits;
	}

	public LockCache(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public synchronized int getSize() {
		return entries.size();
	}

	public synchronized V get(K key) {
		Entry entry = entries.get(key);
		if( entry == null ) {
			++miss;
			return null;
		}
		++hit;
		++entry.hits;
		return entry.value;
	}

	public synchronized void put(K key, V value) {
		Entry entry = entries.get(key);
		if( entry == null ) {
			while( entries.size() >= maxSize && evict() );
			// When every entry is locked, a locked value still gets in, taking the size past
			// maxSize.
			if( entries.size() >= maxSize && !isLocked(value) ) {
				return;
			}
			entry = new Entry();
			entries.put(key, entry);
		}
		// An existing key keeps its hit count and position, and only its value is replaced, locked
		// or not.
		entry.value = value;
	}

	private boolean evict() {
		K fewest = null;
		// Strict < keeps the first of equal counts in iteration order, which is insertion order.
		int hits = Integer.MAX_VALUE;
		for( Map.Entry<K, Entry> entry : entries.entrySet() ) {
			if( !isLocked(entry.getValue().value) && entry.getValue().hits < hits ) {
				fewest = entry.getKey();
				hits = entry.getValue().hits;
			}
		}
		// False when the map is empty or every entry is locked, which ends put's loop.
		return fewest != null && entries.remove(fewest) != null;
	}

	private static boolean isLocked(ILock lock) {
		// A null value counts as unlocked.
		return lock != null && lock.isLocked();
	}

	public synchronized V remove(K key) {
		Entry entry = entries.remove(key);
		return entry == null ? null : entry.value;
	}

	public synchronized boolean containsKey(K key) {
		return entries.containsKey(key);
	}

	public synchronized void clear() {
		entries.clear();
	}

	public synchronized void removeAllUnlocked() {
		for( Iterator<Entry> it = entries.values().iterator() ; it.hasNext() ; ) {
			if( !isLocked(it.next().value) ) {
				it.remove();
			}
		}
	}

	public synchronized int getHit() {
		return hit;
	}

	public synchronized int getMiss() {
		return miss;
	}

	public synchronized int getHitPercent() {
		// Computed in long so hit * 100 cannot overflow int; 2 hits and 1 miss give 200 / 3 = 66.
		return hit + miss == 0 ? 0 : (int) (hit * 100L / (hit + miss));
	}
}
