/*
 * bind builds the ad's layout: a horizontal row with one image and a column of title, description
 * and AdLogoView, plus a 16 dp close button in the top end corner. It then registers the views
 * with the feed ad. The image is the first entry of the ad's image list, or the icon when that
 * list is null or empty. Padding and every size are given in dp and converted to pixels through
 * dp.
 */
package com.wc.qmah;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlm.yjb.DensityUtil;
import com.hzlm.yjb.FeedRegisterListener;
import com.hzlm.yjb.ImageLoader;
import com.wc.ads.AdLogoView;
import com.wc.ads.CloseButton;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;

/** The view of a qmah feed ad: image, title, description and ad mark, with a close button; padding in dp. */
public class FeedAdView extends FrameLayout {
    private final int paddingDp;

    public FeedAdView(Context context, int paddingDp) {
        super(context);
        this.paddingDp = paddingDp;
    }

    private int dp(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * Precondition: feedAd must be non-null, since its getters are called directly.
     */
    public void bind(MMFeedAd feedAd, MMFeedAd.FeedAdInteractionListener listener, View.OnClickListener closeListener) {
        Context context = getContext();
        setPadding(dp(paddingDp), dp(paddingDp), dp(paddingDp), dp(paddingDp));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        MMAdImage picture = feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()
                ? feedAd.getImageList().get(0) : feedAd.getIcon();
        // With neither an image list nor an icon, the image view stays empty but still takes its
        // 72 by 48 dp slot.
        if (picture != null) {
            ImageLoader.with(context).load(image, picture.getUrl());
        }
        content.addView(image, new LinearLayout.LayoutParams(dp(72), dp(48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = dp(6);
        // The 22 dp right margin is wider than the 16 dp close button that sits over this frame's
        // top end corner.
        textsParams.rightMargin = dp(22);
        content.addView(texts, textsParams);
        TextView title = new TextView(context);
        title.setTextSize(13);
        title.setTextColor(Color.BLACK);
        title.setMaxLines(2);
        title.setText(feedAd.getTitle());
        texts.addView(title);
        TextView description = new TextView(context);
        description.setTextSize(10);
        description.setTextColor(Color.DKGRAY);
        description.setText(feedAd.getDescription());
        texts.addView(description);
        texts.addView(new AdLogoView(context));

        CloseButton close = new CloseButton(context);
        close.setOnClickListener(closeListener);
        LayoutParams closeParams = new LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.END);
        addView(close, closeParams);

        // This is done once every child is in place: this frame, the row, a one-item list of this
        // frame and a one-item list of the image are passed to the ad together with the
        // interaction listener.
        feedAd.registerView(context, this, content, Collections.singletonList(this), Collections.singletonList(image),
                new LayoutParams(0, 0), listener, new FeedRegisterListener());
    }
}
