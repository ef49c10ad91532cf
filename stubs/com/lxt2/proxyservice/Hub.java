// Replacement for the platform library class com.lxt2.proxyservice.Hub, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.base.IEntity;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** In-memory hub of the entities entered into the platform. Thread-safe. */
public class Hub {
	private static final Logger logger = LoggerFactory.getLogger(Hub.class);
	private final List<IEntity> entities = new ArrayList<>();

	/** Keeps the entity; always accepts it. */
	public boolean enter(IEntity entity) {
		synchronized (entities) {
			entities.add(entity);
		}
		logger.info("hub enter: {}", entity);
		return true;
	}

	/** Drops the entity (the same object) from the hub. */
	public void discard(IEntity entity) {
		boolean removed;
		synchronized (entities) {
			removed = entities.removeIf(e -> e == entity);
		}
		logger.info("hub discard (held: {}): {}", removed, entity);
	}

	/** A copy of the entities held. */
	public List<IEntity> getEntities() {
		synchronized (entities) {
			return new ArrayList<>(entities);
		}
	}
}
