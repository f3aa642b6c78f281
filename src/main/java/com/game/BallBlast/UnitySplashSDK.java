package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gameqm.cqzzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {

    public static UnitySplashSDK mInstance;

    public interface ICreateCallback {
        void created();
    }

    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;

    public ProgressBar progressBar;
    private int dpToPx(int dp) {
        return (int) (dp * UnityPlayer.currentActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }
    public void SetProgressBar(Activity activity) {
        if (bgView == null) {
            return;
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        activity.getLocalClassName();

        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        int orientation = activity.getResources().getConfiguration().orientation;
        int offset = dpToPx(200);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            offset = dpToPx(120);
        }
        layoutParams.bottomMargin = -offset;
        progressBar.setLayoutParams(layoutParams);
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }
    public void onCreate(Activity activity, final ICreateCallback callback) {
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;

        onShowSplash();
        SetProgressBar(activity);

        this.callback = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception ignore) {
                }

               onHideSplash();
            }
        }, 3000);
    }
    public ICreateCallback callback;
    public void onHideSplash() {
        try {
            if (bgView == null) {
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnitySplashSDK.this.bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(UnitySplashSDK.this.bgView);
                    UnitySplashSDK.this.bgView = null;

                    if (UnitySplashSDK.this.progressBar != null) {
                        UnitySplashSDK.this.progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(UnitySplashSDK.this.progressBar);
                        UnitySplashSDK.this.progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        if (bgView != null) {
            return;
        }
        try {
            int screenId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            if (screenId == 0) {
                return;
            }

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setImageResource(screenId);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mUnityPlayer.bringChildToFront(bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
