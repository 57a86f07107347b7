package com.hihonor.gamecenter.gcjointsdk.core;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.toast.CustomToast;
import com.hihonor.gamecenter.service.pay.api.PayService;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the core plug-in's pay service, which the game-service app supplies on a phone.
 * After a quick pay succeeds it shows the hint (the order) in the SDK's toast; a sandbox order is
 * marked as such.
 */
public final class LocalPayService implements PayService {
    @Override
    public void quickPayVipHint(@Nullable String hint) {
        quickPayVipHint(hint, null);
    }

    @Override
    public void quickPayVipHint(@Nullable String hint, @Nullable Boolean isSandbox) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        String message = Boolean.TRUE.equals(isSandbox) ? hint + " (sandbox)" : hint;
        ThreadHelper.runOnUiThread(() -> CustomToast.Companion.show(AppTraces.INSTANCE.getApplication(), message));
    }
}
