/*
 * Shows a list of image URLs full-screen in a swipeable, zoomable dialog, and saves the visible
 * image as a PNG. showDialog stores the URLs and the start index, calls show(), and then initView
 * builds the window and the pager. The URLs and index must be set first, because the adapter and
 * setCurrentItem read them. InnerPageAdapter loads each page through Glide into a pooled ImageView
 * with its own PhotoViewAttacher, and records the visible page in mImageView. The save button
 * renders that view to a bitmap and hands it to SaveAsync, which writes it off the main thread. A
 * tap on any image dismisses the dialog.
 */
package com.gardarel.agency.widget;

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

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.BitmapUtils;
import com.gardarel.agencylib.utils.DiskUtils;
import com.gardarel.agencylib.utils.MD5;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片放大的对话框
 *
 */
public class ShowPicuturesZoomDialog extends Dialog implements PhotoViewAttacher.OnClickListener {
    private ViewPager mViewPager;
    private TextView mTestViewIndicator;
    /**
     * The page last instantiated or made primary; the save button captures this view's pixels.
     */
    private ImageView mImageView;
    /**
     * Pool of ImageViews removed by destroyItem. instantiateItem takes from the front of the pool
     * before creating new views, so swiping reuses views instead of allocating one per page.
     */
    private List<ImageView> mViewLists = new ArrayList<>();
    /**
     * Starts empty, so getCount returns 0 until showDialog replaces it with the caller's list,
     * which is held by reference.
     */
    private List<String> mPicutreUrls = new ArrayList<>();
    private InnerPageAdapter mAdapter;
    private int mIndex;
    private ImageView tvSave;
    private Context mContext;


    public ShowPicuturesZoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ShowPicuturesZoomDialog(Context context) {
        this(context, R.style.activity_dialog);
    }

    /**
     * 真实显示对话框。
     *
     * @param picutreUrls              图片数据
     * @param position                 位置
     */
    public void showDialog(List<String> picutreUrls,
                           int position) {
        // Both fields must be set before initView, since the adapter's count and the initial page
        // are read from them there.
        mPicutreUrls = picutreUrls;
        mIndex = position;
        // show() runs before setContentView in initView, so the window exists when its attributes
        // are set to full screen.
        show();
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        setContentView(R.layout.dialog_showpictureszoom);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTestViewIndicator = findViewById(R.id.tv_indicator);
        tvSave = findViewById(R.id.tv_save);
        mAdapter = new InnerPageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new InnerPageChangeListener());
        // An out-of-range start index falls back to the first page. For 3 URLs, position 5 or -1
        // opens page 0.
        mViewPager.setCurrentItem(((mIndex >= 0) && (mIndex < mPicutreUrls.size()) ? mIndex : 0));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is the MD5 of the current page's URL plus .png. The same URL
                // therefore maps to the same file, and a second save is caught by the check below.
                String filePath = DiskUtils.getDiskDir("JK") + "/" + MD5.getMD5(mPicutreUrls.get(mViewPager.getCurrentItem())) + ".png";
                if (DiskUtils.hadFile(filePath)) {
                    ToastUtil.showToast(getContext(), "图片已经保存");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Saves what the visible view draws, not the downloaded original, so the file
                // holds the image at the view's rendered size.
                Bitmap bitmap = BitmapUtils.loadBitmapFromView(mImageView);
                // The file is written on a background thread; the toast appears after the write
                // finishes.
                new SaveAsync(getContext()).execute(bitmap, filePath);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Called by every page's PhotoViewAttacher on a tap, so tapping any image closes the dialog.
     */
    @Override
    public void onClickListener() {
        dismiss();
    }

    private class InnerPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicutreUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            // The removed view goes into the pool for the next instantiateItem.
            mViewLists.add(imageView);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // 保存时使用当前显示的页面
            mImageView = (ImageView) object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            final ImageView imageView;
            // A new view is created only when the pool is empty; otherwise the oldest destroyed
            // view is reused.
            if (mViewLists.size() == 0) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(lp);
            } else {
                imageView = mViewLists.remove(0);
            }
            mImageView = imageView;
            // A new attacher is made for every page, reused view or not, giving zoom up to 10x and
            // tap-to-dismiss.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnclickListener(ShowPicuturesZoomDialog.this);
            attacher.setMaxScale(10F);
            String url = mPicutreUrls.get(position);

            if (url != null && url.length() > 0) {
                // Loads a 2% size thumbnail first, and skips Glide's memory and disk caches, so
                // each page is fetched again.
                Glide.with(mContext).load(url).thumbnail(0.02f).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new DrawableImageViewTarget(imageView) {

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                // The attacher recomputes its matrix for the drawable just set, so
                                // zoom and pan fit the new image's size.
                                attacher.update();
                            }
                        });
            } else {
                // Clearing cancels any Glide request still pending on a reused view, so a late
                // load cannot replace the error background.
                Glide.with(mContext).clear(imageView);
                imageView.setImageDrawable(null);
                imageView.setBackgroundResource(R.drawable.image_error_300_200);
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }
    }

    private class InnerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Shows the 1-based page over the total, e.g. 2/5 on the second of five pages. It is
            // updated during scrolling rather than on selection.
            mTestViewIndicator.setText((position + 1) + "/" + mPicutreUrls.size());
        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    private static class SaveAsync extends AsyncTask<Object, Object, String> {
        /**
         * A soft reference keeps the pending task from holding the context strongly;
         * reference.get() can return null by the time the toast runs.
         */
        private SoftReference<Context> reference;

        public SaveAsync(Context context) {
            this.reference = new SoftReference<Context>(context);
        }

        @Override
        protected String doInBackground(Object[] objects) {
            // The arguments are positional: objects[0] is the bitmap and objects[1] the path. The
            // image is written at quality 100, and the path is returned for the toast.
            BitmapUtils.writeBimapToFile((Bitmap) objects[0], (String) objects[1], 100);
            return (String) objects[1];
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            ToastUtil.showToast(reference.get(), "图片保存在:" + path);
        }
    }
}
