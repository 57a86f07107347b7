/*
 * Each public dispatch picks a method name, and send serializes the bean to JSON and starts a
 * fresh Call for it on the application context. Call is at once the ServiceConnection and the
 * reply Handler's callback, so one object sees the bind, the send, any activity request from the
 * app and the final answer. Replies arrive through a Messenger on the main looper, so answer
 * handlers and the game's callbacks run on the main thread. No state is shared between calls apart
 * from AuthConfig, which a successful init updates.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.account.AuthConfig;
import com.hihonor.gamecenter.gamesdk.sdk.handler.ActivityRequestHandler;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The SDK's link to the game-service app (package com.hihonor.id). Each call binds the app's
 * GameService, sends its Request in a Message (what MSG_REQUEST, JSON body) and unbinds when the
 * answer (what MSG_RESPONSE) comes back; events expect no answer. When the app is missing or the
 * bind fails, the call answers SERVICE_ERROR_BIND_SERVICE, so GCJointSdk falls back. While it
 * answers, the app may ask for the call's activity, which ActivityRequestHandler answers.
 */
public final class EventDispatcher {
    @NotNull
    public static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * Both directions use these what values: MSG_REQUEST for a call, whether from the SDK or from
     * the app asking about the activity, and MSG_RESPONSE for its answer.
     */
    public static final int MSG_REQUEST = 1;
    public static final int MSG_RESPONSE = 2;
    private static final String TAG = "EventDispatcher";
    private static final String SERVICE_PACKAGE = "com.hihonor.id";
    private static final String SERVICE_CLASS = "com.hihonor.gamecenter.gamesdk.core.service.GameService";

    private EventDispatcher() {
    }

    /**
     * Pay and event notices pass no callback, so their Call unbinds right after sending and a bind
     * failure is only logged.
     */
    public final void dispatch(@Nullable Context context, @NotNull NoticePayFinishBean bean) {
        send(context, "notice_pay_finish", bean, null, null);
    }

    public final void dispatch(@Nullable Context context, @NotNull PayPullUpBean bean) {
        send(context, "pay_pull_up", bean, null, null);
    }

    public final void dispatch(@Nullable Context context, @NotNull EventBean bean) {
        send(context, "event", bean, null, null);
    }

    /**
     * Init: on success the answer holds the app's session, which AuthConfig keeps.
     */
    public final void dispatch(@Nullable Context context, @NotNull InitParamsBean bean,
        @NotNull Function1<? super ApiException, Unit> onFailure, @NotNull Function1<? super String, Unit> onSuccess) {
        send(context, "init", bean, null, response -> {
            if (response.isSuccess()) {
                // The session is stored before onSuccess runs, so code in that callback already
                // sees it.
                AuthConfig.INSTANCE.update(response.getJson());
                onSuccess.invoke(response.getJson());
            } else {
                onFailure.invoke(response.getApiException());
            }
        });
    }

    public final void dispatch(@NotNull UserGameInfoBean bean, @NotNull APICallback callback) {
        // This call takes its context from GameSdkProvider, not from the caller, and passes no
        // activity, so an activity request from the app is handled with a null activity.
        send(GameSdkProvider.INSTANCE.getContext(), "user_game_info", bean, null, response -> {
            if (response.isSuccess()) {
                callback.onSuccess(response.getJson());
            } else {
                callback.onFailure(response.getApiException().getErrorCode(), response.getApiException().getMessage());
            }
        });
    }

    /**
     * Exit: the app shows its exit prompt over activity and answers the player's choice; a failed
     * call answers its error code instead.
     */
    public final void dispatch(@NotNull String accountId, @NotNull Activity activity,
        @NotNull Function1<? super Integer, Unit> onExit) {
        // On success the answer's JSON must be a bare integer, such as "1", which becomes the exit
        // code; on failure the exit code is the error code, 9001 when binding failed.
        send(activity, "exit", accountId, activity, response -> onExit.invoke(response.isSuccess()
            ? Integer.valueOf(response.getJson()) : Integer.valueOf(response.getApiException().getErrorCode())));
    }

    private void send(@NotNull Context context, @NotNull String method, @NotNull Object body,
        @Nullable Activity activity, @Nullable Consumer<Response> onResponse) {
        // The application context is bound, so the connection does not hang on the caller's
        // activity; the body is serialized once here.
        new Call(context.getApplicationContext(), new Request(method, JsonUtil.INSTANCE.toJson(body)), activity,
            onResponse).start();
    }

    /**
     * One per request; it lives until unbound, holding the request, the optional activity and the
     * response handler.
     */
    private static final class Call implements ServiceConnection, Handler.Callback {
        private final Context context;
        private final Request request;
        @Nullable
        private final Activity activity;
        @Nullable
        private final Consumer<Response> onResponse;
        /**
         * A Handler on the main looper with this Call as callback; the app answers through it, so
         * handleMessage always runs on the main thread.
         */
        private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));

        Call(Context context, Request request, @Nullable Activity activity, @Nullable Consumer<Response> onResponse) {
            this.context = context;
            this.request = request;
            this.activity = activity;
            this.onResponse = onResponse;
        }

        void start() {
            boolean bound;
            try {
                // An explicit intent for the app's service; bindService returns false when nothing
                // matches, and a SecurityException counts the same.
                bound = context.bindService(new Intent().setClassName(SERVICE_PACKAGE, SERVICE_CLASS), this,
                    Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                bound = false;
            }
            if (!bound) {
                // A failed bind answers 9001 right away, on the caller's thread, rather than
                // through the main looper.
                fail();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A null binder gives nothing to send to, so the binding is released and the call
            // fails like a refused bind.
            if (service == null) {
                context.unbindService(this);
                fail();
                return;
            }
            Message message = Message.obtain(null, MSG_REQUEST);
            message.setData(request.toBundle());
            message.replyTo = replyTo;
            try {
                new Messenger(service).send(message);
            } catch (RemoteException e) {
                context.unbindService(this);
                fail();
                return;
            }
            // Without a response handler nothing waits for an answer, so the binding ends as soon
            // as the message is sent.
            if (onResponse == null) {
                context.unbindService(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public boolean handleMessage(@NotNull Message message) {
            // A MSG_REQUEST arriving here is the app asking for something only the activity can
            // give; the binding stays open and the reply goes to the app's own replyTo as
            // MSG_RESPONSE.
            if (message.what == MSG_REQUEST) {
                Messenger app = message.replyTo;
                ActivityRequestHandler.INSTANCE.handle(Request.fromBundle(message.getData()), activity, response -> {
                    Message answer = Message.obtain(null, MSG_RESPONSE);
                    answer.setData(response.toBundle());
                    try {
                        app.send(answer);
                    } catch (RemoteException e) {
                        GCLog.Companion.e(TAG, "answer to game service failed: " + e);
                    }
                });
            } else if (onResponse != null) {
                // Any other what is the final answer: the binding ends before the response is
                // handed on.
                context.unbindService(this);
                onResponse.accept(Response.fromBundle(request, message.getData()));
            }
            return true;
        }

        private void fail() {
            GCLog.Companion.i(TAG, "game service not bound for " + request.getMethod());
            // Calls without a handler only log; the others receive a Response with code 9001 and
            // an empty data string.
            if (onResponse != null) {
                onResponse.accept(new Response(request,
                    new ApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, "game service not bound"), ""));
            }
        }
    }
}
