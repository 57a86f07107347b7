package com.hihonor.iap.framework.aidl;

import android.os.Bundle;

/**
 * Billing SDK stand-in: one call to the billing service, its name with the caller's header and the
 * request's body.
 */
public class IapMessage {
    private final String name;
    private final Bundle header;
    private final Bundle body;

    public IapMessage(String name, Bundle header, Bundle body) {
        this.name = name;
        this.header = header;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public Bundle getHeader() {
        return header;
    }

    public Bundle getBody() {
        return body;
    }
}
