package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's ImageCallback: told on the UI thread how a load ended. The view is
 * null when none was given or it has been collected.
 */
public interface ImageCallback {
    void onLoaded(String url, ImageView view, ImageRequest request);

    void onFailed(String url, int errorCode, Exception exception);
}
