// Replacement for the platform library interface com.lxt2.base.IEntity, which is not available here.
package com.lxt2.base;

import com.lxt2.base.entity.EntityType;
import com.lxt2.base.entity.MsgType;

/**
 * An entity that travels through the platform's hub. Its core fields are the ones
 * {@link com.lxt2.base.util.EntityUtil#newEntityFillCore} sets.
 */
public interface IEntity {

	EntityType getEntityType();

	void setEntityType(EntityType entityType);

	MsgType getMsgType();

	void setMsgType(MsgType msgType);

	int getPhase();

	void setPhase(int phase);

	boolean isFlag();

	void setFlag(boolean flag);

	byte getPriority();

	void setPriority(byte priority);

	short getModuleId();

	void setModuleId(short moduleId);
}
