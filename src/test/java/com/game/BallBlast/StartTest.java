/*
 * Checks how the game wires itself to the ad SDK. GameApplication runs as the Robolectric
 * application. It hands MiAdManager the app id, the key and two extra ids, and it fills both
 * static callbacks of StartActivity. The second test accepts the privacy dialog and then checks
 * three results. The runnable given to GameSdk.initialization runs, the ads are opened, and
 * GameActivity is started next.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.hzlm.yjb.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationHandsTheAdSdkItsIdsAndCallbacks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(StartActivity.sUserAgreedPrivacyCallback instanceof Callback);
        // The online start time check already answers true here, and StartActivity copies that
        // answer into MiAdManager.adsOpen.
        assertTrue(StartActivity.onlineStartTimeCallback.getAsBoolean());
        assertEquals(Constans.AppId, MiAdManager.getInstance().appId);
        assertEquals(Constans.AppKey, MiAdManager.getInstance().appKey);
        assertEquals(2, MiAdManager.getInstance().extraIds.length);
    }

    @Test
    public void privacyAgreedCallbackRunsTheGivenRunnable() {
        AtomicBoolean ran = new AtomicBoolean();
        GameSdk.initialization(RuntimeEnvironment.getApplication(), () -> ran.set(true));
        // Nothing is agreed in a fresh Robolectric run, so StartActivity shows its dialog, and the
        // positive button is Agree.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the agree path run before the checks.
        GameLauncher.idle(0);
        assertTrue(ran.get());
        assertTrue(MiAdManager.getInstance().adsOpen);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }
}
