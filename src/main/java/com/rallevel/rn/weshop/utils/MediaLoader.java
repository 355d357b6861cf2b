/*
 * Gives the album picker library a Glide-based image loader and builds the light page style for
 * its screens; both load methods end in the same Glide call, and album files are loaded by their
 * path.
 */
package com.rallevel.rn.weshop.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.api.widget.Widget;

/**
 * 相册图片加载(Glide)和相册样式
 */
public class MediaLoader implements AlbumLoader {

    /**
     * The SDK's main colour, used for checked items.
     */
    private static final int MAIN_COLOR = 0xFF5AC9D4;

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Loading is bound to the image view's context, so it follows that context's lifecycle.
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * 相册页面样式：white bars with dark text, checked items in the main colour.
     */
    public static Widget getWidget(Activity activity) {
        // Unchecked media and bucket items use light grey, and checked ones use MAIN_COLOR.
        return Widget.newLightBuilder(activity)
                .title("选择图片")
                .statusBarColor(Color.WHITE)
                .toolBarColor(Color.WHITE)
                .mediaItemCheckSelector(Color.LTGRAY, MAIN_COLOR)
                .bucketItemCheckSelector(Color.LTGRAY, MAIN_COLOR)
                .build();
    }
}
