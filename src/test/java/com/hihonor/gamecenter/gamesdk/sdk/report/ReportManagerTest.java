/*
 * Sends one custom event and one error report through ReportManager and checks what a locally
 * installed GameService receives. The provider context is set and the service installed before
 * reporting. GameService's static received list is then cleared, so only this test's events are
 * counted. Both reports arrive asynchronously, so the test polls until at least two events are
 * present before asserting.
 */
package com.hihonor.gamecenter.gamesdk.sdk.report;

import android.app.Application;

import com.hihonor.gamecenter.gamesdk.core.service.GameService;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkTest;

import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {

    @Test
    public void eventsReachGameServiceMarkedSdkCore() {
        Application app = RuntimeEnvironment.getApplication();
        GameSdkProvider.INSTANCE.setContext(app);
        GCJointSdkTest.installGameService(app, true);
        GameService.getReceived().clear();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("report_source", "game");
        // The caller passes report_source=game, yet the expected payload carries sdk_core, so the
        // source is overwritten on the way to the service.
        ReportManager.INSTANCE.report("e1", map, false);
        // reportError(7, "") is expected to arrive under a fixed event id, with error_code "7",
        // report_source sdk_core and immediate true.
        ReportManager.INSTANCE.reportError(7, "");
        GCJointSdkTest.await(() -> GCJointSdkTest.received("event").size() >= 2);

        List<String> events = GCJointSdkTest.received("event");
        assertTrue(events.toString(),
            events.contains("{\"eventId\":\"e1\",\"eventMap\":{\"report_source\":\"sdk_core\"},\"immediate\":false}"));
        assertTrue(events.toString(), events.contains("{\"eventId\":\"8812000031\",\"eventMap\":"
            + "{\"error_code\":\"7\",\"report_source\":\"sdk_core\"},\"immediate\":true}"));
    }
}
