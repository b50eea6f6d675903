package org.swift.util;

import org.swift.bean.BeanFactory;
import org.swift.func.ILock;

/**
 * A cache that makes room by evicting unlocked entries, those with the fewest hits first; an
 * entry is unlocked when its value is null or not locked.
 */
public interface ILockCache<K, V extends ILock> {
	public int getMaxSize();

	public int getSize();

	/**
	 * A held key counts a hit, of the cache and of the key; any other a miss.
	 */
	public V get(K key);

	/**
	 * A new key is dropped when no room can be made for it, unless its value is locked.
	 */
	public void put(K key, V value);

	public V remove(K key);

	public boolean containsKey(K key);

	public void clear();

	/**
	 * Locked entries stay.
	 */
	public void removeAllUnlocked();

	public int getHit();

	public int getMiss();

	/**
	 * Hits in a hundred gets, truncated.
	 */
	public int getHitPercent();

	public static class Factory {
		@SuppressWarnings("rawtypes")
		private static BeanFactory<ILockCache> beanFactory = new BeanFactory<ILockCache>(ILockCache.class);

		@SuppressWarnings("unchecked")
		public static <K, V extends ILock> ILockCache<K, V> New(int maxSize) {
			// maxSize bounds only unlocked entries; locked values may push the size past it.
			return beanFactory.New(maxSize);
		}
	}
}
