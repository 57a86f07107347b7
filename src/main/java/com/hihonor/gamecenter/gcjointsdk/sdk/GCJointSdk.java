/*
 * Sends each game-facing call either to a dispatcher client that talks to an installed service, or
 * to a fallback SDK. A static probe, checkMMSInstalled, picks the route. It looks for one game
 * service component in a fixed package and caches the answer in hasChecked and isMMSInstalled
 * until the next init clears it. init, reportUserGameInfoData and onExit also switch to the
 * fallback when the service path reports ApiException.SERVICE_ERROR_BIND_SERVICE. The pay flows
 * switch only on the probe result. Product, purchase, consume and subscription calls always use
 * the dispatcher. setApplication hands the same Application to both the dispatcher and the
 * fallback.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.List;

@Keep
public class GCJointSdk {
    /**
     * Used to specify the class name for log printing
     */
    private static final String TAG = GCJointSdk.class.getSimpleName();

    /**
     * Set once checkMMSInstalled has probed; while it is true, the cached isMMSInstalled is
     * returned without querying the package manager again. Each init resets it to false.
     */
    private static boolean hasChecked = false;
    /**
     * Cached probe result; it has meaning only while hasChecked is true.
     */
    private static boolean isMMSInstalled = false;

    /**
     * Set Application for Context
     *
     * @param application Application
     */
    @Keep
    public static void setApplication(Application application) {
        // Both routes receive the Application because the route is chosen later, call by call, and
        // either one may be used.
        GCJointDispatcherClient.INSTANCE.init(application);
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.setApplication(application);
    }

    /**
     * SDK initialization
     * equivalent to init(appParams, 0, false, callback)
     *
     * @param appParams APPparams are essential for SDK initialization.
     * @param callback  Results of SDK initialization are returned in a callback
     *                  See{@link APICallback#onFailure(int, String)}
     *                  See{@link APICallback#onSuccess(String)}
     */
    @Keep
    public static void init(AppParams appParams, APICallback callback) {
        // Defaults are orientation 0 and no forced landscape.
        init(appParams, 0, false, callback);
    }

    /**
     * SDK initialization, initialization results through callback return
     *
     * @param appParams APPparams are essential for SDK initialization.
     * @param orientation screen orientation
     * @param supportForceHorizontal whether forced landscape screen is supported
     * @param callback  Results of SDK initialization are returned in a callback
     *                  See{@link APICallback#onFailure(int, String)}
     *                  See{@link APICallback#onSuccess(String)}
     */
    @Keep
    @Deprecated
    public static void init(@NonNull AppParams appParams, int orientation, boolean supportForceHorizontal,
                            APICallback callback) {
        // Clearing the flag makes the checkMMSInstalled call below probe again, so each init sees
        // whether the service is present now rather than at an earlier call.
        hasChecked = false;
        // The IAP statics are filled here, before the route is chosen and whatever route is taken.
        Iap.sAppId = appParams.appId;
        Iap.sCpId = appParams.cpId;
        if (checkMMSInstalled()) {
            // On the service path, success passes straight through. A bind failure means the
            // probed component could not be bound, so init is redone through the fallback with
            // from "3". Any other failure code goes to the caller unchanged.
            GCJointDispatcherClient.INSTANCE.initSdk(appParams, orientation, supportForceHorizontal, new APICallback() {
                @Override
                public void onSuccess(String s) {
                    callback.onSuccess(s);
                }

                @Override
                public void onFailure(int i, String s) {
                    if (i == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        initFallback(appParams, orientation, supportForceHorizontal, "3", callback);
                    } else {
                        callback.onFailure(i, s);
                    }
                }
            });
        } else {
            // The probe found no service, so init goes to the fallback with from "2". This differs
            // from the "3" used after a bind failure, which keeps the two fallback entries
            // distinguishable.
            initFallback(appParams, orientation, supportForceHorizontal, "2", callback);
        }

    }

    /**
     * check env ready
     *
     * @return task with the result of whether this device env is ready
     */
    @Keep
    @Deprecated
    public static Task<IsEnvReadyResult> checkEnvReady() {
        // This call has no probe and no fallback; the dispatcher always answers it, as it does the
        // product, purchase, consume and subscription calls below.
        return GCJointDispatcherClient.INSTANCE.checkEnvReady();
    }

    /**
     * create order intent, return the callback
     *
     * @param activity activity
     * @param productOrderIntentReq productOrderIntentReq
     * @param callback quick pay callback
     */
    @Keep
    public static void launchPayFlow(Activity activity, ProductOrderIntentReq productOrderIntentReq,
                                     final IapClient.QuickPayCallback callback) {

        // Only the probe picks the route here. A failure from the dispatcher, including a bind
        // failure, is forwarded to the caller and is not retried through the fallback.
        if (checkMMSInstalled()) {
            GCJointDispatcherClient.INSTANCE.launchQuickPay(activity, productOrderIntentReq,
                    new IapClient.QuickPayCallback() {
                        @Override
                        public void onFail(com.hihonor.iap.framework.data.ApiException apiException) {
                            callback.onFail(apiException);
                        }

                        @Override
                        public void onSuccess(PurchaseResultInfo purchaseResultInfo,
                                              PurchaseProductInfo purchaseProductInfo) {
                            callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
                        }
                    });
        } else {
            launchPayFlowFallback(activity, productOrderIntentReq, callback);
        }
    }

    /**
     * create order intent, return the callback
     *
     * @param activity activity
     * @param productOrderIntentReq productOrderIntentReq
     * @param callback quick pay callback
     */
    @Keep
    public static void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq productOrderIntentReq,
                                     final IapClient.QuickPayCallback callback) {

        // Routing is the same as in the other launchPayFlow. The request type selects the
        // with-price variants on both the dispatcher and the fallback.
        if (checkMMSInstalled()) {
            // 收银台
            GCJointDispatcherClient.INSTANCE.launchQuickPayWithPrice(activity, productOrderIntentReq,
                    new IapClient.QuickPayCallback() {
                        @Override
                        public void onFail(com.hihonor.iap.framework.data.ApiException apiException) {
                            callback.onFail(apiException);
                        }

                        @Override
                        public void onSuccess(PurchaseResultInfo purchaseResultInfo,
                                              PurchaseProductInfo purchaseProductInfo) {
                            callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
                        }
                    });
        } else {
            launchPayFlowFallback(activity, productOrderIntentReq, callback);
        }
    }

    /**
     * query the product and return the information
     *
     * @param productInfoReq get price info
     * @return the products' price info
     */
    @Keep
    public static Task<ProductInfoResult> getProductInfo(ProductInfoReq productInfoReq) {
        return GCJointDispatcherClient.INSTANCE.queryProductInfo(productInfoReq);
    }

    /**
     * query user purchase info filter by the purchase state
     *
     * @param ownedPurchasesReq purchase info
     * @return user purchase info
     */
    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq ownedPurchasesReq) {
        return GCJointDispatcherClient.INSTANCE.queryOwnedPurchases(ownedPurchasesReq);
    }

    /**
     * query user purchase history info.
     *
     * @param ownedPurchasesReq purchase info
     * @return user purchase info
     */
    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq ownedPurchasesReq) {
        return GCJointDispatcherClient.INSTANCE.queryOwnedPurchaseRecords(ownedPurchasesReq);
    }

    /**
     * product consumes
     *
     * @param consumeReq purchase order info
     * @return consumption result
     */
    @Keep
    public static Task<ConsumeResult> consumeProduct(ConsumeReq consumeReq) {
        return GCJointDispatcherClient.INSTANCE.consumeProduct(consumeReq);
    }

    /**
     * cancel subscription产品
     *
     * @param subscriptionResultReq subscription info
     */
    @Keep
    public static Task<Object> cancelSubscriptionProduct(CancelSubscriptionResultReq subscriptionResultReq) {
        return GCJointDispatcherClient.INSTANCE.cancelSubscription(subscriptionResultReq);
    }

    /**
     * Submit user role information
     *
     * @param userGameInfoParam user game info
     * @param callback confirmation callback
     */
    @Keep
    public static void reportUserGameInfoData(UserGameInfoParam userGameInfoParam, APICallback callback) {
        // Follows the same pattern as init: a bind failure reroutes to the fallback, while success
        // and other failures reach the caller as they are.
        if (checkMMSInstalled()) {
            GCJointDispatcherClient.INSTANCE.reportUserGameInfo(userGameInfoParam, new APICallback() {
                @Override
                public void onSuccess(String s) {
                    callback.onSuccess(s);
                }

                @Override
                public void onFailure(int i, String s) {
                    if ( i == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        reportUserGameInfoDataFallback(userGameInfoParam, callback);
                    } else {
                        callback.onFailure(i, s);
                    }
                }
            });
        } else {
            reportUserGameInfoDataFallback(userGameInfoParam, callback);
        }
    }

    /**
     * Exit game, equivalent to onExit(activity, callback)
     *
     * @param activity Activity
     * @param callback exit callback, response result of exit dialog
     */
    @Keep
    public static void exit(Activity activity, ExitCallback callback) {
        // Delegates unchanged to the deprecated onExit, so both entries share one routing.
        onExit(activity, callback);
    }

    /**
     * Exit game display exit dialog box
     *
     * @param activity Activity
     * @param callback exit callback, response result of exit dialog
     */
    @Keep
    @Deprecated
    public static void onExit(Activity activity, ExitCallback callback) {
        // Here the bind failure arrives as the exit code itself. When the dialog reports
        // SERVICE_ERROR_BIND_SERVICE, the fallback's exit dialog is shown instead, so the caller
        // never receives that code from the service path.
        if (checkMMSInstalled()) {
            GCJointDispatcherClient.INSTANCE.showExitDialog(activity, new ExitCallback() {
                @Override
                public void onExit(int i) {
                    if (i == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        onExitFallback(activity, callback);
                    } else {
                        callback.onExit(i);
                    }
                }
            });
        } else {
            onExitFallback(activity, callback);
        }
    }

    /**
     * Returns the cached result, or probes and caches it. For example, the first call after init
     * probes and sets hasChecked; a later launchPayFlow then reads isMMSInstalled without touching
     * the package manager.
     */
    private static boolean checkMMSInstalled() {
        if (hasChecked) {

            return isMMSInstalled;
        }
        // Probes with GameSdkProvider's context, not with an Activity passed by the caller.
        isMMSInstalled = hasGameService(GameSdkProvider.INSTANCE.getContext());
        hasChecked = true;
        return isMMSInstalled;
    }

    //判断MMS是否安装
    private static boolean hasGameService(Context context) {
        // The intent is used first for the package check and only then gets its explicit target
        // class.
        Intent intent = new Intent();

        // If this check fails, the service query is skipped and the probe result is false.
        boolean isInstalled = AppInfoUtils.INSTANCE.isPackageInstalled(intent, "com.hihonor.id");
        if (!isInstalled) {
            GCLog.i(TAG, "has not GameService");
            return false;
        } else {
            // Naming the package and the class explicitly makes the query below match just that
            // one service component.
            intent.setClassName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");

            List<ResolveInfo> mInfo = context.getPackageManager().queryIntentServices(intent, 0);
            // Any resolved match counts as present. A null or empty list means the package exists
            // without the service, which also gives false.
            boolean res = (mInfo != null && mInfo.size() > 0);
            GCLog.Companion.d(TAG, "check service in com.hihonor.id," + res);
            return res;
        }
    }

    /**
     * Converts the caller's AppParams into the fallback SDK's own AppParams and callback types,
     * then initializes the fallback. The from value records which init branch led here: "2" for no
     * service, "3" for a bind failure.
     */
    private static void initFallback(AppParams appParams, int orientation, boolean supportForceHorizontal, String from,
                                     APICallback apiCallback) {
        GCLog.Companion.d(TAG, "init fallback");
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.ExitCallback exitCallback
                = new com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.ExitCallback() {
            // The adapter reads appParams.exitCallback when an exit happens, not when the adapter
            // is built.
            @Override
            public void onExit(int code) {
                appParams.exitCallback.onExit(code);
            }
        };
        // The anti-addiction callback is adapted only when the game gave one; without it the
        // fallback has none, and an anti-addiction event does nothing.
        AntiAddictionCallback antiAddictionCallback = appParams.antiAddictionCallback == null ? null : new AntiAddictionCallback() {
            @Override
            public void onExit() {
                appParams.antiAddictionCallback.onExit();
            }
        };
        // Copies each field one by one into the fallback builder, so a new field in AppParams
        // reaches the fallback only if a setter call is added here.
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams.Builder builder
                = new com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams.Builder();
        builder.setAppId(appParams.appId);
        builder.setCpId(appParams.cpId);
        builder.setCpCloudUrl(appParams.cpCloudUrl);
        builder.setDialogStyle(appParams.dialogStyle);
        builder.setExitCallback(exitCallback);
        builder.setAntiAddictionCallback(antiAddictionCallback);
        builder.setSanBoxToken(appParams.sanBoxToken);
        builder.setEnableLog(appParams.enableLog);
        builder.setNeedProfile(appParams.isNeedProfile);
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.AppParams params = builder.build();
        // Forwarding wrapper: the fallback's init result reaches the caller's callback with the
        // same code and message.
        APICallback apiCallback1 = new APICallback() {
            @Override
            public void onFailure(int i, String s) {
                apiCallback.onFailure(i, s);
            }

            @Override
            public void onSuccess(String s) {
                apiCallback.onSuccess(s);
            }
        };
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.init(params, orientation,
                supportForceHorizontal, from,  apiCallback1);
    }

    private static void reportUserGameInfoDataFallback(UserGameInfoParam userGameInfoParam,
                                                       APICallback callback) {
        GCLog.Companion.d(TAG, "reportUserGameInfoDataFallback");
        // Fallback results are forwarded unchanged, so the caller sees the same callback shape
        // whichever route handled the report.
        APICallback apiCallback1 = new APICallback() {
            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        };
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.reportUserGameInfo(userGameInfoParam,
                apiCallback1);
    }

    /**
     * Fallback for the with-price request. The caller's QuickPayCallback is handed over directly,
     * without a wrapper.
     */
    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentWithPriceReq productOrderIntentReq,
                                              final IapClient.QuickPayCallback callback) {
        GCLog.Companion.d(TAG, "launchPayFlowFallback");
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.quickPayWithPrice(activity,
                productOrderIntentReq, callback);
    }

    /**
     * Fallback for the plain request; Java picks this overload or the with-price one by the static
     * type of the request.
     */
    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentReq productOrderIntentReq,
                                              final IapClient.QuickPayCallback callback) {
        GCLog.Companion.d(TAG, "launchPayFlowFallback2");
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.quickPay(activity,
                productOrderIntentReq, callback);
    }

    private static void onExitFallback(Activity activity, ExitCallback callback) {
        GCLog.Companion.d(TAG, "onExitFallback");
        // Wraps the caller's callback before passing it to the fallback exit dialog; the exit code
        // is forwarded as it arrives.
        ExitCallback exitCallback = new ExitCallback() {
            @Override
            public void onExit(int i) {
                callback.onExit(i);
            }
        };
        com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk.INSTANCE.exit(activity, exitCallback);
    }

}
