/*
 * Stand-in for the U8 channel SDK's lifecycle entry. The channel SDK is not part of this project;
 * each hook is written to the log under the tag "U8SDK".
 */
package com.u8.sdk;

import android.content.Intent;
import android.util.Log;

public class U8SDK {

    private static final U8SDK INSTANCE = new U8SDK();

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    private void log(String hook) {
        Log.d("U8SDK", "lifecycle " + hook);
    }

    public void onStart() {
        log("onStart");
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult " + requestCode);
    }
}
