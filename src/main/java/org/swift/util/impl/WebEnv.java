/*
 * Reads protocol, host, port and path from one section of an IConfig and joins them into a URL.
 */
package org.swift.util.impl;

import org.swift.util.IConfig;
import org.swift.util.IWebEnv;

public class WebEnv implements IWebEnv {
	private IConfig config;
	private String section;

	public WebEnv(IConfig config, String section) {
		this.config = config;
		this.section = section;
	}

	public String getProtocol() {
		return config.getString(section, "protocol", null);
	}

	public String getHost() {
		return config.getString(section, "host", null);
	}

	public String getPort() {
		return config.getString(section, "port", null);
	}

	public String getPath() {
		return config.getString(section, "path", null);
	}

	public String getUrl() {
		return getProtocol() + "://" + getHost() + ("80".equals(getPort()) ? "" : ":" + getPort()) + getPath();
	}
}
