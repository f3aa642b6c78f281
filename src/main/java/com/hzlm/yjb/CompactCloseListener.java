package com.hzlm.yjb;

import android.view.View;

/** The close of the compact close button. */
public class CompactCloseListener extends DefaultCloseListener {
    public CompactCloseListener(View adView) {
        super(adView);
    }
}
