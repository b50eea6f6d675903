package org.swift.util;

import org.swift.bean.BeanFactory;

public interface IProject {
	/**
	 * The project's main config is getPath() + getName() + ".prop".
	 */
	public String getName();

	/**
	 * The working folder, or for a web application the folder that holds WEB-INF, with a trailing
	 * separator.
	 */
	public String getPath();

	public boolean isWebProject();

	public static class Factory {
		private static BeanFactory<IProject> beanFactory = new BeanFactory<IProject>(IProject.class);

		public static IProject New() {
			// A new project is made on each call.
			return beanFactory.New();
		}
	}
}
