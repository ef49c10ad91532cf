// Replacement for the platform library interface com.lxt2.base.IKPI, which is not available here.
package com.lxt2.base;

import java.util.Map;

/** A module's key performance figures, refreshed by the host. */
public interface IKPI {
	int getId();

	void refresh(int seconds);

	Map<String, Object> getKpiMap();
}
