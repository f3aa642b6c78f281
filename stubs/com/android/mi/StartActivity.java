// Stand-in for the ad SDK's launcher (com.android.mi.StartActivity), plain: it asks for the privacy
// agreement once, then runs sUserAgreedPrivacyCallback, opens the ads only when onlineStartTimeCallback
// says the online start time has come, and opens the game activity named in its manifest meta-data.
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.game.privacy.PrivacyManager;

import java.util.function.BooleanSupplier;

public class StartActivity extends Activity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyManager.getInstance().isAgreed(this)) {
            startGame();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Privacy")
                .setMessage("Agree to the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    PrivacyManager.getInstance().agree(this);
                    startGame();
                })
                .setNegativeButton("Refuse", (dialog, which) -> finish())
                .show();
    }

    private void startGame() {
        if (sUserAgreedPrivacyCallback != null) {
            sUserAgreedPrivacyCallback.run();
        }
        MiAdManager.getInstance().adsOpen = onlineStartTimeCallback != null && onlineStartTimeCallback.getAsBoolean();
        try {
            String game = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("game_activity");
            startActivity(new Intent().setClassName(this, game));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }
}
