/*
 * Reads the agreement addresses from resources at each call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;

/**
 * The agreement pages' addresses, from the resource array gcjoint_sdk_agreement_urls: index 0 is
 * the user agreement, 1 the privacy statement.
 */
public final class AgreementUrlProvider {
    @NotNull
    public static final AgreementUrlProvider INSTANCE = new AgreementUrlProvider();

    private AgreementUrlProvider() {
    }

    @NotNull
    public final String getUrl(int index) {
        // The array is loaded anew per call; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return AppTraces.INSTANCE.getResources().getStringArray(R.array.gcjoint_sdk_agreement_urls)[index];
    }
}
