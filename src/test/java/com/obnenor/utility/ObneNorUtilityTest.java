/*
 * Checks CleanDownloadCacheIfOverlayInstall, which compares the package's lastUpdateTime with the
 * time stored in installconfig.dat under the files directory. When they differ, it empties the
 * resource cache directory under external files and stores the new time. When there is no marker
 * yet, the update time is compared with firstInstallTime, so a fresh install clears nothing. An
 * empty marker counts as a change.
 */
package com.obnenor.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ObneNorUtilityTest {

    private Context context;
    private PackageInfo info;
    private String marker;
    private File cached;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted so that getExternalFilesDir gives a directory
        // for the cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This package info object is changed in place, so later changes to lastUpdateTime are
        // seen by the code under test without reinstalling.
        info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 1000L;
        marker = new File(context.getFilesDir(), "installconfig.dat").getPath();
        // The cached file sits two levels under ResourceDirctory, so a test can tell that the
        // directory itself is kept and only its contents are removed.
        cached = new File(context.getExternalFilesDir(null), ObneNorUtility.ResourceDirctory + "/bundles/a.bundle");
    }

    private void cache() {
        cached.getParentFile().mkdirs();
        assertTrue(ObneNorUtility.SaveContentToFile("data", cached.getPath()));
    }

    @Test
    public void clearsCacheOnlyWhenUpdateTimeChanges() {
        assertFalse(ObneNorUtility.CleanDownloadCacheIfOverlayInstall(context));
        assertEquals("1000", ObneNorUtility.GetFileContent(marker));

        cache();
        info.lastUpdateTime = 2000L;
        assertTrue(ObneNorUtility.CleanDownloadCacheIfOverlayInstall(context));
        // After a clear, the ResourceDirctory folder still exists but is empty, and the bundles
        // subfolder is gone with it.
        File contents = cached.getParentFile().getParentFile();
        assertTrue(contents.isDirectory());
        assertEquals(0, contents.list().length);
        assertEquals("2000", ObneNorUtility.GetFileContent(marker));

        cache();
        // The marker now holds 2000, matching the update time, so a second check returns false and
        // leaves the newly cached file in place.
        assertFalse(ObneNorUtility.CleanDownloadCacheIfOverlayInstall(context));
        assertTrue(cached.exists());
    }

    @Test
    public void updateBeforeFirstCheckClearsCache() {
        // lastUpdateTime 2000 differs from firstInstallTime 1000, so with no marker yet the first
        // check already counts as an overlay install.
        info.lastUpdateTime = 2000L;
        cache();
        assertTrue(ObneNorUtility.CleanDownloadCacheIfOverlayInstall(context));
        assertFalse(cached.exists());
        assertEquals("2000", ObneNorUtility.GetFileContent(marker));
    }

    @Test
    public void emptyMarkerClearsCacheAndIsWrittenAgain() {
        // An empty marker doesn't equal 1000, so the cache is cleared and the marker is written
        // again with the current time.
        ObneNorUtility.SaveContentToFile("", marker);
        cache();
        assertTrue(ObneNorUtility.CleanDownloadCacheIfOverlayInstall(context));
        assertFalse(cached.exists());
        assertEquals("1000", ObneNorUtility.GetFileContent(marker));
    }
}
