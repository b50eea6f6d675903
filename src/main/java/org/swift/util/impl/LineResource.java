/*
 * Base for resources that keep their lines in memory: open loads them for ReadOnly or starts an
 * empty list otherwise, read and write walk that list, and flush or close hands a written list to
 * store. Subclasses supply only load and store.
 */
package org.swift.util.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.swift.util.IResource;

public abstract class LineResource implements IResource {
	private OpenMode mode;
	private List<String> lines;
	private int next;
	private boolean unstored;

	protected abstract List<String> load() throws IOException;

	protected abstract void store(List<String> lines) throws IOException;

	public void open(OpenMode mode) throws IOException {
		// Closing first stores pending writes from an earlier open before the list is replaced.
		close();
		lines = mode == OpenMode.ReadOnly ? load() : new ArrayList<String>();
		next = 0;
		// WriteOnly and ReadWrite count as unstored at once, so an open with no writes still
		// empties the target on flush.
		unstored = mode != OpenMode.ReadOnly;
		this.mode = mode;
	}

	public String read() throws IOException {
		if( mode == null || mode == OpenMode.WriteOnly ) {
			throw new IOException("not open for reading");
		}
		// In ReadWrite mode, read returns only the lines written since open.
		return next < lines.size() ? lines.get(next++) : null;
	}

	public void write(String line) throws IOException {
		if( mode == null || mode == OpenMode.ReadOnly ) {
			throw new IOException("not open for writing");
		}
		lines.add(line);
		unstored = true;
	}

	public void flush() throws IOException {
		if( unstored ) {
			store(lines);
			unstored = false;
		}
		// Rewinds reading, so later reads start again from the first line.
		next = 0;
	}

	public void close() throws IOException {
		flush();
		// With mode null, read and write throw until the next open.
		mode = null;
	}

	protected static List<String> readLines(InputStream in) throws IOException {
		// Decodes as UTF-8 whatever the platform default is.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			List<String> lines = new ArrayList<String>();
			for( String line; (line = reader.readLine()) != null; ) {
				lines.add(line);
			}
			return lines;
		} finally {
			reader.close();
		}
	}
}
