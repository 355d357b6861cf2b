/*
 * Shows a horizontally paged set of house album images with a "type index/total" counter, and
 * opens the full album when a page is tapped. init inflates the layout and looks up the child
 * views once. initPicList then stores the list and, through initAd, sets the adapter, the page
 * listener and the tap listener. The page listener keeps flag in step with the visible page, so a
 * tap opens the album at that index. dispatchTouchEvent decides once per gesture whether a parent
 * may take the touch stream, which keeps horizontal swipes inside the pager.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.HouseAlbumActivity;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;

import java.io.Serializable;
import java.util.List;

public class DetailsCarouselView extends RelativeLayout {

    private ViewPager viewpager_ad;
    private ImageView defaultImg;
    private TextView housesTip;
    private TextView numTv;
    private Context context;
    /**
     * Read by the adapter, the page counter and the tap handler. initPicList replaces it and must
     * be given a non-null list.
     */
    private List<HouseAlbumBean> adList;

    /**
     * Index of the page last selected in the pager. It is passed as the start index when the album
     * opens, and it stays 0 until the user changes page.
     */
    private int flag = 0;

    /**
     * Down position of the current touch on the pager. ACTION_UP compares against it to tell a tap
     * from a swipe.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Also acts as a state marker in dispatchTouchEvent: 10 means the current gesture is not yet
     * classified, and 0 means it has been.
     */
    private float diff = 20;

    private float beginX;
    private float beginY;

    public DetailsCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailsCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DetailsCarouselView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View mView = View.inflate(context, R.layout.view_ad_carousel, null);
        // The inflated view is sized through DensityUtils with a fixed factor before it is added
        // to this layout.
        DensityUtils.setViewWH(context, mView, 0.53333336f);
        addView(mView);
        viewpager_ad = (ViewPager) findViewById(R.id.viewpager_ad);
        defaultImg = (ImageView) findViewById(R.id.default_img);
        housesTip = (TextView) findViewById(R.id.houses_tip);
        View llAd = findViewById(R.id.ll_ad);
        llAd.setVisibility(View.GONE);
        numTv = (TextView) findViewById(R.id.tv_num);
    }

    /**
     * Each call replaces the list and builds a new adapter and new listeners for the pager.
     */
    public void initPicList(List<HouseAlbumBean> list) {
        adList = list;
        initAd();
    }

    /**
     * 房源标签
     */
    public void setHousesTip(int hotProject, int onSaleValidity) {
        // Only hotProject == 1 shows the tag. Every other combination hides it, whatever
        // onSaleValidity holds.
        if (hotProject == 1) {
            housesTip.setText(R.string.house_filter_hot);
            housesTip.setVisibility(View.VISIBLE);
        } else if (onSaleValidity == 1) {
            housesTip.setVisibility(View.GONE);
        } else {
            housesTip.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // An empty list leaves the default image showing and the counter hidden, and no adapter is
        // set.
        if (adList.size() == 0) {
            return;
        }
        defaultImg.setVisibility(GONE);
        numTv.setVisibility(VISIBLE);
        numTv.setText(adList.get(0).getAttType() + " " + "1" + "/" + adList.size());
        viewpager_ad.setAdapter(new MyAdapter());
        viewpager_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                flag = i;
                // Pages are counted from 1 for display. For i = 2 in a five-item list, flag
                // becomes 2 and the counter shows that item's type followed by 3/5.
                numTv.setText(adList.get(i).getAttType() + " " + (i + 1) + "/" + adList.size());
            }
        });
        viewpager_ad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap is an up event within 20 px of the down point on both axes. Down
                        // at (100, 100) and up at (110, 115) opens the album, while up at (130,
                        // 100) counts as a swipe.
                        if (Math.abs(event.getX() - startX) < 20 && Math.abs(event.getY() - startY) < 20) {
                            if (adList != null && adList.size() > 0 && !NoDoubleClickUtils.isDoubleClick()) {
                                Intent intent = new Intent(context, HouseAlbumActivity.class);
                                // The cast requires the list given to initPicList to be
                                // Serializable; otherwise it throws ClassCastException.
                                intent.putExtra("albumBeanList", (Serializable) adList);
                                intent.putExtra("index", flag);
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // paging.
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is barred from intercepting at once, so it cannot take the gesture
                // before its direction is known. diff is set back to 10 for the new gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                beginX = ev.getX();
                beginY = ev.getY();
                diff = 10;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal is checked first, so a move beyond 10 px on both axes counts as
                // horizontal. Down at (100, 100) then a move to (115, 104) keeps the parent out,
                // while a move to (103, 120) gives vertical scrolling back to the parent. Setting
                // diff to 0 stops further checks until the next down.
                if (diff == 10) { // 是否要对父布局的事件拦截处理
                    // 横向移动
                    if (Math.abs(ev.getX() - beginX) > diff) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        diff = 0;
                    }
                    // 纵向移动
                    else if (Math.abs(ev.getY() - beginY) > diff) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        diff = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel release the parent, so the next gesture does not start blocked.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pages are built on demand from adList, and the count follows the list size whenever the
     * pager asks.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager viewPager = (ViewPager) container;
            View view = View.inflate(getContext(), R.layout.item_ad_carousel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ad_img_item);
            // ImageUtils loads each page's thumbnail with a placeholder drawable and an error
            // drawable.
            ImageUtils.show(adList.get(position).getAttThumbPath(), imageView, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
            viewPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

}
