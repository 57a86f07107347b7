/*
 * Checks PlatformUtility's display metrics, root answer and OAID. The OAID comes from
 * IdentifierService, which a test sets up with an id and a delivery delay. GetOAID waits only a
 * bounded time, answers empty if the id is late, and gives the id on a later call once it has
 * arrived. An id of all zeros counts as no id.
 */
package com.obnenor.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import local.device.IdentifierService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PlatformUtilityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // OAIDUtil keeps its fetch and answer for the process.
        ReflectionHelpers.setStaticField(OAIDUtil.class, "sUtil", null);
        ReflectionHelpers.setStaticField(OAIDUtil.class, "OAID", null);
    }

    @Test
    public void answersMetricsRootAndOaid() {
        // The qualifiers fix the screen at 360 by 640 dp at mdpi, where one dp is one pixel, and
        // the answer is height first: 640*360.
        assertEquals("640*360", PlatformUtility.GetDisplayMetrics(context));
        ShadowBuild.setTags("test-keys");
        assertTrue(PlatformUtility.IsDeviceRooted());
        // The second argument is the delay in milliseconds before the id is delivered; 0 delivers
        // it at once.
        IdentifierService.set("0a1b2c3d-0000-4000-8000-00000000abcd", 0L);
        assertEquals("0a1b2c3d-0000-4000-8000-00000000abcd", PlatformUtility.GetOAID(context));
    }

    @Test
    public void oaidLaterThanTimeoutIsEmptyUntilItArrives() throws Exception {
        IdentifierService.set("late-id", 400L);
        // A 400 ms delivery is later than GetOAID waits, so this call answers empty instead of
        // blocking until the id comes.
        assertEquals("", PlatformUtility.GetOAID(context));
        // 600 ms leaves time for the 400 ms delivery to land, and the next call must return the id
        // that arrived meanwhile.
        Thread.sleep(600L);
        assertEquals("late-id", PlatformUtility.GetOAID(context));
    }

    @Test
    public void allZeroOaidCountsAsNone() {
        IdentifierService.set("00000000-0000-0000-0000-000000000000", 0L);
        // An id made only of zeros is answered as empty, the same as having no id.
        assertEquals("", PlatformUtility.GetOAID(context));
    }
}
