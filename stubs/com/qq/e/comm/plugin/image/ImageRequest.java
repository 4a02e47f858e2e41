package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/**
 * Stand-in for the ad SDK's ImageRequest: the result of a load handed to ImageCallback.onLoaded,
 * i.e. the Bitmap or Movie, whether it came from a cache (memory or a file already there) rather
 * than a fresh download, and the cache file. Made with its Builder.
 */
public class ImageRequest {
    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File file;

    ImageRequest(Builder builder) {
        this.movie = builder.movie;
        this.bitmap = builder.bitmap;
        this.fromCache = builder.fromCache;
        this.file = builder.file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public static class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
