package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.gameqm.cqzzl.mi.StringFog;
import com.hzlm.yjb.Callback;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

public class GameActivity
extends UnityPlayerActivity
{
  private void showRewardAdWithCallbacks(Loading loading)
  {
    GameSdk.showRewardAd(this, new MyAdCallback()
    {
      @Override
      public void onFailed()
      {
        Helper.setADCallback(0);
        loading.hide();
      }
      
      @Override
      public void onSuccess()
      {
        Helper.setADCallback(1);
        loading.hide();
      }
    });
  }
  
  @Override
  public void AD_QuitGame()
  {
    GameSdk.exit(this);
  }
  
  public void ShowRewardAd()
  {
    StringFog.decrypt(new byte[]{}, new byte[]{});
    StringFog.decrypt(new byte[]{}, new byte[]{});
    Loading.getInstance().show(new Callback(this));
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(bundle);
    GameSdk.activityOnCreate(this);
    UnitySplashSDK.getInstance().onCreate(this, null);
  }
  
  public void showInterstitial()
  {
    StringFog.decrypt(new byte[]{}, new byte[]{});
    StringFog.decrypt(new byte[]{}, new byte[]{});
    GameSdk.showInterstitial();
  }
  
  public void showToast()
  {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(UnityPlayer.currentActivity, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  // Entry point used by the Callback class to start the reward ad flow.
  public static void forwardRewardAd(GameActivity activity, Loading loading)
  {
    activity.showRewardAdWithCallbacks(loading);
  }
}
