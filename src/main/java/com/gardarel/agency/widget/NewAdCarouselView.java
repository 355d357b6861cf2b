/*
 * Shows a row of banner pages in a ViewPager, with dot indicators and a timer that moves to the
 * next page every 2 seconds and wraps to the first. initPicList stores the list, and initAd builds
 * the adapter, the dots and the page and touch listeners. One Handler and Runnable drive the
 * auto-play: it stops on touch down and on detach, and restarts on touch up, on attach or from
 * resetRun, but only when there is more than one banner. A short tap opens a web page or an
 * article, chosen from formUuniversity and the tapped banner's fields, while dispatchTouchEvent
 * lets the parent take vertical drags.
 */
package com.gardarel.agency.widget;

import android.content.Context;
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
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.uuniversity.ArticleDetailActivity;
import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;

import java.util.List;

/**
 * 首页轮播图
 */
public class NewAdCarouselView extends RelativeLayout {

    private ViewPager viewpager_ad;//广告轮播
    private LinearLayout ll_ad;//轮播里面的指示器
    private ImageView defaultImg;
    private int defaultDrawable = R.drawable.banner_home;
    /**
     * Delay in milliseconds, used both before the first page change and between later ones.
     */
    private final int adPlayerTime = 2000;//轮播一页停留的时间
    private List<NewBannerBean> adList;//图片集合
    /**
     * Index of the current page. The runnable advances it, onPageSelected syncs it with manual
     * swipes, and toActivity reads it to find the tapped banner.
     */
    private int flag = 0;//轮播标记
    /**
     * Touch-down point on the pager, compared on ACTION_UP to tell a tap from a swipe.
     */
    private int startX = 0;
    private int startY = 0;
    private boolean isDown = false;
    private Handler handler = new Handler();
    //自动翻到下一页,并继续定时
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isShown()) {
                flag++;
                if (flag >= adList.size()) {
                    flag = 0;
                }
                viewpager_ad.setCurrentItem(flag);
            }
            // Removing any pending copy first keeps at most one runnable queued, so the interval
            // never shortens.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    };
    private Context context;
    /**
     * Down point and threshold for dispatchTouchEvent. diff is 10 px until a direction is decided
     * and 0 afterwards, and that 0 marks the gesture as decided.
     */
    private float beginX, beginY;
    private float diff = 10;
    private boolean isGetNet = false;
    /**
     * Selects the navigation branch in toActivity.
     */
    private boolean formUuniversity;//点击广告是否跳到大学

    public NewAdCarouselView(Context context) {
        super(context);
        init(context);
    }

    public NewAdCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewAdCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Used only for banners with an empty image URL on pages created after this call, so call it
     * before initPicList.
     */
    public void setDefaultImg(int resId) {
        this.defaultDrawable = resId;
    }


    public void setForm(boolean formUuniversity) {
        this.formUuniversity = formUuniversity;
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_ad_carousel, null);
         DensityUtils.setViewWH(context,view,0.5333333333333333f);
        addView(view);
        // These lookups search this view's children, so they only work after addView.
        viewpager_ad = (ViewPager) findViewById(R.id.viewpager_ad);
        defaultImg = findViewById(R.id.default_img);
        ll_ad = (LinearLayout) findViewById(R.id.ll_ad);

    }

    /**
     * 广告的信息
     */
    public void initPicList(List<NewBannerBean> picList) {
        // Keeps the caller's list by reference. initAd rebuilds everything from it.
        adList = picList;
        initAd();
    }

    /**
     * Acts only when isDown is set. It clears the flag and restarts the timer if there is more
     * than one banner.
     */
    public void resetRun() {
        if (isDown) {
            isDown = false;
            handler.removeCallbacks(runnable);
            if (adList != null && adList.size() > 1) {
                handler.postDelayed(runnable, adPlayerTime);
            }
        }
    }

    /**
     * 开始轮播
     */
    private void initAd() {
        // An empty list returns before the default image is hidden, so the placeholder stays
        // visible.
        if (adList.size() == 0) {//没有数据
            return;
        }
        if (ll_ad == null) {
            return;
        }
        defaultImg.setVisibility(View.GONE);
        // Cancels any running timer before rebuilding, so calling initPicList again leaves a
        // single auto-play loop.
        handler.removeCallbacks(runnable);
        ll_ad.removeAllViews();
        // With one banner no dots are added and no timer is posted.
        if (adList.size() > 1) {
            // 添加指示器
            for (int i = 0; i < adList.size(); i++) {
                View view = new View(context);

                view.setBackgroundResource(R.drawable.selector_enabl_point_new);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));
                // The first dot starts 12x6 dp and enabled and the others 6x6 dp, matching page 0
                // as the initial page.
                if (i == 0) {
                    params.width = DensityUtils.dp2px(context, 12);
                    params.height = DensityUtils.dp2px(context, 6);
                }
                params.leftMargin = DensityUtils.dp2px(context, 5);
                params.rightMargin = 0;
                view.setEnabled(i == 0);//设置当前的初始位置
                view.setLayoutParams(params);
                ll_ad.addView(view);
            }
        }
        viewpager_ad.setAdapter(new MyAdapter());
        viewpager_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncing flag here makes the timer continue from the page the user swiped to.
                flag = position;
                if (adList != null && adList.size() > 1) {
                    //重置所有的选中状态
                    for (int i = 0; i < ll_ad.getChildCount(); i++) {
                        ll_ad.getChildAt(i).setEnabled(false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ad.getChildAt(i).getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = DensityUtils.dp2px(context, 6);
                            layoutParams.height = DensityUtils.dp2px(context, 6);
                            ll_ad.getChildAt(i).setLayoutParams(layoutParams);
                        }
                    }
                    // Resets every dot, then widens and enables the selected one. position %
                    // childCount maps the page to its dot: with 3 dots, position 4 gives dot 1.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ad.getChildAt(position % ll_ad.getChildCount()).getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = DensityUtils.dp2px(context, 12);
                        layoutParams.height = DensityUtils.dp2px(context, 6);
                        ll_ad.getChildAt(position % ll_ad.getChildCount()).setLayoutParams(layoutParams);
                    }
                    ll_ad.getChildAt(position % ll_ad.getChildCount()).setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //指定初始位置
        flag = 0;
        viewpager_ad.setCurrentItem(flag);
        // Returning false leaves swipes to the ViewPager. Down stops auto-play, and up or cancel
        // restarts it.
        viewpager_ad.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        handler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (adList.size() > 1) {
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, adPlayerTime);
                        }

                        // A tap is an ACTION_UP less than 10 px from the down point on both axes.
                        // Down at (100,50) and up at (105,52) opens the banner, while up at
                        // (130,50) is a swipe and does nothing.
                        if (event.getAction() == MotionEvent.ACTION_UP
                                && Math.abs(event.getX() - startX) < 10
                                && Math.abs(event.getY() - startY) < 10) {
                            toActivity();
                        }
                        break;
                }
                return false;
            }

        });
        if (adList.size() > 1) {
            handler.postDelayed(runnable, adPlayerTime);
        }
    }

    private void toActivity() {
        NewBannerBean bannerBean = adList.get(flag % adList.size());
        // Outside the university mode, any non-empty link is normalized by UrlCompare, trimmed and
        // opened in WebActivity.
        if (formUuniversity == false) {//不是从大学来的
            if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) {
                String linkUrl = UrlCompare.compareUrl(bannerBean.getLinkUrl());
                linkUrl = linkUrl.trim();
                WebActivity.toActivity(context, linkUrl, null);
            }

        } else {
            // With intranetFlag 0, links starting with "http" open in the web view. Any other link
            // has its last path segment parsed as an article id, so "doc/123" gives 123. If
            // parsing fails, the whole link opens in the web view.
            if (bannerBean.getIntranetFlag() == 0) {//跳转外网
                if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) {
                    if (bannerBean.getLinkUrl().startsWith("http")) {//跳外网,h5
                        String linkUrl = UrlCompare.compareUrl(bannerBean.getLinkUrl());
                        linkUrl = linkUrl.trim();
                        WebActivity.toActivity(context, linkUrl, null);
                    } else {//跳转文档详情
                        String contentId = bannerBean.getLinkUrl().substring(bannerBean.getLinkUrl().lastIndexOf("/") + 1, bannerBean.getLinkUrl().length());
                        try {
                            ArticleDetailActivity.toActivity(context, Integer.parseInt(contentId), formUuniversity, formUuniversity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            String linkUrl = UrlCompare.compareUrl(bannerBean.getLinkUrl());
                            linkUrl = linkUrl.trim();
                            WebActivity.toActivity(context, linkUrl, null);
                        }
                    }
                }

            } else {
                // For other flag values, a non-zero contentId opens the article directly.
                // Otherwise the last segment of the link is parsed, and on failure only links
                // starting with "http" fall back to the web view, while the rest do nothing.
                if (bannerBean.getContentId() != 0) {
                    ArticleDetailActivity.toActivity(context, bannerBean.getContentId(), formUuniversity, formUuniversity);

                } else {
                    if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) {
                        //取最后一个/之后的部分
                        String contentId = bannerBean.getLinkUrl().substring(bannerBean.getLinkUrl().lastIndexOf("/") + 1, bannerBean.getLinkUrl().length());
                        try {
                            ArticleDetailActivity.toActivity(context, Integer.parseInt(contentId), formUuniversity, formUuniversity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (bannerBean.getLinkUrl().startsWith("http")) {
                                String linkUrl = UrlCompare.compareUrl(bannerBean.getLinkUrl());
                                linkUrl = linkUrl.trim();
                                WebActivity.toActivity(context, linkUrl, null);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching restarts auto-play, and detaching removes the callback so the handler stops
        // running the loop off-screen.
        if (adList != null && adList.size() > 1) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //通知父控件不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                beginX = ev.getX();
                beginY = ev.getY();
                diff = 10;
                break;
            case MotionEvent.ACTION_MOVE:
                if (diff == 10) {
                    if (Math.abs(ev.getX() - beginX) > diff) {//水平移动
                        getParent().requestDisallowInterceptTouchEvent(true);
                        diff = 0;
                    } else if (Math.abs(ev.getY() - beginY) > diff) {//竖直移动
                        getParent().requestDisallowInterceptTouchEvent(false);
                        diff = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each page is inflated fresh and added to the pager, and destroyItem removes it. The view
     * itself is the page key, so isViewFromObject compares identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pager = (ViewPager) container;

            View view = View.inflate(getContext(), R.layout.item_ad_carousel, null);
            ImageView iv_ad_item = (ImageView) view.findViewById(R.id.ad_img_item);
            if (adList == null || adList.size() == 0) {
                pager.addView(view);
                return view;
            }
            // Image paths not starting with "http" get a fixed base prepended. An empty path shows
            // defaultDrawable instead.
            String infourl = adList.get(position % adList.size()).getImgUrl();
            if (!TextUtils.isEmpty(infourl)) {
                if (infourl.startsWith("http")) {
                    ImageUtils.show(infourl, iv_ad_item, R.drawable.img_750_320, R.drawable.img_750_320);
                } else {
                    infourl = "http://images.example/" + infourl;
                    ImageUtils.show(infourl, iv_ad_item, R.drawable.img_750_320, R.drawable.img_750_320);
                }
            } else {
                iv_ad_item.setImageResource(defaultDrawable);
            }
            pager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup view, int arg1, Object arg2) {
            view.removeView((View) arg2);
        }
    }

}
