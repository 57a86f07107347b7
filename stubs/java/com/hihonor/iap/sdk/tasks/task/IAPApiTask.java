package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;

/**
 * Billing SDK stand-in: a billing call waiting to run, its message.
 */
public class IAPApiTask<T> {
    private final IapMessage message;

    public IAPApiTask(Context context, IapMessage message) {
        this.message = message;
    }

    public IapMessage getMessage() {
        return message;
    }
}
