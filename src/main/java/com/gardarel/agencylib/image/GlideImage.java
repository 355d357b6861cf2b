/*
 * Loads images into ImageViews through a single Glide RequestManager kept in a static field, so
 * all instances share whatever init() last stored, and any call before init() throws a
 * NullPointerException. Each show variant builds a request from its model (URL string, resource
 * id, File or any object) and sets the disk cache strategy, drawables, thumbnail and transforms.
 * It then calls into(), which starts the asynchronous load bound to the view.
 */
package com.gardarel.agencylib.image;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.agencylib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * 基于Glide的图片显示实现，需先调用init()获取RequestManager。
 */
public class GlideImage implements IDisplay {

    /**
     * Static, so each init() call replaces it for every instance; its requests follow the
     * lifecycle of the Context given to Glide.with.
     */
    private static RequestManager manager;

    /**
     * @desc 显示加载图片。
     * @param placeHolder 加载时的图片
     * @param errorHolder 加载错误时的图片
     */
    @Override
    public void show(String url, ImageView imageView, int placeHolder, int errorHolder) {
        // ALL keeps both the fetched source data and the transformed result on disk, so a later
        // load at another size can reuse the source without fetching it again.
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolder)
                .error(errorHolder)
                .into(imageView);
    }

    /**
     * @desc 显示加载图片。
     * @param errorHolder 加载错误时的图片
     */
    @Override
    public void show(String url, ImageView imageView, int errorHolder) {
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_placeholder_200_150)
                .error(errorHolder)
                .into(imageView);
    }

    /**
     * @desc 显示加载图片。
     */
    @Override
    public void show(String url, ImageView imageView) {
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_placeholder_200_150)
                .error(R.drawable.image_error_200_150)
                .into(imageView);
    }

    @Override
    public void show(int id, ImageView imageView) {
        // No placeholder or error drawable is set, so the view keeps its current content while the
        // resource decodes.
        manager.load(id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * @desc 先加载按比例缩小的缩略图，再显示原图，磁盘缓存策略为ALL。
     */
    @Override
    public void showThumbnail(String url, ImageView imageView, float sizeMultiplier) {
        // Glide runs a second request for the same model scaled by sizeMultiplier, e.g. 0.25 gives
        // a quarter-size image shown until the full one arrives; values outside 0 to 1 are
        // rejected.
        manager.load(url)
                .thumbnail(sizeMultiplier)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_placeholder_200_150)
                .error(R.drawable.image_error_200_150)
                .into(imageView);
    }

    /**
     * @desc 显示加载图片,不使用任何占位图资源。
     */
    @Override
    public void showNoHolder(String url, ImageView imageView) {
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * @desc 显示加载图片,不使用磁盘缓存。
     */
    @Override
    public void showNoneCache(String url, ImageView imageView) {
        // NONE skips reading and writing the disk cache, so each call fetches the URL again; the
        // memory cache still applies.
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.image_placeholder_200_150)
                .error(R.drawable.image_error_200_150)
                .into(imageView);
    }

    /**
     * @desc 列表显示圆角形状图片,先居中裁剪。
     */
    @Override
    public void showListRound(Context context, Object imagePath, ImageView iv, int defaultImgId) {
        // With no diskCacheStrategy call, these list loads use Glide's default strategy. The
        // transforms run in the order given, so the image is cropped before it is rounded.
        manager.load(imagePath)
                .thumbnail(0.5f)//先加载一半尺寸的缩略图
                .dontAnimate()//不使用动画
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .transform(
                        new CenterCrop()
                        , new GlideRoundTransform(context, 3)/*自定义的圆角变换*/)
                .into(iv);
    }

    /**
     * @desc 列表显示圆角形状图片,不做居中裁剪。
     */
    @Override
    public void showListRound2(Context context, Object imagePath, ImageView iv, int defaultImgId) {
        manager.load(imagePath)
                .thumbnail(0.5f)
                .dontAnimate()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .transform(new GlideRoundTransform(context, 3))
                .into(iv);
    }

    /**
     * @desc 列表显示圆角形状图片,以Bitmap方式加载。
     */
    @Override
    public void showListRoundOnlyBitmap(Context context, Object imagePath, ImageView iv, int defaultImgId) {
        // asBitmap forces decoding to a Bitmap, so an animated GIF shows only its first frame.
        manager.asBitmap()
                .load(imagePath)
                .thumbnail(0.5f)
                .dontAnimate()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .transform(new GlideRoundTransform(context, 7), new GlideRoundTransform(context, 7))
                .into(iv);
    }

    @Override
    public void init(Context context) {
        // Glide.with ties the manager to the Context: for an Activity, requests pause, resume and
        // cancel with its lifecycle.
        manager = Glide.with(context);
    }

    @Override
    public void resumeRequest() {
        manager.resumeRequests();
    }

    @Override
    public void pauseRequest() {
        // Stops queued and running requests until resumeRequest; views keep their placeholders
        // meanwhile.
        manager.pauseRequests();
    }

    @Override
    public void show(Context context, File file, ImageView imageView, int placeHolder, int errorHolder) {
        manager.load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolder)
                .error(errorHolder)
                .into(imageView);
    }

    /**
     * 清除Glide内存缓存
     *
     * @param context
     */
    public void getCacheSize(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearCache(Context context) {
        // clearMemory empties Glide's memory cache and bitmap pool, leaves the disk cache intact,
        // and must run on the main thread.
        Glide.get(context).clearMemory();
    }
}
