/*
 * Builds a list header holding a horizontal strip of activity cards with a slider beneath it, and
 * opens a screen when a card is tapped. getView inflates the layout, wires the adapter and the
 * slider, adds the header to the list and hides both views until data arrives. setAcitivtyList
 * uses the fields that getView assigns, so it must be called after getView; it fills the adapter
 * and decides whether the slider shows. A tapped web-type card has its link passed through
 * compareUrl, which fills placeholders from BaseApplication.userBean.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.H5ActiveActivity;
import com.gardarel.agency.activity.houses.HouseSearchActivity;
import com.gardarel.agency.adapter.ActivityAdapter;
import com.gardarel.agency.bean.house.ActivityBean;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.HorizontalListView;
import com.gardarel.agencylib.widget.SliderView;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动自定义headerview
 */

public class HeaderActivityView extends HeaderViewInterface<String> {


    private HorizontalListView lv;
    private SliderView actRoll;
    private ActivityAdapter activityAdapter;
    /**
     * City sent with the analytics event on each tap; it stays null until setCityName is called.
     */
    private  String cityName;
    /**
     * Screen width in pixels, read once in the constructor; the slider widths treat each card as a
     * quarter of it.
     */
    private int width;

    public HeaderActivityView(Activity context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    protected void getView(String header, ListView listView) {
        View mView = mInflate.inflate(R.layout.header_activity_layout, listView, false);
        lv = (HorizontalListView) mView.findViewById(R.id.header_activity_hlv);
        actRoll = (SliderView) mView.findViewById(R.id.header_activity_roll);
        activityAdapter = new ActivityAdapter(mContext, null);
        lv.setAdapter(activityAdapter);
        // Both views start hidden, so the header takes no visible space until setAcitivtyList has
        // a non-empty list.
        lv.setVisibility(View.GONE);
        actRoll.setVisibility(View.GONE);
        // Initial slider width is the adapter's current count times a quarter screen;
        // setAcitivtyList recomputes it when data arrives.
        actRoll.setTotalWidth(activityAdapter.getCount()*width / 4, width);
        // The slider is registered as the strip's scroll listener, so the strip's scrolling is
        // passed to it.
        lv.setOnScrollListener(actRoll);
        listView.addHeaderView(mView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                final ActivityBean item = activityAdapter.getItem(position);
                String uType = item.getTypeName();
                // A card with no type opens nothing; the tap is still reported to the tracking
                // helper before returning.
                if (uType == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("tagCity", cityName);
                // tagPosition is one-based: the first card, at position 0, is sent as "1".
                map.put("tagPosition", (position + 1) + "");
                // Type "2" opens the search screen with the card's infoId and title, and "3" and
                // "4" open the web screen. Any other type launches nothing and reaches only the
                // tracking call below.
                switch (uType) {
                    //2-楼盘详情 3-h5
                    case "2":
                        Intent houseD = new Intent(mContext, HouseSearchActivity.class);
                        houseD.putExtra("infoId",item.getInfoId());
                        houseD.putExtra("title",item.getTitle());
                        mContext.startActivity(houseD);
                        //首页-活动
                        UMengUtils.onEvent(mContext, "sljk_home_activity", map);
                        break;
                    case "3":
                    case "4":
                        Intent it = new Intent(mContext, H5ActiveActivity.class);
                        // Placeholders are filled before trimming, so a link such as
                        // ...?id=${userId} arrives with the user's id in place.
                        it.putExtra("url", compareUrl(item.getFromUrl()).trim());
                        it.putExtra("title", item.getTitle());
                        it.putExtra("imgUrl", item.getThumb());
                        mContext.startActivity(it);
                        //首页-活动
                        UMengUtils.onEvent(mContext, "sljk_home_activity", map);
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 刷新相关数据，不会出现局部刷新
     */
    public void setAcitivtyList(List<ActivityBean> acitivtyList) {
            // One to four cards fit in the screen width, so the slider stays hidden. From five
            // cards on, its total width is the count times a quarter screen: 6 cards on a
            // 1080-pixel screen give 6*1080/4 = 1620. An empty list hides the strip but does not
            // clear the adapter's earlier data.
            if (acitivtyList.size() != 0) {
                if (acitivtyList.size()<=4){
                    actRoll.setVisibility(View.GONE);
                }else {
                    actRoll.setTotalWidth(acitivtyList.size()*width/ 4, width);
                    actRoll.setVisibility(View.VISIBLE);
                }
                activityAdapter.setData(acitivtyList);
                lv.setVisibility(View.VISIBLE);
            } else {
                lv.setVisibility(View.GONE);
            }
    }

    /**
     * Replaces each known ${...} placeholder with a value from the current user, or with the
     * current time in milliseconds for ${time}. String.replace swaps every occurrence, so a
     * placeholder that appears twice is filled twice. User name, company name and store name go
     * through encoder. The ids, phone and store code are inserted as they are, and the "" + prefix
     * turns a null value into the text null.
     */
    public String compareUrl(String url) {
        if (url.contains("${userName}")) {
            url = url.replace("${userName}", "" + encoder(BaseApplication.userBean.getUserName().trim()));
        }
        if (url.contains("${userId}")) {
            url = url.replace("${userId}", "" + BaseApplication.userBean.getUserId());
        }
        if (url.contains("${mobiletel}")) {
            url = url.replace("${mobiletel}", "" + BaseApplication.userBean.getMobile());
        }
        if (url.contains("${companyId}")) {
            url = url.replace("${companyId}", "" + BaseApplication.userBean.getCompanyId());
        }
        if (url.contains("${companyName}")) {
            url = url.replace("${companyName}", "" + encoder(BaseApplication.userBean.getCompanyName()));
        }
        if (url.contains("${storeId}")) {
            url = url.replace("${storeId}", "" + BaseApplication.userBean.getStoreId());
        }
        if (url.contains("${storeCode}")) {
            url = url.replace("${storeCode}", "" + BaseApplication.userBean.getStoreCode());
        }
        if (url.contains("${storeName}")) {
            url = url.replace("${storeName}", "" + encoder(BaseApplication.userBean.getStoreName()));
        }
        if (url.contains("${time}")) {
            url = url.replace("${time}", "" + System.currentTimeMillis());
        }
        return url;
    }

    /**
     * URL-encodes the text as UTF-8, so a space becomes +. If the encoding call throws, the text
     * is returned unencoded.
     */
    private String encoder(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
