package org.swift.util;

import java.io.IOException;
import java.io.InputStream;

import org.swift.bean.BeanFactory;

/**
 * Lines over a file, a stream or a database table. ReadOnly reads the stored lines; WriteOnly
 * and ReadWrite start empty, and flush or close stores what was written in place of them.
 */
public interface IResource {
	/**
	 * ReadWrite also starts empty; reading it gives only the lines written since open.
	 */
	public enum OpenMode { ReadOnly, WriteOnly, ReadWrite }

	public boolean exists();

	/**
	 * Reopening first closes, storing any pending lines.
	 */
	public void open(OpenMode mode) throws IOException;

	/**
	 * Returns null at the end of the lines.
	 */
	public String read() throws IOException;

	public void write(String line) throws IOException;

	public void flush() throws IOException;

	public void close() throws IOException;

	public static class Factory {
		private static BeanFactory<IResource> fileFactory = new BeanFactory<IResource>(IResource.class, "file");
		private static BeanFactory<IResource> streamFactory = new BeanFactory<IResource>(IResource.class, "stream");
		private static BeanFactory<IResource> dbFactory = new BeanFactory<IResource>(IResource.class, "db");

		public static IResource New(String file) {
			// A null file gives a resource that does not exist and throws on open.
			return fileFactory.New(file);
		}

		public static IResource New(InputStream in) {
			// Read-only; the stream's lines are read once and kept.
			return streamFactory.New(in);
		}

		/**
		 * db names a connection of the DB config, table a table of rows (section, name, value).
		 */
		public static IResource New(String db, String table) {
			return dbFactory.New(db, table);
		}
	}
}
