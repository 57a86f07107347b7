/*
 * Supplies the fixed page id and page name for dialog reports; each call returns the same literal.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.common;

import org.jetbrains.annotations.NotNull;

/**
 * Page fields of the reports the SDK's dialogs send.
 */
public final class DialogReportParams {
    @NotNull
    public static final DialogReportParams INSTANCE = new DialogReportParams();

    private DialogReportParams() {
    }

    @NotNull
    public final String pageId() {
        return "dialog_permission_desc";
    }

    @NotNull
    public final String pageName() {
        return "PermissionDescDialog";
    }
}
