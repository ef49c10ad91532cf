// Replacement for the platform library class com.lxt2.base.entity.EntityType, which is not available here.
package com.lxt2.base.entity;

/**
 * Kind of entity: a mobile-terminated submit or a status report.
 */
public enum EntityType {
	MT, RPT
}
