/*
 * Routes the game's calls to two back ends. Purchase calls go to the IAP executor as an IapMessage
 * named for the operation, with a header from the GameSdkProvider context and a body built from
 * the request, and return the executor's Task. Every other call becomes a bean handed to
 * EventDispatcher. Quick pay reads the login state, posts a pull-up event and then starts
 * IapPayLauncher's pay flow, and notifyPayFinish is the way back for the pay result. The IAP calls
 * take AppTraces' Application, so AppTraces must hold it first. The only state kept here is the
 * static initialized flag.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.EventDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gamesdk.sdk.SdkInitializer;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gamesdk.sdk.account.AuthConfig;
import com.hihonor.gamecenter.gamesdk.sdk.account.ParamCodec;
import com.hihonor.gamecenter.gamesdk.sdk.account.RequestGuard;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.util.ProcessUtils;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.IapApiExecutor;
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
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对外统一入口
 *
 */
public final class GCJointDispatcherClient {

    /**
     * Single shared instance. The constructor is private, so every caller goes through this field.
     */
    @NotNull
    public static final GCJointDispatcherClient INSTANCE = new GCJointDispatcherClient();

    /**
     * TAG
     */
    @NotNull
    private static final String TAG = "GCJointDispatcherClient";

    /**
     * Makes init run SdkInitializer at most once per process. It is static, so it does not belong
     * to any instance.
     */
    private static boolean initialized;

    /**
     * Holds no instance fields, so INSTANCE carries no state; the methods read AuthConfig,
     * GameSdkProvider and AppTraces, plus the static initialized flag.
     */
    private GCJointDispatcherClient() {
    }

    /**
     * Public static bridge to the private postPayFinish, so the quick-pay callback classes can
     * post pay-finish events.
     */
    public static final void notifyPayFinish(GCJointDispatcherClient instance,
        String resultCode,
        String orderId,
        Boolean isSandbox,
        String price,
        String payMoney,
        long purchaseTime,
        String purchaseProductInfo) {
        // isSandbox stays a boxed Boolean all the way to the bean, so a null from the caller is
        // not turned into false here; instance must be non-null.
        instance.postPayFinish(resultCode, orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
    }



    /**
     * Wraps a finished payment, success or failure, into a NoticePayFinishBean and hands it to
     * EventDispatcher with the provider context.
     */
    private void postPayFinish(String resultCode,
        String orderId,
        Boolean isSandbox,
        String price,
        String payMoney,
        long purchaseTime,
        String purchaseProductInfo) {
        // The arguments keep their order into the bean. Prices stay strings and purchaseTime stays
        // a long, so nothing is parsed or rounded here, and a failed pay takes the same path.
        NoticePayFinishBean noticePayFinishbean =
            new NoticePayFinishBean(resultCode,
                orderId,
                isSandbox,
                price,
                payMoney,
                purchaseTime,
                purchaseProductInfo);

        // Uses the provider context rather than an activity; nothing about the outcome of the
        // dispatch comes back to the caller.
        EventDispatcher.INSTANCE.dispatch(GameSdkProvider.INSTANCE.getContext(), noticePayFinishbean);
    }

    /**
     * Reports that a quick pay was started or refused. Only one JSON field is filled per call: the
     * plain request goes in orderIntentJson, the priced request in orderIntentWithPriceJson, and
     * the other is left empty.
     */
    private void postPayPullUp(String resultCode,
        String status,
        String orderIntentJson,
        String orderIntentWithPriceJson) {
        // Both quick-pay methods pass "0" as the status, so resultCode alone tells a started pay
        // ("0") from one refused for lack of login ("80015").
        PayPullUpBean payPullUpbean = new PayPullUpBean(
            resultCode,
            status,
            orderIntentJson,
            orderIntentWithPriceJson
        );

        // Called synchronously before launchPayFlow, so the pull-up event is handed over before
        // the pay flow begins.
        EventDispatcher.INSTANCE.dispatch(GameSdkProvider.INSTANCE.getContext(), payPullUpbean);
    }

    /**
     * Login is decided by the cloud real-name mode first. The union token is consulted only for
     * modes other than 1 and 2, and then any non-empty token counts as logged in.
     */
    private boolean isLoginState() {
        // Logs all three inputs before deciding, so the log shows which rule applied.
        // getUnionToken() is read with length() both here and below, so it must not return null.
        GCLog.Companion.i(TAG,
            "isLoginState cloudRealNameAuthMode -> " + AuthConfig.INSTANCE.getCloudRealNameAuthMode()
                + ",is not empty -> " + (AuthConfig.INSTANCE.getUnionToken().length() > 0) + ",mode2IsRealName -> "
                + AuthConfig.INSTANCE.isMode2RealName());
        // 当为1时判断为未登录
        if (AuthConfig.INSTANCE.getCloudRealNameAuthMode() == 1) {
            // Mode 1 ends the check even when a token is stored.
            return false;
        }
        // 当为2时判断是否实名认证通过
        if (AuthConfig.INSTANCE.getCloudRealNameAuthMode() == 2) {
            // Mode 2 answers from isMode2RealName alone: mode 2 with an empty token and real-name
            // approval gives true, while mode 2 with a token but no approval gives false. For any
            // other mode, mode 0 with the token "abc" gives true.
            return AuthConfig.INSTANCE.isMode2RealName();
        }
        // 其余情况，判断unionToken是否存在
        return AuthConfig.INSTANCE.getUnionToken().length() > 0;
    }

    /**
     * 校验环境
     *
     * @return 环境校验结果
     */
    @Nullable
    public Task<IsEnvReadyResult> checkEnvReady() {
        // There is no request object for this call, so an empty Bundle is sent as the payload.
        return IapApiExecutor.getInstance()
            .execute(new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_check_env_ready",
                    IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                    new Bundle())));
    }

    /**
     * 取消订阅
     *
     * @param cancelSubscriptionResultReq 订阅请求参数
     * @return 订阅取消
     */
    @Nullable
    public Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        // The message name picks the IAP operation. The nullable request is passed as given into
        // IapPayLauncher.createBody to form the payload.
        return IapApiExecutor.getInstance().execute(new IAPApiTask(AppTraces.INSTANCE.getApplication(),
            new IapMessage("msg_cancel_subscription_product",
                IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                IapPayLauncher.createBody(cancelSubscriptionResultReq))));
    }

    /**
     * 消耗商品
     *
     * @param consumeReq 消耗请求参数
     * @return 消耗结果
     */
    @Nullable
    public Task<ConsumeResult> consumeProduct(@Nullable ConsumeReq consumeReq) {
        // Unlike the other IAP calls, this task is built with the provider context instead of the
        // AppTraces Application.
        return IapApiExecutor.getInstance()
            .execute(new IAPApiTask(GameSdkProvider.INSTANCE.getContext(),
                new IapMessage("msg_consume_product",
                    IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                    IapPayLauncher.createBody(consumeReq))));
    }

    /**
     * 查询已持有商品
     *
     * @param ownedPurchasesReq 请求参数
     * @return 查询已持有商品的结果
     */
    @Nullable
    public Task<OwnedPurchasesResult> queryOwnedPurchases(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        // A null request reaches createBody as given. The result is declared @Nullable, so a
        // caller must check the Task before attaching listeners.
        return IapApiExecutor.getInstance()
            .execute(new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_owned_purchased",
                    IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                    IapPayLauncher.createBody(ownedPurchasesReq))));
    }

    /**
     * 获取商品详细信息
     *
     * @param productInfoReq 商品详细信息的请求参数
     * @return 商品详细信息
     */
    @Nullable
    public Task<ProductInfoResult> queryProductInfo(@Nullable ProductInfoReq productInfoReq) {
        // Differs from queryOwnedPurchases only in the message name and the request and result
        // types; the context and header are built the same way.
        return IapApiExecutor.getInstance()
            .execute(new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_product_info",
                    IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                    IapPayLauncher.createBody(productInfoReq))));
    }

    /**
     * 退出，结果通过 ExitCallback 回调
     * 
     * @param activity     Activity
     * @param exitCallback ExitCallback
     */
    public void showExitDialog(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        // A null account id is sent as an empty string. The exit result arrives later through the
        // adapter, which moves it to the UI thread.
        String accountId = AuthConfig.INSTANCE.getAccountId();
        // No login check runs here, unlike quick pay, so the dispatch happens whether or not a
        // player is signed in.
        EventDispatcher.INSTANCE.dispatch(
            accountId == null ? "" : accountId,
            activity, new ExitCallbackAdapter(exitCallback));
    }

    /**
     * 快捷支付
     * 
     * @param activity Activity
     * @param request ProductOrderIntentReq
     * @param callback IapClient.QuickPayCallback
     */
    public void launchQuickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq request,
        @Nullable IapClient.QuickPayCallback callback) {
        // The request is serialized before the login check, so the pull-up event carries it in
        // both outcomes.
        String reqJson = JsonUtil.INSTANCE.toJson(request);
        // The real-name mode decides before the token, so mode 1 with a stored token still takes
        // the 80015 path below.
        if (isLoginState()) {
            // A new launcher is made for each pay and bound to the provider context; the activity
            // goes to launchPayFlow instead.
            IapPayLauncher launcher = new IapPayLauncher(GameSdkProvider.INSTANCE.getContext());
            // The pull-up event with code 0 is posted before the pay flow starts. The final
            // outcome comes later through QuickPayRelay as a pay-finish event.
            postPayPullUp("0", "0", reqJson, "");
            // activity, request and callback are all nullable and are passed on unchecked; the
            // game's callback reaches launchPayFlow only wrapped in QuickPayRelay.
            launcher.launchPayFlow(activity,
                request,
                new QuickPayRelay(callback));
            // Keeps the not-logged-in event below from also being posted after a pay has started.
            return;
        }
        // When not logged in, code 80015 is reported and the pay flow is not started. The game's
        // callback is never invoked on this path.
        postPayPullUp("80015", "0", reqJson, "");
        // The event has already been posted by this point, so it does not depend on GCLog output.
        GCLog.Companion.i(TAG, "unionToken is null");
    }

    /**
     * 带价格快捷支付
     *
     * @param activity Activity
     * @param request ProductOrderIntentWithPriceReq
     * @param callback IapClient.QuickPayCallback
     */
    public void launchQuickPayWithPrice(@Nullable Activity activity,
        @Nullable ProductOrderIntentWithPriceReq request, @Nullable IapClient.QuickPayCallback callback) {
        // The JSON string is all that the pull-up event gets of the request; the request object
        // itself goes only to launchPayFlow.
        String reqJson = JsonUtil.INSTANCE.toJson(request);
        // Same login rule as launchQuickPay; the if/else here and the early return there both post
        // exactly one pull-up event per call.
        if (isLoginState()) {
            // Made per call with the provider context, as in launchQuickPay.
            IapPayLauncher launcher = new IapPayLauncher(GameSdkProvider.INSTANCE.getContext());
            // The priced request goes in the fourth field, whereas launchQuickPay uses the third.
            // Results come back through QuickPayNotifier.
            postPayPullUp("0", "0", "", reqJson);
            launcher.launchPayFlow(activity, request, new QuickPayNotifier(callback));
        } else {
            // Same code "80015" and status "0" as the refusal in launchQuickPay; only which JSON
            // field is filled tells the two methods apart in the event.
            postPayPullUp("80015", "0", "", reqJson);
            GCLog.Companion.i(TAG, "unionToken is null");
        }
    }

    /**
     * init
     * 
     * @param application Application
     */
    public void init(@NotNull Application application) {
        // Initializes only in the main process, whose name equals the package name. Calls from any
        // other process do nothing.
        if (application.getPackageName().equals(ProcessUtils.INSTANCE.getProcessName(application))) {
            // Example: the first main-process call sets initialized and runs SdkInitializer.init.
            // Every later call finds the flag true and returns, even if that first init did not
            // succeed, because nothing here resets the flag.
            if (!initialized) {
                // The flag is set before SdkInitializer.init runs, so a repeated call, even one
                // made from inside the initializer, returns without initializing again.
                initialized = true;
                // InitListenerAdapter is built with no arguments, so the caller of init gets no
                // result from this method; init returns as soon as SdkInitializer.init does.
                SdkInitializer.INSTANCE.init(application, new InitListenerAdapter());
            }
        }
    }

    /**
     * 上报用户游戏信息
     * 
     * @param userGameInfoParam UserGameInfoParam
     * @param callback          APICallback
     */
    public void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam,
        @NotNull APICallback callback) {
        // The checks run in this order, and each one reports through callback.onFailure and then
        // stops: login, then the request guard, then size.
        if (!AuthConfig.INSTANCE.isLoggedIn()) {
            // Uses AuthConfig.isLoggedIn rather than isLoginState, so the cloud real-name mode
            // takes no part in this check. Failures here run on the caller's thread.
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(),
                ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        if (!RequestGuard.INSTANCE.isAllowed()) {
            // Reached only after login passes; the fixed message replaces the message of
            // GAME_STATE_FAILED, while the code stays the framework's.
            callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(),
                "Request not allowed");
            return;
        }
        // Serialized with the IAP framework's JsonUtil, a different class from the game SDK
        // JsonUtil that parses the string below.
        String infoString = com.hihonor.iap.framework.utils.JsonUtil.toJson(userGameInfoParam);
        // Size is measured in UTF-8 bytes of the JSON, not in characters.
        byte[] bytearray = infoString.getBytes(Charsets.UTF_8);
        // 上报数据大小限制
        if (bytearray.length / 1024 > 1028) {
            // Integer division sets the limit at 1029 × 1024 = 1,053,696 bytes: 1,053,695 bytes
            // gives 1028 and passes, while 1,053,696 gives 1029 and fails. This uses the same code
            // as the guard failure, and only the message tells them apart.
            callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(),
                "Reported data exceeds size");
            return;
        }
        // The JSON round trip turns the public parameter type into a UserGameInfoBean. If parsing
        // yields null, nothing is dispatched and the callback is never called.
        UserGameInfoBean userGameinfoBean = JsonUtil.INSTANCE.parse(infoString,
            UserGameInfoBean.class);
        // Only this branch passes the callback on; every earlier exit calls it directly, on the
        // caller's thread.
        if (userGameinfoBean != null) {
            EventDispatcher.INSTANCE.dispatch(userGameinfoBean, callback);
        }
    }

    /**
     * 初始化
     *
     * @param appParams AppParams
     * @param appId     int
     * @param isTest    boolean
     * @param callback  APICallback
     */
    public void initSdk(@NotNull AppParams appParams,
        int appId,
        boolean isTest,
        @NotNull APICallback callback) {

        // This version string is a literal, separate from the numeric value passed to
        // InitParamsBean below. Changing one does not change the other.
        GCLog.Companion.i(TAG, "SDK version:2.0.9.301 ");
        // A null appId or sanBoxToken becomes an empty string. The app secret and the union token
        // go through ParamCodec.encode rather than being passed as read from AuthConfig.
        InitParamsBean initParamsBean =
            new InitParamsBean(
                appParams.enableLog,
                appParams.appId == null ? "" : appParams.appId,
                appParams.sanBoxToken == null ? "" : appParams.sanBoxToken,
                false,
                20009301,
                ParamCodec.INSTANCE.encode(AuthConfig.INSTANCE.getAppSecret()),
                ParamCodec.INSTANCE.encode(AuthConfig.INSTANCE.getUnionToken()),
                AuthConfig.INSTANCE.getClientType(),
                AuthConfig.INSTANCE.getDeviceType(),
                AuthConfig.INSTANCE.getRegion(),
                AuthConfig.INSTANCE.getLanguage(),
                appId,
                isTest,
                appParams.isNeedProfile
            );

        // The failure and success results are each wrapped so that the APICallback runs on the UI
        // thread.
        EventDispatcher.INSTANCE.dispatch(GameSdkProvider.INSTANCE.getContext(), initParamsBean,
            new FailureCallbackAdapter(callback),
            new SuccessCallbackAdapter(callback));
    }

    /**
     * 查询购买记录
     *
     * @param ownedPurchasesReq 请求参数
     * @return 购买记录
     */
    @Nullable
    public Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        // Differs from queryOwnedPurchases only in the message name; the request type and result
        // type are the same.
        return IapApiExecutor.getInstance()
            .execute(new IAPApiTask(AppTraces.INSTANCE.getApplication(),
                new IapMessage("msg_get_owned_purchase_record",
                    IapPayLauncher.createHeader(GameSdkProvider.INSTANCE.getContext()),
                    IapPayLauncher.createBody(ownedPurchasesReq))));
    }
}
