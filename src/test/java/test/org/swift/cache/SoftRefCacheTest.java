package test.org.swift.cache;

import junit.framework.TestCase;

import org.swift.cache.ISoftRefCache;

public class SoftRefCacheTest extends TestCase {

	public void testClearedValuesAreNotCounted() {
		ISoftRefCache<String, Object> cache = ISoftRefCache.Factory.New();
		cache.put("a", "a");
		cache.put("b", "b");
		cache.put("a", "c");
		// Overwriting "a" does not grow the count.
		assertEquals(2, cache.getSize());
		// 64 values of 8 MB cannot all stay in the test's 256 MB heap
		for( int i = 0 ; i < 64 ; ++i ) {
			cache.put("big" + i, new byte[8 << 20]);
		}
		// 66 keys were put, so a smaller count shows that cleared values drop out.
		assertTrue(cache.getSize() < 66);
	}
}
