package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gameqm.cqzzl.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements  SplashScreen.SplashListener, IUnityPlayerLifecycleEvents
{
    public UnityPlayer mUnityPlayer;
    private Method startMethod;
    private Method stopMethod;
    private long exitTime = 0;
    public String updateUnityCommandLineArguments(String cmdLine) { return cmdLine; }
    private boolean doubleClickExit(Activity activity) {
        if(SystemClock.elapsedRealtime() - exitTime > 2000){
            exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }
    public void AD_QuitGame() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable th) {
        }
    }
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(event);
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
                AD_QuitGame();
                return false;
            }
            return super.dispatchKeyEvent(event);
        }
    }
    public void onBackPressed() { super.onBackPressed(); AD_QuitGame(); }
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mUnityPlayer.configurationChanged(configuration);
    }
    public void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFormat(PixelFormat.RGBX_8888);

        String cmdLine = this.updateUnityCommandLineArguments(this.getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);

        this.mUnityPlayer = new UnityPlayer(this, this);
        this.setContentView(mUnityPlayer);
        this.mUnityPlayer.requestFocus();

        SplashScreen.attach(this).setSplashListener(this);

        for (Method method : UnityPlayer.class.getDeclaredMethods())
        {
            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = method;
            }
            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
    }

    @Override
    public void onSplashHide() {
        BackgroundMusic.getInstance(this).play();
    }
    public void onDestroy()
    {
        BackgroundMusic.getInstance(this).end();
       mUnityPlayer.destroy();
        super.onDestroy();
    }
    public boolean onGenericMotionEvent(MotionEvent event){ return this.mUnityPlayer.injectEvent(event); }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        return this.mUnityPlayer.injectEvent(event);
    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        return this.mUnityPlayer.injectEvent(event);
    }
    public void onLowMemory(){ super.onLowMemory(); this.mUnityPlayer.lowMemory(); }
    public void onNewIntent(Intent intent)
    {
        this.setIntent(intent);
    }
    public void onPause()
    {
        super.onPause();
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        this.mUnityPlayer.pause();
    }
    public void onResume()
    {
        super.onResume();
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        this.mUnityPlayer.resume();
    }
    public void onStart()
    {
        super.onStart();
        if (startMethod != null) {
            try { startMethod.invoke(mUnityPlayer); }
            catch (Throwable th) { }
        }
    }
    public void onStop()
    {
        super.onStop();
        if (stopMethod != null) {
            try { stopMethod.invoke(mUnityPlayer); }
            catch (Throwable th) { }
        }
    }
    public boolean onTouchEvent(MotionEvent event){ return this.mUnityPlayer.injectEvent(event); }
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        if(level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) this.mUnityPlayer.lowMemory();
    }
    public void onUnityPlayerQuitted(){}
    public void onUnityPlayerUnloaded()
    {
        this.moveTaskToBack(true);
    }
    public void onWindowFocusChanged(boolean hasFocus) { super.onWindowFocusChanged(hasFocus); this.mUnityPlayer.windowFocusChanged(hasFocus); }

    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        super.startActivity(intent);
    }
}
