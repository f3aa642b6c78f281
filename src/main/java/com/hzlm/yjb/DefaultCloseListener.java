package com.hzlm.yjb;

import android.view.View;
import android.view.ViewGroup;

/** Closes an ad view: takes it out of its parent. With no view given, the view that holds the close button. */
public class DefaultCloseListener implements View.OnClickListener {
    private final View adView;

    public DefaultCloseListener(View adView) {
        this.adView = adView;
    }

    public DefaultCloseListener() {
        this(null);
    }

    @Override
    public void onClick(View view) {
        View target = adView != null ? adView : (View) view.getParent();
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
    }
}
