package com.hihonor.gamecenter.gamesdk.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.iap.sdk.Iap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game-service app (package com.hihonor.id): the GameService that the SDK's
 * EventDispatcher binds, speaking its Messenger protocol (what 1 request, 2 response; Bundle keys
 * method, body, code, message, data). It keeps each request it gets so a run can read what
 * arrived. init answers the app's signed-in account (a local one for the app id) or fails without
 * an app id, and sets the billing sandbox from the game's sandbox token; user_game_info is
 * answered; exit asks the SDK for the game's activity, then answers EXIT_QUIT, or EXIT_CANCEL when
 * there is none; events get no answer. A run makes the app present by registering the package and
 * this service with Robolectric and binding them to onBind's binder.
 */
public class GameService extends Service {
    public static final int EXIT_QUIT = 1;
    public static final int EXIT_CANCEL = 0;
    public static final int INIT_FAILED = 4001;
    private static final int MSG_REQUEST = 1;
    private static final int MSG_RESPONSE = 2;
    private static final List<Bundle> RECEIVED = new ArrayList<>();
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));
    private final String unionToken = UUID.randomUUID().toString();
    private Messenger pendingExit;

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * The requests received so far (method and body), oldest first.
     */
    public static List<Bundle> getReceived() {
        return RECEIVED;
    }

    private boolean handle(Message message) {
        Bundle data = message.getData();
        if (message.what == MSG_RESPONSE) {
            // The SDK's answer to the activity request of a pending exit.
            if (pendingExit != null) {
                answer(pendingExit, "exit", 0, "", String.valueOf(data.getInt("code") == 0 ? EXIT_QUIT : EXIT_CANCEL));
                pendingExit = null;
            }
            return true;
        }
        RECEIVED.add(new Bundle(data));
        String method = data.getString("method", "");
        if ("init".equals(method)) {
            answerInit(message.replyTo, data.getString("body", ""));
        } else if ("user_game_info".equals(method)) {
            answer(message.replyTo, method, 0, "", "");
        } else if ("exit".equals(method)) {
            pendingExit = message.replyTo;
            Bundle ask = new Bundle();
            ask.putString("method", "activity");
            ask.putString("body", "");
            send(message.replyTo, MSG_REQUEST, ask);
        }
        return true;
    }

    private void answerInit(Messenger replyTo, String body) {
        JsonElement params = JsonParser.parseString(body);
        String appId = params.isJsonObject() && params.getAsJsonObject().has("appId")
                ? params.getAsJsonObject().get("appId").getAsString() : "";
        if (appId.isEmpty()) {
            answer(replyTo, "init", INIT_FAILED, "app id is empty", "");
            return;
        }
        Iap.sSandbox = params.getAsJsonObject().has("sandboxToken")
                && !params.getAsJsonObject().get("sandboxToken").getAsString().isEmpty();
        JsonObject session = new JsonObject();
        session.addProperty("accountId", "local_" + appId);
        session.addProperty("unionToken", unionToken);
        session.addProperty("cloudRealNameAuthMode", 0);
        answer(replyTo, "init", 0, "", session.toString());
    }

    private void answer(Messenger replyTo, String method, int code, String text, String json) {
        Bundle data = new Bundle();
        data.putString("method", method);
        data.putInt("code", code);
        data.putString("message", text);
        data.putString("data", json);
        send(replyTo, MSG_RESPONSE, data);
    }

    private void send(Messenger target, int what, Bundle data) {
        Message message = Message.obtain(null, what);
        message.setData(data);
        message.replyTo = messenger;
        try {
            target.send(message);
        } catch (RemoteException e) {
            // The SDK is gone; nothing waits for the answer.
        }
    }
}
