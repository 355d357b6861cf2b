/*
 * Draws a row of three tabs at indices 0, 1 and 2 and reports to a listener when a tap moves the
 * selection. currentCheck holds the selected index. A tap on the selected tab does nothing beyond
 * analytics tracking. A tap on another tab updates currentCheck, repaints through selectTab and
 * then calls the listener. selectTab first paints all three tabs unselected through noColor, then
 * gives one the selected color, icon and visible underline. init never calls selectTab, so until
 * the first change the look of tab 0 comes from the layout file.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BusinessFilterView extends LinearLayout implements View.OnClickListener {
    //数据信息

    private Context mContext;

    //控件
    private RelativeLayout businessFilterRlHot;
    private TextView businessFilterTvHot;
    private View businessFilterLineHot;
    private OnItemFilterClickListener listener;
    private RelativeLayout businessFilterRlRent;
    private TextView businessFilterTvRent;
    private View businessFilterLineRent;
    private RelativeLayout businessFilterRlSell;
    private TextView businessFilterTvSell;
    private View businessFilterLineSell;

    /**
     * Index of the selected tab: 0 for business_filter_hot, 1 for business_filter_rent, 2 for
     * business_filter_sell.
     */
    private int currentCheck = 0;
    /**
     * Both colors are resolved while fields initialize, after the LinearLayout constructor returns
     * and before init runs, so they are ready for selectTab.
     */
    int selectColor = getResources().getColor(R.color.color_44BFD5); //选中
    int unSelectColor = getResources().getColor(R.color.grey_txt_color); //未选择

    public BusinessFilterView(Context context) {
        super(context);
        init(context);
    }

    public BusinessFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BusinessFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View inflate = View.inflate(context, R.layout.view_business_filter_layout, null);
        // The root was inflated without a parent, so its own layout attributes are dropped; these
        // params set full width and a height of the dim100 dimension.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dim100)));
        initData();
        // initView must run before initListener, which attaches this view as the click listener to
        // the tabs initView finds.
        initView(inflate);
        initListener();
        addView(inflate);
    }

    private void initView(View inflate) {
        businessFilterRlHot = (RelativeLayout) inflate.findViewById(R.id.business_filter_hot);
        businessFilterTvHot = (TextView) inflate.findViewById(R.id.business_filter_tv_hot);
        businessFilterLineHot = inflate.findViewById(R.id.business_filter_line_hot);

        businessFilterRlRent = (RelativeLayout) inflate.findViewById(R.id.business_filter_rent);
        businessFilterTvRent = (TextView) inflate.findViewById(R.id.business_filter_tv_rent);
        businessFilterLineRent = inflate.findViewById(R.id.business_filter_line_rent);

        businessFilterRlSell = (RelativeLayout) inflate.findViewById(R.id.business_filter_sell);
        businessFilterTvSell = (TextView) inflate.findViewById(R.id.business_filter_tv_sell);
        businessFilterLineSell = inflate.findViewById(R.id.business_filter_line_sell);
    }

    private void initListener() {
        businessFilterRlHot.setOnClickListener(this);
        businessFilterRlRent.setOnClickListener(this);
        businessFilterRlSell.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_filter_hot:
                // A repeat tap on the selected tab is tracked and then returns early, with no
                // repaint and no callback; the early return also keeps the shared tracking call
                // below from firing a second time.
                if (currentCheck == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 0;
                selectTab(0);
                if (null != listener) {
                    listener.onItemFilterClick(currentCheck);
                }
                break;
            case R.id.business_filter_rent:
                if (currentCheck == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 1;
                selectTab(1);
                if (null != listener) {
                    listener.onItemFilterClick(currentCheck);
                }
                break;
            case R.id.business_filter_sell:
                if (currentCheck == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 2;
                selectTab(2);
                if (null != listener) {
                    listener.onItemFilterClick(currentCheck);
                }
                break;
            default:
                break;
        }
        // Tracks taps that changed the selection and taps on unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A position outside 0 to 2 leaves all three tabs unselected and currentCheck unchanged.
     */
    private void selectTab(int position) {
        noColor();
        switch (position) {
            case 0:
                // change color
                businessFilterTvHot.setTextColor(selectColor);
                businessFilterTvHot.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_properties_sel), null, null, null);
                businessFilterLineHot.setVisibility(VISIBLE);

                currentCheck = 0;
                break;
            case 1:
                // change color
                businessFilterTvRent.setTextColor(selectColor);
                businessFilterTvRent.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_officerental_sel), null, null, null);
                businessFilterLineRent.setVisibility(VISIBLE);

                currentCheck = 1;
                break;
            case 2:
                // change color
                businessFilterTvSell.setTextColor(selectColor);
                businessFilterTvSell.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_officesell_sel), null, null, null);
                businessFilterLineSell.setVisibility(VISIBLE);
                currentCheck = 2;
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable within its bounds, so the bounds are set to its
     * minimum size, for example 0,0,48,48 for a 48 by 48 icon; without them the icon would have no
     * size.
     */
    private Drawable getDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Returns to tab 0 with a repaint but without calling the listener; does nothing if tab 0 is
     * already selected.
     */
    public void reset() {
        if (currentCheck == 0) {
            return;
        }
        currentCheck = 0;
        selectTab(0);
    }

    private void noColor() {
        businessFilterTvHot.setTextColor(unSelectColor);
        businessFilterTvHot.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_properties_nor), null, null, null);
        businessFilterLineHot.setVisibility(GONE);

        businessFilterTvRent.setTextColor(unSelectColor);
        businessFilterTvRent.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_officerental_nor), null, null, null);
        businessFilterLineRent.setVisibility(GONE);

        businessFilterTvSell.setTextColor(unSelectColor);
        businessFilterTvSell.setCompoundDrawables(getDrawable(R.drawable.icon_properties_tab_officesell_nor), null, null, null);
        businessFilterLineSell.setVisibility(GONE);
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * Called with the new index, 0 to 2, only when a tap changes the selection.
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(int currentCheck);
    }

}
