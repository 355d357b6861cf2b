/*
 * Shows a list of image URLs full-screen in a ViewPager, opening at a given index, with pinch zoom
 * up to 10x on each page. showDialog stores the URLs and index, shows the dialog and then builds
 * its content. The adapter reuses ImageViews from a pool filled by destroyItem, and records in
 * allImages the first view created for each position. The save button asks for storage permission,
 * skips the save if a PNG named after the URL's MD5 already exists in the image directory, and
 * otherwise turns the current page's view into a bitmap and writes it to the album on a background
 * task.
 */
package com.rallevel.rn.weshop.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.photoview.PhotoViewAttacher;
import com.rallevel.rn.weshop.utils.DiskUtils;
import com.rallevel.rn.weshop.utils.MD5;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.XPermissionUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowPicturesZoomDialog extends Dialog implements PhotoViewAttacher.OnClickListener {
    /**
     * 存放进行回复利用的ImageView
     */
    private List<ImageView> mViewLists = new ArrayList<>();
    /**
     * 存放全部的ImageView
     */
    private Map<Integer, ImageView> allImages = new HashMap<Integer, ImageView>();
    /**
     * 存放全部的图片url
     */
    private List<String> mPicutreUrls = new ArrayList<>();
    /**
     * 当前的索引值
     */
    private int mIndex;

    private Context mContext;
    private InnerPageAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Holds the view most recently instantiated by the adapter.
     */
    private ImageView mImageView;
    private ImageView tvSave;
    private TextView mTestViewIndicator;

    public ShowPicturesZoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ShowPicturesZoomDialog(Context context) {
        this(context, R.style.activity_dialog);
    }

    /**
     * 显示大图的一些基本信息
     * 索引位置、可缓存的数量
     *
     * @param imgUrls 需要显示的全部的图片
     * @param index   当前的图片位置索引
     */
    public void showDialog(List<String> imgUrls, int index) {
        mPicutreUrls = imgUrls;
        mIndex = index;
        this.show();
        // initView runs after show(), so every call rebuilds the content view, the adapter and the
        // listeners.
        initView();
    }

    /**
     * 初始化展示控件
     */
    private void initView() {
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        setContentView(R.layout.dialog_show_pictures_zoom);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTestViewIndicator = (TextView) findViewById(R.id.tv_indicator);
        tvSave = (ImageView) findViewById(R.id.tv_save);

        mAdapter = new InnerPageAdapter();
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the list size keeps every page once created, so destroyItem is seldom
        // reached. For example, 20 URLs keep up to 20 pages on each side.
        mViewPager.setOffscreenPageLimit(mPicutreUrls.size());
        mViewPager.addOnPageChangeListener(new InnerPageChangeListener());

        // 索引越界时显示第一张
        mViewPager.setCurrentItem((mIndex >= 0 && mIndex < mPicutreUrls.size()) ? mIndex : 0);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The permission result arrives through the callback, and the save runs only in
                // agree().
                XPermissionUtils.requestStoragePermission(getContext(), new PermissionCallback() {
                    @Override
                    public void agree() {
                        //判断要存储的图片是否已经存储
                        String imageUrl = mPicutreUrls.get(mViewPager.getCurrentItem());
                        // The path is the image directory, then "/", then the MD5 of the URL, then
                        // ".png". The same URL always maps to the same name, so a repeat save
                        // shows "图片已经保存" instead.
                        String imageAbsPath = WeShopSDK.getDirectoryPath(DirType.image)+"/"+ MD5.getMD5(imageUrl)+".png";
                        if(DiskUtils.hadFile(imageAbsPath)){
                            ToastUtil.showToast(getContext(), "图片已经保存");
                            return;
                        }
                        //将imageView缓存转成bitmap
                        Bitmap bitmap = PhotoBitmapUtils.loadBitmapFromView(allImages.get(mViewPager.getCurrentItem()));
                        // Arguments are passed as varargs, and SaveAsync reads index 0 as the
                        // Bitmap.
                        new SaveAsync(getContext()).execute(bitmap, imageAbsPath);
                    }

                    @Override
                    public void disagree() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 暂时没有用到
     */
    @Override
    public void onClickListener() {
    }

    private class InnerPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPicutreUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The detached view goes into the pool for the next instantiateItem.
            ImageView child_view = (ImageView) object;
            mViewLists.add(child_view);
            ((ViewPager) container).removeView(child_view);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView child_view;
            if (mViewLists.size() == 0) {
                // 当不存在可以直接利用的ImageView的时候，创建一个
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                child_view = new ImageView(mContext);
                child_view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                child_view.setLayoutParams(params);
            } else {
                // 如果存在可以利用的ImageView，直接利用即可，不需要创建
                child_view = mViewLists.remove(0);
            }
            // This click listener only records the click for tracking.
            child_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (allImages.get(position) == null) {
                allImages.put(position, child_view);
            }
            System.out.println("position======" + position);
            mImageView = child_view;
            // A new attacher is made on every instantiation, including for reused views.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(child_view);
            attacher.setOnclickListener(ShowPicturesZoomDialog.this);
            /**
             * 设置最大放大倍率
             */
            attacher.setMaxScale(10.0f);
            Logger.e("mImageView11==>" + mImageView);
            String picPath = mPicutreUrls.get(position);
            // A non-empty URL is loaded through Glide. A null or empty URL gets the error drawable
            // as the background instead.
            if (picPath != null && picPath.length() > 0) {
                ImageView imageView = child_view;
                // Both success and failure set the drawable and then call attacher.update(), so
                // the attacher picks up the new image.
                CustomTarget customTarget = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        attacher.update();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                        attacher.update();
                    }
                };
                // Memory and disk caches are both skipped, so each time a page is instantiated the
                // image is fetched again.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestOptions placeholderOptions = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .placeholder(R.drawable.image_error_300_200);
                RequestOptions errorOptions = placeholderOptions
                        .error(R.drawable.image_error_300_200);
                Glide.with(mContext)
                        .load(picPath)
                        .apply(requestOptions)//缓存策略
                        .apply(errorOptions)
                        .apply(RequestOptions.bitmapTransform(new CenterInside()))
                        .into(customTarget);
            } else {
                child_view.setBackgroundResource(R.drawable.image_error_300_200);
            }

            ((ViewPager) container).addView(child_view);
            return child_view;
        }
    }

    /**
     * 简单监听器
     */
    private class InnerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /*display (2/20)*/
            mTestViewIndicator.setText(String.valueOf(position + 1) + "/" + mPicutreUrls.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    /**
     * Static, and holding the Context through a SoftReference, so the task keeps no strong
     * reference to the dialog. reference.get() can return null once the reference is cleared.
     */
    private static class SaveAsync extends AsyncTask<Object, Object, String> {
        private SoftReference<Context> reference;

        public SaveAsync(Context context) {
            reference = new SoftReference<Context>(context);
        }

        @Override
        protected String doInBackground(Object... datas) {
            // Writes a PNG at quality 100 to the album folder "RalleVel", and returns the saved
            // path.
            return PhotoBitmapUtils.save2Album(reference.get(), (Bitmap) datas[0], "RalleVel",
                    Bitmap.CompressFormat.PNG, 100, false);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // An empty or null path shows the failure toast; otherwise the toast shows the saved
            // path.
            ToastUtil.showToast(reference.get(), StringUtils.isEmpty(path) ? "图片保存失败" : "图片保存在:" + path);
        }
    }
}
