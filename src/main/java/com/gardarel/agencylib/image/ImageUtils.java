package com.gardarel.agencylib.image;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.agencylib.log.KLog;
import com.bumptech.glide.Glide;

import java.io.File;

public class ImageUtils {
	/**
	 * Package-visible and not final, so code in this package can change the host used by the
	 * showListRound* helpers.
	 */
	static String BASE_PICTURE_URL = "http://images.example/";
	private final static String TAG = "ImageUtils2";
	/**
	 * Stays null until init runs; every helper below dereferences it.
	 */
	public static IDisplay display;

	public static void init(Context context) {
		display = new GlideImage();
		display.init(context);
	}

	/**
	 * 图片资源显示
	 *
	 * @param imagePath  图片的本地路径或者是网络路径
	 * @param iv         显示图片的ImageView
	 */
	public static void show(String imagePath, ImageView iv) {
		display.show(imagePath, iv);
	}

	public static void showThumbnail(String imagePath, ImageView iv, float sizeMultiplier) {
		display.showThumbnail(imagePath, iv, sizeMultiplier);
	}

	/**
	 * 图片资源显示
	 *
	 * @param imagePath  图片的本地路径或者是网络路径
	 * @param iv         显示图片的ImageView
	 * @param defaultImgId 默认图片加载失败显示
	 */
	public static void show(String imagePath, ImageView iv, int defaultImgId) {
		display.show(imagePath, iv, defaultImgId);
	}

	/**
	 * 图片资源显示
	 *
	 * @param imagePath      图片的本地路径或者是网络路径
	 * @param iv             显示图片的ImageView
	 * @param defaultImgId   默认图片的id，表示加载中图片
	 * @param errorImgId     加载失败图片显示
	 */
	public static void show(String imagePath, ImageView iv, int defaultImgId, int errorImgId) {
		display.show(imagePath, iv, defaultImgId, errorImgId);
	}

	public static void show(Context ctx, File imagePath, ImageView iv, int defaultImgId, int errorImgId) {
		display.show(ctx, imagePath, iv, defaultImgId, errorImgId);
	}

	public static void show(int id, ImageView iv) {
		display.show(id, iv);
	}

	/**
	 * 图片资源显示,无占位图片
	 *
	 * @param imagePath      图片的本地路径或者是网络路径
	 * @param iv             显示图片的ImageView
	 */
	public static void showNoHolder(String imagePath, ImageView iv) {
		display.showNoHolder(imagePath, iv);
	}

	/**
	 * 圆角,按centerCrop方式裁剪后加圆角处理
	 *
	 * @param context      上下文
	 * @param imagePath    图片的网络路径，非http开头时拼接在BASE_PICTURE_URL之后
	 * @param iv           显示图片的ImageView
	 * @param defaultImgId 加载中及加载失败时显示的图片id
	 */
	public static void showListRound(Context context, String imagePath, ImageView iv, int defaultImgId) {
		// Any value starting with "http", including "https", passes unchanged. Anything else is
		// appended to BASE_PICTURE_URL, so "a/b.jpg" becomes BASE_PICTURE_URL + "a/b.jpg". A null
		// path fails the check and is appended as the text "null".
		boolean isUrl = imagePath != null && imagePath.startsWith("http");
		if (isUrl) {
			display.showListRound(context, imagePath, iv, defaultImgId);
		} else {
			display.showListRound(context, BASE_PICTURE_URL + imagePath, iv, defaultImgId);
		}
	}

	/**
	 * 圆角,不做centerCrop裁剪。
	 *
	 * @param context      上下文
	 * @param imagePath    图片的网络路径，非http开头时拼接在BASE_PICTURE_URL之后
	 * @param iv           显示图片的ImageView
	 * @param defaultImgId 加载中及加载失败时显示的图片id
	 */
	public static void showListRound2(Context context, String imagePath, ImageView iv, int defaultImgId) {
		boolean isUrl = imagePath != null && imagePath.startsWith("http");
		if (isUrl) {
			display.showListRound2(context, imagePath, iv, defaultImgId);
		} else {
			display.showListRound2(context, BASE_PICTURE_URL + imagePath, iv, defaultImgId);
		}
	}

	/**
	 * 圆角
	 *
	 * @param context      上下文
	 * @param imagePath    图片的本地路径或者是网络路径
	 * @param iv           显示图片的ImageView
	 * @param defaultImgId 加载中及加载失败时显示的图片id
	 */
	public static void showListRoundWithPath(Context context, String imagePath, ImageView iv, int defaultImgId) {
		// Passes the path unchanged, unlike showListRound, so local files and full URLs both reach
		// Glide untouched.
		display.showListRound(context, imagePath, iv, defaultImgId);
	}


	/**
	 * 圆角,以Bitmap方式加载。
	 * @param context      上下文
	 * @param imagePath    图片的网络路径，非http开头时拼接在BASE_PICTURE_URL之后
	 * @param iv           显示图片的ImageView
	 * @param defaultImgId 加载中及加载失败时显示的图片id
	 */
	public static void showListRoundOnlyBitmap(Context context, String imagePath, ImageView iv, int defaultImgId) {
		// Same prefix rule as showListRound: non-http paths are appended to BASE_PICTURE_URL.
		boolean isUrl = imagePath != null && imagePath.startsWith("http") ;
		if(isUrl) {
			display.showListRoundOnlyBitmap(context, imagePath, iv, defaultImgId);
		} else {
			display.showListRoundOnlyBitmap(context, BASE_PICTURE_URL + imagePath, iv, defaultImgId);
		}
	}


	/**
	 * 图片资源显示,不使用磁盘缓存
	 *
	 * @param imagePath  图片的本地路径或者是网络路径
	 * @param iv         显示图片的ImageView
	 */
	public static void showNoneCache(String imagePath, ImageView iv) {
		display.showNoneCache(imagePath, iv);
	}

	/**
	 * @desc 恢复图片请求
	 */
	public static void resumeRequest() {
		display.resumeRequest();
	}

	/**
	 * @desc 暂停图片请求，需要外部调用resumeRequest恢复，否则将全部不显示
	 */
	public static void pauseRequests() {
		// Every later load stays pending until resumeRequest is called, so each pause needs a
		// matching resume.
		display.pauseRequest();
	}

	/**
	 * @desc 打印glide缓存文件的目录
	 */
	public static void getCacheFilePath(Context ctx) {
		// Enables KLog output before logging so the path is printed.
		KLog.init(true);
		final File photoCacheDir = Glide.getPhotoCacheDir(ctx);
		KLog.d(TAG, "photoCacheDir = " + photoCacheDir.getAbsolutePath());
	}

	public static void clearCache(Context ctx) {
		display.clearCache(ctx);
	}
}
