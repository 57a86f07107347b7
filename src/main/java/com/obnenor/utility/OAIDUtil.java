package com.obnenor.utility;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import local.device.IdentifierService;

public class OAIDUtil {
    private static final String TAG="OAIDUtil";
    private static final long OAID_TIMEOUT = 100L;
    private String oaid;
    private Semaphore oaidPreparedSem = new Semaphore(0);
    //定义一个OAID的排除列表，有些手机没有OAID，但获取到的OAID默认值为一串0的UUID。
    private static String[] OAID_EXCLUDED=new String[]{"00000000-0000-0000-0000-000000000000"};

    private static String OAID=null;
    // The instance whose fetch preInit started; get waits on its semaphore.
    private static OAIDUtil sUtil=null;

    /**
     * Asks the device's identifier service for the OAID; its answer arrives on another thread,
     * is kept in oaid and releases oaidPreparedSem.
     */
    private int init(Context context) {
        int code =0;

        code = IdentifierService.request(context, new IdentifierService.Listener() {
            @Override
            public void onIdentifier(String id) {
                oaid = id;
                oaidPreparedSem.release();
            }
        });
        Log.i(TAG, "init code=" + code);
        return code;
    }
    /**
     * Starts the fetch once per process.
     */
    public static void preInit(Context context){
        synchronized (OAIDUtil.class) {
            if (sUtil == null) {
                sUtil = new OAIDUtil();
                sUtil.init(context.getApplicationContext());
            }
        }
    }

    /**
     * Waits up to OAID_TIMEOUT ms for the fetch. An id in OAID_EXCLUDED counts as none and gives
     * "". The answer is kept in OAID; a timeout gives "" and a later call waits again.
     */
    public static String get(Context context) throws Throwable {
        if (OAID != null) {
            return OAID;
        }
        preInit(context);
        OAIDUtil util = sUtil;
        if (util.oaidPreparedSem.tryAcquire(OAID_TIMEOUT, TimeUnit.MILLISECONDS)) {
            // Released again, so every later wait passes at once.
            util.oaidPreparedSem.release();
            String id = util.oaid == null ? "" : util.oaid;
            for (String excluded : OAID_EXCLUDED) {
                if (excluded.equals(id)) {
                    id = "";
                }
            }
            OAID = id;
            return OAID;
        }
        Log.w(TAG, "no OAID within " + OAID_TIMEOUT + " ms");
        return "";
    }
}
