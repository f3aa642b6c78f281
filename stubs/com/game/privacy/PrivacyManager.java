// Stand-in for the privacy SDK (com.game.privacy.PrivacyManager), plain: it keeps whether the user agreed
// and puts a small "Privacy" float on the game screen that shows the state when tapped.
package com.game.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public boolean isAgreed(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    public void agree(Context context) {
        prefs(context).edit().putBoolean("agreed", true).apply();
    }

    public void showFloatPrivacy(Activity activity) {
        TextView privacy = new TextView(activity);
        privacy.setText("Privacy");
        privacy.setTextColor(Color.WHITE);
        privacy.setBackgroundColor(Color.rgb(60, 60, 60));
        privacy.setPadding(12, 6, 12, 6);
        privacy.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(isAgreed(activity) ? "Privacy policy: agreed" : "Privacy policy: not agreed")
                .setPositiveButton("OK", null)
                .show());
        activity.addContentView(privacy, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
