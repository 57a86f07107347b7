package com.obnenor.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class PlatformUtility {

    public final static String TAG = "ObneNor";

    /**
     * Height comes first. For example, widthPixels 1080 and heightPixels 2400 give "2400*1080".
     */
    public static String GetDisplayMetrics(final Context activity) {
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        return screenHeight + "*" + screenWidth;
    }

    /**
     * Returns an empty string if preInit throws. A failure in get is logged, and the initial empty
     * value is returned.
     */
    public static String GetOAID(final Context context){
        String oaid="";
        try {
            OAIDUtil.preInit(context);
        }catch (Throwable t){
            Log.e("unity", "GetOAID.preInit Error: " +t.getMessage());
            return "";
        }

        try {
            oaid=OAIDUtil.get(context);
        }catch (Throwable t){
            Log.e("unity", "GetOAID.get Error: " +t.getMessage());
        }
        return oaid;
    }

    /**
     * Checks run in this order and stop at the first hit. File and build checks come before those
     * that start processes or write to /data.
     */
    public static boolean IsDeviceRooted() {
        if(checkDeviceDebuggable()) return true;
        if(checkSuperuserApk()) return true;
        if(checkRootPathSU()) return true;
        if(checkRootWhichSU()) return true;
        if(checkBusybox()) return true;
        if(checkAccessRootData()) return true;
        if(checkGetRootAuth()) return true;

        return false;
    }

    /**
     * Builds signed with test keys are reported as rooted.
     */
    public static boolean checkDeviceDebuggable() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            Log.i(TAG,"buildTags="+buildTags);
            return true;
        }
        return false;
    }

    public static boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/SuperSU/SuperSU.apk");
            if (file.exists())
            {
                Log.w(TAG,"/system/app/SuperSU/SuperSU.apk exist");
                return true;
            }
        }
        catch (Exception e) { }
        return false;
    }

    /**
     * Only tests that an su file exists in each directory; it is not run.
     */
    public static boolean checkRootPathSU()
    {
        String[] argv = {
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        try
        {
            for(int i=0;i<argv.length;i++){
                File f=new File(argv[i] + "su");
                if(f.exists()){
                    Log.i(TAG,"find su in : "+argv[i]);
                    return true;
                }
            }
        }
        catch (Exception e){ e.printStackTrace(); }
        return false;
    }

    /**
     * Any non-null result counts as root, even an empty list, since executeCommand returns null
     * only when the process cannot start.
     */
    public static boolean checkRootWhichSU()
    {
        ArrayList<String> execResult = executeCommand(new String[] { "/system/xbin/which", "su" });
        if (execResult != null) {
            Log.i(TAG,"execResult="+execResult.toString());
            return true;
        } else {
            Log.i(TAG,"execResult=null");
            return false;
        }
    }

    /**
     * True whenever busybox can be launched, whatever it prints.
     */
    public static synchronized boolean checkBusybox()
    {
        try {
            Log.i(TAG,"to exec busybox df");
            ArrayList<String> execResult = executeCommand(new String[] { "busybox", "df" });
            if (execResult != null) {
                Log.i(TAG,"execResult="+execResult.toString());
                return true;
            } else {
                Log.i(TAG,"execResult=null");
                return false;
            }
        } catch (Exception e) {
            Log.i(TAG,"Unexpected error - Here is what I know: "+e.getMessage());
            return false;
        }

    }

    /**
     * Starts su and sends exit. Exit code 0 means su granted a shell. waitFor blocks the calling
     * thread until the process ends.
     */
    public static synchronized boolean checkGetRootAuth()
    {
        Process process = null;
        DataOutputStream os = null;
        try {
            Log.i(TAG,"to exec su");
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            Log.i(TAG,"exitValue="+exitValue);
            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.i(TAG,"Unexpected error - Here is what I know: "+e.getMessage());
            return false;
        }
        finally {
            try {
                if (os!=null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stops at the first su path that exists. "root" must appear at least twice in the ls -l line,
     * as owner and group. For example, "-rwsr-xr-x root root ... su" gives true.
     */
    public static boolean isRoot()
    {
        String[] pathArray = { "/system/xbin/su", "/system/bin/su", "/system/sbin/su", "/sbin/su", "/vendor/bin/su", "/su/bin/su" };
        try
        {
            for(int i=0;i<pathArray.length;i++){
                String path = pathArray[i];
                if(new File(path).exists()){
                    String suPath = path;
                    String rootInfo = checkRootMethod1(new String[]{
                            "ls",
                            "-l",
                            suPath
                    } );
                    Log.d(TAG, "isRooted = " +  rootInfo);
                    if(!TextUtils.isEmpty(rootInfo)){
                        return rootInfo.indexOf("root") != rootInfo.lastIndexOf("root"); //权限拥有者是 root 身份
                    }else{
                        return false;
                    }
                }
            }
        }
        catch (Exception e){ }
        return false;
    }

    /**
     * Overwrites the file; false on any exception.
     */
    public static Boolean writeFile(String filePathName, String writeString) {
        try {
            FileOutputStream fos = new FileOutputStream(filePathName);
            byte[] bytes = writeString.getBytes();
            fos.write(bytes);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null on any error and logs the content read.
     */
    public static String readFile(String filePathName){
        File fileObj = new File(filePathName);
        try (FileInputStream fis = new FileInputStream(fileObj)) {
            int len = 1024;
            byte[] buffer = new byte[len];
            int readLen = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((readLen = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, readLen);
            }
            String str = new String(bos.toByteArray());
            Log.i(TAG,str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only if the marker written into /data reads back as "test_ok", which requires write
     * access there.
     */
    public static synchronized boolean checkAccessRootData()
    {
        String folder = "/data";
        String filePathName = folder+"/su_test";
        try {
            Log.i(TAG,"to write "+folder);
            if(writeFile(filePathName,"test_ok")){
                Log.i(TAG,"write ok");
            }else{
                Log.i(TAG,"write failed");
            }
            Log.i(TAG,"to read "+folder);
            String strRead = readFile(filePathName);
            Log.i(TAG,"strRead="+strRead);
            return "test_ok".equals(strRead);
        }catch(Exception e){
            Log.i(TAG,"Unexpected error - Here is what I know: "+e.getMessage());
        }
        return false;
    }

    /**
     * Output lines are joined with no separator. Returns null only for a null or empty command.
     */
    private static String checkRootMethod1(String[] commands) {
        if (commands != null && commands.length > 0){
            StringBuilder msg = new StringBuilder();
            ProcessBuilder processBuilder = new ProcessBuilder(commands);
            try {
                Process process = processBuilder.start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    msg.append(line);
                }
                process.getInputStream().close();
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg.toString();
        }
        return null;
    }

    /**
     * Returns null only if the process cannot be started; otherwise returns its stdout lines,
     * possibly none.
     */
    public static ArrayList<String> executeCommand(final String[] shellCmd) {
        String line = null;
        final ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
            Log.i(TAG,"to shell exec which for find su :");
            localProcess = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        final BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            while ((line = in.readLine()) != null) {
                Log.i(TAG,"\u2013> Line received: " + line);
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"\u2013> Full response was: " + fullResponse);
        localProcess.destroy();
        return fullResponse;
    }

}
