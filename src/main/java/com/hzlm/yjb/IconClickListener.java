package com.hzlm.yjb;

import android.view.View;

import com.game.BallBlast.ProbNotice;

/** A tap on the ProbNotice icon opens or closes its info box. */
public class IconClickListener implements View.OnClickListener {
    private final ProbNotice notice;

    public IconClickListener(ProbNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        ProbNotice.onIconClick(notice, view);
    }
}
