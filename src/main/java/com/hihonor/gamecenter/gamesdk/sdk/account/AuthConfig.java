/*
 * Keeps the signed-in session as static fields that update fills from the init answer's JSON, next
 * to facts read live from the device and locale. The getters return the last stored values, and
 * isLoggedIn turns true once a non-empty unionToken has arrived. Nothing clears the fields, so a
 * later update only overwrites the keys it carries.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The session on the service path: the game-service app answers init with the signed-in account,
 * and the SDK keeps it here next to the device's client facts.
 */
public final class AuthConfig {
    @NotNull
    public static final AuthConfig INSTANCE = new AuthConfig();
    // Client type of a phone.
    private static final int CLIENT_TYPE_PHONE = 1;
    @NotNull
    private static String appSecret = "";
    /**
     * Starts empty; isLoggedIn reads its length.
     */
    @NotNull
    private static String unionToken = "";
    @Nullable
    private static String accountId;
    private static int cloudRealNameAuthMode;
    private static boolean mode2RealName;

    private AuthConfig() {
    }

    /**
     * Takes the session from the init answer's JSON; keys it lacks keep their values.
     */
    public final void update(@Nullable String json) {
        JsonObject session;
        try {
            // Null becomes an empty string before parsing; input that is not a JSON object, or
            // fails to parse, leaves every field as it was.
            JsonElement element = JsonParser.parseString(json == null ? "" : json);
            if (!element.isJsonObject()) {
                return;
            }
            session = element.getAsJsonObject();
        } catch (JsonParseException e) {
            return;
        }
        // Each key is copied only when present, so {"unionToken":"t"} changes unionToken and keeps
        // appSecret, accountId and both real-name values.
        if (session.has("appSecret")) {
            appSecret = session.get("appSecret").getAsString();
        }
        if (session.has("unionToken")) {
            unionToken = session.get("unionToken").getAsString();
        }
        if (session.has("accountId")) {
            accountId = session.get("accountId").getAsString();
        }
        if (session.has("cloudRealNameAuthMode")) {
            cloudRealNameAuthMode = session.get("cloudRealNameAuthMode").getAsInt();
        }
        if (session.has("mode2RealName")) {
            mode2RealName = session.get("mode2RealName").getAsBoolean();
        }
    }

    @NotNull
    public final String getAppSecret() {
        return appSecret;
    }

    @NotNull
    public final String getUnionToken() {
        return unionToken;
    }

    @Nullable
    public final String getAccountId() {
        return accountId;
    }

    public final int getCloudRealNameAuthMode() {
        return cloudRealNameAuthMode;
    }

    public final boolean isMode2RealName() {
        return mode2RealName;
    }

    public final boolean isLoggedIn() {
        // Any non-empty token counts: "t" gives true, the initial empty value false.
        return unionToken.length() > 0;
    }

    public final int getClientType() {
        // Always 1, the phone type, whatever the device.
        return CLIENT_TYPE_PHONE;
    }

    @NotNull
    public final String getDeviceType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    @NotNull
    public final String getRegion() {
        // Read from the default locale at each call, so a locale change shows on the next call.
        return Locale.getDefault().getCountry();
    }

    @NotNull
    public final String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
