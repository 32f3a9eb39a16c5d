/*
 * Loads address.properties from the classpath once, when the class is first used, and answers key
 * lookups from it.
 */
package com.jh.common.app.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read from address.properties on the classpath.
 */
public class AddressConfig {
	private static final AddressConfig instance = new AddressConfig();
	private final Properties properties = new Properties();

	private AddressConfig() {
		try {
			InputStream in = AddressConfig.class.getResourceAsStream("/address.properties");
			properties.load(in);
			in.close();
		} catch (IOException e) {
			// Thrown while the class initializes, this reaches the first caller as
			// ExceptionInInitializerError.
			throw new IllegalStateException("address.properties", e);
		}
	}

	public static AddressConfig getInstance() {
		return instance;
	}

	public String getAddress(String key) {
		// A key the file lacks gives null.
		return properties.getProperty(key);
	}

	public String getGoldAddress() {
		return getAddress("GoldAddress");
	}
}
