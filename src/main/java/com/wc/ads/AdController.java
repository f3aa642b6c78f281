/*
 * Singleton holding the ad layer's state. The load methods start a loader whose listener calls
 * back here to choose between keeping and replacing the ad by eCPM level, to hold back rejected
 * ads, to report result codes to the AdCallback and to log events. Switches and bitmasks are plain
 * public fields, read through isBitSet. The float and banner fields are shared with the listeners,
 * which set and clear them. The context is set only by the feed loads, so cacheAd persists nothing
 * until one of them has run.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.hzlm.yjb.AdInfoReader;
import com.hzlm.yjb.AdSwitch;
import com.hzlm.yjb.DensityUtil;
import com.hzlm.yjb.DownloadTracker;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.ad.mediation.template.MMTemplateAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's control: its switches (all off until set), the ads on screen, the callbacks and the event log.
 * Slot numbers: 1 banner feed ad, 3 qmah feed ad, 9 floating feed ad.
 */
public class AdController {
    public static final String TAG = "WcAds";

    public static class Holder {
        public static final AdController INSTANCE = shared;
        public final AdController controller = shared;
    }

    /**
     * This must stay declared above instance. Static fields initialize in text order, and new
     * Holder() copies shared into its controller field, which would otherwise be null.
     */
    private static final AdController shared = new AdController();

    public static final Holder instance = new Holder();

    /** Banner heights by slot: the slot is the height in dp. */
    public static class SizeCalculator {
        /**
         * Slot 50 at density 2 gives (int)(50*2+0.5) = 100 px. A zero or negative slot gives
         * WRAP_CONTENT instead of a pixel size.
         */
        public int calculateHeight(Context context, int slot) {
            return slot > 0 ? DensityUtil.dpToPx(context, slot) : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Every switch defaults to false and every mask to zero, so each is* check reports off until
     * something sets the field.
     */
    public boolean strategyEnabled;
    public boolean cacheMode;
    public boolean checkExpired;
    public boolean useConfigPosition;
    public boolean keepDuringDownload;
    public boolean useLargeCloseButton;
    public boolean hideCloseButton;
    /** Bit n set: slot n takes the ad info / keeps the better current ad / blocks the close button / dims at level n. */
    public int adInfoSlots;
    public int keepSlots;
    public int closeBlockedSlots;
    public int dimLevels;
    /**
     * Bit sets per key, read by isFlagSet. A missing key returns the caller's fallback instead of
     * false.
     */
    public final Map<String, Integer> flags = new HashMap<>();
    public String feedCacheKey = "feed_cache";
    public String templateCacheKey = "template_cache";
    public long clickDelay;
    public long displayDuration;
    /**
     * Set in elapsedRealtime milliseconds by the banner's interaction listener when the ad closes.
     */
    public long lastCloseTime;
    public long lastDismissTime;
    public final DownloadTracker downloadTracker = new DownloadTracker();
    public final SizeCalculator sizeCalculator = new SizeCalculator();

    public FloatAdPopup floatPopup;
    public FloatFeedAdView floatAdView;
    public MMFeedAd currentFeedAd;
    public ViewGroup cachedContainer;
    public MMFeedAd callbackAd;
    public MMTemplateAd templateAd;
    /** A newly loaded ad held back while the current one is kept. */
    public MMFeedAd cachedFeedAd;
    public Object adInfo;
    /** Banners put up, by slot. */
    public final Map<Integer, Integer> shows = new HashMap<>();
    /**
     * The eCPM level of the ad last made current, per slot. Nothing here clears it, so a slot's
     * bar only rises.
     */
    private final Map<Integer, Integer> shownEcpm = new HashMap<>();
    /**
     * The application context from the last feed load. It stays null until loadFloatFeedAd or
     * loadBannerFeedAd runs, because template loads don't set it.
     */
    private Context context;

    protected AdController() {
    }

    public void loadFloatFeedAd(Activity activity, String positionId, AdCallback callback, String slotId,
                                int pageType, int width, int height) {
        // Stores the application context rather than the activity, so this long-lived singleton
        // doesn't keep the activity alive.
        context = activity.getApplicationContext();
        new FeedAdLoadListener(this, positionId, callback, activity, slotId, pageType, width, height).load(activity, positionId);
    }

    public void loadBannerFeedAd(Activity activity, String positionId, AdCallback callback, String sourceName,
                                 int slot, int mode, int layoutType, ViewGroup container) {
        context = activity.getApplicationContext();
        new FeedLoadListener(this, positionId, callback, activity, sourceName, slot, mode, layoutType, container)
                .load(activity, positionId);
    }

    /** Shows a template ad in the framework view of the id named by container ("content"). */
    public void loadTemplateAd(Activity activity, String positionId, AdCallback callback, String sourceId, String container) {
        MMAdConfig config = new MMAdConfig(positionId);
        // getIdentifier with the package "android" looks up a framework id, so "content" resolves
        // to android.R.id.content.
        config.templateContainer = activity.findViewById(activity.getResources().getIdentifier(container, "id", "android"));
        new MMTemplateAdLoader(activity).load(config, new TemplateAdLoadListener(this, positionId, callback, activity, sourceId, container));
    }

    /**
     * Without the range check, Java would wrap the shift (1 << 32 == 1), so out-of-range n such as
     * -1 or 32 is treated as unset. Example: bits 0b1010 with n 3 gives 8 & 10 != 0, which is
     * true.
     */
    private static boolean isBitSet(int bits, int n) {
        return n >= 0 && n < 32 && (bits & (1 << n)) != 0;
    }

    public boolean isStrategyEnabled() {
        return strategyEnabled;
    }

    public boolean isCacheMode() {
        return cacheMode;
    }

    public boolean isAdInfoEnabled(int slot) {
        return isBitSet(adInfoSlots, slot);
    }

    /**
     * Each alias here reads the same mask as the method it calls: slot, cache and allowed checks
     * map onto the ad-info, keep and close-block masks.
     */
    public boolean isSlotEnabled(int slot) {
        return isAdInfoEnabled(slot);
    }

    public boolean isPriceCheckEnabled(int slot) {
        return isBitSet(keepSlots, slot);
    }

    public boolean isCacheAllowed(int slot) {
        return isPriceCheckEnabled(slot);
    }

    public boolean isCloseBlocked(int slot) {
        return isBitSet(closeBlockedSlots, slot);
    }

    public boolean isSlotAllowed(int slot) {
        return isCloseBlocked(slot);
    }

    /**
     * Level 0 never dims, even when bit 0 of dimLevels is set.
     */
    public boolean isDelayed(int level) {
        return level > 0 && isBitSet(dimLevels, level);
    }

    /**
     * With flags {"x": 5}, bits 0 and 2 read true and bit 1 reads false. An absent key returns the
     * fallback.
     */
    public boolean isFlagSet(String key, int bit, boolean fallback) {
        Integer bits = flags.get(key);
        return bits == null ? fallback : isBitSet(bits, bit);
    }

    public static void applyAdInfo(AdController controller, Object info) {
        controller.adInfo = info;
    }

    /** Takes the ad info and remembers its ad key as cached. */
    public static void cacheAd(AdController controller, Object info) {
        controller.adInfo = info;
        // With no context, only the in-memory info is set. With a context, null info makes getKey
        // throw NullPointerException.
        if (controller.context != null) {
            AdSwitch.markCached(controller.context, AdInfoReader.getKey(info));
        }
    }

    /** Keeps the slot's current ad when the new one's eCPM level is no higher; otherwise the new one becomes current. */
    public boolean shouldKeepCurrentAd(Activity activity, int slot, String positionId, String title, String adKey,
                                       String weight, int ecpmLevel, boolean cached) {
        // With a current level of 5, a new level of 5 or 4 keeps the current ad and logs action 3,
        // while a new level of 6 is stored and returns false. A slot's first ad is always taken.
        Integer current = shownEcpm.get(slot);
        if (current != null && ecpmLevel <= current) {
            reportEvent(activity, positionId, title, adKey, "keep", String.valueOf(slot), 3, weight);
            return true;
        }
        shownEcpm.put(slot, ecpmLevel);
        return false;
    }

    public boolean showCachedAd(Activity activity, int slot, String positionId, String title, String adKey,
                                String weight, int ecpmLevel, boolean cached) {
        return shouldKeepCurrentAd(activity, slot, positionId, title, adKey, weight, ecpmLevel, cached);
    }

    /**
     * The previous held ad is destroyed only when it differs from the new one, so holding the same
     * ad twice never destroys it. At most one ad is held at a time.
     */
    protected void holdAd(MMFeedAd ad) {
        if (cachedFeedAd != null && cachedFeedAd != ad) {
            cachedFeedAd.destroy();
        }
        cachedFeedAd = ad;
    }

    /** The float popup stays as it is; the new ad is held back and the callback told it did not show. */
    public void showCurrentAd(Activity activity, String positionId, AdCallback callback, String slotId, MMFeedAd feedAd) {
        holdAd(feedAd);
        // Code 3 matches "failed or not shown" in the event codes.
        notifyCallback(callback, 3);
    }

    public void reportCachedShow(Activity activity, String positionId, AdCallback callback, String sourceName, MMFeedAd ad) {
        holdAd(ad);
        reportStatus(this, callback, 3);
    }

    /**
     * A null callback is dropped silently. dispatchCallback and reportStatus just route to this
     * method.
     */
    public void notifyCallback(AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void dispatchCallback(AdController controller, AdCallback callback, int code) {
        controller.notifyCallback(callback, code);
    }

    public static void reportStatus(AdController controller, AdCallback callback, int code) {
        controller.notifyCallback(callback, code);
    }

    /**
     * The error code goes only to the log; the callback receives just the numeric code.
     */
    public static void dispatchError(AdController controller, AdCallback callback, int code, String errorCode) {
        Log.w(TAG, "ad error " + errorCode);
        controller.notifyCallback(callback, code);
    }

    public static void reportError(AdController controller, AdCallback callback, int code, String errorCode) {
        dispatchError(controller, callback, code, errorCode);
    }

    /** An ad event for the log: action 1 shown, 2 closed, 3 failed or not shown, 4 clicked. */
    public void reportEvent(Activity activity, String positionId, String title, String adKey, String label,
                            String slotId, int action, String extra) {
        Log.i(TAG, slotId + " " + positionId + " action " + action + " title " + title + " key " + adKey + " " + label + extra);
    }

    public void reportLoadError(Activity activity, String positionId, String label, String slotId, int action, String message) {
        Log.w(TAG, slotId + " " + positionId + " action " + action + " load error " + label + message);
    }

    public void reportFailure(Activity activity, String positionId, String label, String slotId, int action, String message) {
        reportLoadError(activity, positionId, label, slotId, action, message);
    }

    /** Logs that the clicked ad's user stayed away for delayMillis. */
    public void reportDelayed(Activity activity, String positionId, String label, String adKey, String title,
                              String slotId, long delayMillis) {
        // The event is logged only when the delay ends, with action 4. The posted lambda keeps the
        // activity reachable until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> reportEvent(activity, positionId, title, adKey, label,
                slotId, 4, " after " + delayMillis + " ms"), delayMillis);
    }

    public void reportCloseAd(Activity activity, String positionId, String label, String sourceId, String title,
                              String container, long delayMillis) {
        // The arguments shift places: sourceId becomes the ad key and container becomes the slot
        // id.
        reportDelayed(activity, positionId, label, sourceId, title, container, delayMillis);
    }

    public void startClickDelay(Activity activity, long delayMillis) {
        // This only logs when the delay ends; no state changes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> Log.i(TAG, "click delay over " + delayMillis + " ms"), delayMillis);
    }

    public void onDisplayTimeout(Activity activity, long duration) {
        startClickDelay(activity, duration);
    }

    /**
     * The popup is dismissed before the ad it shows is destroyed. Both fields are nulled, so a
     * second call does nothing.
     */
    public void releaseFloatPopup() {
        if (floatPopup != null) {
            floatPopup.dismiss();
            floatPopup = null;
        }
        if (currentFeedAd != null) {
            currentFeedAd.destroy();
            currentFeedAd = null;
        }
    }

    public void resetFloatState() {
        floatAdView = null;
    }

    public void closeFloatAd() {
        releaseFloatPopup();
        resetFloatState();
    }

    public void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Takes the previous banner down before the new one goes up. */
    public void bindAd(ViewGroup previous) {
        // A null or already detached previous view is left alone.
        removeView(previous);
    }

    public void applyDim(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void prepareSlot(int slot) {
        // putIfAbsent keeps any existing count. markRequested's merge then adds 1, so an absent
        // slot starts at 1 and counts go 0 to 1 to 2.
        shows.putIfAbsent(slot, 0);
    }

    public void markRequested(int slot) {
        shows.merge(slot, 1, Integer::sum);
    }
}
