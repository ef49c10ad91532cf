// Replacement for the platform library entity recorder behind com.lxt2.base.ISaveLogger, which is not available here.
package com.lxt2.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs each entity it is given. */
public class SaveLogger implements ISaveLogger {
	private static final Logger logger = LoggerFactory.getLogger(SaveLogger.class);

	public void save(IEntity entity) {
		logger.info("save: {}", entity);
	}
}
