package org.swift.util;

import org.swift.bean.BeanFactory;

public interface IHttpAccesser {
	/**
	 * A GET now, giving the body; null for a null url or a failed request.
	 */
	public String access(String url);

	/**
	 * Queues a GET, tried up to times times, and returns at once; false for a null url.
	 */
	public boolean notify(String url, int times);

	public static class Factory {
		private static BeanFactory<IHttpAccesser> beanFactory = new BeanFactory<IHttpAccesser>(IHttpAccesser.class);

		/**
		 * Adds workers workers to the pool; the notifications that fail are written to failed.
		 */
		public static IHttpAccesser New(IResource failed, int workers, IThreadPool pool) {
			// Every worker takes tasks from the one shared queue.
			return beanFactory.New(failed, workers, pool);
		}
	}
}
