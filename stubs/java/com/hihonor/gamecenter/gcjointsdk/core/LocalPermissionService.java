package com.hihonor.gamecenter.gcjointsdk.core;

import android.app.Activity;

import com.hihonor.gamecenter.core.internal.service.PermissionService;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.dialog.dialog.PermissionDescDialog;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

/**
 * Stand-in for the core plug-in's permission service, which the game-service app supplies on a
 * phone. prepare() takes the activity in front; showPermissionList() shows the permission
 * description dialog on it.
 */
public final class LocalPermissionService implements PermissionService {
    private Activity activity;

    @Override
    public void prepare() {
        this.activity = AppTraces.INSTANCE.getForegroundActivity();
    }

    @Override
    public void showPermissionList() {
        Activity target = this.activity;
        if (target == null || target.isFinishing()) {
            GCLog.Companion.i("PermissionService", "no activity to show the permission list");
            return;
        }
        ThreadHelper.runOnUiThread(() -> new PermissionDescDialog(target).show());
    }
}
