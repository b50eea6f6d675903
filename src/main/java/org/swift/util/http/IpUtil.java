package org.swift.util.http;

public class IpUtil {

	/**
	 * The dotted quad, high byte first.
	 */
	public static String intToIp(int ip) {
		return (ip >>> 24) + "." + (ip >>> 16 & 0xFF) + "." + (ip >>> 8 & 0xFF) + "." + (ip & 0xFF);
	}
}
