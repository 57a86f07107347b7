package com.hihonor.iap.sdk;

/**
 * Billing SDK stand-in: keeps the game SDK's dispatcher that registered with the billing SDK.
 */
public final class DispatcherRegistry {
    private static final DispatcherRegistry INSTANCE = new DispatcherRegistry();
    private Object dispatcher;

    private DispatcherRegistry() {
    }

    public static DispatcherRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object dispatcher) {
        this.dispatcher = dispatcher;
    }
}
