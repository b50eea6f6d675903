/*
 * Finds the project folder: for code under a WEB-INF folder, the folder above WEB-INF; otherwise
 * the JVM's working directory.
 */
package org.swift.util.impl;

import java.io.File;

import org.swift.util.IProject;

public class Project implements IProject {
	private boolean web;
	private String path = System.getProperty("user.dir") + File.separator;

	public Project() {
		String classes = Project.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		// The path of the code location is checked for a /WEB-INF/ segment.
		int webInf = classes.indexOf("/WEB-INF/");
		web = webInf >= 0;
		if( web ) {
			path = new File(classes.substring(0, webInf)).getPath() + File.separator;
		}
	}

	public String getName() {
		// The name is fixed, so the main config is always main.prop in getPath().
		return "main";
	}

	public String getPath() {
		return path;
	}

	public boolean isWebProject() {
		return web;
	}
}
