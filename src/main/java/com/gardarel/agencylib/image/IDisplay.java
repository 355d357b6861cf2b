/*
 * Declares the image-loading operations callers use without depending on a particular loader:
 * plain, uncached and thumbnail loads, rounded list images, request pausing and memory clearing.
 */
package com.gardarel.agencylib.image;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface IDisplay {

    void show(String url, ImageView imageView, int placeHolder, int errorHolder);
    void show(String url, ImageView imageView, int errorHolder);
    void show(String url, ImageView imageView);
    void show(Context context, File file, ImageView imageView, int placeHolder, int errorHolder);
    void show(int id, ImageView imageView);

    void showThumbnail(String url, ImageView imageView, float sizeMultiplier);

    void showNoHolder(String url, ImageView imageView);
    void showNoneCache(String url, ImageView imageView);

    void showListRound(Context context, Object imagePath, ImageView iv, int defaultImgId);
    void showListRound2(Context context, Object imagePath, ImageView iv, int defaultImgId);
    void showListRoundOnlyBitmap(Context context, Object imagePath, ImageView iv, int defaultImgId);

    /**
     * In the shown implementation, this must run before any other method, since it sets the
     * manager they all use.
     */
    void init(Context context);
    void resumeRequest();
    void pauseRequest();
    void clearCache(Context context);
}
