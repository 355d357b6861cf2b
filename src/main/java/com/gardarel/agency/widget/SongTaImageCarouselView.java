/*
 * Image carousel: a ViewPager of URL images with a current/total counter, where tapping an image
 * opens ShowPicuturesZoomDialog at the current page. setUrls installs a fresh adapter and must run
 * before the pager reports page changes, since the page listener and the adapter both read urls.
 * flag holds the current page index. The page listener keeps it in step with swipes, and runnable
 * advances it every 2000 ms while the view is shown, wrapping to 0 after the last page. Once
 * started, the runnable reposts itself through handler.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SongTaImageCarouselView extends RelativeLayout {

    private TextView tvNum;
    private ViewPager viewpager;
    private List<String> urls;
    private Handler handler = new Handler();
    //当前播放的页码
    private int flag = 0;
    private final int adPlayerTime = 2000;//广告播放时间

    public SongTaImageCarouselView(Context context) {
        super(context);
        init();
    }

    public SongTaImageCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SongTaImageCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated layout is sized through DensityUtils with factor 0.8 before being added;
        // the pager and counter are then looked up inside it.
        View view = View.inflate(getContext(), R.layout.layout_songta_img_carouse, null);
        DensityUtils.setViewWH(getContext(), view, 0.8f);
        addView(view);
        tvNum = (TextView) findViewById(R.id.tv_num);
        viewpager = (ViewPager) findViewById(R.id.view_viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps flag equal to the selected page, whether a swipe or the runnable changed
                // it, so the next auto-advance continues from there.
                flag = position;
                tvNum.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //如果当前控件显示出来则进行轮播，否则跳过轮播
            if (isShown()) {
                flag++;
                // Wraps around: with 3 URLs, flag goes 0, 1, 2 and then back to 0.
                if (flag >= urls.size()) {
                    flag = 0;
                }
                viewpager.setCurrentItem(flag);
            }

            // 把自己再次放入消息队列
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    };

    public void setUrls(List<String> urls) {
        this.urls = urls;
        ImgAdapter imgAdapter = new ImgAdapter();
        viewpager.setAdapter(imgAdapter);
        // The counter resets to the first page, because a new adapter starts at page 0.
        tvNum.setText("1" + "/" + urls.size());

    }


    public class ImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for each page; destroyItem only removes it, and nothing is
            // reused.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // A null or empty URL shows the placeholder drawable directly instead of loading.
            if (!TextUtils.isEmpty(urls.get(position))) {
                ImageUtils.show(urls.get(position), imageView, R.drawable.img_750_450, R.drawable.img_750_450);
            } else {
                imageView.setImageResource(R.drawable.img_750_450);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPicuturesZoomDialog showPicuturesZoomDialog = new ShowPicuturesZoomDialog(
                            getContext());
                    // Passes the whole list and flag; the dialog falls back to page 0 if flag is
                    // out of range.
                    showPicuturesZoomDialog.showDialog(urls, flag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
