package com.wc.qmah;

import android.content.Context;

/** A frame around a qmah feed ad view. */
public class AdContainerLayout extends com.wc.ads.AdContainerLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
