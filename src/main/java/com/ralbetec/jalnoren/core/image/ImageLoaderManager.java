/*
 * Eager singleton that forwards a path to Glide for an ImageView, and does nothing when the view
 * is null or the path is null or empty.
 */
package com.ralbetec.jalnoren.core.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描述：图片加载（Glide）；路径可为 file:///android_asset/...、本地文件路径或网址
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /** 把 path 的图片加载到 imageView，路径为空时不加载 */
    public void loadImage(ImageView imageView, String path) {
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Glide.with on the view's context binds the request to that context's lifecycle.
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
