package org.swift.util;

import org.swift.bean.BeanFactory;

public interface IWebEnv {
	public String getProtocol();

	public String getHost();

	public String getPort();

	public String getPath();

	/**
	 * protocol://host:port followed by the path, without :port when the port is 80.
	 */
	public String getUrl();

	public static class Factory {
		private static BeanFactory<IWebEnv> beanFactory = new BeanFactory<IWebEnv>(IWebEnv.class);

		public static IWebEnv New(IConfig config, String section) {
			return beanFactory.New(config, section);
		}
	}
}
