/*
 * Binds one key of one SharedPreferences file as a Kotlin property. Each get and set opens the
 * file through AppTraces' Application, so AppTraces.setApplication must run before first use.
 * getValue picks the typed getter from the default's type, and setValue picks the typed put from
 * the written value's type, so a written value should keep the default's type. Nothing is cached,
 * so every read goes to the store.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property delegate over SharedPreferences. Every read and write goes to storage, in the default
 * file for the two-argument form and in the named file for the three-argument form (an empty name
 * also means the default file). The default value also fixes the stored type: String, Boolean,
 * Long, Integer or Float.
 */
public final class SpPreference<T> {
    @NotNull
    public static final String DEFAULT_FILE = "gc_sdk_sp_name";
    @NotNull
    private final String fileName;
    @NotNull
    private final String key;
    /**
     * Also fixes the type that is read; a null default falls through to getString with a null
     * default.
     */
    private final T defaultValue;

    public SpPreference(@NotNull String key, T defaultValue) {
        this(DEFAULT_FILE, key, defaultValue);
    }

    public SpPreference(@NotNull String fileName, @NotNull String key, T defaultValue) {
        // An empty name falls back to DEFAULT_FILE, and so does null.
        this.fileName = TextUtils.isEmpty(fileName) ? DEFAULT_FILE : fileName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private SharedPreferences preferences() {
        return AppTraces.INSTANCE.getApplication().getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public final T getValue(@Nullable Object owner, @NotNull KProperty<?> property) {
        SharedPreferences sp = preferences();
        Object value;
        if (this.defaultValue instanceof Boolean) {
            value = sp.getBoolean(this.key, (Boolean) this.defaultValue);
        } else if (this.defaultValue instanceof Long) {
            value = sp.getLong(this.key, (Long) this.defaultValue);
        } else if (this.defaultValue instanceof Integer) {
            value = sp.getInt(this.key, (Integer) this.defaultValue);
        } else if (this.defaultValue instanceof Float) {
            value = sp.getFloat(this.key, (Float) this.defaultValue);
        } else {
            // Any default that is not one of the four boxed types is cast to String here, so it
            // must be a String or null.
            value = sp.getString(this.key, (String) this.defaultValue);
        }
        return (T) value;
    }

    public final void setValue(@Nullable Object owner, @NotNull KProperty<?> property, T value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(this.key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(this.key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(this.key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(this.key, (Float) value);
        } else {
            // A null value reaches putString, which SharedPreferences treats as removing the key,
            // so the next read returns the default.
            editor.putString(this.key, (String) value);
        }
        // apply updates the in-memory map at once and writes to disk later, so a read right after
        // this sees the new value.
        editor.apply();
    }
}
