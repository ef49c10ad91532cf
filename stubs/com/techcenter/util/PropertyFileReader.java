// Replacement for the platform library class com.techcenter.util.PropertyFileReader, which is not available here.
package com.techcenter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A properties file held in memory: one instance per file name, loaded when first asked for
 * (a missing file gives no properties) and written back by saveProperty.
 */
public class PropertyFileReader {

	private static final Map<String, PropertyFileReader> INSTANCES = new HashMap<>();

	private final File file;
	private final Properties properties = new Properties();

	private PropertyFileReader(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
	}

	public static synchronized PropertyFileReader getInstance(String fileName) throws IOException {
		PropertyFileReader reader = INSTANCES.get(fileName);
		if (reader == null) {
			reader = new PropertyFileReader(new File(fileName));
			INSTANCES.put(fileName, reader);
		}
		return reader;
	}

	/** The value, or null if the property is absent. */
	public synchronized String getPropertyValues(String name) {
		return properties.getProperty(name);
	}

	public synchronized void setPropertyValues(String name, String value) {
		properties.setProperty(name, value);
	}

	public synchronized void clearProperty(String name) {
		properties.remove(name);
	}

	/** Writes all properties to the file, creating its folder if needed. */
	public synchronized void saveProperty() throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
	}
}
