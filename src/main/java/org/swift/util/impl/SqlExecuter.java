/*
 * Queues SQL updates and runs them one at a time on its single pool worker, opening a fresh
 * connection for each statement; a statement that throws is recorded under its SQL text.
 */
package org.swift.util.impl;

import org.swift.database.pool.DBConnect;
import org.swift.util.IResource;
import org.swift.util.ISqlExecuter;
import org.swift.util.IThreadPool;

public class SqlExecuter extends QueueWorker implements ISqlExecuter {
	private String db;

	public SqlExecuter(String db, IResource failed, IThreadPool pool) {
		super(failed);
		this.db = db;
		pool.addWorker(this);
	}

	public boolean update(String sql, Object[] params) {
		return queue(sql, params);
	}

	protected boolean run(Object[] task) {
		DBConnect conn = new DBConnect();
		try {
			conn.init(db);
			// task[1] may be null, which executeUpdate treats as no parameters.
			conn.executeUpdate((String) task[0], (Object[]) task[1]);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			conn.close();
		}
	}
}
