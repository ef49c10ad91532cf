// Replacement for the platform library class com.techcenter.util.chain.ISimpleFilter, which is not available here.
package com.techcenter.util.chain;

/**
 * A link of a deal's filter chain.
 */
public interface ISimpleFilter {

	/** Returns true when this filter handled the object, which ends the chain. */
	boolean dealObject(Object object);
}
