/*
 * Runs the game activity under Robolectric and checks the UnityPlayer and its lifecycle calls, the
 * privacy text, the ad layer's popup and containers, reward and interstitial ads, the toast, the
 * back key and the background music. Most tests start through GameLauncher.start, which passes the
 * launcher and its privacy dialog, and advance time with GameLauncher.idle; the others build
 * GameActivity directly. tearDown resets both shared ad controllers, because they are static
 * instances that outlive each test.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;
import com.wc.ads.AdController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @After
    public void tearDown() {
        GameLauncher.resetAds();
    }

    private static View decor(GameActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void gameScreenShowsThePlayerPrivacyAndAdsThenMusicStaysOffWithoutAsset() {
        GameActivity activity = GameLauncher.start();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertNotNull(GameLauncher.findText(decor(activity), "Privacy"));
        // After 500 ms the floating popup must be showing, and the cached container and the qmah
        // feed container must both have a parent.
        GameLauncher.idle(500);
        assertTrue(AdController.Holder.INSTANCE.floatPopup.isShowing());
        assertNotNull(AdController.Holder.INSTANCE.cachedContainer.getParent());
        assertNotNull(com.wc.qmah.AdController.getInstance().adContainer.getParent());
        GameLauncher.idle(3000);
        assertFalse(BackgroundMusic.getInstance(activity).isBackgroundMusicPlaying());
    }

    @Test
    public void stoppedMusicStaysStoppedWhenTheGameResumes() {
        // Every MediaPlayer source gets 60 s of media info, and calls made in an invalid player
        // state assert, so any such call fails the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        BackgroundMusic music = BackgroundMusic.getInstance(controller.get());
        // any asset will do: the media info above is the sound that the stand-in player plays
        music.playBackgroundMusic("images/clock_font.png", true);
        assertTrue(music.isBackgroundMusicPlaying());
        music.stopBackgroundMusic();
        // The pause and resume cycle must not restart music that was stopped before it.
        controller.pause().resume();
        assertFalse(music.isBackgroundMusicPlaying());
        controller.pause().stop().destroy();
    }

    @Test
    public void rewardVideoWatchedToTheEndRewards() {
        GameActivity activity = GameLauncher.start();
        activity.ShowRewardAd();
        // A second call while the first video is showing must not add another; counting the
        // decor's children proves there is exactly one.
        activity.ShowRewardAd();
        View video = GameLauncher.findText(decor(activity), "Reward video");
        assertNotNull(video);
        ViewGroup decor = (ViewGroup) decor(activity);
        int videos = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (GameLauncher.findText(decor.getChildAt(i), "Reward video") != null) videos++;
        }
        assertEquals(1, videos);
        // 5100 ms runs the video to its end; the result must then be 1 and the video gone, whereas
        // the next test expects 0 after an early close.
        GameLauncher.idle(5100);
        assertEquals(1, Helper.lastAdResult);
        assertNull(GameLauncher.findText(decor(activity), "Reward video"));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoRewardAndAllowsTheNext() {
        GameActivity activity = GameLauncher.start();
        activity.ShowRewardAd();
        // An early close must give result 0 and free the slot, so the next ShowRewardAd shows a
        // video again.
        GameLauncher.findText(decor(activity), "Close").performClick();
        assertEquals(0, Helper.lastAdResult);
        activity.ShowRewardAd();
        assertNotNull(GameLauncher.findText(decor(activity), "Reward video"));
        GameLauncher.idle(5100);
        assertEquals(1, Helper.lastAdResult);
    }

    @Test
    public void interstitialShowsTheTemplateAd() {
        GameActivity activity = GameLauncher.start();
        activity.showInterstitial();
        // The template ad gets 300 ms of looper time to load and show in the content view.
        GameLauncher.idle(300);
        assertNotNull(AdController.Holder.INSTANCE.templateAd);
        // The text is matched exactly, including the trailing space.
        assertNotNull(GameLauncher.findText(activity.findViewById(android.R.id.content), "Interstitial ad "));
    }

    @Test
    public void showToastShowsAToast() {
        GameActivity activity = GameLauncher.start();
        activity.showToast();
        // idle(0) runs only tasks that are already due, so the toast shows without moving the
        // clock.
        GameLauncher.idle(0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backKeyQuitsThroughTheAdSdk() {
        GameActivity activity = GameLauncher.start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheUnityPlayer() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        UnityPlayer player = controller.get().mUnityPlayer;
        // Calls made during setup are cleared so that only the calls from the steps below are
        // compared.
        player.calls.clear();
        controller.pause().resume();
        controller.get().onWindowFocusChanged(false);
        controller.configurationChange(new Configuration());
        controller.get().onLowMemory();
        controller.pause().stop().destroy();
        // Expected order: pause and resume, focus false, configuration change and low memory, then
        // pause and destroy at teardown; stop adds no entry.
        assertEquals(Arrays.asList("pause", "resume", "focus false", "configurationChanged", "lowMemory", "pause", "destroy"),
                player.calls);
    }
}
