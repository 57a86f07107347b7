/*
 * Returns a uuid stored in preferences, creating and saving one on the first call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * A random uuid made on first use and kept in its own preference file, so it stays the same until
 * the app's data is cleared.
 */
public final class DeviceIdUtils {
    private static final String FILE = "gc_sdk_sp_name_device_id";
    private static final String KEY = "sp_key_uuid";

    private DeviceIdUtils() {
    }

    /**
     * Synchronized so two first calls cannot each make and save a different uuid.
     */
    @NotNull
    public static synchronized String getUuid(@NotNull Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the preferences object holds the new value at
            // once, so the next call in this process reads it.
            sp.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
