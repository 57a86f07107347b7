/*
 * Checks that GCLog writes every level under the one tag GCSDK, puts the caller's tag in brackets
 * at the start of each message, and drops debug and verbose lines while it is disabled, though
 * errors always pass.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GCLogTest {
    @After
    public void tearDown() {
        // enable is a static call, so its setting outlives the test; turning it off again keeps
        // later tests from seeing debug output.
        GCLog.enable(false);
    }

    @Test
    public void writesUnderCommonTagAndDebugOnlyWhenEnabled() {
        GCLog.enable(false);
        GCLog.d("xyz", "hidden");
        GCLog.v("xyz", "hidden");
        GCLog.e("xyz", "shown");
        GCLog.enable(true);
        GCLog.d("xyz", "debug");
        GCLog.w("GCLogTest", "located");
        // Other code may also log under GCSDK, so only the lines whose prefixes belong to this
        // test are kept.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GCSDK").stream()
                .filter(l -> l.msg.startsWith("[xyz]") || l.msg.startsWith("[GCLogTest]")).collect(Collectors.toList());
        // Three lines are expected: the error written while disabled, then the debug and warning
        // lines written after enabling; the debug and verbose lines written while disabled are
        // gone.
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        // For a tag that matches no caller's class name, the message is the tag in brackets, the
        // tag again, a colon and the text.
        assertEquals("[xyz]xyz: shown", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("[xyz]xyz: debug", logs.get(1).msg);
        // A tag found in a caller's class name gives that caller's file and line.
        assertTrue(logs.get(2).msg, logs.get(2).msg.startsWith("[GCLogTest]located         (GCLogTest.java:"));
    }
}
