/*
 * Rate-limits with one shared timestamp under the class lock.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

/**
 * Spaces out the game's reports to the game-service app: a request is refused while the last
 * allowed one is less than MIN_INTERVAL_MS old.
 */
public final class RequestGuard {
    @NotNull
    public static final RequestGuard INSTANCE = new RequestGuard();
    private static final long MIN_INTERVAL_MS = 1000L;
    /**
     * Starts one interval back so the first call passes: at now=0, since=1000, which is not below
     * MIN_INTERVAL_MS.
     */
    private static long lastAllowed = -MIN_INTERVAL_MS;

    private RequestGuard() {
    }

    public final synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastAllowed;
        // Refused calls leave lastAllowed alone: allowed at 5000, refused at 5500, allowed at
        // 6000.
        if (since >= 0 && since < MIN_INTERVAL_MS) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
