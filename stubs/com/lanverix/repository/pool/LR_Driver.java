package com.lanverix.repository.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's connection pool: loads the PostgreSQL driver and opens the given number
 * of connections to the database "lanverix" at 127.0.0.1:59365 (user and password "lanverix").
 */
public final class LR_Driver {

	private static final List<Connection> pool = new ArrayList<Connection>();

	public LR_Driver(int size) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Class.forName("org.postgresql.Driver");
		for (int i = 0; i < size; i++)
			pool.add(DriverManager.getConnection("jdbc:postgresql://127.0.0.1:59365/lanverix", "lanverix", "lanverix"));
	}
}
