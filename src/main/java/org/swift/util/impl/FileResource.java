/*
 * Line resource over a file, read and written as UTF-8, with each stored line ended by \n; store
 * rewrites the whole file.
 */
package org.swift.util.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public class FileResource extends LineResource {
	private File file;

	public FileResource(String name) {
		// A null name leaves file null, so exists is false and open throws FileNotFoundException.
		file = name == null ? null : new File(name);
	}

	public boolean exists() {
		return file != null && file.isFile();
	}

	public void open(OpenMode mode) throws IOException {
		if( file == null ) {
			throw new FileNotFoundException("no file name");
		}
		// Checked before super.open, so load and store never run on a null file.
		super.open(mode);
	}

	protected List<String> load() throws IOException {
		// readLines closes the stream once it has read all of it.
		return readLines(new FileInputStream(file));
	}

	protected void store(List<String> lines) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			for( String line : lines ) {
				out.write(line + "\n");
			}
		} finally {
			out.close();
		}
	}
}
