/*
 * Parses a resource of sections and name=value lines into insertion-ordered maps at construction,
 * answers every lookup from memory and writes back only when save is called. save reopens the
 * resource WriteOnly, which starts it empty, so the stored content becomes the sections in the
 * order they were first seen. The one-name getters and setters all go through defaultSection,
 * which setDefaultSection changes for later calls.
 */
package org.swift.util.impl;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.swift.util.IConfig;
import org.swift.util.IResource;

public class Config implements IConfig {
	private IResource resource;
	private Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
	private String defaultSection = "";

	public Config(IResource resource) {
		this.resource = resource;
		try {
			resource.open(IResource.OpenMode.ReadOnly);
			String section = "";
			for( String line; (line = resource.read()) != null; ) {
				int equals = line.indexOf('=');
				// The header test comes first, so "[a=b]" is a section header; a value line splits
				// at its first '=', so "url=x=1" stores url as "x=1".
				if( line.startsWith("[") && line.endsWith("]") ) {
					section = line.substring(1, line.length() - 1);
					// The section is created even if no values follow, so an empty section
					// survives and is saved.
					section(section);
				} else if( equals > 0 ) {
					// A repeated name in the same section keeps the last value.
					section(section).put(line.substring(0, equals), line.substring(equals + 1));
				}
			}
			resource.close();
		} catch (IOException e) {
		}
	}

	private Map<String, String> section(String name) {
		Map<String, String> section = sections.get(name);
		if( section == null ) {
			section = new LinkedHashMap<String, String>();
			sections.put(name, section);
		}
		return section;
	}

	public Set<String> getSections() {
		// A copy, so changing the returned set does not change the sections.
		return new LinkedHashSet<String>(sections.keySet());
	}

	public void deleteSection(String section) {
		sections.remove(section);
	}

	public boolean save() {
		try {
			resource.open(IResource.OpenMode.WriteOnly);
			for( Map.Entry<String, Map<String, String>> section : sections.entrySet() ) {
				// The default "" section is written as "[]", which parses back as section "".
				resource.write("[" + section.getKey() + "]");
				for( Map.Entry<String, String> value : section.getValue().entrySet() ) {
					resource.write(value.getKey() + "=" + value.getValue());
				}
			}
			resource.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String getString(String section, String name, String def) {
		Map<String, String> values = sections.get(section);
		String value = values == null ? null : values.get(name);
		return value == null ? def : value;
	}

	public void setDefaultSection(String section) {
		defaultSection = section;
	}

	public String getString(String name) {
		return getString(defaultSection, name, null);
	}

	public boolean getBoolean(String name) {
		// A missing name gives false, since parseBoolean(null) is false.
		return Boolean.parseBoolean(getString(name));
	}

	public int getInt(String name) {
		// A missing name makes getInt and getLong throw NumberFormatException and getFloat and
		// getDouble throw NullPointerException.
		return Integer.parseInt(getString(name));
	}

	public long getLong(String name) {
		return Long.parseLong(getString(name));
	}

	public float getFloat(String name) {
		return Float.parseFloat(getString(name));
	}

	public double getDouble(String name) {
		return Double.parseDouble(getString(name));
	}

	public void setString(String name, String value) {
		// Creates the default section if it does not exist yet.
		section(defaultSection).put(name, value);
	}

	public void setBoolean(String name, boolean value) {
		setString(name, String.valueOf(value));
	}

	public void setInt(String name, int value) {
		setString(name, String.valueOf(value));
	}

	public void setLong(String name, long value) {
		setString(name, String.valueOf(value));
	}

	public void setFloat(String name, float value) {
		setString(name, String.valueOf(value));
	}

	public void setDouble(String name, double value) {
		setString(name, String.valueOf(value));
	}
}
