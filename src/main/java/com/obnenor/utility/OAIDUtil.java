package com.obnenor.utility;

import android.content.Context;

import java.util.concurrent.Semaphore;

public class OAIDUtil {
    private static final String TAG="OAIDUtil";
    private static final long OAID_TIMEOUT = 100L;
    private String oaid;
    private Semaphore oaidPreparedSem = new Semaphore(0);
    //定义一个OAID的排除列表，有些手机没有OAID，但获取到的OAID默认值为一串0的UUID。
    private static String[] OAID_EXCLUDED=new String[]{"00000000-0000-0000-0000-000000000000"};

    private static String OAID=null;

    private int init(Context context) {
        int code =0;

        return code;
    }
    public static void preInit(Context context){
    }

    public static String get(Context context) throws Throwable {
        return "";
    }
}
