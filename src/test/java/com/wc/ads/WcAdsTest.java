/*
 * Exercises the shared com.wc.ads AdController against the mediation SDK stubs. It covers float
 * feed ads in a draggable popup, banner feed ads in a container the caller supplies, and template
 * ads placed in the content view. Each test either loads through the controller or hands results
 * straight to a listener. It then checks three things: the codes recorded in results (as listed in
 * the AdCallback stub), the controller's public fields, and the messages logged under
 * AdController.TAG. activity and results come from AdLayerTest, and loads are completed by
 * GameLauncher.idle(300).
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.game.BallBlast.AdLayerTest;
import com.game.BallBlast.GameLauncher;
import com.hzlm.yjb.AdConfig;
import com.hzlm.yjb.AdEnv;
import com.hzlm.yjb.AdSwitch;
import com.hzlm.yjb.DensityUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WcAdsTest extends AdLayerTest {
    /**
     * The same instance MiAdManager loads through. The tests set its switches (checkExpired,
     * keepSlots, cacheMode, adInfoSlots) and read its current ad, popup and cache fields directly.
     */
    private final AdController controller = AdController.Holder.INSTANCE;

    /**
     * True when any message logged under AdController.TAG in this test contains the text.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag(AdController.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Builds a float listener with the same arguments the first test passes to loadFloatFeedAd.
     * Later tests can then give it ad lists or errors without going through the controller.
     */
    private FeedAdLoadListener floatListener() {
        FeedAdLoadListener listener = new FeedAdLoadListener(controller, "float-id", results, activity, "float", 0, 80, 75);
        listener.positionKey = "float-id";
        return listener;
    }

    /**
     * Loads ads straight from the loader, bypassing the controller, and waits 300 ms for the
     * callback. A load error leaves the returned list empty.
     */
    private List<MMFeedAd> loadAds() {
        List<MMFeedAd> ads = new ArrayList<>();
        new MMFeedAdLoader(activity).load(new MMAdConfig("float-id"), new MMFeedAdLoader.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                ads.addAll(list);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
            }
        });
        GameLauncher.idle(300);
        return ads;
    }

    @Test
    public void floatFeedAdShowsInADraggablePopupAndReportsShownClickAndClose() {
        controller.loadFloatFeedAd(activity, "float-id", results, "float", 0, 80, 75);
        GameLauncher.idle(300);
        FloatAdPopup popup = controller.floatPopup;
        assertTrue(popup.isShowing());
        assertEquals(Collections.singletonList(1), results.codes);
        // The log line names the ad, its position id and the action code.
        assertTrue(logged("float float-id action 1"));

        FloatFeedAdView view = controller.floatAdView;
        int x = popup.posX;
        long now = android.os.SystemClock.uptimeMillis();
        // Raw actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. Moving 100 px to the
        // right shifts the popup's posX by exactly 100.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 2, 110, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 1, 110, 10, 0));
        assertEquals(x + 100, popup.posX);

        // A click reports 4 and also dismisses the popup and clears floatPopup, so no close code
        // follows it.
        view.performClick();
        assertEquals(Arrays.asList(1, 4), results.codes);
        assertFalse(popup.isShowing());
        assertNull(controller.floatPopup);

        // A fresh load shows a new popup, reporting 1. Its CloseButton then reports 2 and
        // dismisses it.
        controller.loadFloatFeedAd(activity, "float-id", results, "float", 0, 80, 75);
        GameLauncher.idle(300);
        popup = controller.floatPopup;
        GameLauncher.find(popup.contentView, CloseButton.class).performClick();
        assertEquals(Arrays.asList(1, 4, 1, 2), results.codes);
        assertFalse(popup.isShowing());
    }

    @Test
    public void floatFeedAdLoadErrorOrNoAdReportsFailureAndShowsNothing() {
        FeedAdLoadListener listener = floatListener();
        // A load error and an empty ad list each report 3, and neither creates a popup. The log
        // carries the numeric error code 1001 and the message.
        listener.onFeedAdLoadError(new MMAdError(MMAdError.ERROR_BAD_REQUEST, "no fill", "204"));
        listener.onFeedAdLoaded(Collections.emptyList());
        assertEquals(Arrays.asList(3, 3), results.codes);
        assertNull(controller.floatPopup);
        assertTrue(logged("load error 1001 no fill"));
    }

    @Test
    public void expiredFloatAdIsDroppedOnlyWhenCheckExpiredIsOn() {
        // The ads are loaded first and the clock is then moved past MMFeedAd.EXPIRE_MILLIS, so
        // they are stale when handed to the listener.
        List<MMFeedAd> ads = loadAds();
        GameLauncher.idle(MMFeedAd.EXPIRE_MILLIS + 1000);
        // With checkExpired on, the stale list is refused with a single 3. With it off, the very
        // same list is shown.
        controller.checkExpired = true;
        floatListener().onFeedAdLoaded(ads);
        assertEquals(Collections.singletonList(3), results.codes);
        assertNull(controller.floatPopup);
        controller.checkExpired = false;
        floatListener().onFeedAdLoaded(ads);
        assertTrue(controller.floatPopup.isShowing());
    }

    @Test
    public void keepCurrentFloatAdWhenTheNewOneIsNoBetter() {
        // With keepSlots set to 1 << 9 and AdConfig enabled, a second ad list does not replace the
        // shown ad. The current ad and popup stay, the new list's first ad is held in
        // cachedFeedAd, and the second load ends with 3.
        controller.keepSlots = 1 << 9;
        AdConfig.getInstance().enabled = true;
        floatListener().onFeedAdLoaded(loadAds());
        MMFeedAd current = controller.currentFeedAd;
        FloatAdPopup popup = controller.floatPopup;
        List<MMFeedAd> next = loadAds();
        floatListener().onFeedAdLoaded(next);
        assertSame(current, controller.currentFeedAd);
        assertSame(popup, controller.floatPopup);
        assertSame(next.get(0), controller.cachedFeedAd);
        assertEquals(3, (int) results.codes.get(results.codes.size() - 1));
    }

    @Test
    public void bannerFeedAdLaysOutInTheContainerAndClosesAndReportsErrors() {
        // The test supplies a bottom container of wrap-content height, as MiAdManager.showAdSplash
        // does, so the banner's height sets the container's height.
        FrameLayout bottom = new FrameLayout(activity);
        activity.addContentView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        controller.loadBannerFeedAd(activity, "banner-id", results, "banner", 70, 0, Gravity.BOTTOM, bottom);
        GameLauncher.idle(300);
        // One child holds the ad text, an AdLogoView and a FeedAdView. 70 dp is converted by
        // DensityUtil.dpToPx, and both the FeedAdView and the container end up that tall.
        assertEquals(1, bottom.getChildCount());
        assertNotNull(GameLauncher.findText(bottom, "Ad banner-id"));
        assertNotNull(GameLauncher.find(bottom, AdLogoView.class));
        assertEquals(Collections.singletonList(1), results.codes);
        assertEquals(DensityUtil.dpToPx(activity, 70), GameLauncher.find(bottom, FeedAdView.class).getHeight());
        assertEquals(DensityUtil.dpToPx(activity, 70), bottom.getHeight());

        // Closing empties the container and reports 2.
        GameLauncher.find(bottom, CloseButton.class).performClick();
        assertEquals(0, bottom.getChildCount());
        assertEquals(Arrays.asList(1, 2), results.codes);

        // The same close path is checked with the static AdEnv.compactMode turned on.
        AdEnv.compactMode = true;
        controller.loadBannerFeedAd(activity, "banner-id", results, "banner", 70, 0, Gravity.BOTTOM, bottom);
        GameLauncher.idle(300);
        GameLauncher.find(bottom, CloseButton.class).performClick();
        assertEquals(0, bottom.getChildCount());

        // A load error handed straight to a banner listener reports 3. The log line for banner-id
        // holds action 3 and the words load error.
        new FeedLoadListener(controller, "banner-id", results, activity, "banner", 70, 0, Gravity.BOTTOM, bottom)
                .onFeedAdLoadError(new MMAdError(MMAdError.ERROR_BAD_REQUEST, "no fill", "204"));
        assertEquals(Arrays.asList(1, 2, 1, 2, 3), results.codes);
        assertTrue(logged("banner banner-id action 3 load error"));
    }

    @Test
    public void bannerCacheModeRemembersTheAdKeyAndKeepsTheCurrentBanner() {
        FrameLayout bottom = new FrameLayout(activity);
        activity.addContentView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // Both adInfoSlots and keepSlots are 1 << 1, cacheMode is on and AdConfig is enabled. The
        // first load sets AdSwitch's cached flag for "mediation". The second load keeps the first
        // container, leaves one child in bottom, and reports 3 instead of a second 1.
        controller.cacheMode = true;
        controller.adInfoSlots = 1 << 1;
        controller.keepSlots = 1 << 1;
        AdConfig.getInstance().enabled = true;
        controller.loadBannerFeedAd(activity, "banner-id", results, "banner", 70, 0, Gravity.BOTTOM, bottom);
        GameLauncher.idle(300);
        assertTrue(AdSwitch.isCached(activity, "mediation"));
        View first = controller.cachedContainer;
        controller.loadBannerFeedAd(activity, "banner-id", results, "banner", 70, 0, Gravity.BOTTOM, bottom);
        GameLauncher.idle(300);
        assertSame(first, controller.cachedContainer);
        assertEquals(1, bottom.getChildCount());
        assertEquals(Arrays.asList(1, 3), results.codes);
    }

    @Test
    public void templateAdShowsAndReportsEachEventOnce() {
        // The template ad is placed under android.R.id.content, where the test looks for its text.
        controller.loadTemplateAd(activity, "insert-id", results, "insert", "content");
        GameLauncher.idle(300);
        View content = activity.findViewById(android.R.id.content);
        View ad = GameLauncher.findText(content, "Interstitial ad insert-id");
        assertNotNull(ad);
        ((View) ad.getParent()).performClick();
        ((View) ad.getParent()).performClick();
        // Two clicks on the ad's parent add 4 to results twice, but action 4 is logged once. Close
        // then removes the ad, clears templateAd and reports 2.
        GameLauncher.findText(content, "Close").performClick();
        assertNull(GameLauncher.findText(content, "Interstitial ad insert-id"));
        assertNull(controller.templateAd);
        assertEquals(Arrays.asList(1, 4, 4, 2), results.codes);
        assertEquals(1, ShadowLog.getLogsForTag(AdController.TAG).stream().filter(log -> log.msg.contains("insert-id action 4")).count());

        // A render error from the interaction listener and a load error whose MMAdError is null
        // each report 3.
        TemplateAdLoadListener listener = new TemplateAdLoadListener(controller, "insert-id", results, activity, "insert", "content");
        new TemplateInteractionListener(listener, false, "insert-id", false, false)
                .onError(new MMAdError(MMAdError.ERROR_BAD_REQUEST, "render", "500"));
        listener.onTemplateAdLoadError(null);
        assertEquals(Arrays.asList(1, 4, 4, 2, 3, 3), results.codes);
    }
}
