/*
 * Handles the results of one template ad load on the given controller. A null or empty result
 * reports code 3 to the callback and logs an event. An error reports its external code and logs a
 * load error. A success destroys any earlier template ad, then stores and shows the first ad of
 * the list; notifyFinished destroys and clears that stored ad when asked to.
 */
package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.ErrorMessages;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.ad.mediation.template.MMTemplateAdLoader;

import java.util.List;

/** Load listener of the template (interstitial) ad: shows the loaded ad, replacing the one before. */
public class TemplateAdLoadListener implements MMTemplateAdLoader.TemplateAdListener {
    public final AdController controller;
    public final String positionId;
    public final AdCallback callback;
    public final Activity activity;
    public final String sourceId;
    public final String container;
    /** The ad's title in the event log. */
    public String title;
    public boolean bidding;
    public boolean tagged;
    public Object adInfo;

    public TemplateAdLoadListener(AdController controller, String positionId, AdCallback callback, Activity activity,
                                  String sourceId, String container) {
        this.controller = controller;
        this.positionId = positionId;
        this.callback = callback;
        this.activity = activity;
        this.sourceId = sourceId;
        this.container = container;
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        if (ads == null || ads.isEmpty()) {
            AdController.reportStatus(controller, callback, 3);
            controller.reportEvent(activity, positionId, title, sourceId, "", container, 3, "");
            return;
        }
        // The earlier ad is destroyed before its field is overwritten, because afterwards no
        // reference to it is left here.
        if (controller.templateAd != null) {
            controller.templateAd.destroy();
        }
        controller.templateAd = ads.get(0);
        // Only the first ad of the list is shown; its interaction listener receives this load
        // listener and the bidding flag.
        controller.templateAd.showAd(new TemplateInteractionListener(this, bidding, positionId, false, false));
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        // A null error still reports, with an empty code.
        AdController.reportError(controller, callback, 3, error == null ? "" : error.externalErrorCode);
        controller.reportLoadError(activity, positionId, "", sourceId, 3, ErrorMessages.get(error, ""));
    }

    /** The ad's part is over; with destroy the ad on screen is taken down. */
    public static void notifyFinished(TemplateAdLoadListener listener, boolean destroy) {
        AdController controller = listener.controller;
        // Without destroy, or with no ad stored, nothing changes; clearing the field makes a
        // second call do nothing.
        if (destroy && controller.templateAd != null) {
            controller.templateAd.destroy();
            controller.templateAd = null;
        }
    }
}
