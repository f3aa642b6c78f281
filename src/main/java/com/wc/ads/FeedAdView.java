/*
 * A RelativeLayout holding a banner feed ad, its listener, its inner container and its close
 * action for whoever builds the layout. Its constructor adds no children.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hzlm.yjb.DensityUtil;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The view of the banner feed ad. */
public class FeedAdView extends RelativeLayout {
    public MMFeedAd feedAd;
    public MMFeedAd.FeedAdInteractionListener listener;
    public FrameLayout adContainer;
    public View.OnClickListener closeListener;

    public FeedAdView(Activity activity, View.OnClickListener closeListener) {
        super(activity);
        this.closeListener = closeListener;
    }

    /**
     * Converts by this view's context density; for example, 10 dp at density 3 gives 30 px.
     */
    public int dp(float dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }
}
