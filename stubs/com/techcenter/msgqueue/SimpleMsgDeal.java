// Replacement for the platform library class com.techcenter.msgqueue.SimpleMsgDeal, which is not available here.
package com.techcenter.msgqueue;

import com.techcenter.util.chain.ISimpleFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles what a queue receives; chainExecute passes an object along the deal's filters.
 */
public abstract class SimpleMsgDeal<T> {

	private List<ISimpleFilter> filterList = new ArrayList<>();

	public void init() {
	}

	/** Closes the deal; by default the same as destroy(). */
	public void close() {
		destroy();
	}

	public void destroy() {
	}

	public abstract void onMessage(Object msg);

	/** Runs the filters in order until one returns true; returns whether one did. */
	public boolean chainExecute(Object object) {
		for (ISimpleFilter filter : filterList) {
			if (filter.dealObject(object)) {
				return true;
			}
		}
		return false;
	}

	public void setFilterList(List<ISimpleFilter> filterList) {
		this.filterList = filterList;
	}
}
