/*
 * Shows a horizontally paged ad banner built from a list of BannerBean items, with a row of
 * indicator dots, advancing automatically every two seconds while the view is on screen.
 * initPicList stores the list and rebuilds the pager, dots and touch handling. One shared handler
 * runs the advance task, and flag holds the current page index, shared by the page listener, the
 * timer and the tap handler. A short tap opens a house detail screen or a web page from the
 * banner's link, then reports the click to a server and to analytics. dispatchTouchEvent decides
 * once per gesture whether the parent may take over scrolling, and onDestroy stops any pending
 * advance.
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

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.bean.operation.BannerBean;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.UMengUtils;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainAdCarouselView extends RelativeLayout {
    private Context context;
    private ViewPager viewpager_ad;
    private LinearLayout ll_ad;
    private ImageView defaultImg;
    /**
     * Delay in milliseconds between automatic page advances, and before autoplay resumes after a
     * touch or resetRun.
     */
    private final int adPlayerTime = 2000;
    /**
     * Index of the page currently shown; written by onPageSelected and the timer, and read by the
     * tap handler, which reduces it modulo the list size.
     */
    private int flag = 0;
    private List<BannerBean> adList;
    /**
     * Touch-down position inside the pager, used to tell a tap from a swipe.
     */
    private int startX = 0, startY = 0;
    /**
     * resetRun only restarts autoplay when this is true, and clears it when it does.
     */
    private boolean isDown = false;
    /**
     * Runs the autoplay task; each post is preceded by removeCallbacks, so at most one advance is
     * pending at a time.
     */
    private Handler handler = new Handler();
    private float beginX;
    private float beginY;
    /**
     * Doubles as a flag: 10 means this gesture's direction is still undecided, 0 means
     * dispatchTouchEvent has already chosen.
     */
    private float diff = 10.0f;

    private boolean isGetNet = false;

    public MainAdCarouselView(Context context) {
        super(context);
        init(context);
    }

    public MainAdCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainAdCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.main_view_ad_carousel, null);
        // Sizes the inflated layout with a 320/600 ratio (about 0.533) before it is added, giving
        // the banner a fixed proportion.
        DensityUtils.setViewWH(context, view, (float) 320 / 600);
        addView(view);
        viewpager_ad = (ViewPager) findViewById(R.id.viewpager_ad);
        defaultImg = (ImageView) findViewById(R.id.default_img);
        ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
    }

    /**
     * Replaces the banner list and rebuilds everything from it; an empty list leaves the default
     * image showing and starts no autoplay.
     */
    public void initPicList(List<BannerBean> picList) {
        adList = picList;
        initAd();
    }

    /**
     * Restarts the autoplay countdown from a full 2000 ms, and only when there are at least two
     * banners.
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
     * Passing null drops every pending callback and message on the handler, including the autoplay
     * task, so no page change runs after the host is gone.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }


    private void initAd() {
        // Returning here keeps the default image visible and leaves any earlier autoplay task
        // untouched.
        if (adList.size() == 0) {
            return;
        }
        if (ll_ad == null) {
            return;
            
        }
        defaultImg.setVisibility(GONE);
        //移除原来的轮播任务
        handler.removeCallbacks(runnable);
        // Clearing the old dots keeps repeated calls from piling up indicators; dots are only
        // added for two or more banners, so a single banner shows none.
        ll_ad.removeAllViews();

        if (adList.size() > 1) {
            for (int i = 0; i < adList.size(); i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.selector_enabl_point_new);
                // 每个点的width和height
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));
                // The first dot starts out selected: 12 dp wide instead of 6 dp, and enabled so
                // the selector drawable shows its selected look.
                if (i == 0) {
                    params.width = DensityUtils.dp2px(context, 12);
                    params.height = DensityUtils.dp2px(context, 6);
                }
                // 每个点的间隔
                params.leftMargin = DensityUtils.dp2px(context, 5);
                params.rightMargin = 0;
                view.setEnabled(i == 0);
                view.setLayoutParams(params);

                // 添加到布局中
                ll_ad.addView(view);
            }
        }

        // A new adapter on each call makes the pager rebuild its pages from the current list.
        viewpager_ad.setAdapter(new MyAdapter());
        viewpager_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the early return so that taps and the timer track the page even
                // when there is only one banner.
                flag = position;
                if (adList == null || adList.size() <= 1) {
                    return;
                }
                // Every dot is first reset to the 6x6 dp unselected shape, then the dot for the
                // new page is widened to 12 dp; the modulo keeps the index inside the dot count,
                // which equals the list size here.
                for (int i = 0; i < ll_ad.getChildCount(); i++) {
                    ll_ad.getChildAt(i).setEnabled(false);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ad.getChildAt(i).getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = DensityUtils.dp2px(context, 6);
                        layoutParams.height = DensityUtils.dp2px(context, 6);
                        ll_ad.getChildAt(i).setLayoutParams(layoutParams);
                    }
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ad.getChildAt(position % ll_ad.getChildCount()).getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DensityUtils.dp2px(context, 12);
                    layoutParams.height = DensityUtils.dp2px(context, 6);
                    ll_ad.getChildAt(position % ll_ad.getChildCount()).setLayoutParams(layoutParams);
                }
                ll_ad.getChildAt(position % ll_ad.getChildCount()).setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Resetting flag together with the pager at page 0 makes the timer's next step go to page
        // 1.
        flag = 0;
        viewpager_ad.setCurrentItem(0);
        //当按住的时候停止滚动，当抬起得时候继续滚动

        viewpager_ad.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按住事件发生后执行代码的区域
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        handler.removeCallbacks(runnable);
                        break;
                    // ACTION_UP has no break, so it falls through to the ACTION_CANCEL branch and
                    // both restart the autoplay delay; only ACTION_UP can count as a tap.
                    case MotionEvent.ACTION_UP:
                        //移开事件发生后执行代码的区域
                    case MotionEvent.ACTION_CANCEL:
                        //启动轮播图
                        if (adList.size() > 1) {
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, adPlayerTime);
                        }
                        // A tap is an up event within 10 px of the down point on both axes; for
                        // example, down at (100,50) and up at (106,58) counts, while up at
                        // (112,50) is a swipe.
                        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - startX) < 10 && Math.abs(event.getY() - startY) < 10) {//点击事件
                            BannerBean bannerBean = adList.get(flag % adList.size());
                            if (null != bannerBean.getAttrMap()) {
                                String url = bannerBean.getAttrMap().get("attr_image_link");
                                String adName = bannerBean.getAdName();
                                String imgUrl = bannerBean.getAttrMap().get("attr_image_url");
                                if (!TextUtils.isEmpty(url)) {
                                    // Placeholders in the link are filled by UrlCompare before the
                                    // projectId query parameter is read; a link carrying a
                                    // projectId opens the house detail screen, otherwise the link
                                    // opens as a web page.
                                    String compareUrl = UrlCompare.compareUrl(url).trim();
                                    String projectId = CommonUtils.readValueFromUrlStrByParamName(compareUrl, "projectId");
                                    if (!TextUtils.isEmpty(projectId)) {
                                        // A projectId that is not a plain number opens the link
                                        // as a web page instead.
                                        try {
                                            Intent intent = new Intent(context, RNHouseDetailActivity.class);
                                            intent.putExtra("projectId", Long.parseLong(projectId));
                                            context.startActivity(intent);
                                        } catch (NumberFormatException e) {
                                            WebActivity.toActivity(context, compareUrl, imgUrl, adName, true);
                                        }
                                    } else {
                                        WebActivity.toActivity(context, compareUrl, imgUrl, adName, true);
                                    }
                                    //广告访问次数次数
                                    click(bannerBean.getAdvertisingId());
                                }
                            }

                            // Analytics are sent for every tap, even when the banner has no link;
                            // tagPosition is one-based, so the third page (flag 2) reports "3".
                            String city = SPUtils.getStringValue("global_city_name", "");
                            Map<String, String> map = new HashMap<>();
                            map.put("tagPosition", (flag + 1) + "");
                            map.put("tagCity", city);
                            UMengUtils.onEvent(context, "sljk_main_banner_click", map);
                        }
                        break;
                }
                // Returning false lets the pager still receive these events, so swiping keeps
                // working alongside tap detection.
                return false;
            }
        });

        // 启动轮播图
        if (adList.size() > 1) {
            handler.postDelayed(runnable, adPlayerTime);
        }
    }


    /**
     * Advances one page per run and always reposts itself, so once started it ticks every 2000 ms
     * until removed; while the view is not shown it skips the advance but keeps the schedule. With
     * three banners, flag goes 0, 1, 2, 0.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (isShown()) {
                flag++;
                if (flag >= adList.size()) {
                    flag = 0;
                }
                viewpager_ad.setCurrentItem(flag);
            }
            // 每2秒切换一次
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, adPlayerTime);
        }
    };


    /**
     * One page per banner; getCount reads adList directly, so the page count follows whatever list
     * the field currently holds.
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
            ViewPager vp = (ViewPager) container;
            View viewx = View.inflate(getContext(), R.layout.item_ad_carousel, null);
            ImageView view = viewx.findViewById(R.id.ad_img_item);
            if (adList == null || adList.size() == 0) {
                vp.addView(viewx);
                return viewx;
            }
            BannerBean bean = adList.get(position % adList.size());

            // A banner with attributes but no image URL gets one fallback image, and a banner
            // without attributes gets another; otherwise the URL is loaded with placeholder and
            // error images.
            if (bean.getAttrMap() != null) {
                String url = bean.getAttrMap().get("attr_image_url");
                if (!TextUtils.isEmpty(url)) {
                    ImageUtils.show(url, view, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
                } else {
                    view.setImageResource(R.drawable.home_page_bg_banner);
                }
            } else {
                view.setImageResource(R.drawable.jike_pic_homepage_banner);
            }
            vp.addView(viewx);
            return viewx;
        }

        /**
         * Removing the page view here pairs with addView in instantiateItem, so pages the pager
         * drops leave its child list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    /**
     * On down the parent is barred from intercepting. On the first move past 10 px the direction
     * is fixed, with horizontal checked first: sideways keeps the parent out, while vertical hands
     * control back, so a 12 px downward drag made before 10 px of sideways movement lets an
     * enclosing list scroll. Up and cancel always release the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                beginX = ev.getX();
                beginY = ev.getY();
                diff = 10;
                break;
            case MotionEvent.ACTION_MOVE:
                if (diff == 10) {
                    if (Math.abs(ev.getX() - beginX) > diff) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        diff = 0;
                    } else if (Math.abs(ev.getY() - beginY) > diff) {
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
     * Fills ${...} placeholders with values from BaseApplication.userBean and the clock; user,
     * company and store names go through encoder, while ids, phone and store code are inserted as
     * plain text. String.replace swaps every occurrence, so "p?u=${userId}&t=${time}" with user id
     * 42 becomes "p?u=42&t=" followed by the current milliseconds.
     */
    public String compareUrl(String url) {
        if (url.contains("${userName}")) {
            url = url.replace("${userName}", encoder(BaseApplication.userBean.getUserName()));
        }
        if (url.contains("${userId}")) {
            url = url.replace("${userId}", BaseApplication.userBean.getUserId() + "");
        }
        if (url.contains("${mobiletel}")) {
            url = url.replace("${mobiletel}", BaseApplication.userBean.getMobile() + "");
        }
        if (url.contains("${companyId}")) {
            url = url.replace("${companyId}", BaseApplication.userBean.getCompanyId() + "");
        }
        if (url.contains("${companyName}")) {
            url = url.replace("${companyName}", encoder(BaseApplication.userBean.getCompanyName()) + "");
        }
        if (url.contains("${storeId}")) {
            url = url.replace("${storeId}", BaseApplication.userBean.getStoreId() + "");
        }
        if (url.contains("${storeCode}")) {
            url = url.replace("${storeCode}", BaseApplication.userBean.getStoreCode() + "");
        }
        if (url.contains("${storeName}")) {
            url = url.replace("${storeName}", encoder(BaseApplication.userBean.getStoreName()) + "");
        }
        if (url.contains("${time}")) {
            url = url.replace("${time}", System.currentTimeMillis() + "");
        }
        return url;
    }

    /**
     * Returns str unchanged when UTF-8 encoding throws UnsupportedEncodingException, so callers
     * always get a string back.
     */
    private String encoder(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /*广告点击*/
    public void click(String advertisingId) {
        // Posts the ad id as JSON to the click-count endpoint; the success callback does nothing,
        // and the same JSON is also handed to setCallBack.
        HashMap<String, String> map = new HashMap<>();
        map.put("advertisingId", advertisingId);
        OkGo.post("https://api.agency.example/trade/advertising/updateAdvertisingClickCount")
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> responseBean, Call call, Response response) {
                        //更新成功
                    }
                }.setCallBack(Convert.toJson(map)));
    }
}
