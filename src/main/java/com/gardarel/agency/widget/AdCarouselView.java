/*
 * Banner carousel that fills a ViewPager with an effectively endless page count, mapping each page
 * index to a banner by position modulo the list size, and keeps a row of dot views whose enabled
 * state marks the current banner. A Handler reposts one Runnable every 5000 ms to advance the
 * shared flag index while the view is shown; initAd, resetRun and attach and detach each cancel
 * and restart that loop. initPicList must be given a list before auto-advance or taps do anything,
 * and a tap opens an activity chosen by the banner's type name. dispatchTouchEvent decides once
 * per gesture whether the parent may intercept.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.H5ActiveActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.bean.BannerBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;

import java.util.List;

/**
 * Auto-scrolling banner carousel with page indicator dots.
 */
public class AdCarouselView extends RelativeLayout {

    private ViewPager viewpager_ad;
    private LinearLayout ll_ad;
    private Context context;
    private List<BannerBean> adList;
    /**
     * Delay in milliseconds before each automatic advance; every postDelayed call uses it.
     */
    private final int adPlayerTime = 5000;
    /**
     * Current virtual page index, shared by the page listener, the tap handler and the runnable;
     * taking it modulo the list size gives the banner.
     */
    private int flag = 0;
    private ImageView defaultImg;
    /**
     * Down position recorded by the pager's touch listener, used to tell a tap from a swipe.
     */
    private int startX = 0;
    private int startY = 0;

    /**
     * resetRun only restarts the countdown while this is true, and it clears the flag when it
     * does.
     */
    private boolean isDown = false;
    private boolean isGetNet = false;

    public AdCarouselView(Context context) {
        super(context);
        init(context);
    }

    public AdCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_ad_carousel, null);
        // The layout is added before the lookups below, because findViewById only searches
        // children that are already attached to this view.
        DensityUtils.setViewWH(context, view, 0.53333336f);
        addView(view);
        viewpager_ad = (ViewPager) findViewById(R.id.viewpager_ad);
        defaultImg = (ImageView) findViewById(R.id.default_img);
        ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
    }

    /**
     * The list must not be null, since initAd calls size() on it first; the reference is kept and
     * read by the adapter and the tap handler.
     */
    public void initPicList(List<BannerBean> picList) {
        this.adList = picList;
        initAd();
    }

    /**
     * Cancels the pending advance and schedules a new one, so a full 5000 ms passes before the
     * next page change.
     */
    public void resetRun() {
        if (isDown) {
            isDown = false;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    }

    private void initAd() {
        // An empty list returns early, leaving the default image visible and any scheduled advance
        // untouched.
        if (adList.size() == 0 || ll_ad == null) {
            return;
        }
        defaultImg.setVisibility(GONE);
        // Cancelled here so that reposting at the end leaves only one advance pending.
        handler.removeCallbacks(runnable);

        // The first pass of this loop empties the dot row, so dots from an earlier list do not
        // remain.
        for (int i = ll_ad.getChildCount() - 1; i >= 0; i--) {
            ll_ad.removeAllViews();
        }
        // One 6dp dot with a 5dp left margin for each banner; only the first is enabled, matching
        // the starting page, which is aligned to banner 0.
        for (int i = 0; i < adList.size(); i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.selector_enabl_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));
            params.leftMargin = DensityUtils.dp2px(context,5);
            params.rightMargin = 0;
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            view.setLayoutParams(params);
            ll_ad.addView(view);
        }

        viewpager_ad.setAdapter(new MyAdapter());
        viewpager_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Storing the swiped position means the runnable and the tap handler continue from
                // the page the user chose.
                flag = position;
                for (int i = 0; i < ll_ad.getChildCount(); i++) {
                    ll_ad.getChildAt(i).setEnabled(false);
                }
                // For example, position 1003 with 4 dots enables dot 3.
                ll_ad.getChildAt(position % ll_ad.getChildCount()).setEnabled(true);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        // start near the middle of the virtual page range, aligned to the first banner
        flag = 1000 - 1000 % adList.size();
        // With 3 banners, 1000 % 3 = 1, so flag = 999, and 999 % 3 = 0 selects the first banner,
        // with about 999 pages of room to swipe backward.
        viewpager_ad.setCurrentItem(flag);

        viewpager_ad.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // treat as a tap only if the finger barely moved
                        if (Math.abs(event.getX() - startX) < 10 && Math.abs(event.getY() - startY) < 10) {
                            // The page index taken modulo the list size gives the banner currently
                            // shown.
                            BannerBean bean = adList.get(flag % adList.size());
                            // Types "3" and "4" open H5ActiveActivity with the url, title and
                            // thumb, type "1" opens RNHouseDetailActivity with the project id, and
                            // any other type does nothing; a null type name throws here because
                            // the switch is on a String.
                            switch (bean.getTypeName()) {
                                case "3":
                                case "4":
                                    Intent intent = new Intent(context, H5ActiveActivity.class);

                                    intent.putExtra("url", bean.getFromUrl());
                                    intent.putExtra("title", bean.getTitle());
                                    intent.putExtra("imgUrl", bean.getThumb());

                                    context.startActivity(intent);
                                    break;
                                case "1":
                                    intent = new Intent(context, RNHouseDetailActivity.class);
                                    intent.putExtra("projectId", bean.getProjectId());
                                    context.startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }
                // Returning false lets the ViewPager still handle the event, so swipes keep
                // working.
                return false;
            }
        });
        // The first automatic advance comes 5000 ms after setup.
        handler.postDelayed(runnable, adPlayerTime);
    }

    /**
     * A Handler built with the no-argument constructor posts to the looper of the thread that
     * created this view.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While the view is hidden the page is not advanced, but the runnable still reposts,
            // so the loop keeps running until it is detached.
            if (AdCarouselView.this.isShown()) {
                flag++;
                viewpager_ad.setCurrentItem(flag);
            }
            // Removing before reposting keeps a single pending callback even when run is triggered
            // more than once.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only once initAd has set an adapter, that is, after a non-empty list was given.
        if (viewpager_ad.getAdapter() != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled so that the handler stops advancing the pager once the view is off screen.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private float beginX;
    private float beginY;
    /**
     * A value of 10 means this gesture's direction is still undecided; 0 means it is decided.
     */
    private float diff = 10;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // decide once per gesture whether horizontal or vertical movement wins
                if (diff == 10) {
                    // Horizontal movement is checked first: with 12px in x and 30px in y, the
                    // horizontal branch wins and the parent is kept from intercepting, so the
                    // pager gets the swipe; setting diff to 0 locks the choice for the rest of the
                    // gesture.
                    if (Math.abs(ev.getX() - beginX) > diff) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        diff = 0;
                    } else if (Math.abs(ev.getY() - beginY) > diff) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        diff = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Blocking the parent at once on touch-down makes sure the move events reach this
                // view to be judged; diff is reset for the new gesture.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                beginX = ev.getX();
                beginY = ev.getY();
                diff = 10;
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel or up the parent is released so that its own later gestures work
                // normally.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is always passed on, so the ViewPager and its touch listener still receive it.
        return super.dispatchTouchEvent(ev);
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make scrolling look endless; the pages repeat the banners by
            // position modulo the list size.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pager = (ViewPager) container;
            View itemView = View.inflate(getContext(), R.layout.item_ad_carousel, null);
            ImageView iv = (ImageView) itemView.findViewById(R.id.ad_img_item);
            // A thumb that is empty falls back to a fixed banner image; with no list, a blank item
            // is still added so the pager always has a view for the position.
            if (adList != null && adList.size() != 0) {
                String picUrl = adList.get(position % adList.size()).getThumb();
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageUtils.show(picUrl, iv, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
                } else {
                    iv.setImageResource(R.drawable.home_page_bg_banner);
                }
                pager.addView(itemView);
                return itemView;
            } else {
                pager.addView(itemView);
                return itemView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager pager = (ViewPager) container;
            // Removes exactly the view that instantiateItem returned for this position.
            pager.removeView((View) object);
        }
    }
}
