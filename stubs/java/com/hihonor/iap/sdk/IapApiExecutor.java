package com.hihonor.iap.sdk;

import android.os.Bundle;

import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import java.util.ArrayList;

/**
 * Billing SDK stand-in: runs billing calls against an empty store and answers from the request.
 * Without an app id in the header the environment is not ready; otherwise the environment is
 * ready, owned purchases and records are empty lists, and product queries, consumption and
 * subscription cancels fail because the store has no such product or purchase.
 */
public final class IapApiExecutor {
    public static final int ENV_NOT_READY = 60050;
    public static final int PRODUCT_NOT_EXIST = 60052;
    public static final int NOT_OWNED = 60053;
    private static final IapApiExecutor INSTANCE = new IapApiExecutor();

    private IapApiExecutor() {
    }

    public static IapApiExecutor getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Task<T> execute(IAPApiTask<T> task) {
        IapMessage message = task.getMessage();
        String appId = message.getHeader().getString("appId");
        if (appId == null || appId.isEmpty()) {
            return Task.forException(new ApiException(ENV_NOT_READY, "app id not set"));
        }
        Bundle body = message.getBody();
        String request = body.getString("request", "");
        switch (message.getName()) {
            case "msg_check_env_ready":
                return (Task<T>) Task.forResult(new IsEnvReadyResult(0));
            case "msg_get_owned_purchased":
            case "msg_get_owned_purchase_record":
                return (Task<T>) Task.forResult(new OwnedPurchasesResult(new ArrayList<>()));
            case "msg_get_product_info":
                return Task.forException(new ApiException(PRODUCT_NOT_EXIST, "no such product: " + request));
            default:
                return Task.forException(new ApiException(NOT_OWNED, "not owned: " + request));
        }
    }
}
