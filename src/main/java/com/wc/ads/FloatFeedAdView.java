/*
 * Holds a floating feed ad and its close and interaction listeners; dpToPx converts through this
 * view's context, and setDragListener puts a touch listener on the whole view.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.hzlm.yjb.DensityUtil;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The view of the floating feed ad. */
public class FloatFeedAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener closeListener;
    public MMFeedAd.FeedAdInteractionListener interactionListener;

    public FloatFeedAdView(Activity activity) {
        super(activity);
    }

    public int dpToPx(float dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener dragListener) {
        setOnTouchListener(dragListener);
    }
}
