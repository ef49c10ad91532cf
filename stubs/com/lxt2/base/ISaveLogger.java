// Replacement for the platform library interface com.lxt2.base.ISaveLogger, which is not available here.
package com.lxt2.base;

/** Records an entity the module produced. */
public interface ISaveLogger {
	void save(IEntity entity);
}
