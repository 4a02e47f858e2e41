package com.tthd.aod.vivo;

/**
 * Stand-in for the R class of the app the ad SDK was built into. ImageLoadTask uses only
 * R.string.BottomBar_IconaEmail, as the key of the URL tag it puts on an ImageView; Android
 * needs such a key in the app range (0x7f...), and this value is outside the game's own ids.
 */
public final class R {
    public static final class string {
        public static final int BottomBar_IconaEmail = 0x7f7f0001;
    }
}
