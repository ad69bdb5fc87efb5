package com.lanverix.repository.util;

import com.lanverix.logging.core.Logger;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Stand-in for the maker's repository module: checks that the PostgreSQL database "lanverix"
 * (user and password "lanverix") answers at the given host and port.
 */
public final class DatabaseConnectionUtil {

	private final String host, port;

	public DatabaseConnectionUtil(String host, String port) {
		this.host = host;
		this.port = port;
	}

	public boolean checkConnection() {
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/lanverix", "lanverix", "lanverix")) {
			return true;
		} catch (Exception e) {
			Logger.getLogger(DatabaseConnectionUtil.class).error("No database connection at " + host + ":" + port, e);
			return false;
		}
	}
}
