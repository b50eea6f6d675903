package org.swift.util;

import org.swift.bean.BeanFactory;

public interface ISqlExecuter {
	/**
	 * Queues the statement and returns at once; false for a null sql.
	 */
	public boolean update(String sql, Object[] params);

	public static class Factory {
		private static BeanFactory<ISqlExecuter> beanFactory = new BeanFactory<ISqlExecuter>(ISqlExecuter.class);

		/**
		 * Adds a worker to the pool that runs the statements in order on the connection db; the
		 * statements that fail are written to failed.
		 */
		public static ISqlExecuter New(String db, IResource failed, IThreadPool pool) {
			// One worker only, which is what keeps the statements in order.
			return beanFactory.New(db, failed, pool);
		}
	}
}
