/*
 * Fetches URL bodies as UTF-8 text and, through QueueWorker, retries queued notifications on pool
 * threads. The one instance is added to the pool workers times, so all those threads take tasks
 * from one shared queue.
 */
package org.swift.util.impl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.swift.util.IHttpAccesser;
import org.swift.util.IResource;
import org.swift.util.IThreadPool;

public class HttpAccesser extends QueueWorker implements IHttpAccesser {

	public HttpAccesser(IResource failed, int workers, IThreadPool pool) {
		super(failed);
		for( int i = 0 ; i < workers ; ++i ) {
			pool.addWorker(this);
		}
	}

	public String access(String url) {
		if( url == null ) {
			return null;
		}
		try {
			InputStream in = new URL(url).openConnection().getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream; the loop also stops on a 0-byte read.
				for( int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public boolean notify(String url, int times) {
		return queue(url, times);
	}

	protected boolean run(Object[] task) {
		// Tries right away, with no pause, up to task[1] times; a count of zero or less counts as
		// a failure.
		for( int i = 0 ; i < (Integer) task[1] ; ++i ) {
			// Any non-null body, even an empty one, counts as success.
			if( access((String) task[0]) != null ) {
				return true;
			}
		}
		return false;
	}
}
