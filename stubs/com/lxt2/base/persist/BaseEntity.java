// Part of the replacement for the platform library package com.lxt2.base.persist, which is not available here.
package com.lxt2.base.persist;

import com.lxt2.base.IEntity;
import com.lxt2.base.entity.EntityType;
import com.lxt2.base.entity.MsgType;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The sid and core fields that Submit, Report and Resp share, and their readable toString.
 */
public abstract class BaseEntity implements IEntity {

	private long sid;
	private EntityType entityType;
	private MsgType msgType;
	private int phase;
	private boolean flag;
	private byte priority;
	private short moduleId;

	public void sid(long sid) {
		this.sid = sid;
	}

	@Override
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	@Override
	public void setMsgType(MsgType msgType) {
		this.msgType = msgType;
	}

	@Override
	public void setPhase(int phase) {
		this.phase = phase;
	}

	@Override
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public byte getPriority() {
		return priority;
	}

	@Override
	public void setPriority(byte priority) {
		this.priority = priority;
	}

	@Override
	public void setModuleId(short moduleId) {
		this.moduleId = moduleId;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
