package org.swift.util;

import java.util.Set;

import org.swift.bean.BeanFactory;

/**
 * [section] headers and name=value lines of a resource; lines before any header are in section "".
 * The one-name getters and setters work in the default section.
 */
public interface IConfig {
	public Set<String> getSections();

	public void deleteSection(String section);

	/**
	 * Writes every section in place of the resource's content; false when it cannot.
	 */
	public boolean save();

	public String getString(String section, String name, String def);

	/**
	 * Does not create the section; the first set does.
	 */
	public void setDefaultSection(String section);

	public String getString(String name);

	/**
	 * A missing name gives false.
	 */
	public boolean getBoolean(String name);

	/**
	 * A missing or malformed value throws NumberFormatException.
	 */
	public int getInt(String name);

	public long getLong(String name);

	public float getFloat(String name);

	public double getDouble(String name);

	public void setString(String name, String value);

	public void setBoolean(String name, boolean value);

	public void setInt(String name, int value);

	public void setLong(String name, long value);

	public void setFloat(String name, float value);

	public void setDouble(String name, double value);

	public static class Factory {
		/**
		 * beans.prop is read once, when Factory is first used.
		 */
		private static BeanFactory<IConfig> beanFactory = new BeanFactory<IConfig>(IConfig.class);

		/**
		 * A resource that is missing or can't be read gives an empty config.
		 */
		public static IConfig New(IResource resource) {
			// The config holds the resource and writes back to it on save.
			return beanFactory.New(resource);
		}
	}
}
