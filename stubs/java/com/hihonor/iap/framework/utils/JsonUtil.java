package com.hihonor.iap.framework.utils;

import com.google.gson.Gson;

/**
 * Billing SDK stand-in: JSON of any object, handed on to Gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
