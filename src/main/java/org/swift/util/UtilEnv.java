package org.swift.util;

/**
 * The configs that the section configfile of the project's main config names.
 */
public class UtilEnv {

	public static IConfig getEnvConfig() {
		return getConfig("envfile");
	}

	public static IConfig getDBConfig() {
		return getConfig("dbconfigfile");
	}

	private static IConfig getConfig(String name) {
		// The project and main config are read afresh on every call.
		IProject project = IProject.Factory.New();
		IConfig mainConfig = IConfig.Factory.New(IResource.Factory.New(project.getPath() + project.getName() + ".prop"));
		// The named file is taken relative to the project path.
		return IConfig.Factory.New(IResource.Factory.New(project.getPath() + mainConfig.getString("configfile", name, null)));
	}
}
