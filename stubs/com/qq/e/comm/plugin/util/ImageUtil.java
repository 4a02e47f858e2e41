package com.qq.e.comm.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the ad SDK's ImageUtil: decodes image files with BitmapFactory, scaled down to
 * the size of the view they go into, and GIF files as a Movie.
 */
public final class ImageUtil {

    public static class ImageSize {
        private final int width;
        private final int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    // The view's size once laid out, otherwise the given defaults (also for a null view).
    public static ImageSize getImageSize(ImageView view, int defaultWidth, int defaultHeight) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new ImageSize(view.getWidth(), view.getHeight());
        }
        return new ImageSize(defaultWidth, defaultHeight);
    }

    // Only GIF files ("GIF8" header) are decoded as a Movie; null for anything else.
    public static Movie decodeMovie(File file) {
        byte[] header = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(header) != 4 || !"GIF8".equals(new String(header, "US-ASCII"))) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return Movie.decodeFile(file.getPath());
    }

    // Halves the size while the image stays at least as large as the view; null if it does not decode.
    public static Bitmap decodeBitmap(File file, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ImageSize size = getImageSize(view, 0, 0);
        if (size.getWidth() > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            while (options.outWidth / (options.inSampleSize * 2) >= size.getWidth()
                    && options.outHeight / (options.inSampleSize * 2) >= size.getHeight()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
