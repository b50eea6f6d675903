/*
 * Resolves one implementation class name at construction and then builds instances of it by
 * reflection on every New call.
 */
package org.swift.bean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * Builds the implementation that beans.prop, in the type's package, names under the key
 * SimpleName or SimpleName_name; without one, package.impl.SimpleName less its leading I.
 */
public class BeanFactory<T> {
	private Class<T> type;
	private String className;

	public BeanFactory(Class<T> type) {
		this(type, null);
	}

	public BeanFactory(Class<T> type, String name) {
		this.type = type;
		Properties beans = new Properties();
		try {
			InputStream in = type.getResourceAsStream("beans.prop");
			if( in != null ) {
				beans.load(in);
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot read the beans of " + type.getName(), e);
		}
		// For example, IResource with name "file" looks up the key IResource_file.
		String key = type.getSimpleName() + (name == null ? "" : "_" + name);
		// The fallback drops the first character of the simple name whatever it is, so IConfig
		// with no entry gives org.swift.util.impl.Config.
		className = beans.getProperty(key, type.getPackage().getName() + ".impl." + type.getSimpleName().substring(1));
	}

	public T New(Object... args) {
		try {
			for( Constructor<?> constructor : Class.forName(className).getConstructors() ) {
				// The first public constructor with the right number of parameters is taken,
				// whatever their types, and getConstructors returns them in no particular order.
				if( constructor.getParameterTypes().length == args.length ) {
					return type.cast(constructor.newInstance(args));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot build " + className, e);
		}
		// Reached when no public constructor has args.length parameters.
		throw new RuntimeException("cannot build " + className + " with " + args.length + " arguments");
	}
}
