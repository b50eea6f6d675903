/*
 * Line resource over a table of (section, name, value) rows, with a fresh DBConnect for each
 * operation. load turns the rows into the header and name=value lines that Config parses. store
 * reverses this: it deletes every row, then inserts one row per value line.
 */
package org.swift.util.impl;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.swift.database.pool.DBConnect;

/**
 * The rows (section, name, value) of a table as lines: [section] wherever the section changes,
 * then name=value.
 */
public class DBResource extends LineResource {
	private String db;
	private String table;

	public DBResource(String db, String table) {
		this.db = db;
		this.table = table;
	}

	public boolean exists() {
		DBConnect conn = new DBConnect();
		try {
			conn.init(db);
			// limit 0 checks that the table can be queried without fetching rows; any failure,
			// including an unknown connection name, gives false.
			conn.executeQuery("select * from " + table + " limit 0");
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			conn.close();
		}
	}

	protected List<String> load() throws IOException {
		DBConnect conn = new DBConnect();
		try {
			conn.init(db);
			ResultSet rs = conn.executeQuery("select section, name, value from " + table);
			List<String> lines = new ArrayList<String>();
			String section = null;
			while( rs.next() ) {
				// A header is added whenever the section differs from the previous row's, so a
				// section whose rows are not adjacent gets its header again; Config merges
				// repeated headers into one section.
				if( !rs.getString(1).equals(section) ) {
					section = rs.getString(1);
					lines.add("[" + section + "]");
				}
				lines.add(rs.getString(2) + "=" + rs.getString(3));
			}
			return lines;
		} catch (Exception e) {
			// Any failure, SQL or otherwise, reaches the caller as an IOException.
			throw new IOException(e);
		} finally {
			conn.close();
		}
	}

	protected void store(List<String> lines) throws IOException {
		DBConnect conn = new DBConnect();
		try {
			conn.init(db);
			conn.executeUpdate("delete from " + table);
			// Value lines that come before any header are stored under section "", as Config reads
			// them.
			String section = "";
			for( String line : lines ) {
				int equals = line.indexOf('=');
				if( line.startsWith("[") && line.endsWith("]") ) {
					section = line.substring(1, line.length() - 1);
				} else if( equals > 0 ) {
					conn.executeUpdate("insert into " + table + " values (?, ?, ?)", section, line.substring(0, equals), line.substring(equals + 1));
				}
			}
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			conn.close();
		}
	}
}
