// Replacement for the platform library class com.lxt2.base.entity.MsgType, which is not available here.
package com.lxt2.base.entity;

/**
 * Kind of message an entity carries.
 */
public enum MsgType {
	SMS
}
