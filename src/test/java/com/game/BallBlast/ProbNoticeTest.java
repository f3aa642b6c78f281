/*
 * Drives a ProbNotice inside a Robolectric GameActivity. show adds an icon and a ScrollView
 * holding the text. A down and up at one point leaves that box visible, while a click hides it. A
 * drag moves the icon, and hide takes it all off the screen. The touch helper builds single
 * synthetic events and dispatches them straight to a view. GameLauncher.idle is called after each
 * step so that posted or delayed work can run before the assertions.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {
    /**
     * Down time and event time are both the current uptime, and the last argument of
     * MotionEvent.obtain is the meta state, here none.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void iconShowsOpensTheInfoBoxDragsToAnEdgeAndHides() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        ProbNotice notice = new ProbNotice(activity);
        // hide is called before any show, so hiding an empty notice must not fail.
        notice.hide();
        notice.show("odds 1%");
        GameLauncher.idle(0);
        View info = GameLauncher.findText(decor, "odds 1%");
        assertNotNull(info);
        // The icon is looked up from the box's parent's parent, so the icon and the ScrollView
        // share one container.
        ImageView icon = GameLauncher.find((View) info.getParent().getParent(), ImageView.class);
        ScrollView box = (ScrollView) info.getParent();

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, box.getVisibility());
        icon.performClick();
        GameLauncher.idle(500);
        assertEquals(View.GONE, box.getVisibility());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        int top = params.topMargin;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // Trace: down at (10,10), then move to (60,-40), gives dx 50 and dy -50. The top margin
        // drops by 50, but the left margin ends at 0 rather than following dx, so the icon is
        // pushed to the left edge.
        touch(icon, MotionEvent.ACTION_MOVE, 60, -40);
        touch(icon, MotionEvent.ACTION_UP, 60, -40);
        assertEquals(top - 50, params.topMargin);
        assertEquals(0, params.leftMargin);

        notice.hide();
        GameLauncher.idle(500);
        assertNull(GameLauncher.findText(decor, "odds 1%"));
        // After hide, either the icon has no parent or its container is itself detached.
        assertTrue(icon.getParent() == null || ((View) icon.getParent()).getParent() == null);
    }
}
