package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gameqm.cqzzl.mi.StringFog;
import com.hzlm.yjb.Callback;

public class GameSdk {
    public static void activityOnCreate(GameActivity gameActivity) {
        PrivacyManager.getInstance().showFloatPrivacy(gameActivity);
        MiAdManager.getInstance().init(gameActivity, 80, 75);
        MiAdManager.getInstance().showAdSplash(gameActivity);
    }

    public static void exit(GameActivity gameActivity) {
        MiAdManager.getInstance().exit(gameActivity);
    }

    public static void initialization(Application application, final Runnable runnable) {

        StartActivity.sUserAgreedPrivacyCallback = new Callback(runnable);
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756396800000L;
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    private static void executeRunnable(Runnable runnable) {
        runnable.run();
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity gameActivity, final MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(gameActivity, new MiAdCallback() {
            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }

            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }
        });
    }

    public static void runCallback(Runnable runnable) {
        executeRunnable(runnable);
    }
}
