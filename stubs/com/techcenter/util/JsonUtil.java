// Replacement for the platform library class com.techcenter.util.JsonUtil, which is not available here.
package com.techcenter.util;

import com.google.gson.Gson;

/**
 * JSON by Gson.
 */
public final class JsonUtil {

	private static final Gson GSON = new Gson();

	private JsonUtil() {
	}

	public static String convert2Json(Object object) {
		return GSON.toJson(object);
	}
}
