/*
 * Lazily finds, creates and caches one implementation per service interface through
 * java.util.ServiceLoader. Callers go through ServiceRegistry.Companion.get. The cache is a static
 * ConcurrentHashMap shared by all callers. A hit is read without locking. A miss is loaded under a
 * lock on the map, so each interface is instantiated at most once. A failed lookup is not cached,
 * so a later call tries again.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out the core services. The core plug-in supplies their implementations and names them in
 * META-INF/services; the first one found for an interface is created once and kept.
 */
public final class ServiceRegistry {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Keyed by the requested interface. Its values are the single instances every caller of that
     * interface shares for the life of the class loader.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @throws IllegalStateException when no implementation of the interface is installed
         */
        @NotNull
        public final <T> T get(@NotNull Class<T> service) {
            // The fast path skips the lock once an instance is cached.
            Object found = services.get(service);
            if (found == null) {
                synchronized (services) {
                    // Checked again under the lock, because another thread may have loaded and
                    // stored the instance while this one waited.
                    found = services.get(service);
                    if (found == null) {
                        // The interface's own class loader is searched, so the implementation must
                        // be visible to it. Only the first provider found is used; any others are
                        // ignored.
                        Iterator<T> loaded = ServiceLoader.load(service, service.getClassLoader()).iterator();
                        if (!loaded.hasNext()) {
                            throw new IllegalStateException("no implementation of " + service.getName());
                        }
                        found = loaded.next();
                        services.put(service, found);
                    }
                }
            }
            // Checks the cached object against the requested type before returning it as T.
            return service.cast(found);
        }
    }
}
