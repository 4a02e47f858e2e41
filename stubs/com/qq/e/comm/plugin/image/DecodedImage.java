package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * Stand-in for the ad SDK's DecodedImage: what a decode gave, a still Bitmap or an animated
 * Movie. The empty one (nothing decoded) has neither.
 */
class DecodedImage {
    private final Bitmap bitmap;
    private final Movie movie;

    DecodedImage() {
        this.bitmap = null;
        this.movie = null;
    }

    DecodedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.movie = null;
    }

    DecodedImage(Movie movie) {
        this.bitmap = null;
        this.movie = movie;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Movie getMovie() {
        return movie;
    }

    boolean isMovie() {
        return movie != null;
    }
}
