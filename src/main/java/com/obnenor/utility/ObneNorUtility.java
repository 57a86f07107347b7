package com.obnenor.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ObneNorUtility {
    public final static String TAG = "ObneNor";
    public static String ResourceDirctory = "Contents";

    /**
     * Clears the download cache when the APK was installed over an existing one. installconfig.dat
     * holds the lastUpdateTime seen at the last check. Returns true only when the cache branch
     * ran.
     */
    public static boolean CleanDownloadCacheIfOverlayInstall(Context context) {
        String appDir = context.getFilesDir().getAbsolutePath();
        String configFile = appDir + "/installconfig.dat";
        File ConfigFilePath = new File(configFile);
        long lastApk = GetLastUpdateTime(context);
        if (!ConfigFilePath.exists()) {
            long firstApk = GetFirstInstallTime(context);
            // Equal install and update times mean first install, so only the marker is written.
            // Differing times with no marker mean the APK was updated before this check ever ran,
            // so the cache is cleared too.
            if (firstApk == lastApk) {
                // 首次安装
                Log.i(TAG, "首次安装：" + lastApk);
                SaveContentToFile(String.valueOf(lastApk), configFile);
                return false;
            } else {
                // 区分是否是apk覆盖安装(升级或者重装)
                Log.i(TAG, "当前代码首次运行，APK覆盖安装了，也删除缓存：" + firstApk + " -> " + lastApk);
            }
        } else {
            String content = GetFileContent(configFile);
            // An unreadable marker leaves the cache untouched.
            if (content == null) {
                return false;
            }
            // A marker that is not a number, as after an interrupted write, counts as another
            // install, so the cache is cleared and the marker written again.
            long last;
            try {
                last = Long.parseLong(content);
            } catch (NumberFormatException e) {
                last = -1;
            }
            Log.i(TAG, "app安装时间对比：last=" + last + " -> lastApk=" + lastApk);
            if (last == lastApk) {
                return false;
            }
        }
        String downloadPathDir;
        // The same location is used for downloads: external files when storage is mounted,
        // otherwise internal.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadPathDir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + ResourceDirctory;
        } else {
            downloadPathDir = context.getFilesDir().getAbsolutePath() + File.separator + ResourceDirctory;
        }
        // 覆盖安装
        Log.i(TAG, "覆盖安装，删除缓存：" + downloadPathDir);
        File downloadCach = new File(downloadPathDir);
        if (downloadCach.exists()) {
            DeleteFileRecursion(downloadCach);
        }
        // The marker is rewritten after the delete, so the next launch compares equal and keeps
        // the cache.
        SaveContentToFile(String.valueOf(lastApk), configFile);
        return true;
    }

    /**
     * Deletes only the contents; the root directory itself stays.
     */
    private static void DeleteFileRecursion(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                DeleteSubFileRecursion(files[i]);
            }
        }
    }

    /**
     * Children are deleted first, since File.delete fails on a non-empty directory.
     */
    private static void DeleteSubFileRecursion(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                DeleteSubFileRecursion(files[i]);
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads the whole file with the platform default charset. Returns null on any error, including
     * a missing file.
     */
    public static String GetFileContent(String file) {
        String content = null;
        try {
            File f = new File(file);
            FileInputStream os = new FileInputStream(f);
            int length = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((length = os.read(buf)) != -1) {
                bos.write(buf, 0, length);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            os.close();
            content = new String(data);
        } catch (Exception e) {
            return null;
        }
        return content;
    }

    /**
     * Returns 0 when package info is unavailable. If both lookups fail, both times are 0 and the
     * launch counts as a first install.
     */
    private static long GetFirstInstallTime(Context context) {
        long firstApk = 0;
        String packName = context.getPackageName();
        try {
            PackageManager pmm = context.getPackageManager();
            PackageInfo info = pmm.getPackageInfo(packName, 0);
            if (info == null) {
                return firstApk;
            }
            firstApk = info.firstInstallTime;
        } catch (Exception ex) {
            return firstApk;
        }
        return firstApk;
    }

    private static long GetLastUpdateTime(Context context) {
        long lastApk = 0;
        String packName = context.getPackageName();
        try {
            PackageManager pmm = context.getPackageManager();
            PackageInfo info = pmm.getPackageInfo(packName, 0);
            if (info == null) {
                return lastApk;
            }
            lastApk = info.lastUpdateTime;
        } catch (Exception ex) {
            return lastApk;
        }
        return lastApk;
    }

    /**
     * Replaces the file with content in the default charset. Returns false on any failure.
     */
    public static boolean SaveContentToFile(String content, String file) {
        try {
            File newFile = new File(file);
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            FileOutputStream os = new FileOutputStream(newFile);
            os.write(content.getBytes());
            os.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
