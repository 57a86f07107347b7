/*
 * Checks where GcSdkPreferences keeps each value: which settings go to which SharedPreferences
 * file under which key, which exist only in memory, how activity and announcement times are keyed,
 * and that the stored udid is Base64-decoded on read. setUp gives AppTraces the Application before
 * any preference is touched. tearDown restores a fresh process so memory-only flags do not leak
 * into other tests.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.hihonor.gamecenter.gcjointoperationsdk.OperationTestSupport;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GcSdkPreferencesTest {
    private final GcSdkPreferences prefs = GcSdkPreferences.INSTANCE;
    private Application app;

    @After
    public void tearDown() throws Exception {
        OperationTestSupport.freshProcess();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTraces.INSTANCE.setApplication(app);
    }

    private SharedPreferences file(String name) {
        return app.getSharedPreferences(name, 0);
    }

    @Test
    public void persistedValuesLandInTheirFilesAndMemoryOnlyOnesDoNot() {
        // Defaults before anything is written: first-login and notifications true, install false,
        // cancel time 0, and an empty token.
        assertTrue(prefs.isFirstLoginSdk());
        assertTrue(prefs.isShowNotifications());
        assertFalse(prefs.isInstall());
        assertEquals(0L, prefs.getCancelUpdateTime());
        assertEquals("", prefs.getUnionToken());

        prefs.setUnionToken("token");
        prefs.setFirstLoginSdk(false);
        prefs.setInitSuccessTotalTime(42L);
        prefs.setExistHonorService(true);
        prefs.putStringValue("custom", "value");
        prefs.putActivitiesValue("custom", "activity");
        assertEquals("token", prefs.getUnionToken());
        assertEquals("value", prefs.getStringValue("custom"));
        // A null key reads as an empty string instead of failing.
        assertEquals("", prefs.getStringValue(null));

        SharedPreferences stored = file("gc_sdk_sp_name");
        assertEquals("token", stored.getString("union_token", ""));
        assertFalse(stored.getBoolean("sp_key_is_first_login_sdk", true));
        assertEquals(42L, stored.getLong("sp_key_init_success_time", 0L));
        assertTrue(stored.getBoolean("sp_key_is_exist_honor_service", false));
        assertEquals("activity", file("gc_sdk_sp_name_activities_id").getString("custom", ""));
        // Records how many entries the main file holds now, so the memory-only setters below can
        // be shown to add none.
        int entries = stored.getAll().size();

        prefs.setLoginState(true);
        prefs.setOverlayEnabled(true);
        prefs.setServiceCountry("CN");
        assertTrue(prefs.isLoginState());
        assertTrue(prefs.isOverlayEnabled());
        assertEquals(entries, stored.getAll().size());
        // isAutoLoginEnabled is expected to be true at this point.
        assertTrue(prefs.isAutoLoginEnabled());
    }

    @Test
    public void activityTimesAreKeyedByIdAndUuidAnnouncementsByIdOnly() {
        // getUuid must return the same value on repeated calls, because it forms part of every
        // activity key.
        String uuid = DeviceIdUtils.getUuid(app);
        assertEquals(uuid, DeviceIdUtils.getUuid(app));
        assertEquals(0L, prefs.getActivitiesTime("a1"));

        prefs.saveActivitiesTime("a1");
        prefs.saveActivitiesTimeLimit("a1", 7L);
        prefs.saveAnnouncementsTime("a1");
        prefs.saveAnnouncementsTimeLimit("a1", 9L);
        // Activity keys combine the id and the device uuid; for example, id a1 gives
        // sp_key_activities_time_id_a1_uuid_ followed by the uuid, in its own file.
        long saved = file("gc_sdk_sp_name_activities_id_time").getLong("sp_key_activities_time_id_a1_uuid_" + uuid, 0L);
        assertTrue(saved > 0L);
        assertEquals(saved, prefs.getActivitiesTime("a1"));
        assertEquals(7L, file("gc_sdk_sp_name_activities_id_time_limit").getLong("sp_key_activities_time_limit_id_a1_uuid_" + uuid, 0L));
        assertEquals(7L, prefs.getActivitiesTimeLimit("a1"));
        // Announcement keys carry only the id, with no uuid part, and live in separate files for
        // time and limit.
        long announced = file("gc_sdk_sp_name_announcements_id_time").getLong("sp_key_announcements_time_id_a1", 0L);
        assertEquals(announced, prefs.getAnnouncementsTime("a1"));
        assertEquals(9L, file("gc_sdk_sp_name_announcements_id_time_limit").getLong("sp_key_announcements_time_limit_id_a1", 0L));
        assertEquals(9L, prefs.getAnnouncementsTimeLimit("a1"));
        // An id that was never saved reads as 0.
        assertEquals(0L, prefs.getActivitiesTime("a2"));
    }

    @Test
    public void gcUdidIsDecodedOnRead() {
        assertEquals("", prefs.getGcUdid());
        // The value is stored Base64-encoded with no line breaks, and the getter returns the
        // decoded text.
        prefs.setGcUdid(Base64.encodeToString("udid-1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals("udid-1", prefs.getGcUdid());
    }
}
