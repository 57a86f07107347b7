/*
 * Keeps the SDK's shared settings in one place, using two kinds of storage. Fields with plain
 * initializers are in-memory statics that restart from those initializers each time the class is
 * loaded. Each SpPreference constant backs a persisted value, read and written through
 * delegate-style getValue/setValue calls that pass a receiver and one entry of
 * $$delegatedProperties. A second group of methods builds a fresh SpPreference on every call from
 * a formatted key, which gives per-activity and per-announcement timestamps and limits plus values
 * under caller-supplied string keys. Every accessor is an instance method, but all the state is
 * static, so callers go through INSTANCE and all of them see the same values.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final class with a private constructor, so INSTANCE is the only object; the persisted accessors
 * pass it as the delegate receiver, while the static per-key helpers pass null instead.
 */
public final class GcSdkPreferences {
    @NotNull
    private static String appId = "";
    @NotNull
    private static String cpId = "";
    /**
     * Counters and timestamps held only in memory start at 0 or false, as Java statics do, and are
     * not written to the preference store by their setters.
     */
    private static int launchCount;
    private static boolean isPersistenceDataReady;
    private static boolean downloadEnabled;
    private static int dialogCount;
    private static long lastReportTime;
    @NotNull
    private static String lastVersion = "";
    private static boolean updateDialogShown;
    private static long initStartTime;
    /**
     * Starts true, unlike most in-memory flags, so isAutoLoginEnabled reports true until the field
     * is reassigned.
     */
    private static boolean autoLoginEnabled = true;
    private static int retryCount;
    private static boolean privacyAgreed;
    private static int loginRetryCount;
    private static boolean gameOverlayShown;
    private static boolean overlayEnabled;
    private static boolean initialized;
    @NotNull
    private static String channelId = "";
    @NotNull
    private static String sdkVersion = "";
    @NotNull
    private static String gamePackageName = "";
    /**
     * Starts true, so isNetworkReady reports a ready network until setNetworkReady(false) is
     * called; adsEnabled on the next line also starts true.
     */
    private static boolean networkReady = true;
    private static boolean adsEnabled = true;
    private static boolean forceUpdate;
    @NotNull
    private static String lastErrorMessage = "";
    private static boolean loginState;
    private static boolean pluginLoaded;
    @NotNull
    private static String loginScene = "";
    private static boolean floatWindowShown;
    private static boolean realNameVerified;
    @NotNull
    private static String deviceModel = "";
    @NotNull
    private static String romVersion = "";
    @NotNull
    private static String serviceCountry = "";
    @NotNull
    private static String appVersion = "";
    @NotNull
    private static String traceId = "";

    // Property references handed to the preference delegates, indexed by the accessors below.
    static final KProperty[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "userAccount", "getUserAccount()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "displayName", "getDisplayName()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "headPictureURL", "getHeadPictureURL()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isExistHonorService", "isExistHonorService()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "recordTokenTime", "getRecordTokenTime()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "countryCode", "getCountryCode()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "countryCodes", "getCountryCodes()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "openId", "getOpenId()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "unionToken", "getUnionToken()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "agreeCountryList", "getAgreeCountryList()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "updateCountryList", "getUpdateCountryList()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "stopCountryList", "getStopCountryList()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "firstInit", "getFirstInit()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isFirstOpen", "isFirstOpen()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isInstall", "isInstall()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "newVersion", "getNewVersion()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "reportDate", "getReportDate()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isGamePersonaliseRecommend", "isGamePersonaliseRecommend()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isShowNotifications", "isShowNotifications()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "lastShowDownloadGCTipTime", "getLastShowDownloadGCTipTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isShowFloatTip", "isShowFloatTip()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isFirstLoginSdk", "isFirstLoginSdk()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "gcUdid", "getGcUdid()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "initSuccessTotalTime", "getInitSuccessTotalTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "pluginLoginTotalTime", "getPluginLoginTotalTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isPermissionClickCancel", "isPermissionClickCancel()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "isGcDownloadClickCancel", "isGcDownloadClickCancel()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "sessionId", "getSessionId()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "cancelUpdateTime", "getCancelUpdateTime()J", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "cancelPluginUpdateTime", "getCancelPluginUpdateTime()J", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#0>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#1>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#2>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#3>", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "lastUnforcedUpdateDialogShowTime", "getLastUnforcedUpdateDialogShowTime()J", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#4>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#5>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#6>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#7>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#8>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#9>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#10>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "value", "<v#11>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(GcSdkPreferences.class,
                    "valueSp", "<v#12>", 0)),
            Reflection.property0(new PropertyReference0Impl(GcSdkPreferences.class,
                    "value", "<v#13>", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(GcSdkPreferences.class,
                    "floatingLayerAppList", "getFloatingLayerAppList()Ljava/lang/String;", 0))};
    /**
     * Shared receiver object; because every field is static, calling through INSTANCE or any other
     * reference reaches the same state.
     */
    @NotNull
    public static final GcSdkPreferences INSTANCE = new GcSdkPreferences();
    /**
     * Two-argument form, key then default; the default's type (String here) is what the matching
     * getter casts the delegate result to.
     */
    @NotNull
    private static final SpPreference userAccountPref = new SpPreference<>("sp_key_user_account", "");
    @NotNull
    private static final SpPreference displayNamePref = new SpPreference<>("sp_key_user_display_name", "");
    @NotNull
    private static final SpPreference headPicturePref = new SpPreference<>("sp_key_user_head_picture_url", "");
    /**
     * Built with the three-argument constructor, with an empty leading string before the key, and
     * a declared Boolean default of false, which isExistHonorService unboxes.
     */
    @NotNull
    private static final SpPreference isExistHonorServicePref = new SpPreference<>("", "sp_key_is_exist_honor_service", Boolean.valueOf(false));
    @NotNull
    private static final SpPreference recordTokenPref = new SpPreference<>("record_token_time", "");
    /**
     * countryCodePref and countryCodesPref use keys that differ only by the trailing "s", so a
     * typo in either key string would silently read or write the other value.
     */
    @NotNull
    private static final SpPreference countryCodePref = new SpPreference<>("country_Code", "");
    @NotNull
    private static final SpPreference countryCodesPref = new SpPreference<>("country_Codes", "");
    @NotNull
    private static final SpPreference openIdPref = new SpPreference<>("open_id", "");
    @NotNull
    private static final SpPreference unionTokenPref = new SpPreference<>("union_token", "");
    @NotNull
    private static final SpPreference agreeCountryListPref = new SpPreference<>("sp_key_agree_privacy_country_list", "");
    @NotNull
    private static final SpPreference updateCountryListPref = new SpPreference<>("sp_key_agree_privacy_update_country_list", "");
    @NotNull
    private static final SpPreference stopCountryListPref = new SpPreference<>("sp_key_agree_stop_country_list", "");
    // The packages the cloud config lets show the floating layer, comma separated.
    @NotNull
    private static final SpPreference floatingLayerAppListPref = new SpPreference<>("sp_key_floating_layer_app_list", "");
    @NotNull
    private static final SpPreference firstInitPref = new SpPreference<>("sp_key_first_init", "");
    /**
     * The declared default is true, unlike the install flag below, whose default is false.
     */
    @NotNull
    private static final SpPreference firstOpenPref = new SpPreference<>("sp_key_is_first_open", Boolean.valueOf(true));
    @NotNull
    private static final SpPreference installPref = new SpPreference<>("sp_key_is_install", Boolean.valueOf(false));
    @NotNull
    private static final SpPreference honorNewVersionPref = new SpPreference<>("sp_key_honor_new_version", "");
    @NotNull
    private static final SpPreference reportDatePref = new SpPreference<>("sp_key_report_date", "");
    /**
     * The personalised-recommend, show-notifications and first-login-sdk flags all declare a
     * default of true.
     */
    @NotNull
    private static final SpPreference gamePersonaliseRecommendPref = new SpPreference<>("sp_key_is_game_personalise_recommend", Boolean.valueOf(true));
    @NotNull
    private static final SpPreference showNotificationsPref = new SpPreference<>("sp_key_is_show_notifications", Boolean.valueOf(true));
    /**
     * Long-typed preferences declare 0L as their default; their getters widen the result through
     * Number.longValue.
     */
    @NotNull
    private static final SpPreference lastDownloadGcTipTimePref = new SpPreference<>("sp_key_last_show_download_gc_tip_time", Long.valueOf(0L));
    @NotNull
    private static final SpPreference showFloatTipPref = new SpPreference<>("sp_key_show_float_tip", Boolean.valueOf(false));
    @NotNull
    private static final SpPreference firstLoginSdkPref = new SpPreference<>("sp_key_is_first_login_sdk", Boolean.valueOf(true));
    /**
     * Holds the udid in the stored form; getGcUdid runs that form through StringCodec before
     * returning it.
     */
    @NotNull
    private static final SpPreference gcUdidPref = new SpPreference<>("sp_key_gc_udid", "");
    @NotNull
    private static final SpPreference initSuccessTimePref = new SpPreference<>("sp_key_init_success_time", Long.valueOf(0L));
    @NotNull
    private static final SpPreference pluginLoginSuccessTimePref = new SpPreference<>("sp_key_plugin_login_success_time", Long.valueOf(0L));
    @NotNull
    private static final SpPreference permissionClickCancelPref = new SpPreference<>("sp_key_is_permission_click_cancel", Boolean.valueOf(false));
    @NotNull
    private static final SpPreference gcDownloadClickCancelPref = new SpPreference<>("sp_key_is_gc_download_click_cancel", Boolean.valueOf(false));
    @NotNull
    private static final SpPreference sessionIdPref = new SpPreference<>("sp_key_session_id", "");
    @NotNull
    private static final SpPreference cancelUpdateTimePref = new SpPreference<>("sp_key_cancel_update_time", Long.valueOf(0L));
    @NotNull
    private static final SpPreference cancelPluginUpdateTimePref = new SpPreference<>("sp_key_cancel_update_time", Long.valueOf(0L));
    /**
     * Accessed through index 34, the lastUnforcedUpdateDialogShowTime reference, by both
     * setLastUnforcedUpdateDialogShowTime and getLastUnforcedUpdateDialogShowTime.
     */
    @NotNull
    private static final SpPreference forceUpdateShowTimePref = new SpPreference<>("sp_key_force_update_show_time", Long.valueOf(0L));

    /**
     * Only INSTANCE calls this; no other instances can be made.
     */
    private GcSdkPreferences() {
    }

    /**
     * This writes through index 22, the same reference getRawGcUdid reads with.
     */
    private final void saveGcUdid(String udid) {
        gcUdidPref.setValue(this, $$delegatedProperties[22], udid);
    }

    /**
     * Static, so it can be given a throwaway SpPreference built per call; it passes null as the
     * receiver and the read-only reference at index 33, while writeActivitiesTime writes the same
     * kind of preference through the mutable reference at index 32.
     */
    private static final long readActivitiesTime(SpPreference<Long> preference) {
        return ((Number) preference.getValue(null, $$delegatedProperties[33])).longValue();
    }

    /**
     * Boxes the long before handing it to the delegate, and uses the mutable reference at index
     * 32.
     */
    private static final void writeActivitiesTime(SpPreference<Long> preference, long time) {
        preference.setValue(null, $$delegatedProperties[32], Long.valueOf(time));
    }

    /**
     * Writer for getStringValue's counterpart; it uses the mutable reference at index 41, while
     * readStringValue reads through the read-only entry at index 42.
     */
    private static final void writeStringValue(SpPreference<String> preference, String value) {
        preference.setValue(null, $$delegatedProperties[41], value);
    }

    /**
     * Returns the stored value without decoding; getGcUdid is the decoded path.
     */
    private final String getRawGcUdid() {
        return (String) gcUdidPref.getValue(this, $$delegatedProperties[22]);
    }

    /**
     * Reads through the read-only reference at index 36 and is paired with
     * writeActivitiesTimeLimit, which writes through index 35.
     */
    private static final long readActivitiesTimeLimit(SpPreference<Long> preference) {
        return ((Number) preference.getValue(null, $$delegatedProperties[36])).longValue();
    }

    /**
     * Stores the limit as given, with no range check, so a zero or negative limit is kept exactly
     * as passed.
     */
    private static final void writeActivitiesTimeLimit(SpPreference<Long> preference, long limit) {
        preference.setValue(null, $$delegatedProperties[35], Long.valueOf(limit));
    }

    /**
     * Uses the mutable reference at index 43; the preference it receives comes from
     * putActivitiesValue.
     */
    private static final void writeActivitiesValue(SpPreference<String> preference, String value) {
        preference.setValue(null, $$delegatedProperties[43], value);
    }

    /**
     * Reads through index 38 and is paired with writeAnnouncementsTime at index 37; the pattern of
     * writing through the mutable entry and reading through the read-only entry holds for every
     * per-key helper.
     */
    private static final long readAnnouncementsTime(SpPreference<Long> preference) {
        return ((Number) preference.getValue(null, $$delegatedProperties[38])).longValue();
    }

    private static final void writeAnnouncementsTime(SpPreference<Long> preference, long time) {
        preference.setValue(null, $$delegatedProperties[37], Long.valueOf(time));
    }

    /**
     * Reads through index 40 and is paired with writeAnnouncementsTimeLimit at index 39.
     */
    private static final long readAnnouncementsTimeLimit(SpPreference<Long> preference) {
        return ((Number) preference.getValue(null, $$delegatedProperties[40])).longValue();
    }

    private static final void writeAnnouncementsTimeLimit(SpPreference<Long> preference, long limit) {
        preference.setValue(null, $$delegatedProperties[39], Long.valueOf(limit));
    }

    /**
     * Returns the delegate result without a cast, because the parameter is already typed
     * SpPreference<String>.
     */
    private static final String readStringValue(SpPreference<String> preference) {
        return preference.getValue(null, $$delegatedProperties[42]);
    }

    @NotNull
    public final String getAgreeCountryList() {
        // Reads through index 9, the same entry setAgreeCountryList writes with.
        return (String) agreeCountryListPref.getValue(this, $$delegatedProperties[9]);
    }

    /**
     * Thin public entry over saveGcUdid; the argument is stored unchanged, so what a caller passes
     * here is exactly what getGcUdid later hands to decode.
     */
    public final void setGcUdid(@NotNull String udid) {
        saveGcUdid(udid);
    }

    @NotNull
    public final String getUpdateCountryList() {
        return (String) updateCountryListPref.getValue(this, $$delegatedProperties[10]);
    }

    /**
     * Persisted under index 27, shared with getSessionId, so the value survives a restart.
     */
    public final void setSessionId(@NotNull String sessionId) {
        sessionIdPref.setValue(this, $$delegatedProperties[27], sessionId);
    }

    /**
     * Uses index 45, the last entry of $$delegatedProperties, for both the read here and the write
     * in setFloatingLayerAppList.
     */
    @NotNull
    public final String getFloatingLayerAppList() {
        return (String) floatingLayerAppListPref.getValue(this, $$delegatedProperties[45]);
    }

    public final void setFloatingLayerAppList(@NotNull String floatingLayerAppList) {
        floatingLayerAppListPref.setValue(this, $$delegatedProperties[45], floatingLayerAppList);
    }

    @NotNull
    public final String getStopCountryList() {
        return (String) stopCountryListPref.getValue(this, $$delegatedProperties[11]);
    }

    /**
     * Records the current wall-clock time in milliseconds for one activity id on this device.
     */
    public final void saveActivitiesTime(@NotNull String activitiesId) {
        // The key embeds both the activity id and the device uuid; for id "42" and uuid "U" it
        // becomes "sp_key_activities_time_id_42_uuid_U", so the same id on another uuid maps to a
        // different entry.
        String key = String.format("sp_key_activities_time_id_%s_uuid_%s", activitiesId,
                DeviceIdUtils.getUuid(AppTraces.INSTANCE.getApplication()));
        // A new SpPreference is built on each call with the leading name
        // "gc_sdk_sp_name_activities_id_time", and getActivitiesTime must build the identical name
        // and key to read this value back.
        writeActivitiesTime(new SpPreference<Long>("gc_sdk_sp_name_activities_id_time", key, Long.valueOf(0L)), System.currentTimeMillis());
    }

    /**
     * Rebuilds the same key as saveActivitiesTime, so it returns whatever was last saved for this
     * id and uuid; for an id that was never saved, the delegate receives the declared default of
     * 0L.
     */
    public final long getActivitiesTime(@NotNull String activitiesId) {
        String key = String.format("sp_key_activities_time_id_%s_uuid_%s", activitiesId,
                DeviceIdUtils.getUuid(AppTraces.INSTANCE.getApplication()));
        return readActivitiesTime(new SpPreference<Long>("gc_sdk_sp_name_activities_id_time", key, Long.valueOf(0L)));
    }

    @NotNull
    public final String getFirstInit() {
        return (String) firstInitPref.getValue(this, $$delegatedProperties[12]);
    }

    /**
     * Uses the "time_limit" key prefix and its own leading name, so with id "42" and uuid "U" it
     * reads "sp_key_activities_time_limit_id_42_uuid_U", an entry separate from the activity's
     * timestamp.
     */
    public final long getActivitiesTimeLimit(@NotNull String activitiesId) {
        String key = String.format("sp_key_activities_time_limit_id_%s_uuid_%s", activitiesId,
                DeviceIdUtils.getUuid(AppTraces.INSTANCE.getApplication()));
        return readActivitiesTimeLimit(new SpPreference<Long>("gc_sdk_sp_name_activities_id_time_limit", key, Long.valueOf(0L)));
    }

    /**
     * Unboxes the stored Boolean through index 14, shared with setInstall.
     */
    public final boolean isInstall() {
        return (Boolean) installPref.getValue(this, $$delegatedProperties[14]);
    }

    @NotNull
    public final String getNewVersion() {
        return (String) honorNewVersionPref.getValue(this, $$delegatedProperties[15]);
    }

    /**
     * Unlike the activities keys, the announcement key has no device uuid: id "7" always maps to
     * "sp_key_announcements_time_id_7", whichever device uuid is current.
     */
    public final void saveAnnouncementsTime(@NotNull String activitiesId) {
        String key = String.format("sp_key_announcements_time_id_%s", activitiesId);
        writeAnnouncementsTime(new SpPreference<Long>("gc_sdk_sp_name_announcements_id_time", key, Long.valueOf(0L)), System.currentTimeMillis());
    }

    /**
     * Reads back the timestamp written by saveAnnouncementsTime under the same key and leading
     * name; the declared default is 0L.
     */
    public final long getAnnouncementsTime(@NotNull String activitiesId) {
        String key = String.format("sp_key_announcements_time_id_%s", activitiesId);
        return readAnnouncementsTime(new SpPreference<Long>("gc_sdk_sp_name_announcements_id_time", key, Long.valueOf(0L)));
    }

    public final boolean isGamePersonaliseRecommend() {
        return (Boolean) gamePersonaliseRecommendPref.getValue(this, $$delegatedProperties[17]);
    }

    /**
     * Reads from its own leading name and key prefix, so the limit for id "7" is stored under
     * "sp_key_announcements_time_limit_id_7" and never collides with that id's timestamp.
     */
    public final long getAnnouncementsTimeLimit(@NotNull String activitiesId) {
        String key = String.format("sp_key_announcements_time_limit_id_%s", activitiesId);
        return readAnnouncementsTimeLimit(new SpPreference<Long>("gc_sdk_sp_name_announcements_id_time_limit", key, Long.valueOf(0L)));
    }

    public final boolean isShowNotifications() {
        return (Boolean) showNotificationsPref.getValue(this, $$delegatedProperties[18]);
    }

    /**
     * A null key returns "" at once without touching storage; any other key is read through a
     * throwaway two-argument SpPreference whose default is "".
     */
    @NotNull
    public final String getStringValue(@Nullable String key) {
        if (key == null) {
            return "";
        }
        return readStringValue(new SpPreference<String>(key, ""));
    }

    public final boolean isShowFloatTip() {
        return (Boolean) showFloatTipPref.getValue(this, $$delegatedProperties[20]);
    }

    /**
     * The plain getters below return in-memory statics; only the methods that call getValue on a
     * preference read persisted data.
     */
    public final int getLaunchCount() {
        return launchCount;
    }

    public final boolean isPersistenceDataReady() {
        return isPersistenceDataReady;
    }

    public final boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public final int getDialogCount() {
        return dialogCount;
    }

    public final long getLastReportTime() {
        return lastReportTime;
    }

    /**
     * Persisted flag read through index 21; its declared default is true.
     */
    public final boolean isFirstLoginSdk() {
        return (Boolean) firstLoginSdkPref.getValue(this, $$delegatedProperties[21]);
    }

    @NotNull
    public final String getLastVersion() {
        return lastVersion;
    }

    /**
     * Reads through index 23, the entry setInitSuccessTotalTime writes with, and widens the stored
     * Long to a long.
     */
    public final long getInitSuccessTotalTime() {
        return ((Number) initSuccessTimePref.getValue(this, $$delegatedProperties[23])).longValue();
    }

    /**
     * Reads through index 24, shared with setPluginLoginTotalTime.
     */
    public final long getPluginLoginTotalTime() {
        return ((Number) pluginLoginSuccessTimePref.getValue(this, $$delegatedProperties[24])).longValue();
    }

    public final boolean isUpdateDialogShown() {
        return updateDialogShown;
    }

    /**
     * Both click-cancel flags are persisted, with declared defaults of false, through indexes 25
     * and 26.
     */
    public final boolean isPermissionClickCancel() {
        return (Boolean) permissionClickCancelPref.getValue(this, $$delegatedProperties[25]);
    }

    public final boolean isGcDownloadClickCancel() {
        return (Boolean) gcDownloadClickCancelPref.getValue(this, $$delegatedProperties[26]);
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public final int getLoginRetryCount() {
        return loginRetryCount;
    }

    public final boolean isGameOverlayShown() {
        return gameOverlayShown;
    }

    // The stored udid is passed through the codec before it is handed out.
    @NotNull
    public final String getGcUdid() {
        return StringCodec.INSTANCE.decode(getRawGcUdid());
    }

    /**
     * Updates memory only, so the count goes back to 0 when the class is loaded again.
     */
    public final void setDialogCount(int count) {
        dialogCount = count;
    }

    /**
     * Persists through index 19; the stored value is whatever time the caller passes, not a
     * timestamp taken here.
     */
    public final void setLastShowDownloadGCTipTime(long time) {
        lastDownloadGcTipTimePref.setValue(this, $$delegatedProperties[19], Long.valueOf(time));
    }

    public final void setUserAccount(@NotNull String userAccount) {
        userAccountPref.setValue(this, $$delegatedProperties[0], userAccount);
    }

    /**
     * Builds the same uuid-bearing key as getActivitiesTimeLimit; for id "42", uuid "U" and limit
     * 3600 it writes 3600 under "sp_key_activities_time_limit_id_42_uuid_U".
     */
    public final void saveActivitiesTimeLimit(@NotNull String activitiesId, long limit) {
        String key = String.format("sp_key_activities_time_limit_id_%s_uuid_%s", activitiesId,
                DeviceIdUtils.getUuid(AppTraces.INSTANCE.getApplication()));
        writeActivitiesTimeLimit(new SpPreference<Long>("gc_sdk_sp_name_activities_id_time_limit", key, Long.valueOf(0L)), limit);
    }

    /**
     * A null key makes this a silent no-op rather than a throw; a non-null key is written under
     * the two-argument form, where getStringValue reads it.
     */
    public final void putStringValue(@Nullable String key, @NotNull String value) {
        if (key != null) {
            writeStringValue(new SpPreference<String>(key, ""), value);
        }
    }

    /**
     * In-memory only; isInitialized returns false again after the class is reloaded, whatever was
     * set before.
     */
    public final void setInitialized(boolean initialized) {
        GcSdkPreferences.initialized = initialized;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    @NotNull
    public final String getSessionId() {
        return (String) sessionIdPref.getValue(this, $$delegatedProperties[27]);
    }

    /**
     * Reads through index 28, the entry setCancelUpdateTime writes with.
     */
    public final long getCancelUpdateTime() {
        return ((Number) cancelUpdateTimePref.getValue(this, $$delegatedProperties[28])).longValue();
    }

    /**
     * Reads from forceUpdateShowTimePref through index 34 and widens the result to a long.
     */
    public final long getLastUnforcedUpdateDialogShowTime() {
        return ((Number) forceUpdateShowTimePref.getValue(this, $$delegatedProperties[34])).longValue();
    }

    @NotNull
    public final String getUserAccount() {
        return (String) userAccountPref.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The retry counters are in memory only, and the value is stored as given with no bound.
     */
    public final void setRetryCount(int retryCount) {
        GcSdkPreferences.retryCount = retryCount;
    }

    public final void setLastReportTime(long time) {
        lastReportTime = time;
    }

    public final void setDisplayName(@NotNull String displayName) {
        displayNamePref.setValue(this, $$delegatedProperties[1], displayName);
    }

    /**
     * Same key scheme as getAnnouncementsTimeLimit, with no uuid, so a limit saved for id "7"
     * applies on every device uuid.
     */
    public final void saveAnnouncementsTimeLimit(@NotNull String activitiesId, long limit) {
        String key = String.format("sp_key_announcements_time_limit_id_%s", activitiesId);
        writeAnnouncementsTimeLimit(new SpPreference<Long>("gc_sdk_sp_name_announcements_id_time_limit", key, Long.valueOf(0L)), limit);
    }

    /**
     * Writes under the three-argument preference with the leading name
     * "gc_sdk_sp_name_activities_id", using the key verbatim with no id or uuid formatting; a null
     * key is dropped without a write.
     */
    public final void putActivitiesValue(@Nullable String key, @NotNull String value) {
        if (key != null) {
            writeActivitiesValue(new SpPreference<String>("gc_sdk_sp_name_activities_id", key, ""), value);
        }
    }

    public final void setNetworkReady(boolean networkReady) {
        GcSdkPreferences.networkReady = networkReady;
    }

    @NotNull
    public final String getDisplayName() {
        return (String) displayNamePref.getValue(this, $$delegatedProperties[1]);
    }

    public final void setLoginRetryCount(int loginRetryCount) {
        GcSdkPreferences.loginRetryCount = loginRetryCount;
    }

    /**
     * Persisted through index 23, so getInitSuccessTotalTime returns this value across restarts.
     */
    public final void setInitSuccessTotalTime(long time) {
        initSuccessTimePref.setValue(this, $$delegatedProperties[23], Long.valueOf(time));
    }

    public final void setHeadPictureURL(@NotNull String headPictureURL) {
        headPicturePref.setValue(this, $$delegatedProperties[2], headPictureURL);
    }

    /**
     * In-memory setters like this one leave the persisted preferences untouched.
     */
    public final void setAdsEnabled(boolean adsEnabled) {
        GcSdkPreferences.adsEnabled = adsEnabled;
    }

    @NotNull
    public final String getHeadPictureURL() {
        return (String) headPicturePref.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * Persisted through index 24 and read back by getPluginLoginTotalTime.
     */
    public final void setPluginLoginTotalTime(long time) {
        pluginLoginSuccessTimePref.setValue(this, $$delegatedProperties[24], Long.valueOf(time));
    }

    /**
     * The channel id lives only in memory and starts as "" on each load.
     */
    public final void setChannelId(@NotNull String channelId) {
        GcSdkPreferences.channelId = channelId;
    }

    public final void setForceUpdate(boolean forceUpdate) {
        GcSdkPreferences.forceUpdate = forceUpdate;
    }

    @NotNull
    public final String getChannelId() {
        return channelId;
    }

    public final void setInitStartTime(long initStartTime) {
        GcSdkPreferences.initStartTime = initStartTime;
    }

    public final void setSdkVersion(@NotNull String sdkVersion) {
        GcSdkPreferences.sdkVersion = sdkVersion;
    }

    public final void setLoginState(boolean loginState) {
        GcSdkPreferences.loginState = loginState;
    }

    @NotNull
    public final String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Persisted through index 28, so getCancelUpdateTime returns the time passed here.
     */
    public final void setCancelUpdateTime(long time) {
        cancelUpdateTimePref.setValue(this, $$delegatedProperties[28], Long.valueOf(time));
    }

    public final void setGamePackageName(@NotNull String gamePackageName) {
        GcSdkPreferences.gamePackageName = gamePackageName;
    }

    public final void setPluginLoaded(boolean pluginLoaded) {
        GcSdkPreferences.pluginLoaded = pluginLoaded;
    }

    @NotNull
    public final String getGamePackageName() {
        return gamePackageName;
    }

    /**
     * Writes through index 34 to forceUpdateShowTimePref, the same preference and reference the
     * getter uses.
     */
    public final void setLastUnforcedUpdateDialogShowTime(long time) {
        forceUpdateShowTimePref.setValue(this, $$delegatedProperties[34], Long.valueOf(time));
    }

    public final void setLastErrorMessage(@NotNull String lastErrorMessage) {
        GcSdkPreferences.lastErrorMessage = lastErrorMessage;
    }

    public final void setFloatWindowShown(boolean floatWindowShown) {
        GcSdkPreferences.floatWindowShown = floatWindowShown;
    }

    public final void setLoginScene(@NotNull String loginScene) {
        GcSdkPreferences.loginScene = loginScene;
    }

    public final void setRealNameVerified(boolean realNameVerified) {
        GcSdkPreferences.realNameVerified = realNameVerified;
    }

    public final boolean isNetworkReady() {
        return networkReady;
    }

    public final void setDeviceModel(@NotNull String deviceModel) {
        GcSdkPreferences.deviceModel = deviceModel;
    }

    /**
     * Boxes the flag and persists it through index 3, which isExistHonorService reads.
     */
    public final void setExistHonorService(boolean exist) {
        isExistHonorServicePref.setValue(this, $$delegatedProperties[3], Boolean.valueOf(exist));
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

    public final void setRomVersion(@NotNull String romVersion) {
        GcSdkPreferences.romVersion = romVersion;
    }

    /**
     * Persisted through index 13.
     */
    public final void setFirstOpen(boolean firstOpen) {
        firstOpenPref.setValue(this, $$delegatedProperties[13], Boolean.valueOf(firstOpen));
    }

    public final boolean isForceUpdate() {
        return forceUpdate;
    }

    public final void setServiceCountry(@NotNull String serviceCountry) {
        GcSdkPreferences.serviceCountry = serviceCountry;
    }

    /**
     * Persisted through index 14, which isInstall reads back.
     */
    public final void setInstall(boolean install) {
        installPref.setValue(this, $$delegatedProperties[14], Boolean.valueOf(install));
    }

    public final boolean isLoginState() {
        return loginState;
    }

    public final void setAppVersion(@NotNull String appVersion) {
        GcSdkPreferences.appVersion = appVersion;
    }

    /**
     * Persisted through index 17, read by isGamePersonaliseRecommend.
     */
    public final void setGamePersonaliseRecommend(boolean recommend) {
        gamePersonaliseRecommendPref.setValue(this, $$delegatedProperties[17], Boolean.valueOf(recommend));
    }

    public final boolean isPluginLoaded() {
        return pluginLoaded;
    }

    public final void setTraceId(@NotNull String traceId) {
        GcSdkPreferences.traceId = traceId;
    }

    /**
     * Persisted through index 18, read by isShowNotifications.
     */
    public final void setShowNotifications(boolean show) {
        showNotificationsPref.setValue(this, $$delegatedProperties[18], Boolean.valueOf(show));
    }

    public final boolean isFloatWindowShown() {
        return floatWindowShown;
    }

    /**
     * The token time is stored as a String, not a long, so callers must read it back through
     * getRecordTokenTime and parse it themselves.
     */
    public final void setRecordTokenTime(@NotNull String recordTokenTime) {
        recordTokenPref.setValue(this, $$delegatedProperties[4], recordTokenTime);
    }

    /**
     * Persisted through index 20, read by isShowFloatTip.
     */
    public final void setShowFloatTip(boolean show) {
        showFloatTipPref.setValue(this, $$delegatedProperties[20], Boolean.valueOf(show));
    }

    public final boolean isRealNameVerified() {
        return realNameVerified;
    }

    @NotNull
    public final String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Persisted through index 5, read back by getCountryCode.
     */
    public final void setCountryCode(@NotNull String countryCode) {
        countryCodePref.setValue(this, $$delegatedProperties[5], countryCode);
    }

    /**
     * Writes the in-memory downloadEnabled field, which isDownloadEnabled returns.
     */
    public final void setDownloadEnabled(boolean enabled) {
        downloadEnabled = enabled;
    }

    @NotNull
    public final String getRomVersion() {
        return romVersion;
    }

    /**
     * Persisted through index 6, read back by getCountryCodes.
     */
    public final void setCountryCodes(@NotNull String countryCodes) {
        countryCodesPref.setValue(this, $$delegatedProperties[6], countryCodes);
    }

    /**
     * Persisted through index 21, read back by isFirstLoginSdk.
     */
    public final void setFirstLoginSdk(boolean firstLogin) {
        firstLoginSdkPref.setValue(this, $$delegatedProperties[21], Boolean.valueOf(firstLogin));
    }

    @NotNull
    public final String getAppVersion() {
        return appVersion;
    }

    /**
     * The open id and union token are persisted through indexes 7 and 8 and read back by getOpenId
     * and getUnionToken.
     */
    public final void setOpenId(@NotNull String openId) {
        openIdPref.setValue(this, $$delegatedProperties[7], openId);
    }

    public final void setUpdateDialogShown(boolean updateDialogShown) {
        GcSdkPreferences.updateDialogShown = updateDialogShown;
    }

    @NotNull
    public final String getTraceId() {
        return traceId;
    }

    public final void setUnionToken(@NotNull String unionToken) {
        unionTokenPref.setValue(this, $$delegatedProperties[8], unionToken);
    }

    /**
     * Persisted through index 25, read by isPermissionClickCancel.
     */
    public final void setPermissionClickCancel(boolean cancel) {
        permissionClickCancelPref.setValue(this, $$delegatedProperties[25], Boolean.valueOf(cancel));
    }

    public final void setAppId(@NotNull String appId) {
        GcSdkPreferences.appId = appId;
    }

    /**
     * Persisted through index 26, read by isGcDownloadClickCancel.
     */
    public final void setGcDownloadClickCancel(boolean cancel) {
        gcDownloadClickCancelPref.setValue(this, $$delegatedProperties[26], Boolean.valueOf(cancel));
    }

    public final boolean isExistHonorService() {
        return (Boolean) isExistHonorServicePref.getValue(this, $$delegatedProperties[3]);
    }

    @NotNull
    public final String getRecordTokenTime() {
        return (String) recordTokenPref.getValue(this, $$delegatedProperties[4]);
    }

    public final void setCpId(@NotNull String cpId) {
        GcSdkPreferences.cpId = cpId;
    }

    public final void setPrivacyAgreed(boolean privacyAgreed) {
        GcSdkPreferences.privacyAgreed = privacyAgreed;
    }

    @NotNull
    public final String getCountryCode() {
        return (String) countryCodePref.getValue(this, $$delegatedProperties[5]);
    }

    /**
     * Persisted through index 9; the agree, update and stop country lists each keep their own key
     * at indexes 9, 10 and 11.
     */
    public final void setAgreeCountryList(@NotNull String agreeCountryList) {
        agreeCountryListPref.setValue(this, $$delegatedProperties[9], agreeCountryList);
    }

    public final void setGameOverlayShown(boolean gameOverlayShown) {
        GcSdkPreferences.gameOverlayShown = gameOverlayShown;
    }

    @NotNull
    public final String getCountryCodes() {
        return (String) countryCodesPref.getValue(this, $$delegatedProperties[6]);
    }

    public final void setUpdateCountryList(@NotNull String updateCountryList) {
        updateCountryListPref.setValue(this, $$delegatedProperties[10], updateCountryList);
    }

    public final void setOverlayEnabled(boolean overlayEnabled) {
        GcSdkPreferences.overlayEnabled = overlayEnabled;
    }

    public final boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public final boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    @NotNull
    public final String getOpenId() {
        return (String) openIdPref.getValue(this, $$delegatedProperties[7]);
    }

    public final void setStopCountryList(@NotNull String stopCountryList) {
        stopCountryListPref.setValue(this, $$delegatedProperties[11], stopCountryList);
    }

    @NotNull
    public final String getUnionToken() {
        return (String) unionTokenPref.getValue(this, $$delegatedProperties[8]);
    }

    /**
     * The first-init marker is persisted as a String through index 12, which getFirstInit reads.
     */
    public final void setFirstInit(@NotNull String firstInit) {
        firstInitPref.setValue(this, $$delegatedProperties[12], firstInit);
    }

    @NotNull
    public final String getAppId() {
        return appId;
    }

    /**
     * Stored in honorNewVersionPref through index 15, which getNewVersion reads back.
     */
    public final void setNewVersion(@NotNull String newVersion) {
        honorNewVersionPref.setValue(this, $$delegatedProperties[15], newVersion);
    }

    @NotNull
    public final String getCpId() {
        return cpId;
    }

    /**
     * In-memory only, unlike setNewVersion, which persists its version string.
     */
    public final void setLastVersion(@NotNull String lastVersion) {
        GcSdkPreferences.lastVersion = lastVersion;
    }
}
