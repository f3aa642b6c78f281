/*
 * Keeps one shared controller for the qmah feed ads, holding a primary and a secondary feed ad,
 * each with its own container. Most methods forward to inherited com.wc.ads methods under other
 * names; for example, isCacheEnabled runs isPriceCheckEnabled. The two load methods wrap the
 * callback in an AdResultCallback and start a load through FeedAdLoadCallback for the primary ad,
 * or through its subclass FeedAdLoadListener for the secondary ad. The release and remove methods
 * destroy an ad, or pass its container to removeView, and then clear the field, so the next load
 * starts from empty.
 */
package com.wc.qmah;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The qmah feed ads' control: the com.wc.ads control under the names the qmah listeners use, with its own two feed ads. */
public class AdController extends com.wc.ads.AdController {
    /**
     * Created when the class loads, so getInstance cannot return null.
     */
    private static final AdController INSTANCE = new AdController();

    public boolean checkAdExpiry;
    public long showDuration;
    /** Where the feed ad sits when the feed switch is on. */
    public int adGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public MMFeedAd feedAd;
    public FrameLayout adContainer;
    public MMFeedAd secondaryFeedAd;
    public FrameLayout secondaryAdContainer;

    public static AdController getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new load callback, so overlapping loads each report through their own
     * wrapped callback.
     */
    public void loadFeedAd(Activity activity, String positionId, AdCallback callback, String slotId, int feedLevel) {
        new FeedAdLoadCallback(this, positionId, new AdResultCallback(callback), activity, slotId, feedLevel)
                .load(activity, positionId);
    }

    public void loadSecondaryFeedAd(Activity activity, String positionId, AdCallback callback, String slotId, int feedLevel) {
        new FeedAdLoadListener(this, positionId, new AdResultCallback(callback), activity, slotId, feedLevel)
                .load(activity, positionId);
    }

    public boolean isFeedEnabled() {
        return isStrategyEnabled();
    }

    public boolean isPositionOpen(int slot) {
        return isAdInfoEnabled(slot);
    }

    public boolean isCacheEnabled(int slot) {
        return isPriceCheckEnabled(slot);
    }

    public boolean isShowAnim(int level) {
        return isDelayed(level);
    }

    public void setViewAlpha(View view, float alpha) {
        applyDim(view, alpha);
    }

    public static void bindAdInfo(AdController controller, Object info) {
        applyAdInfo(controller, info);
    }

    public boolean tryShowCached(Activity activity, int slot, String positionId, String title, String adKey,
                                 String weight, int ecpmLevel, boolean cached) {
        return shouldKeepCurrentAd(activity, slot, positionId, title, adKey, weight, ecpmLevel, cached);
    }

    public void cacheFeedAd(Activity activity, String positionId, AdCallback callback, String slotId, MMFeedAd ad) {
        holdAd(ad);
    }

    public static void reportAction(AdController controller, AdCallback callback, int code) {
        dispatchCallback(controller, callback, code);
    }

    public void report(AdCallback callback, int code) {
        notifyCallback(callback, code);
    }

    public void logAdEvent(Activity activity, String positionId, String title, String adKey, String label,
                           String slotId, int action, String extra) {
        reportEvent(activity, positionId, title, adKey, label, slotId, action, extra);
    }

    public void logAdLoadError(Activity activity, String positionId, String label, String slotId, int action, String message) {
        reportLoadError(activity, positionId, label, slotId, action, message);
    }

    public void scheduleAdTimeout(Activity activity, String positionId, String label, String adKey, String title,
                                  String slotId, long delayMillis) {
        reportDelayed(activity, positionId, label, adKey, title, slotId, delayMillis);
    }

    /**
     * This overload takes only an activity and a delay and starts the click delay; the
     * seven-argument reportDelayed is a separate method.
     */
    public void reportDelayed(Activity activity, long delayMillis) {
        startClickDelay(activity, delayMillis);
    }

    /**
     * The ad is destroyed before its reference is dropped; with no ad nothing happens, so a second
     * call does no harm.
     */
    public void releaseFeedAd() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /**
     * The field is cleared after being passed to removeView, even when it was already null.
     */
    public void removeAdContainer() {
        removeView(adContainer);
        adContainer = null;
    }

    public void releaseSecondaryFeedAd() {
        if (secondaryFeedAd != null) {
            secondaryFeedAd.destroy();
            secondaryFeedAd = null;
        }
    }

    public void removeSecondaryAdContainer() {
        removeView(secondaryAdContainer);
        secondaryAdContainer = null;
    }
}
