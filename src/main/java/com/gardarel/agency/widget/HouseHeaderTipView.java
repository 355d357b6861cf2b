/*
 * Builds a list header with a "more" link and two tabs, and keeps the tabs' look in step with the
 * selected index held in type. getView inflates the header, adds it to the ListView and binds
 * every view field, so setVisible, setBusinessVisible and reset (once type is 1) work only after
 * it has run. A click on the other tab restyles both tabs, updates type and then notifies the
 * IListener, while a click on the tab already selected is only tracked. reset restyles back to the
 * first tab without notifying anyone.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 房源（楼盘）头部Tip
 */
public class HouseHeaderTipView extends HeaderViewInterface<String> {
    /**
     * Bound in getView and null until it has run.
     */
    private RelativeLayout rlContent;
    private RelativeLayout rlContentOther;
    private RelativeLayout rlHot;
    private FrameLayout flContainer;
    private TextView tvHot;
    private View lineHot;
    private TextView tvBusiness;
    private View lineBusiness;

    private int type = 0;  //0:热销  1: 业态

    /**
     * Optional: each click path checks it for null, so without a listener the clicks are only
     * tracked.
     */
    private IListener mListener;

    public HouseHeaderTipView(Activity ctx, IListener listener) {
        super(ctx);
        this.mListener = listener;
    }

    @Override
    protected void getView(String object, ListView listView) {
        // Inflated with listView for its layout params but not attached (false), because
        // addHeaderView attaches it as a list header.
        View v = mInflate.inflate(R.layout.layout_header_tip, listView, false);
        listView.addHeaderView(v);

        rlContent = (RelativeLayout) v.findViewById(R.id.rl_content);
        rlContentOther = (RelativeLayout) v.findViewById(R.id.rl_content_other);
        rlHot = (RelativeLayout) v.findViewById(R.id.rl_hot);
        flContainer = (FrameLayout) v.findViewById(R.id.fl_container);
        tvHot = (TextView) v.findViewById(R.id.tv_hot);
        tvBusiness = (TextView) v.findViewById(R.id.tv_business);
        lineHot = v.findViewById(R.id.line_hot);
        lineBusiness = v.findViewById(R.id.line_business);

        // Both "more" buttons, one in each content layout, raise the same callback, so whichever
        // layout setBusinessVisible leaves showing can open the full list.
        v.findViewById(R.id.tv_more).setOnClickListener(v1 -> {
            if (mListener != null) {
                mListener.onHouseMoreClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        v.findViewById(R.id.tv_more_other).setOnClickListener(v1 -> {
            if (mListener != null) {
                mListener.onHouseMoreClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        v.findViewById(R.id.rl_hot).setOnClickListener((View v2) -> {
            // Clicking the tab already selected restyles nothing and fires no callback, but the
            // click is still tracked before returning.
            if (type == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                return;
            }
            type = 0;
            lineHot.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
            // shift when the selection moves.
            lineBusiness.setVisibility(View.INVISIBLE);
            tvHot.setTextColor(ContextCompat.getColor(tvHot.getContext(), R.color.txt_black2));
            // The selected tab gets the dark colour and the dim32 size, the other one grey and
            // dim28. The resource's pixel size goes through px2dp because setTextSize(float) takes
            // scaled-pixel units, not pixels.
            tvHot.setTextSize(DensityUtils.px2dp(tvHot.getContext(), tvHot.getContext().getResources().getDimensionPixelSize(R.dimen.dim32)));
            tvBusiness.setTextColor(ContextCompat.getColor(tvBusiness.getContext(), R.color.grey_txt_color));
            tvBusiness.setTextSize(DensityUtils.px2dp(tvBusiness.getContext(), tvBusiness.getContext().getResources().getDimensionPixelSize(R.dimen.dim28)));
            if (mListener != null) {
                mListener.onHotClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
        });
        v.findViewById(R.id.rl_business).setOnClickListener((View v2) -> {
            // Mirror of the hot tab: type 1 selects business and calls onBusinessClick.
            if (type == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                return;
            }
            type = 1;
            lineHot.setVisibility(View.INVISIBLE);
            lineBusiness.setVisibility(View.VISIBLE);
            tvHot.setTextColor(ContextCompat.getColor(tvHot.getContext(), R.color.grey_txt_color));
            tvHot.setTextSize(DensityUtils.px2dp(tvHot.getContext(), tvHot.getContext().getResources().getDimensionPixelSize(R.dimen.dim28)));
            tvBusiness.setTextColor(ContextCompat.getColor(tvBusiness.getContext(), R.color.txt_black2));
            tvBusiness.setTextSize(DensityUtils.px2dp(tvBusiness.getContext(), tvBusiness.getContext().getResources().getDimensionPixelSize(R.dimen.dim32)));
            if (mListener != null) {
                mListener.onBusinessClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
        });
    }

    public void setVisible(boolean isVisible) {
        // GONE removes the whole container and also frees its height in the list header.
        flContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换 热销及业态列表
     * @param isVisible 业态：true
     */
    public void setBusinessVisible(boolean isVisible) {
        // The two content layouts exclude each other: true shows rlContent and hides
        // rlContentOther, false does the reverse.
        rlContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rlContentOther.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public void reset() {
        // type starts at 0, so this early return also keeps reset from touching unbound views
        // before getView.
        if (type == 0) { return; }
        // Same restyling as a hot-tab click, but onHotClick is not called.
        type = 0;
        lineHot.setVisibility(View.VISIBLE);
        lineBusiness.setVisibility(View.INVISIBLE);
        tvHot.setTextColor(ContextCompat.getColor(tvHot.getContext(), R.color.txt_black2));
        tvHot.setTextSize(DensityUtils.px2dp(tvHot.getContext(), tvHot.getContext().getResources().getDimensionPixelSize(R.dimen.dim32)));
        tvBusiness.setTextColor(ContextCompat.getColor(tvBusiness.getContext(), R.color.grey_txt_color));
        tvBusiness.setTextSize(DensityUtils.px2dp(tvBusiness.getContext(), tvBusiness.getContext().getResources().getDimensionPixelSize(R.dimen.dim28)));
    }

    /**
     * Callbacks raised from the header's click listeners, on the UI thread.
     */
    public interface IListener {
        void onHouseMoreClick();
        void onHotClick();
        void onBusinessClick();
    }

}
