/*
 * Map of softly held values whose entries drop out once the collector clears their values. Cleared
 * references arrive on a queue, and put and getSize drain it under the cache's lock before they
 * touch the map.
 */
package org.swift.cache.impl;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.swift.cache.ISoftRefCache;

public class SoftRefCache<K, V> implements ISoftRefCache<K, V> {
	private Map<K, Entry<K, V>> entries = new HashMap<K, Entry<K, V>>();
	private ReferenceQueue<V> cleared = new ReferenceQueue<V>();

	/**
	 * Keeps its key because a cleared reference no longer yields its value, and purge needs the
	 * key to find the map slot.
	 */
	private static class Entry<K, V> extends SoftReference<V> {
		K key;

		Entry(K key, V value, ReferenceQueue<V> queue) {
			super(value, queue);
			this.key = key;
		}
	}

	public synchronized void put(K key, V value) {
		purge();
		// A replaced entry can still be cleared and queued later; purge's identity check keeps
		// that from removing the new entry.
		entries.put(key, new Entry<K, V>(key, value, cleared));
	}

	public synchronized int getSize() {
		purge();
		return entries.size();
	}

	@SuppressWarnings("unchecked")
	private void purge() {
		for( Entry<K, V> entry; (entry = (Entry<K, V>) cleared.poll()) != null; ) {
			// the key may hold a newer entry by now
			if( entries.get(entry.key) == entry ) {
				entries.remove(entry.key);
			}
		}
	}
}
