/*
 * Shows a house album as a swipeable photo pager with a "current/total" counter and a title
 * callback. Callers pass an album type bean to setPhotoList, which takes the photo list and a
 * 1-based current index from it. The pager then opens on that photo. On each swipe, the index is
 * written back into the same bean and the caller's listener receives the photo type plus the
 * counter text. Tapping a photo opens HousePhotoScaleActivity with all thumbnail paths and the
 * tapped position.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.HouseAlbumActivity;
import com.gardarel.agency.activity.houses.HousePhotoScaleActivity;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LoopPhotoView extends RelativeLayout {
    /**
     * A new adapter is made on every setPhotoList call that has photos.
     */
    private LoopPagerAdapter adapter;
    /**
     * Starts empty but is replaced by the bean's list in setPhotoList. That list may be null,
     * which notifyPhoto checks.
     */
    private List<HouseAlbumBean> photoList = new ArrayList<>();
    private TextView numTv;
    private ViewPager loopViewpager;
    private Context mContext;
    private OnPageChangeListener pageChangeListener;
    /**
     * Shared with the caller. Its 1-based current index is read when the pager opens and updated
     * on every page change.
     */
    private HouseAlbumActivity.AlbumTypeBean albumBean;

    public LoopPhotoView(Context context) {
        super(context);
        init(context);
    }


    public LoopPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.loop_photo_view, null);
        DensityUtils.setViewWH(context, view, 0.53333336f);
        addView(view);
        mContext = context;
        loopViewpager = (ViewPager) findViewById(R.id.loop_viewpager);
        numTv = (TextView) findViewById(R.id.loop_num);

    }

    //滚动翻页时触发的事件
    public void setPageChangeListener(OnPageChangeListener onPageChangeListener) {
        // Must be set before the first swipe, because onPageSelected calls it without checking for
        // null.
        pageChangeListener = onPageChangeListener;
    }

    //初始化
    public void setPhotoList(HouseAlbumActivity.AlbumTypeBean typeBean) {
        albumBean = typeBean;
        photoList = albumBean.getData();
        notifyPhoto();
    }

    //获取显示的viewPager
    public ViewPager getViewPager() {
        return loopViewpager;
    }

    //更新
    private void notifyPhoto() {
        // With no photos, the old adapter and counter text stay as they were.
        if (photoList == null || photoList.size() == 0) {
            return;
        }

        adapter = new LoopPagerAdapter();
        loopViewpager.setAdapter(adapter);
        numTv.setVisibility(VISIBLE);
        // The stored index is 1-based. A curIndex of 3 with 10 photos shows "3/10" and selects
        // item 2 below.
        numTv.setText(albumBean.getCurIndex() + "/" + photoList.size());
        //设置显示当前点击到的图片
        loopViewpager.setCurrentItem(albumBean.getCurIndex() - 1, false);

        loopViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For position 4 of 10 photos, this builds "5/10" and stores 5 back into the bean.
                String str = (position + 1) + "/" + photoList.size();
                albumBean.setCurIndex(position + 1);
                // The title is the photo's attType followed directly by the counter, with no
                // separator.
                pageChangeListener.pageChange(photoList.get(position).getAttType() + str);
                numTv.setText(str);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = View.inflate(getContext(), R.layout.loop_photo_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.loop_image);
            ImageUtils.show(photoList.get(position).getAttThumbPath(),
                    imageView, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoList != null) {//进入图片浏览界面
                        Intent intent = new Intent(mContext, HousePhotoScaleActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        // This loop variable hides the albumBean field. Only thumbnail paths are
                        // sent to the viewer.
                        for (HouseAlbumBean albumBean : photoList) {
                            arrayList.add(albumBean.getAttThumbPath());
                        }
                        intent.putStringArrayListExtra("albumList", arrayList);
                        // The 0-based position of the tapped page, in the same order as arrayList.
                        intent.putExtra("currIndex", position);
                        mContext.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Receives the title built in onPageSelected, the photo type plus the counter text.
     */
    public interface OnPageChangeListener {
        void pageChange(String title);
    }
}
