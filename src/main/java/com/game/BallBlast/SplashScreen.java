package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gameqm.cqzzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static final Object LOCKER = new Object();
    private static SplashScreen instance;

    private SplashListener splashListener;

    public interface SplashListener {
        void onSplashHide();

        default void onSplashShow() {
        }
    }

    public static SplashScreen attach(Activity activity) {
        try {
            Class<?> superClass = activity.getClass().getSuperclass();
            Field playerField = superClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true);

            UnityPlayer unityPlayer = (UnityPlayer) playerField.get(activity);
            Field viewField = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            viewField.setAccessible(true);

            View rootView = (View) viewField.get(unityPlayer);
            if (rootView == null) {
                throw new IllegalAccessException();
            }

            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException exp) {
            // Reflection failed: fall back to a fixed splash duration
            onShow();

            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    private static void onHide() {
        SplashScreen splashScreen = getInstance();
        if (splashScreen.splashListener != null) splashScreen.splashListener.onSplashHide();
    }

    private static void onShow() {
        SplashScreen splashScreen = getInstance();
        if (splashScreen.splashListener != null) splashScreen.splashListener.onSplashShow();
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
