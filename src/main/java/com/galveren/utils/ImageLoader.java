/*
 * Loads an image url into an ImageView with Glide, cross-fading it in and center-cropping it.
 */
package com.galveren.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        String url = imgUrl;

        // A value without an http or https scheme is appended as a query string to a fixed API
        // base url. A null value reaches Glide unchanged.
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://img.example/api.php?" + url;
        }

        Glide.with(context).load(url).crossFade().centerCrop().into(imageView);
    }
}
