// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): the engine is not rebuilt.
// A plain FrameLayout with a label in place of the game, which keeps the current activity and records
// each lifecycle call that the activity hands on to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** The calls the engine got, in order: pause, resume, focus true/false, configurationChanged, lowMemory, destroy. */
    public final List<String> calls = new ArrayList<>();
    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        currentActivity = activity;
        this.lifecycleEvents = lifecycleEvents;
        setBackgroundColor(Color.rgb(24, 40, 72));
        TextView game = new TextView(activity);
        game.setText("Unity game");
        game.setTextColor(Color.WHITE);
        addView(game, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("focus " + hasFocus);
    }

    public void configurationChanged(Configuration configuration) {
        calls.add("configurationChanged");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void destroy() {
        calls.add("destroy");
        lifecycleEvents.onUnityPlayerQuitted();
    }
}
