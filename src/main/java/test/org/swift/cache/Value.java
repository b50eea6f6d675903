/*
 * Cache entry holding a string and a reference back to its cache; its finalize is empty.
 */
package test.org.swift.cache;

import org.swift.cache.ISoftRefCache;

class Value {
	String value;
	ISoftRefCache<String,Value> cache;
	
	public Value(String v, ISoftRefCache<String,Value> c) {
		value = v;
		cache = c;
	}
	
	protected void finalize() throws Throwable {
	}
}
