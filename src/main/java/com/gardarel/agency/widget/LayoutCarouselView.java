/*
 * Shows a row of house layout images as a swipeable pager, with a "current/total" counter on top.
 * It is built in two steps. The constructors inflate the layout and find the pager and counter.
 * Then initPicList supplies the list, which both the adapter and the page listener read. Tapping
 * any image opens HousePhotoScaleActivity with every image URL and the tapped index.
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
import com.gardarel.agency.activity.houses.HousePhotoScaleActivity;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LayoutCarouselView extends RelativeLayout {
    /**
     * Kept from init so the click handler can start the photo viewer activity.
     */
    private Context mContext;
    private TextView numTv;
    private ViewPager viewpager_ad;
    /**
     * Set only by initPicList. The adapter, the counter listener and the click handler all read
     * this one list.
     */
    private List<HouseLayoutBean> adList;

    public LayoutCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LayoutCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutCarouselView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.house_layout_pager_item, null);
        //设置控件的高宽比
        DensityUtils.setViewWH(context, view, 2f / 3);
        addView(view);

        // These lookups only succeed because the inflated view was added as a child just before.
        // Run ahead of addView, they would return null.
        viewpager_ad = (ViewPager) findViewById(R.id.viewpager_ad);
        // The ll_ad part of the shared layout is hidden, so only the pager and the counter show.
        findViewById(R.id.ll_ad).setVisibility(GONE);
        numTv = (TextView) findViewById(R.id.tv_num);
    }

    /**
     * 初始化图片集合
     */
    public void initPicList(List<HouseLayoutBean> picList) {
        this.adList = picList;
        initAd();
    }

    public ViewPager getViewpager() {
        return viewpager_ad;
    }

    private void initAd() {
        // With an empty list, no adapter is set and the counter stays at its layout default, so no
        // pages appear.
        if (adList.size() == 0) {
            return;
        }
        numTv.setVisibility(VISIBLE);
        // The counter starts on the first page. With 4 images it reads "1/4".
        numTv.setText("1/" + adList.size());
        viewpager_ad.setAdapter(new MyAdapter());
        viewpager_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is 0-based, so selecting the third of 4 pages shows "3/4".
                numTv.setText((position + 1) + "/" + adList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            // Pages are added straight into the pager, which is the container passed in.
            ViewPager pager = (ViewPager) container;
            View view = View.inflate(getContext(), R.layout.item_ad_carousel, null);

            ImageView img_ad = (ImageView) view.findViewById(R.id.ad_img_item);
            ImageUtils.show(adList.get(position).getLayoutSourceImg(),
                    img_ad, R.drawable.image_placeholder_750_500, R.drawable.image_error_750_500);

            img_ad.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adList != null) {//进入图片浏览界面
                        Intent intent = new Intent(mContext, HousePhotoScaleActivity.class);
                        ArrayList<String> photoList = new ArrayList<>();
                        for (HouseLayoutBean photo : adList) {
                            photoList.add(photo.getLayoutSourceImg());
                        }
                        intent.putStringArrayListExtra("albumList", photoList);
                        // Both the URL list and this index follow adList order, so the viewer
                        // opens on the tapped image. Tapping the first page sends 0.
                        intent.putExtra("currIndex", position);
                        mContext.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            pager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key.
            container.removeView((View) object);
        }
    }
}
