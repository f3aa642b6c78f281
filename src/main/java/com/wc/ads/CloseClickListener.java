/*
 * Reaches the banner's container, ad and callback through the shared controller and the load
 * listener that made them. A click removes the container, destroys and clears the ad, then reports
 * code 2 and logs a close event.
 */
package com.wc.ads;

import android.view.View;

/** Close button of the banner feed ad: takes the banner down and releases its ad. */
public class CloseClickListener implements View.OnClickListener {
    public final FeedLoadListener listener;

    public CloseClickListener(FeedLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AdController controller = listener.controller;
        controller.removeView(controller.cachedContainer);
        // Both fields are nulled after use, so a repeated click removes nothing and never destroys
        // the ad a second time.
        controller.cachedContainer = null;
        if (controller.callbackAd != null) {
            controller.callbackAd.destroy();
            controller.callbackAd = null;
        }
        AdController.reportStatus(controller, listener.callback, 2);
        // adId fills both the key and the extra text of this log line.
        controller.reportEvent(listener.activity, listener.positionId, listener.title, listener.adId, "",
                listener.sourceName, 2, listener.adId);
    }
}
