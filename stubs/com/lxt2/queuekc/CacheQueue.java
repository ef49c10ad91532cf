// Replacement for the platform library class com.lxt2.queuekc.CacheQueue, which is not available here.
package com.lxt2.queuekc;

import com.lxt2.base.IEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Keeps the entities sent to it (the platform's time queue). Thread-safe. */
public class CacheQueue {
	private static final Logger logger = LoggerFactory.getLogger(CacheQueue.class);
	private final List<IEntity> entities = new CopyOnWriteArrayList<>();

	public void send(IEntity entity) {
		entities.add(entity);
		logger.info("queued: {}", entity);
	}

	/** A copy of the entities kept. */
	public List<IEntity> getEntities() {
		return List.copyOf(entities);
	}
}
