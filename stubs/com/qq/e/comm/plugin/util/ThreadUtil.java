package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's ThreadUtil: runOnUiThread posts the work to the main looper.
 */
public final class ThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
