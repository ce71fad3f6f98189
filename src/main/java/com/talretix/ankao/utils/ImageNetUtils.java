/*
 * Loads image URLs into an ImageView with Glide, tied to the given context.
 */
package com.talretix.ankao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talretix.ankao.glide.GlideRoundTransform;

/**
 * 加载网络图片
 */
public class ImageNetUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // Applies GlideRoundTransform built with the context and 8 before the image is shown.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new GlideRoundTransform(context, 8))).into(imageView);
    }
}
