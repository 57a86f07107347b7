package com.hihonor.gamecenter.gcjointsdk.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Another name for ServiceRegistry's lookup.
 */
public final class ReportHolder {
    @NotNull
    public static final ReportHolder INSTANCE = new ReportHolder();

    private ReportHolder() {
    }

    @NotNull
    public final <T> T getService(@NotNull Class<T> service) {
        return ServiceRegistry.Companion.get(service);
    }
}
