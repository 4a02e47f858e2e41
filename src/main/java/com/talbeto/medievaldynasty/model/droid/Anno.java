package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

/**
 * A stored game year turned into the text shown for it.
 */
public class Anno {

    public String descAnno;

    public Anno(int anno, Context context) {
        // Years are stored as real calendar years (476..1492), so the number is shown as is.
        this.descAnno = String.valueOf(anno);
    }
}
