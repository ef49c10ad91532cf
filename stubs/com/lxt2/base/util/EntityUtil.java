// Replacement for the platform library class com.lxt2.base.util.EntityUtil, which is not available here.
package com.lxt2.base.util;

import com.lxt2.base.IEntity;
import com.lxt2.base.entity.EntityType;
import com.lxt2.base.entity.MsgType;

/**
 * Fills entities.
 */
public final class EntityUtil {

	private EntityUtil() {
	}

	/** Sets the entity's core fields to the given values. */
	public static void newEntityFillCore(IEntity entity, EntityType entityType, MsgType msgType, int phase,
			boolean flag, byte priority, short moduleId) {
		entity.setEntityType(entityType);
		entity.setMsgType(msgType);
		entity.setPhase(phase);
		entity.setFlag(flag);
		entity.setPriority(priority);
		entity.setModuleId(moduleId);
	}
}
