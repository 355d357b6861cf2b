/*
 * Binds one HouseBean to a house search result row and exposes a collect (favourite) callback.
 * convert fills the cover image, name and address. It then sets the price with a sale-or-rent
 * label, news, distance from the stored device location, hot and filing tags, up to three project
 * tags, brokerage and the collect star. Brokerage is visible only outside customer mode when the
 * current user is bound and the amounts are non-zero. Taps on the star are forwarded by position
 * to the listener set through setOnCollectListenner.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DistanceUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HouseSearchAdapter extends GeneralAdapter<HouseBean> {

    /**
     * The coordinates are read once, when the adapter is created, from stored preferences with "0"
     * as the default. Later updates to the stored location are not seen by an existing adapter.
     * The stored strings must parse as doubles when a distance is drawn.
     */
    private String latitude = SPUtils.getStringValue("latitude","0");
    private String longitude = SPUtils.getStringValue("longitude","0");

    public HouseSearchAdapter(Context context) {
        super(context, R.layout.houses_house_item, null);
    }

    @Override
    public void convert(ViewHolder h, HouseBean bean, final int position) {

        ImageView img = h.getView(R.id.houses_house_img);//房源图片
        ImageView collectImg = h.getView(R.id.houses_house_collect); //收藏图标
        
        TextView tips_tv1 = h.getView(R.id.houses_tips_tv1);//楼盘标签1
        TextView tips_tv2 = h.getView(R.id.houses_tips_tv2);//楼盘标签2
        TextView tips_tv3 = h.getView(R.id.houses_tips_tv3);//楼盘标签3
        TextView tips_tv4 = h.getView(R.id.houses_tips_tv4);//楼盘标签4
        
        TextView name = h.getView(R.id.houses_house_project_name);//楼盘名称
        TextView type = h.getView(R.id.houses_house_type);//物业类型
        TextView addr = h.getView(R.id.houses_house_addr);//楼盘地址
        TextView price = h.getView(R.id.houses_house_price);//楼盘价格

        LinearLayout houses_house_news_ll = h.getView(R.id.houses_house_news_ll);//楼盘快讯（左图标）
        TextView news = h.getView(R.id.houses_house_news);//楼盘快讯（右内容）

        TextView range = h.getView(R.id.houses_house_range);//范围

        LinearLayout brokerage_ll = h.getView(R.id.houses_house_brokerage_ll);//佣金（左图标）
        TextView brokerage_tv = h.getView(R.id.houses_house_brokerage);//佣金描述（右内容）

        TextView houses_house_filing = h.getView(R.id.houses_house_filing);

        //-----房源图片-----
        String imgPath = bean.getCoverImagePath();
        // An empty cover path falls back to the placeholder drawable alone, so no load is
        // attempted.
        if (CommonUtils.isNotEmpty(imgPath)) {
            ImageUtils.show(imgPath,img,R.drawable.image_placeholder_710_440,R.drawable.image_error_710_440);
        } else {
            ImageUtils.show(R.drawable.image_placeholder_710_440,img);
        }

        //-----楼盘名称-----
        name.setText(bean.getProjectName());
        //-----楼盘地址-----
        addr.setText(bean.getAddressName());
        //-----楼盘价格-----
        String price1 = CommonUtils.string2String(bean.getAveragePrice());
        // getSaleType must be non-null here, since equals is called on it. Only "rent" gives the
        // rent label; every other value gives the average-price label.
        String typeS = !bean.getSaleType().equals("rent") ? "均价" : "租金";
        if (CommonUtils.isNotEmpty(price1)) {
            // The price is wrapped in a coloured font tag via Html.fromHtml, and the price
            // description follows it uncoloured. If the converted price is empty, the label is
            // followed by 待定 instead.
            price.setText(Html.fromHtml(typeS+"："+"<font color=\"#44bfd5\">" + price1 + "</font>"+bean.getPriceDescName()));
        } else {
            price.setText(Html.fromHtml(typeS+"："+"待定"));
        }

        //-----物业类型-----
        if (CommonUtils.isNotEmpty(bean.getPropertyType())) {
            type.setVisibility(View.GONE);
            type.setText(bean.getPropertyType());
        } else {
            type.setVisibility(View.GONE);
        }

        //-----楼盘快讯-----
        if (CommonUtils.isNotEmpty(bean.getNewsTitle())) {
            houses_house_news_ll.setVisibility(View.VISIBLE);
            news.setText(bean.getNewsTitle());
        } else {
            houses_house_news_ll.setVisibility(View.GONE);
        }


        double longitude1 = bean.getGpsLongitude();
        double latitude1 = bean.getGpsLatitude();
        //-----范围-----
        if (longitude1 == 0 || latitude1 == 0) {
            range.setVisibility(View.GONE);
        } else {
            double distance = DistanceUtils.getDistance(longitude1, latitude1, Double.parseDouble(longitude), Double.parseDouble
                    (latitude));
            range.setText(String.format("%.1f",distance/1000)+" km");
            range.setVisibility(View.VISIBLE);
        }

        //-----标签：热卖/最新/停售-----
        if(bean.getHotProject() == 1){
            tips_tv1.setText(bean.isSBX()? R.string.house_business_hot : R.string.house_filter_hot);
            tips_tv1.setVisibility(View.VISIBLE);
        }else if(bean.getOnSaleValidity() == 1){
            tips_tv1.setVisibility(View.GONE);
        }else{
            tips_tv1.setVisibility(View.GONE);
        }

        //----已备案标签
        if(bean.getIsHideFiling() == 1){
            houses_house_filing.setVisibility(View.VISIBLE);
        }else{
            houses_house_filing.setVisibility(View.GONE);
        }


        //-----标签-----
        tips_tv2.setVisibility(View.GONE);
        tips_tv3.setVisibility(View.GONE);
        tips_tv4.setVisibility(View.GONE);

        // All three tag views were hidden just above, so a house with fewer tags leaves the rest
        // hidden. Tags are split on ";" and only the first three are shown: "A;B;C;D" shows A, B
        // and C and drops D.
        String labels = bean.getProjectTags();
        if(CommonUtils.isNotEmpty(labels )){
            String [] projectTags = labels.split(";");
            for (int i = 0; i < projectTags.length; i++) {
                if(i == 0){
                    tips_tv2.setVisibility(View.VISIBLE);
                    tips_tv2.setText(projectTags[i]);
                }else if(i == 1){
                    tips_tv3.setVisibility(View.VISIBLE);
                    tips_tv3.setText(projectTags[i]);
                }else if(i == 2){
                    tips_tv4.setVisibility(View.VISIBLE);
                    tips_tv4.setText(projectTags[i]);
                }
            }
        }


        //-----佣金-----
        boolean isCustomerMode = SPUtils.getBooleanValue("setting_mode_customer",false);//获取当前APP是预览模式/经纪人模式
        //客户模式 或者 用户没有绑定经济人状态,佣金不展示
        boolean bind = isCustomerMode || !UserActionManager.getInstance().isBind(BaseApplication.userBean);
        // The row is hidden in customer mode or when the current user is not bound. The text below
        // is still set in that case, and the checks below can hide the row again even when bind is
        // false.
        brokerage_ll.setVisibility(bind ?  View.GONE : View.VISIBLE);

        // A non-empty appShowBrokerage is shown as is. Otherwise the brokerage bonus and cash
        // bonus are summed and compared with the rate. Both zero hides the row; both non-zero
        // shows money元+ratio%. Only one non-zero shows just that part, for example bonus 0 with a
        // non-zero rate gives only ratio%.
        if(TextUtils.isEmpty(bean.getAppShowBrokerage())){
            double brokerageBonus = bean.getBrokerageBonus() + bean.getCashBonus();
            double brokerageRate = bean.getBrokerageRate();
            String money = StringUtils.formatZero(bean.getBrokerageBonus() + bean.getCashBonus());
            String ratio = StringUtils.formatZero(bean.getBrokerageRate());
            if (brokerageBonus == 0 && brokerageRate == 0){
                brokerage_ll.setVisibility(View.GONE);
            }else if(brokerageBonus != 0 && brokerageRate != 0){
                brokerage_tv.setText(money +"元" +"+"+ratio +"%");
            }else if(brokerageBonus == 0 && brokerageRate != 0){
                brokerage_tv.setText(ratio +"%");
            }else if(brokerageBonus != 0 && brokerageRate == 0){
                brokerage_tv.setText(money +"元");
            }
        }else{
            brokerage_tv.setText(bean.getAppShowBrokerage());
        }

        //-----收藏------
        if(bean.getIsCollectProject() == 1){
            // The star reflects isCollectProject: 1 shows the collected drawable and any other
            // value shows the empty one.
            collectImg.setImageResource(R.drawable.house_collected_star);
        }else{
            collectImg.setImageResource(R.drawable.house_collect_star);
        }
        // The click passes the bound position, captured as final, to the listener if one is set.
        // The tap is then reported to Sensors Data analytics whether or not a listener exists.
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListenner != null){
                    collectListenner.onCollectClick(position);
                }
                //sesnsors统计收藏按钮
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds one listener at a time; each setter call replaces the previous one, and null disables
     * the callback.
     */
    private OnCollectListenner collectListenner;
    public void setOnCollectListenner(OnCollectListenner listenner){
        this.collectListenner = listenner;
    }
    public interface OnCollectListenner {
        void onCollectClick(int position);
    }

}
