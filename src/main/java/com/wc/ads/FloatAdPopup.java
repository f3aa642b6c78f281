/*
 * Keeps the popup's screen position in posX/posY and lets the drag listener change it. On
 * ACTION_DOWN the listener records the finger's raw screen point and the current position. Each
 * later ACTION_MOVE beyond the touch slop adds the finger's offset to that start and calls update.
 * The constructor converts positive width and height from dp to pixels and uses WRAP_CONTENT for
 * zero or negative values.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hzlm.yjb.DensityUtil;

/** The popup window of the floating feed ad, at posX/posY (-1 until placed); its content can drag it. */
public class FloatAdPopup extends PopupWindow {
    public final Activity activity;
    public View contentView;
    public int posX = -1;
    public int posY = -1;

    /** Moves the popup with a drag; a touch that does not move stays a click. */
    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = posX;
                    startY = posY;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    // While the finger stays within the slop on both axes the gesture is still a
                    // tap; e.g. with a slop of 8 px a 5 px jitter passes through, but once 9 px is
                    // reached dragging stays true for the rest of the gesture.
                    if (!dragging && Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        return false;
                    }
                    dragging = true;
                    view.setPressed(false);
                    posX = startX + dx;
                    posY = startY + dy;
                    update(posX, posY, -1, -1);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Consuming the up after a drag keeps the view's own touch handling from
                    // turning it into a click.
                    return dragging;
                default:
                    return false;
            }
        }
    };

    public FloatAdPopup(Activity activity, int width, int height) {
        super(width > 0 ? DensityUtil.dpToPx(activity, width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? DensityUtil.dpToPx(activity, height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }
}
