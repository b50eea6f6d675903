/*
 * Stress-tests a soft-reference cache. main starts 100 threads that keep inserting new values, and
 * it prints the cache size every second. Each thread pauses longer as the cache grows, from no
 * pause below 250000 entries up to one second at 310000 or more.
 */
package test.org.swift.cache;

import org.swift.cache.ISoftRefCache;

public class CacheTest extends Thread {

	ISoftRefCache<String,Value> cache;
	
	public CacheTest(ISoftRefCache<String,Value> c) {
		cache = c;
	}
	
	public void run() {
		while( true ) {
			try {
				// busy-wait until the cache shrinks below the upper bound
				while( cache.getSize() > 350000 );
				// Object.toString gives the class name plus a hash code, so a key can repeat and
				// overwrite an earlier entry.
				String key = new Object().toString();
				Value v = new Value(key, cache);
				cache.put(key, v);
				if( cache.getSize() < 250000 ) continue;
				else if( cache.getSize() < 270000 ) sleep(10);
				else if( cache.getSize() < 290000 ) sleep(100);
				else if( cache.getSize() < 310000 ) sleep(500);
				else sleep(1000);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	static public void main(String[] args) {
		ISoftRefCache<String, Value> cache = ISoftRefCache.Factory.New();
		for( int i=0 ; i<100 ; ++i ) {
			CacheTest t = new CacheTest(cache);
			t.start();
		}
		while( true ) {
			System.out.println(cache.getSize());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
