/*
 * Checks that intToIp prints an int's four bytes high first and unsigned, so -1 gives
 * 255.255.255.255.
 */
package test.org.switft.util;

import junit.framework.TestCase;

import org.swift.util.http.IpUtil;

public class IpUtilTest extends TestCase {

	public void testUnsignedBytesHighFirst() {
		assertEquals("1.58.32.3", IpUtil.intToIp(20586499));
		assertEquals("0.0.0.0", IpUtil.intToIp(0));
		assertEquals("255.255.255.255", IpUtil.intToIp(-1));
	}
}
