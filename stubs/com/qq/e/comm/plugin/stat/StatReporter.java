package com.qq.e.comm.plugin.stat;

import android.util.Log;

/**
 * Stand-in for the ad SDK's StatReporter, which sends statistics events to the ad server.
 * This one only writes them to the log. The second argument (the object the event concerns)
 * is always null in the callers.
 */
public final class StatReporter {
    private static final String TAG = "StatReporter";

    public static void reportEvent(int eventId, Object source) {
        Log.i(TAG, "event " + eventId);
    }

    public static void reportFailure(int eventId, Object source, int errorCode, StatParams params) {
        Log.w(TAG, "failure " + eventId + " code " + errorCode + " " + params);
    }
}
