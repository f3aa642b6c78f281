/*
 * Tests the com.wc.qmah AdController in three areas. It checks a primary feed ad, which goes on
 * the decor view and is replaced by the next load, and which sits in a bottom container when
 * strategyEnabled is on. It checks load errors, and a secondary feed ad whose click releases it.
 * It also checks how AdResultCallback filters and adds codes before they reach results, which is
 * where the trailing 8s in the other tests come from.
 */
package com.wc.qmah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.game.BallBlast.AdLayerTest;
import com.game.BallBlast.GameLauncher;
import com.wc.ads.CloseButton;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QmahTest extends AdLayerTest {
    private final AdController controller = AdController.getInstance();

    @Test
    public void feedAdReplacesThePreviousOneAndClosesWithItsButton() {
        controller.loadFeedAd(activity, "feed-id", results, "feed", 0);
        GameLauncher.idle(300);
        MMFeedAd first = controller.feedAd;
        View firstContainer = controller.adContainer;
        // The first container hangs directly on the decor view.
        assertSame(activity.getWindow().getDecorView(), firstContainer.getParent());
        assertNotNull(GameLauncher.find(firstContainer, FeedAdView.class));
        assertEquals(Arrays.asList(1), results.codes);

        // A second load destroys the first MMFeedAd and detaches its container before showing the
        // new ad, which reports 1 again.
        controller.loadFeedAd(activity, "feed-id", results, "feed", 0);
        GameLauncher.idle(300);
        assertTrue(first.destroyed);
        assertNull(firstContainer.getParent());

        View container = controller.adContainer;
        // Closing clears feedAd, detaches the container and reports 2 followed by 8, the same pair
        // a fresh AdResultCallback gives for 2 in the last test.
        GameLauncher.find(container, CloseButton.class).performClick();
        assertNull(controller.feedAd);
        assertNull(container.getParent());
        assertEquals(Arrays.asList(1, 1, 2, 8), results.codes);
    }

    @Test
    public void feedSwitchOnPutsTheAdInTheBottomContainer() {
        // With strategyEnabled, the container's parent is a view tagged "ViewHelper:" plus
        // Gravity.BOTTOM, and that view sits on the decor view.
        controller.strategyEnabled = true;
        controller.loadFeedAd(activity, "feed-id", results, "feed", 0);
        GameLauncher.idle(300);
        ViewGroup parent = (ViewGroup) controller.adContainer.getParent();
        assertEquals("ViewHelper:" + Gravity.BOTTOM, parent.getTag());
        assertSame(activity.getWindow().getDecorView(), parent.getParent());
    }

    @Test
    public void feedAdLoadErrorReportsFailureWithTheErrorText() {
        // The callback gets an AdResultCallback wrapper directly. A load error reports 3 then 8
        // and logs the error code with its message.
        FeedAdLoadCallback callback = new FeedAdLoadCallback(controller, "feed-id", new AdResultCallback(results), activity, "feed", 0);
        callback.onFeedAdLoadError(new MMAdError(MMAdError.ERROR_BAD_REQUEST, "no fill", "204"));
        assertEquals(Arrays.asList(3, 8), results.codes);
        assertTrue(ShadowLog.getLogsForTag(AdController.TAG).stream().anyMatch(log -> log.msg.contains("1001 no fill")));
    }

    @Test
    public void secondaryFeedAdReportsShownClickReleasesAndCloseRemoves() {
        controller.loadSecondaryFeedAd(activity, "feed2-id", results, "feed2", 0);
        GameLauncher.idle(300);
        MMFeedAd ad = controller.secondaryFeedAd;
        // Clicking the secondary FeedAdView reports 4, destroys the ad and clears secondaryFeedAd,
        // with no 8 after it.
        GameLauncher.find(controller.secondaryAdContainer, FeedAdView.class).performClick();
        assertTrue(ad.destroyed);
        assertNull(controller.secondaryFeedAd);
        assertEquals(Arrays.asList(1, 4), results.codes);

        controller.loadSecondaryFeedAd(activity, "feed2-id", results, "feed2", 0);
        GameLauncher.idle(300);
        View container = controller.secondaryAdContainer;
        // The second load's CloseButton detaches the container and reports 2 then 8.
        GameLauncher.find(container, CloseButton.class).performClick();
        assertNull(container.getParent());
        assertEquals(Arrays.asList(1, 4, 1, 2, 8), results.codes);
    }

    @Test
    public void adResultCallbackSendsSixOnceAndTheFinalEightOnce() {
        // Trace on one callback: 1 passes, the first 6 passes and the repeated 6 is dropped, then
        // 3 passes with no 8 after it. On a fresh callback, 2 passes and is followed by 8, and a
        // later 7 still passes.
        AdResultCallback callback = new AdResultCallback(results);
        callback.result(1);
        callback.result(6);
        callback.result(6);
        callback.result(3);
        AdResultCallback closed = new AdResultCallback(results);
        closed.result(2);
        closed.result(7);
        assertEquals(Arrays.asList(1, 6, 3, 2, 8, 7), results.codes);
    }
}
