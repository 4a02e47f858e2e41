package com.qq.e.comm.plugin.image;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * Example of ImageLoadTask: loads an image file, then the same image from a loopback http server
 * (http://127.0.0.1:port/<file name>), into one ImageView. Each callback is logged and added to
 * received. The loads block (downloads), so call it off the UI thread; callbacks arrive on the
 * main looper.
 */
final class ImageLoadExample {
    private static final String TAG = "ImageLoadExample";

    static ImageView load(Context context, File imageFile, int port, final List<String> received) {
        ImageView view = new ImageView(context);
        ImageCallback callback = new ImageCallback() {
            @Override
            public void onLoaded(String url, ImageView v, ImageRequest request) {
                report("loaded " + url + " " + request.getBitmap().getWidth() + "x" + request.getBitmap().getHeight()
                        + (request.isFromCache() ? " from cache" : " downloaded"));
            }

            @Override
            public void onFailed(String url, int errorCode, Exception exception) {
                report("failed " + url + " code " + errorCode + " " + exception.getMessage());
            }

            private void report(String line) {
                Log.i(TAG, line);
                received.add(line);
            }
        };
        new ImageLoadTask(Uri.fromFile(imageFile).toString(), view, callback, false, null).run();
        new ImageLoadTask("http://127.0.0.1:" + port + "/" + imageFile.getName(), view, callback, false, null).run();
        return view;
    }
}
