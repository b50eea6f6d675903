package org.swift.cache;

import org.swift.bean.BeanFactory;

/**
 * Holds its values softly: the collector may drop them when memory runs short.
 */
public interface ISoftRefCache<K, V> {
	/**
	 * Replaces any value held under the same key.
	 */
	public void put(K key, V value);

	/**
	 * The entries whose values are still held.
	 */
	public int getSize();

	public static class Factory {
		@SuppressWarnings("rawtypes")
		private static BeanFactory<ISoftRefCache> beanFactory = new BeanFactory<ISoftRefCache>(ISoftRefCache.class);

		@SuppressWarnings("unchecked")
		public static <K, V> ISoftRefCache<K, V> New() {
			// The raw bean is returned unchecked; K and V are fixed only by the caller.
			return beanFactory.New();
		}
	}
}
