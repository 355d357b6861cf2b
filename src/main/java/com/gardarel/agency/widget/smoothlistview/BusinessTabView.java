/*
 * Shows three text tabs at indices 0, 1 and 2 and notifies a listener when a tap changes the
 * selected one. A tap on the tab already selected is only tracked. A tap on any other tab updates
 * currentCheck, repaints through selectTab and is then reported. selectTab resets all three tabs
 * to the unselected color and unchecked stroke background before marking one as checked, so only
 * one tab looks selected. setText renames the first tab, and reset returns to it without a
 * callback.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BusinessTabView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView filterTvHot;
    private TextView filterTvNow;
    private TextView filterTvAll;

    private OnItemFilterClickListener listener;

    /**
     * Selected index: 0 for filter_tv_hot, 1 for filter_tv_now, 2 for filter_tv_all. It starts at
     * 0, but init paints nothing, leaving the first look to the layout.
     */
    private int currentCheck = 0;
    int selectColor = getResources().getColor(R.color.my_txt_color); //选中
    int unSelectColor = getResources().getColor(R.color.color_title); //未选择

    public BusinessTabView(Context context) {
        super(context);
        init(context);
    }

    public BusinessTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BusinessTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View inflate = View.inflate(context, R.layout.view_business_tab_layout, null);
        // Inflating with no parent drops the root's layout attributes, so full width and the
        // dim100 height are set here.
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dim100)));
        initData();
        initView(inflate);
        initListener();
        addView(inflate);
    }

    private void initView(View inflate) {
        filterTvHot = (TextView) inflate.findViewById(R.id.filter_tv_hot);
        filterTvNow = (TextView) inflate.findViewById(R.id.filter_tv_now);
        filterTvAll = (TextView) inflate.findViewById(R.id.filter_tv_all);
    }

    private void initListener() {
        filterTvHot.setOnClickListener(this);
        filterTvNow.setOnClickListener(this);
        filterTvAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tv_hot:
                // A same-tab tap is tracked and returns before the shared tracking call, so it
                // counts once and the listener is not called.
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
            case R.id.filter_tv_now:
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
            case R.id.filter_tv_all:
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Positions other than 0, 1 or 2 leave every tab unchecked and currentCheck as it was.
     */
    private void selectTab(int position) {
        noColor();
        switch (position) {
            case 0:
                // change color
                filterTvHot.setTextColor(selectColor);
                // setBackgroundResource replaces the background, so the unchecked shape set by
                // noColor is overwritten on this tab only.
                filterTvHot.setBackgroundResource(R.drawable.shape_stroke_tab_checked);

                currentCheck = 0;
                break;
            case 1:
                // change color
                filterTvNow.setTextColor(selectColor);
                filterTvNow.setBackgroundResource(R.drawable.shape_stroke_tab_checked);

                currentCheck = 1;
                break;
            case 2:
                // change color
                filterTvAll.setTextColor(selectColor);
                filterTvAll.setBackgroundResource(R.drawable.shape_stroke_tab_checked);
                currentCheck = 2;
                break;
        }
    }

    private void noColor() {
        filterTvHot.setTextColor(unSelectColor);
        filterTvHot.setBackgroundResource(R.drawable.shape_stroke_tab_unchecked);
        filterTvNow.setTextColor(unSelectColor);
        filterTvNow.setBackgroundResource(R.drawable.shape_stroke_tab_unchecked);
        filterTvAll.setTextColor(unSelectColor);
        filterTvAll.setBackgroundResource(R.drawable.shape_stroke_tab_unchecked);
    }

    /**
     * Changes only the label of tab 0; the selection state stays as it is.
     */
    public void setText(String hot) {
        filterTvHot.setText(hot);
    }
    /**
     * Repaints tab 0 as selected without notifying the listener; has no effect when tab 0 is
     * already selected.
     */
    public void reset() {
        if (currentCheck == 0) {
            return;
        }
        currentCheck = 0;
        selectTab(0);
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
     * Receives the new index only after a tap changes it.
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(int currentCheck);
    }

}
