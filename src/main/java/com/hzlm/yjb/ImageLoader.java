package com.hzlm.yjb;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Puts an ad image into its view. Only local images (resource, file, content) load; nothing is fetched. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader with(Context context) {
        return INSTANCE;
    }

    public void load(ImageView view, String url) {
        if (url == null) return;
        String scheme = Uri.parse(url).getScheme();
        if ("android.resource".equals(scheme) || "file".equals(scheme) || "content".equals(scheme)) {
            view.setImageURI(Uri.parse(url));
        }
    }
}
