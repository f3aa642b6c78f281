package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.hzlm.yjb.AdConfig;
import com.hzlm.yjb.AdEnv;
import com.wc.ads.AdController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Test helper: starts the app as its launcher does, runs the main looper, finds views, records ad results. */
public final class GameLauncher {
    private GameLauncher() {
    }

    /** Opens the launcher, agrees to the privacy and opens the game activity it starts. */
    public static GameActivity start() {
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = launcher.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
        }
        Intent intent = shadowOf(start).getNextStartedActivity();
        if (start.isFinishing()) launcher.pause().stop().destroy();
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root whose text is the given text, or null. */
    public static View findText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view under root of the given class, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view under root, root included, that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Closes the ads of the ad SDK and puts the ad layer's switches back to their defaults. */
    public static void resetAds() {
        MiAdManager.getInstance().adsOpen = false;
        for (AdController controller : new AdController[]{AdController.Holder.INSTANCE, com.wc.qmah.AdController.getInstance()}) {
            controller.closeFloatAd();
            controller.strategyEnabled = controller.cacheMode = controller.checkExpired = false;
            controller.adInfoSlots = controller.keepSlots = 0;
        }
        AdConfig.getInstance().enabled = false;
        AdEnv.compactMode = false;
    }

    /** An AdCallback that keeps the codes it gets. */
    public static class Results extends AdCallback {
        public final List<Integer> codes = new ArrayList<>();

        @Override
        public void result(int code) {
            codes.add(code);
        }
    }
}
