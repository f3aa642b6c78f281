package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame around an ad view. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
