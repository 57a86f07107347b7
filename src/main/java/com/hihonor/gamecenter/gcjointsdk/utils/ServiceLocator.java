package com.hihonor.gamecenter.gcjointsdk.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Another name for ServiceRegistry's lookup.
 */
public final class ServiceLocator {
    @NotNull
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    @NotNull
    public final <T> T get(@NotNull Class<T> service) {
        return ServiceRegistry.Companion.get(service);
    }
}
