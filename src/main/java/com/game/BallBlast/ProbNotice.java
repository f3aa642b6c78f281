package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gameqm.cqzzl.mi.StringFog;
import com.hzlm.yjb.IconClickListener;
import com.hzlm.yjb.ProbNoticeRunnable;

public class ProbNotice {
    private final Activity context;
    private FrameLayout container;
    private ImageView iconView;
    private TextView infoView;
    private ViewGroup decorView;
    private String infoText;
    private ScrollView scrollView;

    public ProbNotice(Activity context) {
        this(context, "");
    }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    private int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setupViews() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);

        iconView = new ImageView(context);
        int resId = context.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        if (resId > 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }

        int w = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(w, w);
        iconParams.leftMargin = 0;
        iconParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoView = new TextView(context);
        infoView.setBackgroundColor(0xCCffffff);
        infoView.setTextColor(0xFF000000);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);
        scrollView.setVisibility(View.GONE);

        container.addView(scrollView);

        iconView.setOnClickListener(new IconClickListener(this));
        setupDragLogic();

        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int origX, origY;
            private boolean dragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origX = lp.leftMargin;
                        origY = lp.topMargin;
                        dragging = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            return true;
                        }

                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) dragging = true;

                        if (dragging) {
                            lp.leftMargin = Math.max(0, Math.min(origX + dx, getScreenWidth() - v.getWidth()));
                            lp.topMargin = Math.max(0, Math.min(origY + dy, getScreenHeight() - v.getHeight()));
                            v.setLayoutParams(lp);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            iconView.performClick();
                        } else {
                            // Snap the icon to the nearest screen edge
                            int mid = lp.leftMargin + v.getWidth() / 2;
                            if (mid < getScreenWidth() / 2) {
                                lp.leftMargin = 0;
                            } else {
                                lp.leftMargin = getScreenWidth() - v.getWidth();
                            }
                            v.setLayoutParams(lp);
                            iconView.bringToFront();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconLP = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        infoView.measure(0, 0);
        scrollLP.width = Math.min(infoView.getMeasuredWidth(), (int) (getScreenWidth() * 0.7));

        scrollLP.topMargin = iconLP.topMargin;
        if (iconLP.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2) {
            scrollLP.leftMargin = iconLP.leftMargin + iconView.getWidth();
        } else {
            scrollLP.leftMargin = iconLP.leftMargin - scrollLP.width;
        }

        scrollView.setLayoutParams(scrollLP);

        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(new ProbNoticeRunnable(this, 3))
                    .start();
        } else {
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void hide() {
        if (container == null || container.getParent() == null) return;

        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(new ProbNoticeRunnable(this, 0))
                    .start();
        }

        decorView.post(new ProbNoticeRunnable(this, 1));
    }

    public void show() {
        this.show(null);
    }

    public void show(String infoText) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        if (infoText != null && !infoText.isEmpty()) {
            this.infoText = infoText;
            infoView.setText(infoText);
        }

        if (container.getParent() == null) {
            decorView.post(new ProbNoticeRunnable(this, 2));
        }
    }

    public static void addContainerToDecor(ProbNotice notice) {
        notice.decorView.addView(notice.container);
        notice.container.bringToFront();
        notice.iconView.bringToFront();
    }

    public static void onIconClick(ProbNotice notice, View view) {
        notice.toggleInfoBox();
    }

    public static void removeContainerFromDecor(ProbNotice notice) {
        notice.decorView.removeView(notice.container);
    }

    public static void hideInfoBoxAfterFade(ProbNotice notice) {
        notice.scrollView.setVisibility(View.GONE);
    }

    public static void hideScrollView(ProbNotice notice) {
        notice.scrollView.setVisibility(View.GONE);
    }
}
