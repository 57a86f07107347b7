/*
 * Immutable snapshot of the fallback SDK's init settings, filled by a fluent Builder whose setters
 * each return the builder so calls chain. build() copies every builder field into a new AppParams.
 * Later changes to the builder do not reach an AppParams that was already built, and one builder
 * can build several. Every value is optional: an unset string or callback stays null, an unset int
 * is 0 and an unset flag is false.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.ExitCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The init settings FallbackSdk works from, made by its Builder.
 */
public final class AppParams {
    @Nullable
    public final String appId;
    @Nullable
    public final String cpId;
    @Nullable
    public final String cpCloudUrl;
    /**
     * 0 when the builder never called setDialogStyle.
     */
    public final int dialogStyle;
    /**
     * Spelled sanBoxToken here. It is copied unchanged; nothing in this class checks or parses it.
     */
    @Nullable
    public final String sanBoxToken;
    /**
     * Both flags default to false when their setters are not called.
     */
    public final boolean enableLog;
    public final boolean isNeedProfile;
    @Nullable
    public final ExitCallback exitCallback;
    @Nullable
    public final AntiAddictionCallback antiAddictionCallback;

    /**
     * Private, so build() is the only way to make an instance. Each field is read from the builder
     * once, at this moment.
     */
    private AppParams(Builder builder) {
        this.appId = builder.appId;
        this.cpId = builder.cpId;
        this.cpCloudUrl = builder.cpCloudUrl;
        this.dialogStyle = builder.dialogStyle;
        this.sanBoxToken = builder.sanBoxToken;
        this.enableLog = builder.enableLog;
        this.isNeedProfile = builder.isNeedProfile;
        this.exitCallback = builder.exitCallback;
        this.antiAddictionCallback = builder.antiAddictionCallback;
    }

    /**
     * Not synchronized. Fill and build it from one thread.
     */
    public static final class Builder {
        private String appId;
        private String cpId;
        private String cpCloudUrl;
        private int dialogStyle;
        private String sanBoxToken;
        private boolean enableLog;
        private boolean isNeedProfile;
        private ExitCallback exitCallback;
        private AntiAddictionCallback antiAddictionCallback;

        @NotNull
        public final Builder setAppId(@Nullable String appId) {
            this.appId = appId;
            return this;
        }

        @NotNull
        public final Builder setCpId(@Nullable String cpId) {
            this.cpId = cpId;
            return this;
        }

        @NotNull
        public final Builder setCpCloudUrl(@Nullable String cpCloudUrl) {
            this.cpCloudUrl = cpCloudUrl;
            return this;
        }

        @NotNull
        public final Builder setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        @NotNull
        public final Builder setSanBoxToken(@Nullable String sanBoxToken) {
            this.sanBoxToken = sanBoxToken;
            return this;
        }

        @NotNull
        public final Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * The setter's name drops the "is" prefix that the field carries.
         */
        @NotNull
        public final Builder setNeedProfile(boolean needProfile) {
            this.isNeedProfile = needProfile;
            return this;
        }

        @NotNull
        public final Builder setExitCallback(@Nullable ExitCallback exitCallback) {
            this.exitCallback = exitCallback;
            return this;
        }

        @NotNull
        public final Builder setAntiAddictionCallback(@Nullable AntiAddictionCallback antiAddictionCallback) {
            this.antiAddictionCallback = antiAddictionCallback;
            return this;
        }

        @NotNull
        public final AppParams build() {
            // Makes a new AppParams on every call, so calling it twice gives two independent
            // objects with equal values.
            return new AppParams(this);
        }
    }
}
