package com.qq.e.comm.plugin.view;

import android.graphics.Movie;

/**
 * Stand-in for the ad SDK's BitmapReceivingView: an ImageView that can also play an animated
 * image (a GIF decoded as a Movie). ImageLoadTask hands the Movie to views that implement it.
 */
public interface BitmapReceivingView {
    void setMovie(Movie movie);
}
