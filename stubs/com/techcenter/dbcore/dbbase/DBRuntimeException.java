// Replacement for the platform library class com.techcenter.dbcore.dbbase.DBRuntimeException, which is not available here.
package com.techcenter.dbcore.dbbase;

/**
 * Unchecked database failure; wraps the SQLException (or mapping failure) that caused it.
 */
public class DBRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DBRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
