/*
 * Thin JDBC wrapper around one connection that init opens from a section of the DB config. Updates
 * run through a prepared statement that is closed afterwards, and queries through a plain
 * statement.
 */
package org.swift.database.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.swift.util.IConfig;
import org.swift.util.UtilEnv;

public class DBConnect {
	private Connection connection;

	/**
	 * name is a section of the DB config, holding url, user and password.
	 */
	public void init(String name) throws Exception {
		IConfig config = UtilEnv.getDBConfig();
		connection = DriverManager.getConnection(config.getString(name, "url", null), config.getString(name, "user", null), config.getString(name, "password", null));
	}

	/**
	 * params may be null for none.
	 */
	public int executeUpdate(String sql, Object... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		try {
			for( int i = 0 ; params != null && i < params.length ; ++i ) {
				// JDBC parameters count from 1, so params[0] binds the first ? in the SQL.
				statement.setObject(i + 1, params[i]);
			}
			return statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		// The statement is left open, so it is released with the connection when close runs.
		return connection.createStatement().executeQuery(sql);
	}

	public void close() {
		try {
			// close also works before init or after a failed init, when connection is still null;
			// errors from closing are ignored.
			if( connection != null ) {
				connection.close();
			}
		} catch (SQLException e) {
		}
	}
}
