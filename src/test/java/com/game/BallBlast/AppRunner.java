/*
 * Runs the app interactively under Robolectric. main runs this class as a JUnit test and exits
 * with 0 only if it passed. The test reads commands until standard input ends or the game activity
 * finishes. After each recognised command the main looper runs for 300 ms and show prints the
 * state; unknown input is reported and skips both steps. touch finds a view through target and
 * sends synthetic events through send, with 20 ms of looper time after each event.
 */
package com.game.BallBlast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mi.MiAdManager;
import com.hzlm.yjb.EventReporter;
import com.math.test.Helper;
import com.wc.ads.AdController;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command: starts the app under Robolectric (launcher, privacy agreed, game screen), then takes
 * one game call per line of standard input and after each prints the new lines of the ad log, the windows' views,
 * the last toast and the last ad result, and saves the game window as target/screen.png.
 * Lines: ShowRewardAd, showInterstitial, showToast, back, notice TEXT, hidenotice, tap TARGET, drag TARGET DX DY,
 * wait SECONDS. TARGET: "notice" for the notice icon, else the text a view shows, else a view's class name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        // Failures are printed as traces because runClasses adds no listener that would print
        // them.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Index of the first ShadowLog entry not yet examined; it only grows, so each entry is looked
     * at once across calls, whether it is printed or not.
     */
    private static int logsShown;

    /** The ad SDK's results and the ad layer's event log, written since the last call. */
    private static void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem log = logs.get(logsShown);
            // Only these three tags are printed; other entries are skipped but still counted.
            if (Arrays.asList(MiAdManager.TAG, AdController.TAG, EventReporter.TAG).contains(log.tag)) {
                System.out.println("log " + log.tag + ": " + log.msg);
            }
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        // Hidden views are still printed along with their children, marked as gone or invisible.
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static void show(GameActivity activity) throws Exception {
        printLogs();
        // Every root view the window manager holds is printed, so popup windows appear next to the
        // activity's own window.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            System.out.println("window:");
            print(window, "  ");
        }
        System.out.println("toast: " + (ShadowToast.shownToastCount() == 0 ? "none" : "\"" + ShadowToast.getTextOfLatestToast() + "\""));
        System.out.println("ad result: " + Helper.lastAdResult);
        View decor = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has zero size, and createBitmap would throw, so
        // the screenshot is skipped and the previous file stays.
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
            // The first word picks the command and rest is what follows it; e.g. "drag Close 10
            // -20" gives word drag and rest "Close 10 -20".
            String word = command.split(" ", 2)[0];
            String rest = command.substring(word.length()).trim();
            System.out.println("> " + command);
            switch (word) {
                case "ShowRewardAd": activity.ShowRewardAd(); break;
                case "showInterstitial": activity.showInterstitial(); break;
                case "showToast": activity.showToast(); break;
                case "back": activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
                case "notice": notice.show(rest); break;
                case "hidenotice": notice.hide(); break;
                case "tap": touch(activity, rest, 0, 0); break;
                case "drag":
                    // The last two words are the offsets and everything before them is the target,
                    // so a target may contain spaces; e.g. "Reward video 0 120" gives target
                    // "Reward video", dx 0 and dy 120.
                    String[] words = rest.split(" +");
                    int n = words.length;
                    if (n < 3 || !words[n - 2].matches("-?\\d+") || !words[n - 1].matches("-?\\d+")) {
                        System.out.println("drag needs TARGET DX DY, got \"" + rest + "\"");
                    } else {
                        touch(activity, String.join(" ", Arrays.copyOf(words, n - 2)),
                                Integer.parseInt(words[n - 2]), Integer.parseInt(words[n - 1]));
                    }
                    break;
                case "wait":
                    try {
                        // Seconds may be fractional: 1.5 becomes 1500 ms.
                        GameLauncher.idle((long) (Double.parseDouble(rest) * 1000));
                    } catch (NumberFormatException e) {
                        System.out.println("wait needs seconds, got \"" + rest + "\"");
                    }
                    break;
                default:
                    System.out.println("unknown input \"" + command + "\"");
                    // continue skips the idle and the print, so an unrecognised line changes
                    // nothing.
                    continue;
            }
            GameLauncher.idle(300);
            // This is checked before show, so once the game has finished only the new log lines
            // are printed and the loop ends.
            if (activity.isFinishing()) {
                printLogs();
                System.out.println("game closed");
                return;
            }
            show(activity);
        }
    }

    /** The view that TARGET names: "notice" the notice icon, else the first view showing that text, else of that class. */
    private static View target(GameActivity activity, String target) {
        if (target.equals("notice")) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // The notice icon is searched for in the decor's last child and counts only if it has
            // a click listener.
            ImageView icon = GameLauncher.find(decor.getChildAt(decor.getChildCount() - 1), ImageView.class);
            return icon != null && icon.hasOnClickListeners() ? icon : null;
        }
        // Texts are searched in every window before class names, so a view showing a text wins
        // over a view whose class name equals that text.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (View window : windows) {
            View view = GameLauncher.findText(window, target);
            if (view != null) return view;
        }
        for (View window : windows) {
            View view = GameLauncher.find(window, candidate -> candidate.getClass().getSimpleName().equals(target));
            if (view != null) return view;
        }
        return null;
    }

    /** A finger on the target's centre, through the root view of its window: down, moves by DX, DY in steps, up. */
    private static void touch(GameActivity activity, String name, int dx, int dy) {
        View view = target(activity, name);
        if (view == null) {
            System.out.println("nothing shows \"" + name + "\"");
            return;
        }
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        // A tap, where dx and dy are both 0, sends only down and up; a drag sends five moves, e.g.
        // dx 100 moves the finger by 20, 40, 60, 80 and 100, and the up repeats the last point.
        int steps = dx == 0 && dy == 0 ? 0 : 5;
        send(root, rootAt, downTime, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            send(root, rootAt, downTime, MotionEvent.ACTION_MOVE, x + dx * i / (float) steps, y + dy * i / (float) steps);
        }
        send(root, rootAt, downTime, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** One touch event at screen point x, y, given to the window's root at its own coordinates. */
    private static void send(View root, int[] rootAt, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Screen coordinates are shifted by the root's screen position because dispatchTouchEvent
        // expects points relative to the root; e.g. with a root at (0, 200), screen y 500 becomes
        // 300.
        event.offsetLocation(-rootAt[0], -rootAt[1]);
        root.dispatchTouchEvent(event);
        // The event is recycled once dispatched, and the idle lets work posted by the handlers run
        // before the next event.
        event.recycle();
        GameLauncher.idle(20);
    }
}
