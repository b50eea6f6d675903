/*
 * Read-only line resource over an input stream: opening in any mode other than ReadOnly throws,
 * and the stream is read in full as UTF-8 on the first load.
 */
package org.swift.util.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StreamResource extends LineResource {
	private InputStream in;
	/**
	 * A cache of its own, separate from the base class's private working list.
	 */
	private List<String> lines;

	public StreamResource(InputStream in) {
		this.in = in;
	}

	public boolean exists() {
		return in != null;
	}

	public void open(OpenMode mode) throws IOException {
		if( mode != OpenMode.ReadOnly ) {
			throw new IOException("a stream is read-only");
		}
		super.open(mode);
	}

	protected List<String> load() throws IOException {
		if( in == null ) {
			// Thrown from load, so opening a resource with a null stream fails in open.
			throw new FileNotFoundException("no stream");
		}
		// a stream can be read once, so its lines are kept for the next open
		if( lines == null ) {
			lines = readLines(in);
		}
		return lines;
	}

	protected void store(List<String> lines) throws IOException {
		throw new IOException("a stream is read-only");
	}
}
