package com.game.BallBlast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.math.test.Helper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * The README's start command: starts the app under Robolectric (launcher, privacy agreed, game screen), then takes
 * one game call per line of standard input and after each prints the windows' views, the last toast and the last
 * ad result, and saves the game window as target/screen.png.
 * Lines: ShowRewardAd, showInterstitial, showToast, back, notice TEXT, tapnotice, hidenotice, tap TEXT, wait SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static void show(GameActivity activity) throws Exception {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            System.out.println("window:");
            print(window, "  ");
        }
        System.out.println("toast: " + (ShadowToast.shownToastCount() == 0 ? "none" : "\"" + ShadowToast.getTextOfLatestToast() + "\""));
        System.out.println("ad result: " + Helper.lastAdResult);
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        GameActivity activity = GameLauncher.start();
        System.out.println("> started; privacy agreed");
        GameLauncher.idle(500);
        show(activity);
        ProbNotice notice = new ProbNotice(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.trim();
            String word = command.split(" ", 2)[0];
            String rest = command.substring(word.length()).trim();
            System.out.println("> " + command);
            switch (word) {
                case "ShowRewardAd": activity.ShowRewardAd(); break;
                case "showInterstitial": activity.showInterstitial(); break;
                case "showToast": activity.showToast(); break;
                case "back": activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
                case "notice": notice.show(rest); break;
                case "tapnotice": tapNotice(activity); break;
                case "hidenotice": notice.hide(); break;
                case "tap": tap(rest); break;
                case "wait":
                    try {
                        GameLauncher.idle((long) (Double.parseDouble(rest) * 1000));
                    } catch (NumberFormatException e) {
                        System.out.println("wait needs seconds, got \"" + rest + "\"");
                    }
                    break;
                default:
                    System.out.println("unknown input \"" + command + "\"");
                    continue;
            }
            GameLauncher.idle(300);
            if (activity.isFinishing()) {
                System.out.println("game closed");
                return;
            }
            show(activity);
        }
    }

    private static void tapNotice(GameActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ImageView icon = GameLauncher.find(decor.getChildAt(decor.getChildCount() - 1), ImageView.class);
        if (icon == null || !icon.hasOnClickListeners()) {
            System.out.println("no notice shown");
        } else {
            icon.performClick();
        }
    }

    private static void tap(String text) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = GameLauncher.findText(window, text);
            if (view != null) {
                view.performClick();
                return;
            }
        }
        System.out.println("nothing shows \"" + text + "\"");
    }
}
