// Stand-in for the ad SDK (com.android.mi.MiAdManager), plain. It keeps the app's ids, starts the loads of
// the project's own ad layer with the position ids of Constans, and shows a reward video of its own: watched
// to the end it ends in onSuccess, closed early in onFailed. No ad is shown before StartActivity opens the ads.
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    public static final String TAG = "MiAdManager";
    public static final long REWARD_VIDEO_MILLIS = 5000;
    public static final int BANNER_HEIGHT_DP = 70;
    private static final MiAdManager INSTANCE = new MiAdManager();

    public String appId;
    public String appKey;
    public String[] extraIds;
    public boolean adsOpen;
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application, String appId, String appKey, String... extraIds) {
        this.appId = appId;
        this.appKey = appKey;
        this.extraIds = extraIds;
    }

    private static AdCallback logCallback(String name) {
        return new AdCallback() {
            @Override
            public void result(int code) {
                Log.i(TAG, name + " result " + code);
            }
        };
    }

    public void init(Activity activity, int width, int height) {
        this.activity = activity;
        if (!adsOpen) return;
        com.wc.ads.AdController.Holder.INSTANCE.loadFloatFeedAd(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID,
                logCallback("float"), "float", 0, width, height);
    }

    public void showAdSplash(Activity activity) {
        if (!adsOpen) return;
        FrameLayout bottom = new FrameLayout(activity);
        activity.addContentView(bottom, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        com.wc.ads.AdController.Holder.INSTANCE.loadBannerFeedAd(activity, Constans.DEFAULT_BANNER_POSITION_ID,
                logCallback("banner"), "banner", BANNER_HEIGHT_DP, 0, Gravity.BOTTOM, bottom);
        com.wc.qmah.AdController.getInstance().loadFeedAd(activity, Constans.SUPPLY_BANNER_POSITION_ID,
                logCallback("feed"), "feed", 0);
        com.wc.qmah.AdController.getInstance().loadSecondaryFeedAd(activity, Constans.SUPPLY_BANNER_POSITION_ID,
                logCallback("feed2"), "feed2", 0);
    }

    public void showInsert() {
        if (!adsOpen || activity == null) return;
        com.wc.ads.AdController.Holder.INSTANCE.loadTemplateAd(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID,
                logCallback("insert"), "insert", "content");
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        if (!adsOpen) {
            callback.onFailed();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout video = new FrameLayout(activity);
        video.setBackgroundColor(Color.BLACK);
        video.setClickable(true);
        TextView text = new TextView(activity);
        text.setText("Reward video");
        text.setTextColor(Color.WHITE);
        video.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        video.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        decor.addView(video, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable watched = () -> {
            decor.removeView(video);
            callback.onSuccess();
        };
        handler.postDelayed(watched, REWARD_VIDEO_MILLIS);
        close.setOnClickListener(v -> {
            handler.removeCallbacks(watched);
            decor.removeView(video);
            callback.onFailed();
        });
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}
