package com.syvavia.aiquyouxi;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;

import com.syvavia.aiquyouxi.mlFloatBall.FloatBallManager;
import com.syvavia.aiquyouxi.mlFloatBall.floatball.FloatBallCfg;
import com.syvavia.aiquyouxi.mlFloatBall.utils.DensityUtil;
import com.syvavia.aiquyouxi.mlFloatBall.utils.MLSpeedViewDailog;
import com.syvavia.aiquyouxi.mlFloatBall.utils.SpUtil;

/**
 * Static entry point that loads the native runtimes once per process and shows the floating speed
 * ball. All state is static, so an instance serves only as the DissClick callback.
 */
public class AiQuYouXi implements MLSpeedViewDailog.DissClick {
    public static boolean NEED_GET_CLOCK_TIME=true;
    public static boolean NEED_GET_DAY_TIME=true;
    private static MLSpeedViewDailog speedViewDailog;
    private static FloatBallManager mFloatballManager;
    public static Context ACTIVITY;
    private static final String[] RUNTIMES = new String[]{"aihe_runtime","c++_shared", "aspruntime"};

    public static Dialog mCacheDialog = null;

    private static boolean mInit = false;
    public static boolean mIsPlaying = true;

    public static int mSpeed = 1;

    public static void init(final Activity activity){
        // Only the application context is kept, so this static field does not hold on to the
        // activity. realInit reads it for the native library directory, so it must be set first.
        ACTIVITY=activity.getApplicationContext();
        SpUtil.initSharedPreferences(activity);
        initNet();
    }

    public static void init(final Context context) {
        ACTIVITY = context.getApplicationContext();
        SpUtil.initSharedPreferences(context);
        initNet();
    }

    private static void initNet() {
        realInit();
    }

    public static void realInit() {
        // Locking on the class makes concurrent init calls run the native setup at most once per
        // process.
        synchronized (AiQuYouXi.class) {
            if (!mInit) {
                try {
                    Log.e("GGTAG", "开始初始化");
                    // The libraries are loaded in array order, and all of them before the native
                    // entry point below is called.
                    for (final String library : AiQuYouXi.RUNTIMES) {
                        try {
                            System.loadLibrary(library);
                        } catch (Exception | UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }
                    // The native call is given the app's own native library directory.
                    AiQuYouXi.AiQuYouXiui(AiQuYouXi.ACTIVITY.getApplicationInfo().nativeLibraryDir, true, false);
                    Log.e("GGTAG", "准备就绪 3");
                } catch (Exception | UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                // mInit is set even when the setup above threw, so a failed setup is not retried.
                mInit = true;
            }
        }
    }

    public static native int AiQuYouXiui(final String nativeLibraryDir, final boolean useAudioRecorder, final boolean volume);

    public static native void AiQuYouXis(final float accuracy);


    //显示加速的显示按钮
    public static void showSpeedFloatingView(final Activity activity){
        //设置悬浮球大小
        int ballSize = DensityUtil.dip2px(activity, 45);

        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, FloatBallCfg.Gravity.RIGHT_TOP, 300);
        ballCfg.setHideHalfLater(true);
        mFloatballManager = new FloatBallManager(activity, ballCfg);
        mFloatballManager.show();
        mFloatballManager.onFloatBallClick();

        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                // One dialog instance is kept statically and reused on every click.
                if (speedViewDailog == null) {
                    speedViewDailog = new MLSpeedViewDailog();
                }
                try {


                    FragmentManager fm = activity.getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // Any earlier instance is removed before show, because showing a fragment that
                    // is already added throws. commitAllowingStateLoss lets this run after the
                    // activity state was saved.
                    transaction.remove(speedViewDailog).commitAllowingStateLoss();
                    speedViewDailog.show(fm, "dialog");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onediss() {

    }

}
