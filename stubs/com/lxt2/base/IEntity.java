// Replacement for the platform library interface com.lxt2.base.IEntity, which is not available here.
package com.lxt2.base;

import com.lxt2.base.entity.EntityType;
import com.lxt2.base.entity.MsgType;

/**
 * An entity that travels through the platform's hub. Its core fields are the ones
 * {@link com.lxt2.base.util.EntityUtil#newEntityFillCore} sets.
 */
public interface IEntity {

	void setEntityType(EntityType entityType);

	void setMsgType(MsgType msgType);

	void setPhase(int phase);

	void setFlag(boolean flag);

	void setPriority(byte priority);

	void setModuleId(short moduleId);
}
