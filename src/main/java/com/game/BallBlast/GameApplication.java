package com.game.BallBlast;

import android.app.Application;
import android.util.Log;

/** The app's start: hands the ad SDK its ids and the privacy-agreed callback. */
public class GameApplication extends Application {
    public static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "privacy agreed");
            }
        });
    }
}
