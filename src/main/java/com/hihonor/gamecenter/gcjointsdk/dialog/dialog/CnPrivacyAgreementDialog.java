/*
 * Shows a privacy agreement dialog and turns parts of its message into tappable links. The Builder
 * reads the agreement and privacy URLs once, when it is created. bindMessage then reloads the
 * country list and, based on the full-service flag, fills one view with a three-link text, or
 * fills a heading view plus a second view with a two-link text. Agreement and privacy links go
 * through jumpToWeb, which hands a PrivacyWebLauncher to JointOperationService with a resource
 * title. The permission link calls PermissionService instead. The dialog keeps the caller's
 * listener and notifies it on each dismiss.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.core.internal.service.PermissionService;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AgreementUrlProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CountryListHolder;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.gcjointsdk.utils.ServiceRegistry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog whose only added behaviour is to forward each dismiss to the listener it was built with;
 * all message content is set up by its Builder through bindMessage.
 */
@Keep
public final class CnPrivacyAgreementDialog extends BaseDialog {

    /**
     * Receives the dismiss notification; assigned once by the constructor, which rejects null.
     */
    @NotNull
    private final DialogInterface.OnClickListener listener;

    /**
     * Builds the dialog and binds its text; createDialog hands the base builder a new
     * CnPrivacyAgreementDialog holding the listener it is given, and bindMessage picks the
     * full-service or update layout.
     */
    public static final class Builder extends BaseDialogBuilder {

        /**
         * Read once at construction, so later changes in AgreementUrlProvider do not reach an
         * existing builder.
         */
        @NotNull
        private String agreementUrl;

        /**
         * Read once like agreementUrl and opened with the privacy statement title instead of the
         * user agreement title.
         */
        @NotNull
        private String privacyUrl;

        /**
         * Agreement link handler for the update layout; the view argument is unused and
         * agreementUrl opens under the user agreement title.
         */
        private static final void onAgreementLinkClick(Builder builder, View view) {
            Intrinsics.checkNotNullParameter(builder, "this$0");
            builder.jumpToWeb(builder.agreementUrl, false);
        }

        /**
         * Privacy link handler for the full-service layout; isStatement true picks the privacy
         * statement title.
         */
        private static final void onPrivacyLinkClick(Builder builder, View view) {
            Intrinsics.checkNotNullParameter(builder, "this$0");
            builder.jumpToWeb(builder.privacyUrl, true);
        }

        /**
         * Permission link handler; the view is ignored and the PermissionService calls are passed
         * to ThreadHelper.execute rather than made directly in the click callback.
         */
        private static final void onPermissionLinkClick(View view) {
            ThreadHelper.execute(() -> {
                refreshSdkState();
            });
        }

        /**
         * prepare() must run before showPermissionList(). Each call looks the service up again
         * from ServiceRegistry.
         */
        private static final void refreshSdkState() {
            ServiceRegistry.Companion.get(PermissionService.class)
                    .prepare();
            ServiceRegistry.Companion.get(PermissionService.class)
                    .showPermissionList();
        }

        /** Opens the given url with the user agreement or privacy statement title once an activity is visible. */
        @Keep
        private final void jumpToWeb(String url, boolean isStatement) {
            // isStatement only selects which title resource to load; the url is passed on
            // unchanged.
            String title;
            if (isStatement) {
                title = AppTraces.INSTANCE.getResources()
                        .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_privacy_statement"));
            } else {
                title = AppTraces.INSTANCE.getResources()
                        .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_user_agreement"));
            }
            // Throws if the resource lookup yields null, before anything is queued.
            Intrinsics.checkNotNullExpressionValue(title, "if (isStatement) {\n     \u2026greement\"))\n            }");
            // The launcher captures url and title now; the page opens only when runOnVisible
            // invokes it with an Activity.
            JointOperationService.INSTANCE.runOnVisible(new PrivacyWebLauncher(url, title));
        }

        @Override
        public BaseDialog createDialog(Context context, DialogInterface.OnClickListener onClickListener) {
            // The listener given here goes to the dialog, which calls it on dismiss.
            return createPrivacyDialog(context, onClickListener);
        }

        public Builder(@NotNull Context context, @NotNull DialogInterface.OnClickListener onClickListener) {
            super(context, onClickListener);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(onClickListener, "listener");
            // Index 0 feeds the agreement links and index 1 the privacy links in both text
            // layouts.
            this.agreementUrl = AgreementUrlProvider.INSTANCE.getUrl(0);
            this.privacyUrl = AgreementUrlProvider.INSTANCE.getUrl(1);
        }

        /**
         * Full-service counterpart of onAgreementLinkClick with the same effect: agreementUrl
         * under the user agreement title.
         */
        private static final void onServiceAgreementClick(Builder builder, View view) {
            Intrinsics.checkNotNullParameter(builder, "this$0");
            builder.jumpToWeb(builder.agreementUrl, false);
        }

        /**
         * Only textView must be non-null; textView2 is used just by the update layout and may be
         * null, while textView3, str and str2 are ignored.
         */
        @Override
        public void bindMessage(
                @NotNull TextView textView,
                @Nullable TextView textView2,
                @Nullable TextView textView3,
                @Nullable String str,
                @Nullable String str2
        ) {
            Intrinsics.checkNotNullParameter(textView, "tvDefaultSubMessage");
            // The sub-message view is always shown, in both modes.
            textView.setVisibility(View.VISIBLE);
            // The country list is reloaded from GcSdkPreferences on every bind, before either text
            // is built.
            CountryListHolder holder = CountryListHolder.INSTANCE;
            holder.set(GcSdkPreferences.INSTANCE.getUpdateCountryList());
            // Only a result equal to true selects the full-service text; false or null falls
            // through to the update text.
            if (Intrinsics.areEqual(isFullServiceMode(), true)) {
                setupFullServiceText(textView);
            } else {
                setupUpdateText(textView, textView2);
            }
        }

        /**
         * Returns a new dialog on each call; the builder keeps no reference to it.
         */
        @NotNull
        public CnPrivacyAgreementDialog createPrivacyDialog(@NotNull Context context, @NotNull DialogInterface.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(onClickListener, "listener");
            return new CnPrivacyAgreementDialog(context, onClickListener);
        }

        @SuppressLint({"StringFormatInvalid"})
        private final void setupFullServiceText(TextView textView) {
            // Starts empty and only has the linked copy appended at the end, so the view shows
            // exactly the formatted content with its links.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The three titles are formatted into the template and then searched for in the
            // result, so each link's range depends on the exact resource text.
            String agreementTitle = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_agreement"));
            Intrinsics.checkNotNullExpressionValue(agreementTitle, "AppTraces.resources.getS\u2026full_service_agreement\"))");
            String permissionTitle = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_permission"));
            Intrinsics.checkNotNullExpressionValue(permissionTitle, "AppTraces.resources.getS\u2026ull_service_permission\"))");
            String privacyTitle = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_china_game_full_service_privacy"));
            Intrinsics.checkNotNullExpressionValue(privacyTitle, "AppTraces.resources.getS\u2026e_full_service_privacy\"))");
            // API 24+ needs the flags overload. Older devices
            // only have the one-argument form.
            Spanned content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(
                            AppTraces.INSTANCE.getResources().getString(
                                    ResourceLoaderKt.getPluginStringId(
                                            AppTraces.INSTANCE.getApplication(),
                                            "gcjoint_sdk_china_service_privacy_agreement_new"
                                    ),
                                    agreementTitle,
                                    permissionTitle,
                                    privacyTitle
                            ),
                            Html.FROM_HTML_MODE_LEGACY
                    )
                    :
                    Html.fromHtml(
                            AppTraces.INSTANCE.getResources().getString(
                                    ResourceLoaderKt.getPluginStringId(
                                            AppTraces.INSTANCE.getApplication(),
                                            "gcjoint_sdk_china_service_privacy_agreement_new"
                                    ),
                                    agreementTitle,
                                    permissionTitle,
                                    privacyTitle
                            )
                    );
            Intrinsics.checkNotNullExpressionValue(content, "content2");
            // indexOf returns only the first case-sensitive match, so a title that also appears
            // earlier in the text gets its link there; a title absent from the text yields -1,
            // which setSpan rejects with an exception.
            int agreementStart = StringsKt.indexOf(content, agreementTitle, 0, false);
            // The copy holds the same characters as content, so offsets found in content line up
            // with the copy.
            SpannableStringBuilder linkedContent = new SpannableStringBuilder(content);
            // The span ends at start plus title length: a title of 6 chars at 10 covers 10..16.
            linkedContent.setSpan(
                    new LinkClickSpan(view -> onServiceAgreementClick(this, view)),
                    agreementStart,
                    agreementTitle.length() + agreementStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // This link opens no web page; its handler calls PermissionService instead.
            int permissionStart = StringsKt.indexOf(content, permissionTitle, 0, false);
            linkedContent.setSpan(
                    new LinkClickSpan(view -> onPermissionLinkClick(view)),
                    permissionStart,
                    permissionTitle.length() + permissionStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Each of the three searches starts at 0 and does not depend on the others.
            int privacyStart = StringsKt.indexOf(content, privacyTitle, 0, false);
            linkedContent.setSpan(
                    new LinkClickSpan(view -> onPrivacyLinkClick(this, view)),
                    privacyStart,
                    privacyTitle.length() + privacyStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            textView.setText(spannableStringBuilder.append(linkedContent));
            // LinkMovementMethod lets taps on the text reach its link spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the selection box LinkMovementMethod draws while a
            // link is pressed.
            textView.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
        }

        private final void setupUpdateText(TextView textView, TextView textView2) {
            // Update layout: plain heading in textView, linked body in textView2.
            String agreementTitle = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_welcome_service_agerrment_new"));
            Intrinsics.checkNotNullExpressionValue(agreementTitle, "AppTraces.resources.getS\u2026_service_agerrment_new\"))");
            String privacyTitle = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_welcome_service_privacy_new"));
            Intrinsics.checkNotNullExpressionValue(privacyTitle, "AppTraces.resources.getS\u2026me_service_privacy_new\"))");
            String heading = AppTraces.INSTANCE.getResources()
                    .getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_privacy_update_content_1"));
            Intrinsics.checkNotNullExpressionValue(heading, "AppTraces.resources.getS\u2026ivacy_update_content_1\"))");
            // Same API 24 split as in setupFullServiceText.
            Spanned content = 
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            Html.fromHtml(
                                    AppTraces.INSTANCE.getResources().getString(
                                            ResourceLoaderKt.getPluginStringId(
                                                    AppTraces.INSTANCE.getApplication(),
                                                    "gcjoint_sdk_privacy_update_content_2"
                                            ),
                                            agreementTitle,
                                            privacyTitle
                                    ),
                                    Html.FROM_HTML_MODE_LEGACY
                            )
                            :
                            Html.fromHtml(
                                    AppTraces.INSTANCE.getResources().getString(
                                            ResourceLoaderKt.getPluginStringId(
                                                    AppTraces.INSTANCE.getApplication(),
                                                    "gcjoint_sdk_privacy_update_content_2"
                                            ),
                                            agreementTitle,
                                            privacyTitle
                                    )
                            );
            // The spans go on a copy, so the search below runs on the unmodified content while
            // the copy gets the links.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            Intrinsics.checkNotNullExpressionValue(content, "content");
            // As in the full-service layout, each title must occur in the formatted body, or the
            // -1 start makes setSpan throw.
            int agreementStart = StringsKt.indexOf(content, agreementTitle, 0, false);
            spannableStringBuilder.setSpan(
                    new LinkClickSpan(view -> onAgreementLinkClick(this, view)),
                    agreementStart,
                    agreementTitle.length() + agreementStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            int privacyStart = StringsKt.indexOf(content, privacyTitle, 0, false);
            spannableStringBuilder.setSpan(
                    new LinkClickSpan(view -> onUpdatePrivacyClick(this, view)),
                    privacyStart,
                    privacyTitle.length() + privacyStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // textView gets only the heading; the links live in textView2.
            textView.setText(heading);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
            // With no textView2, the linked body is built but never shown, and the heading appears
            // alone.
            if (textView2 != null) {
                textView2.setText(spannableStringBuilder);
            }
            if (textView2 != null) {
                textView2.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (textView2 != null) {
                textView2.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_transparent));
            }
        }

        /**
         * Privacy handler for the update layout, identical in effect to onPrivacyLinkClick.
         */
        private static final void onUpdatePrivacyClick(Builder builder, View view) {
            Intrinsics.checkNotNullParameter(builder, "this$0");
            builder.jumpToWeb(builder.privacyUrl, true);
        }
    }

    /**
     * Runs the base dismissal first, then on every call passes the listener this dialog and the
     * which value 2.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(this, 2);
        }
    }

    /**
     * Stores the listener only; the builder supplies the message text through bindMessage.
     */
    public CnPrivacyAgreementDialog(@NotNull Context context, @NotNull DialogInterface.OnClickListener onClickListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        this.listener = onClickListener;
    }
}
