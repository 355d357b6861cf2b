/*
 * Feeds a list of house listings, and the same adapter also shows a single full-height loading,
 * no-data or error row. setData takes either real HouseBeans or a one-element list from one of the
 * static factories. A flagged sentinel switches every getView call to the matching status layout,
 * while a short real list is padded with blank beans up to ONE_SCREEN_COUNT rows, which getView
 * keeps invisible. For real rows, getView reuses a ViewHolder and fills image, price, tags,
 * distance from the stored location, brokerage and collect star. Star taps are reported by
 * position to an OnCollectListenner.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.List;

public class HousesAdapter extends BaseListAdapter<HouseBean> {

    public static final int ONE_SCREEN_COUNT = 2;   //屏幕显示的数量
    public static final int ONE_REQUEST_COUNT = 20;   // 单次请求的数量

    /**
     * Set once in the constructor and used as the height of every status row.
     */
    private int mHeight;//loading or empty or error layout's height
    /**
     * Read only in the constructor from SPUtils, with "0" when nothing is stored, so a location
     * saved later is not seen by this adapter instance. It is parsed to a double on each distance
     * calculation.
     */
    private String latitude;
    private String longitude;

    /**
     * At most one of these three flags is true, because setData resets all of them and then sets
     * one at most. getView checks them before looking at position.
     */
    private boolean isLoading;//显示加载视图
    private boolean isNoData;//显示暂无数据
    private boolean isError;//请求出错

    /**
     * May stay null, in which case star taps are only tracked.
     */
    private OnCollectListenner collectListenner;

    public void setOnCollectListenner(OnCollectListenner collectListenner) {
        this.collectListenner = collectListenner;
    }


    /**
     * mContext is used before this line finishes, so it must already be set by the super
     * constructor. For example, a 1800 px window and a dim268 of 700 px give status rows 1100 px
     * tall.
     */
    public HousesAdapter(Context context, int mheight, List<HouseBean> datas) {
        super(context, datas);
        //窗口高度减去顶部区域的高度
        mHeight = mheight - (int) mContext.getResources().getDimension(R.dimen.dim268);
        //经纬度需要用来计算距离
        latitude = SPUtils.getStringValue("latitude", "0");
        longitude = SPUtils.getStringValue("longitude", "0");
    }

    /**
     * datas must not be null, since its size is read. The list is copied into the adapter through
     * clearAll and addALL before the flags are decided, so a sentinel bean also sits in the data
     * as the single item.
     */
    public void setData(List<HouseBean> datas) {
        clearAll();
        addALL(datas);

        isLoading = false;
        isNoData = false;
        isError = false;

        // A sentinel is recognised only in a list of exactly one element. A one-house list without
        // any flag falls through to the padding branch.
        if (datas.size() == 1 && datas.get(0).isLoding()) {
            isLoading = datas.get(0).isLoding();
        } else if (datas.size() == 1 && datas.get(0).isNoData()) {
            isNoData = datas.get(0).isNoData();
        } else if (datas.size() == 1 && datas.get(0).isError()) {
            isError = datas.get(0).isError();
        } else if (datas.size() < ONE_SCREEN_COUNT) {
            addALL(createEmptyList(ONE_SCREEN_COUNT - datas.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * Each factory returns a fresh one-element list meant for setData, and the bean in it carries
     * exactly one flag.
     */
    public static List<HouseBean> getLoadingEntity() {
        List<HouseBean> datas = new ArrayList<>();
        HouseBean houseBean = new HouseBean();
        houseBean.setLoding(true);
        datas.add(houseBean);
        return datas;
    }

    public static List<HouseBean> getNoDataEntity() {
        List<HouseBean> datas = new ArrayList<>();
        HouseBean houseBean = new HouseBean();
        houseBean.setNoData(true);
        datas.add(houseBean);
        return datas;
    }

    public static List<HouseBean> getErrorEntity() {
        List<HouseBean> datas = new ArrayList<>();
        HouseBean houseBean = new HouseBean();
        houseBean.setError(true);
        datas.add(houseBean);
        return datas;
    }

    /**
     * Zero or negative sizes give an empty list, so the caller in setData never has to check the
     * remaining count.
     */
    public List<HouseBean> createEmptyList(int size) {
        List<HouseBean> datas = new ArrayList<>();
        if (size <= 0) {
            return datas;
        }
        for (int i = 0; i < size; i++) {
            datas.add(new HouseBean());
        }
        return datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In a status state, position and convertView are ignored. A layout is inflated afresh on
        // every call, and its rl_root_view is given MATCH_PARENT width and mHeight height.
        if (isLoading) {//loading layout
            convertView = mInflater.inflate(R.layout.item_loading_layout, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight);
            RelativeLayout rl_root_view = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            rl_root_view.setLayoutParams(params);
            return convertView;
        } else if (isNoData) {//no data layout
            convertView = mInflater.inflate(R.layout.item_no_data_layout, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight);
            RelativeLayout rl_root_view = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            rl_root_view.setLayoutParams(params);
            return convertView;
        } else if (isError) {//error layout  reload
            convertView = mInflater.inflate(R.layout.item_error_layout, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight);
            RelativeLayout rl_root_view = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            rl_root_view.setLayoutParams(params);
            return convertView;
        }
        ViewHolder viewHoder;
        HouseBean entity = null;
        // A recycled view is reused only when it is a LinearLayout. Anything else, such as a view
        // handed back after a status state, is replaced by a fresh house item and holder.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = mInflater.inflate(R.layout.houses_house_item, null);
            viewHoder = new ViewHolder(convertView);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHolder) convertView.getTag();
        }
        entity = getItem(position);

        //entity默认存在有的为空
        viewHoder.rootView.setVisibility(View.VISIBLE);
        viewHoder.rlView.setVisibility(View.VISIBLE);
        // The visibility resets just above are needed because a recycled view may have been a
        // hidden padding row. A bean with an empty project name is treated as padding: its root
        // turns INVISIBLE so it keeps its space, its inner layout is GONE, and no other field is
        // bound.
        if (CommonUtils.isEmpty(entity.getProjectName())) {
            viewHoder.rootView.setVisibility(View.INVISIBLE);
            viewHoder.rlView.setVisibility(View.GONE);
            return convertView;
        }

        if (CommonUtils.isNotEmpty(entity.getCoverImagePath())) {
            ImageUtils.show(entity.getCoverImagePath(), viewHoder.houseImg, R.drawable.image_placeholder_710_440, R.drawable.image_error_710_440);
        } else {
            viewHoder.houseImg.setImageResource(R.drawable.image_placeholder_710_440);
        }
        viewHoder.houseName.setText(entity.getProjectName());

        viewHoder.houseAddr.setText(entity.getAddressName());

        // The label is chosen by saleType, which must not be null. For example, a rent listing
        // with average price 3000 shows "租金：3000" with the number coloured, followed by
        // getPriceDescName. With no price, the row reads "租金：待定".
        if (CommonUtils.isNotEmpty(CommonUtils.string2String(entity.getAveragePrice()))) {//有均价
            viewHoder.housePrice.setText(Html.fromHtml(
                    ((entity.getSaleType().equals("rent")) ? "租金" : "均价") +
                            "：<font color=\"#44bfd5\">" + CommonUtils.string2String(entity.getAveragePrice()) + "</font>" +
                            entity.getPriceDescName()));
        } else {
            viewHoder.housePrice.setText(Html.fromHtml(((entity.getSaleType().equals("rent")) ? "租金" : "均价") + "：待定"));
        }
        //物业类型
        if (CommonUtils.isNotEmpty(entity.getPropertyType())) {
            viewHoder.houseType.setVisibility(View.GONE);
            viewHoder.houseType.setText(entity.getPropertyType());
        } else {
            viewHoder.houseType.setVisibility(View.GONE);
        }
        //楼市头条
        if (CommonUtils.isNotEmpty(entity.getNewsTitle())) {
            viewHoder.houseNewsLl.setVisibility(View.VISIBLE);
            viewHoder.houseNews.setText(entity.getNewsTitle());
        } else {
            viewHoder.houseNewsLl.setVisibility(View.GONE);
        }
        //离我有多少公里
        double houseLogitude = entity.getGpsLongitude();
        double houseLatitude = entity.getGpsLatitude();
        // A zero longitude or latitude on the house counts as missing and hides the distance. Both
        // points are passed to DistanceUtils as longitude first, then latitude. The stored strings
        // must parse as numbers, or parseDouble throws.
        if (houseLogitude != 0 && houseLatitude != 0) {
            double distance = DistanceUtils.getDistance(houseLogitude, houseLatitude, Double.parseDouble(longitude), Double.parseDouble(latitude));
            distance = distance / 1000;//KM
            // The result is divided by 1000 and formatted to one decimal in the default locale, so
            // 2345 becomes "2.3 km".
            String distanceStr = String.format("%.1f", distance);
            distanceStr += " km";
            viewHoder.houseRange.setText(distanceStr);
            viewHoder.houseRange.setVisibility(View.VISIBLE);
        } else {
            viewHoder.houseRange.setVisibility(View.GONE);
        }

        //楼盘热销
        if (entity.getHotProject() == 1) {
            //热销
            viewHoder.houseTips1.setText(entity.isSBX() ? R.string.house_business_hot : R.string.house_filter_hot);
            // houseTips1 is visible only for hot projects, and its text depends on isSBX. Every
            // other row hides it.
            viewHoder.houseTips1.setVisibility(View.VISIBLE);
        } else {
            //上售
            if (entity.getOnSaleValidity() == 1) {
                viewHoder.houseTips1.setVisibility(View.GONE);
            } else {
                viewHoder.houseTips1.setVisibility(View.GONE);
            }
        }

        //是否第三方备案展示 isHideFiling
        if (entity.getIsHideFiling() == 1) {
            // The filing label appears only when getIsHideFiling() returns 1.
            viewHoder.houseFiling.setVisibility(View.VISIBLE);
        } else {
            viewHoder.houseFiling.setVisibility(View.GONE);
        }

        // All three tag views are hidden first, so a recycled row keeps no stale tags when the new
        // bean has fewer or none.
        viewHoder.houseTips2.setVisibility(View.GONE);
        viewHoder.houseTips3.setVisibility(View.GONE);
        viewHoder.houseTips4.setVisibility(View.GONE);

        //项目标签，最多显示三个
        String projectTags = entity.getProjectTags();
        if (CommonUtils.isNotEmpty(projectTags)) {
            // The tags are split on ";" and the first three fill tips2 to tips4, while any further
            // ones are dropped. For example, "A;B" shows A and B and leaves tips4 hidden.
            String[] tags = projectTags.split(";");
            for (int i = 0; i < tags.length; i++) {
                if (i == 0) {
                    viewHoder.houseTips2.setVisibility(View.VISIBLE);
                    viewHoder.houseTips2.setText(tags[i]);
                } else if (i == 1) {
                    viewHoder.houseTips3.setVisibility(View.VISIBLE);
                    viewHoder.houseTips3.setText(tags[i]);
                } else if (i == 2) {
                    viewHoder.houseTips4.setVisibility(View.VISIBLE);
                    viewHoder.houseTips4.setText(tags[i]);
                }
            }
        }

        //佣金
        boolean isCustomerMode = SPUtils.getBooleanValue("setting_mode_customer", false)
                || !UserActionManager.getInstance().isBind(BaseApplication.userBean);
        // The brokerage container is hidden when the stored customer-mode setting is on or the
        // current user is not bound. The brokerage text below is still set either way.
        viewHoder.houseBrokerageLl.setVisibility(isCustomerMode ? View.GONE : View.VISIBLE);

        // A non-empty server text from getAppShowBrokerage is shown as it is. Otherwise the text
        // is built from bonus plus cash bonus and from the rate.
        if (TextUtils.isEmpty(entity.getAppShowBrokerage())) {
            double hireBonue = entity.getBrokerageBonus() + entity.getCashBonus();
            double hireRate = entity.getBrokerageRate();
            String houseHireBonus = StringUtils.formatZero(entity.getBrokerageBonus() + entity.getCashBonus());
            String houseHireRate = StringUtils.formatZero(entity.getBrokerageRate());
            // For example, a total bonus of 800 and a rate of 2 give the formatZero forms of each,
            // joined as "800元+2%". A rate with no bonus gives only "2%".
            if (hireBonue != 0 && hireRate != 0) {
                viewHoder.houseBrokeRage.setText(houseHireBonus + "元+" + houseHireRate + "%");
            } else if (hireBonue == 0 && hireRate != 0) {
                viewHoder.houseBrokeRage.setText(houseHireRate + "%");
            } else if (hireBonue != 0 && hireRate == 0) {
                viewHoder.houseBrokeRage.setText(houseHireBonus + "元");
            } else {
                // When both bonus and rate are zero, the container is hidden even in broker mode.
                viewHoder.houseBrokerageLl.setVisibility(View.GONE);
            }
        } else {
            viewHoder.houseBrokeRage.setText(entity.getAppShowBrokerage());
        }

        //收藏
        if (entity.getIsCollectProject() == 1) {
            // The filled star is shown only when getIsCollectProject() returns 1.
            viewHoder.houseCollect.setImageResource(R.drawable.house_collected_star);
        } else {
            viewHoder.houseCollect.setImageResource(R.drawable.house_collect_star);
        }
        // A new listener is attached on every bind, so a recycled star reports the position it is
        // currently showing.
        viewHoder.houseCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListenner != null) {
                    collectListenner.onCollectClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Receives the adapter position of the tapped star. The host is left to look up the bean and
     * change its collect state.
     */
    public interface OnCollectListenner {
        void onCollectClick(int position);
    }

    /**
     * ViewHolder class
     */
    static class ViewHolder {
        @BindView(R.id.ll_root_view)
        LinearLayout rootView;
        @BindView(R.id.rl_root_view)
        RelativeLayout rlView;

        @BindView(R.id.houses_house_img)
        ImageView houseImg;
        @BindView(R.id.houses_house_collect)
        ImageView houseCollect;
        @BindView(R.id.houses_tips_tv1)
        TextView houseTips1;
        @BindView(R.id.houses_tips_tv2)
        TextView houseTips2;
        @BindView(R.id.houses_tips_tv3)
        TextView houseTips3;
        @BindView(R.id.houses_tips_tv4)
        TextView houseTips4;
        @BindView(R.id.houses_house_project_name)
        TextView houseName;

        @BindView(R.id.houses_house_type)
        TextView houseType;

        @BindView(R.id.houses_house_addr)
        TextView houseAddr;

        @BindView(R.id.houses_house_price)
        TextView housePrice;

        @BindView(R.id.houses_house_news_ll)
        LinearLayout houseNewsLl;

        @BindView(R.id.houses_house_news)
        TextView houseNews;

        @BindView(R.id.houses_house_range)
        TextView houseRange;
        @BindView(R.id.houses_house_brokerage_ll)
        LinearLayout houseBrokerageLl;

        @BindView(R.id.houses_house_brokerage)
        TextView houseBrokeRage;

        @BindView(R.id.houses_house_filing)
        TextView houseFiling;

        /**
         * ButterKnife.bind fills every annotated field from the view through the matching binding
         * class. Each id must be present in houses_house_item, or this constructor fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
