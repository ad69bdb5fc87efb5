package com.lanverix.util.fileio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the maker's file-io module: reads a properties resource from the classpath.
 */
public final class PropertiesLoader {

	private PropertiesLoader() {}

	public static Properties load(String name) throws IOException {
		Properties props = new Properties();
		try (InputStream in = PropertiesLoader.class.getClassLoader().getResourceAsStream(name)) {
			props.load(in);
		}
		return props;
	}
}
