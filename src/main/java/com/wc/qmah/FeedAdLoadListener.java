/*
 * Runs the secondary feed ad through FeedAdLoadCallback's flow, overriding only the steps that
 * touch controller state or listeners. replaceAd and setContainer use secondaryFeedAd and
 * secondaryAdContainer instead of the primary fields. The interaction and close listeners given by
 * the base class are replaced with ones bound to this listener.
 */
package com.wc.qmah;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.FeedAdListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Load listener of the secondary feed ad: laid out as the feed ad, with its own ad, container and listeners. */
public class FeedAdLoadListener extends FeedAdLoadCallback {
    public FeedAdLoadListener(AdController controller, String positionId, AdCallback callback, Activity activity,
                              String slotId, int feedLevel) {
        super(controller, positionId, callback, activity, slotId, feedLevel);
    }

    @Override
    void replaceAd(MMFeedAd feedAd) {
        // The previous secondary ad is destroyed and its container removed before the new ad takes
        // the field.
        controller.releaseSecondaryFeedAd();
        controller.removeSecondaryAdContainer();
        controller.secondaryFeedAd = feedAd;
    }

    @Override
    MMFeedAd.FeedAdInteractionListener interactionListener(String dspInfo, int interactionType,
                                                          MMFeedAd.FeedAdInteractionListener listener) {
        return new FeedAdListenerWrapper(new FeedAdLoadInteractionHandler(this, dspInfo, interactionType));
    }

    @Override
    View.OnClickListener closeListener(View.OnClickListener listener) {
        return new FeedAdLoadClickListener(this);
    }

    @Override
    void setContainer(FrameLayout container) {
        // The old container is removed before the new one is stored, so it is not left on screen
        // without a reference.
        controller.removeView(controller.secondaryAdContainer);
        controller.secondaryAdContainer = container;
    }
}
