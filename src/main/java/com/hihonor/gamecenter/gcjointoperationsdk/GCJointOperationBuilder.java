/*
 * Gathers an app ID, a cloud URL, a debug flag and a type value through chained setters, then
 * build publishes a GCJointOperation as the process-wide instance. appId and cpCloudUrl start
 * empty, and their setters reject null.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GCJointOperationBuilder {
    @NotNull
    private String appId = "";
    @NotNull
    private String cpCloudUrl = "";
    private boolean debug;
    private int type;

    @NotNull
    public final GCJointOperationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    @NotNull
    public final GCJointOperationBuilder setAppId(@NotNull String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        return this;
    }

    @NotNull
    public final GCJointOperationBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    @NotNull
    public final GCJointOperationBuilder setCpCloudUrl(@NotNull String cpCloudUrl) {
        Intrinsics.checkNotNullParameter(cpCloudUrl, "cpCloudUrl");
        this.cpCloudUrl = cpCloudUrl;
        return this;
    }

    @NotNull
    public final String getAppId() {
        return this.appId;
    }

    @NotNull
    public final String getCpCloudUrl() {
        return this.cpCloudUrl;
    }

    @NotNull
    public final GCJointOperation build() {
        GCJointOperation operation;
        synchronized (GCJointOperation.class) {
            if (GCJointOperation.Companion.getDefaultInstance() == null) {
                GCJointOperation.Companion.setDefaultInstance(new GCJointOperation(this));
            } else {
                GCLog.Companion.e("Default instance already exists. builder failure.");
            }
            operation = GCJointOperation.Companion.getDefaultInstance();
            Intrinsics.checkNotNull(operation);
        }
        return operation;
    }
}
