/*
 * Runs start-up in a fixed order: store the Application as the shared context, report init, then
 * call the listener.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Application;

import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Sets up the service path for the game's Application: keeps its context, reports the init event
 * and then tells the listener.
 */
public final class SdkInitializer {
    @NotNull
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public final void init(@NotNull Application application, @NotNull Function0<Unit> listener) {
        // Set first so GameSdkProvider already holds the context when the report and the listener
        // run.
        GameSdkProvider.INSTANCE.setContext(application);
        ReportManager.INSTANCE.reportInit();
        listener.invoke();
    }
}
