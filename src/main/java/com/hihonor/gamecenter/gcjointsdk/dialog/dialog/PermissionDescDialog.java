/*
 * Builds a non-cancelable permission explanation dialog and fills its title, HTML-formatted body
 * and single acknowledge button from string resources, all inside the constructor, so the view is
 * ready before show is called. The nested builder takes the activity held by BaseDialogBuilder and
 * returns a new dialog from both create and build. Tapping the button sends one report through the
 * ReportService found in ServiceRegistry, with the page id and name from DialogReportParams, and
 * then dismisses the dialog.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.gamecenter.api.common.api.ReportService;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BuiltDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointsdk.dialog.common.DialogReportParams;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ServiceRegistry;


import org.jetbrains.annotations.NotNull;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class PermissionDescDialog extends BaseDialog {
    public PermissionDescDialog(@NotNull Context context) {
        super(context);

        // Replaces the window's default background with the transparent color resource; when the
        // dialog has no window this step is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getResources().getDrawable(
                com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_transparent));
        }

        View view = LayoutInflaterProvider.from(context).inflate(
            com.hihonor.gamecenter.gamesdk.sdk.aar.R.layout.gcjoint_sdk_dialog_permission_desc, null);
        setRootView(view);
        // With cancelable false a back press does not close the dialog; the got-it button's
        // handler is where this code calls dismiss.
        setCancelable(false);

        this.permissionDesc = view.findViewById(com.hihonor.gamecenter.gamesdk.sdk.aar.R.id.permission_desc);
        this.gotIt = view.findViewById(com.hihonor.gamecenter.gamesdk.sdk.aar.R.id.got_it);
        this.descTitle = view.findViewById(com.hihonor.gamecenter.gamesdk.sdk.aar.R.id.desc_title);

        // Html.fromHtml(String, int) exists only from API 24. Older devices use the one-argument
        // form, and both paths render the same text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String format = context.getResources().getText(
                com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.gcjoint_sdk_china_ams_permission_dialog_content).toString();
            // The resource string is a format pattern; its placeholder receives the literal "6"
            // before the result is parsed as HTML, and both branches apply the same substitution.
            String formatted = String.format(format, "6");
            this.permissionDesc.setText(Html.fromHtml(formatted, Html.FROM_HTML_MODE_LEGACY));
        } else {
            String format2 = context.getResources().getText(
                com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.gcjoint_sdk_china_ams_permission_dialog_content).toString();
            String formatted2 = String.format(format2, "6");
            this.permissionDesc.setText(Html.fromHtml(formatted2));
        }
        this.gotIt.setText((String) context.getResources().getText(
            com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.gcjoint_sdk_got_it));
        this.descTitle.setText((String) context.getResources().getText(
            com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.gcjoint_sdk_china_ams_permission_dialog_title));
        // Forces all three views to show.
        this.permissionDesc.setVisibility(View.VISIBLE);
        this.descTitle.setVisibility(View.VISIBLE);
        this.gotIt.setVisibility(View.VISIBLE);
        GCLog.Companion.i("LPermissionDescDialog");
        // The lambda forwards this dialog to the static handler, which needs the instance so it
        // can dismiss it after reporting.
        this.gotIt.setOnClickListener(v -> {
            onGotItClick(PermissionDescDialog.this, v);
        });
    }

    private static final void onGotItClick(PermissionDescDialog permissionDescDialog, View view) {
        // The service is looked up at click time and not cached, so the registry must hold a
        // ReportService by the time the button is tapped; the report is sent before dismiss runs.
        ReportService service = ServiceRegistry.Companion.get(ReportService.class);
        DialogReportParams dialogReportParams = DialogReportParams.INSTANCE;
        service.report("", "", dialogReportParams.pageId(), dialogReportParams.pageName());
        permissionDescDialog.dismiss();
    }

    @NotNull
    private TextView permissionDesc;
    @NotNull
    private TextView gotIt;
    @NotNull
    private TextView descTitle;

    // Both create and build return a new dialog built on the activity from getActivity; build
    // exposes it as a BuiltDialog for callers that only know the base builder.
    public static final class PermissionDescDialogBuilder extends BaseDialogBuilder {
        public PermissionDescDialogBuilder() {
        }

        @NotNull
        public final PermissionDescDialog create() {
            Activity activity = getActivity();
            return new PermissionDescDialog(activity);
        }

        @Override
        public BuiltDialog build() {
            return create();
        }
    }
}
