package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gameqm.cqzzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {

    private static final Object LOCKER = new Object();
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;

    private boolean isLoading = false;
    private UnityPlayer mUnityPlayer;
    private FrameLayout loadingView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    public interface LoadingCallback {
        void onLoading(Loading loading);
    }

    public Loading() {
        Class<?> holderClass = UnityPlayer.currentActivity.getClass();
        try {
            // Walk up the activity's class hierarchy until the class holding the player field is found
            do {
                if (holderClass.getSuperclass() == null || holderClass.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    break;
                }
                holderClass = holderClass.getSuperclass();
            } while (true);

            Field playerField = holderClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true);
            this.mUnityPlayer = (UnityPlayer) playerField.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (resId > 0) {
            progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(resId));
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(lp);
        loadingView.addView(progressBar);
        TextView msgTextView = new TextView(UnityPlayer.currentActivity);
        Locale appLocale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);

        if (Locale.ENGLISH.getLanguage().equals(appLocale.getLanguage())) {
            msgTextView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            msgTextView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        msgTextView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        msgTextView.setTextSize(18);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        lp2.setMargins(0, 80, 0, 0);
        msgTextView.setLayoutParams(lp2);
        loadingView.addView(msgTextView);

        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    private synchronized void hideLoadingView(boolean needResume) {
        if (loadingView == null) return;
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (needResume) mUnityPlayer.resume();

            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    public String i18n(String key) {
        Resources resources = UnityPlayer.currentActivity.getResources();
        int id = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}) + key.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        return id > 0 ? resources.getString(id) : key;
    }

    public boolean observe() {
        ViewGroup root = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (root == null) return false;

        root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
                root.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        if (mUnityPlayer == null) return this;

        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });

        timeout(5000);
        return this;
    }

    public Loading timeout(int timeout) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, timeout);
        return this;
    }

    public void hide(boolean needResume) {
        isLoading = false;
        if (loadingView == null) return;

        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(needResume);
            }
        });
    }

    public void show(LoadingCallback loadingCallback) {
        if (isLoading) return;

        synchronized (LOCKER) {
            if (isLoading) return;

            isLoading = true;
            show();
            loadingCallback.onLoading(this);
        }
    }
}
