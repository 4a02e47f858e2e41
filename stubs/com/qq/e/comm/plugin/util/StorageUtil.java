package com.qq.e.comm.plugin.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ad SDK's StorageUtil, which knows the app's folders from the context the SDK
 * was started with. This one gives the "image" folder inside the app's cache folder, finding the
 * app through ActivityThread.currentApplication() since nobody hands it a context.
 */
public final class StorageUtil {

    public static File getCacheDir() {
        File dir = new File(application().getCacheDir(), "image");
        dir.mkdirs();
        return dir;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
