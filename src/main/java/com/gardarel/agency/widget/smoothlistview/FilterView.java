/*
 * Draws three tabs at indices 0, 1 and 2, each a label with an underline, and tells a listener
 * when a tap changes which one is selected. A tap on the selected tab is only tracked. A tap on
 * another tab updates currentCheck, repaints through selectTab and then reaches the listener.
 * selectTab and noColor are public, so a caller can change or clear the highlight without any
 * callback. noColor alone leaves currentCheck unchanged even though nothing then looks selected.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FilterView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    TextView filterTvHot;
    View filterLineHot;
    TextView filterTvNow;
    View filterLineNow;
    TextView filterTvAll;
    View filterLineAll;

    private OnItemFilterClickListener listener;

    /**
     * Selected index: 0 for filter_tv_hot, 1 for filter_tv_now, 2 for filter_tv_all.
     */
    private int currentCheck = 0;
    /**
     * Resolved during field initialization, which runs after the LinearLayout constructor and
     * before init.
     */
    int selectColor = getResources().getColor(R.color.main_color); //选中
    int unselectColor = getResources().getColor(R.color.grey_txt_color); //未选择

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        View inflate = View.inflate(context, R.layout.view_filter_layout, null);
        // The root came from inflate with no parent, so its own layout attributes do not apply;
        // these params give it full width and the dim80 height.
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dim80)));
        initData();
        initView(inflate);
        initListener();
        addView(inflate);
    }

    private void initView(View inflate) {
        filterTvHot = (TextView) inflate.findViewById(R.id.filter_tv_hot);
        filterTvNow = (TextView) inflate.findViewById(R.id.filter_tv_now);
        filterTvAll = (TextView) inflate.findViewById(R.id.filter_tv_all);
        filterLineHot = inflate.findViewById(R.id.filter_line_hot);
        filterLineNow = inflate.findViewById(R.id.filter_line_now);
        filterLineAll = inflate.findViewById(R.id.filter_line_all);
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
                // A repeat tap is tracked once and returns, with no repaint and no callback.
                if (currentCheck == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 0;
                selectTab(0);
                if (null!=listener){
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
                if (null!=listener){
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
                if (null!=listener){
                    listener.onItemFilterClick(currentCheck);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When called from outside, this sets the highlight and currentCheck without notifying the
     * listener; a position outside 0 to 2 clears every tab and keeps currentCheck.
     */
    public void selectTab(int position) {
        noColor();
        switch (position) {
            case 0:
                // change color
                filterTvHot.setTextColor(selectColor);
                // Only the selected tab's underline is visible, because noColor set all three to
                // GONE just before.
                filterLineHot.setVisibility(VISIBLE);

                currentCheck = 0;
                break;
            case 1:
                // change color
                filterTvNow.setTextColor(selectColor);
                filterLineNow.setVisibility(VISIBLE);

                currentCheck = 1;
                break;
            case 2:
                // change color
                filterTvAll.setTextColor(selectColor);
                filterLineAll.setVisibility(VISIBLE);
                currentCheck = 2;
                break;
        }
    }

    public void noColor() {
        filterTvHot.setTextColor(unselectColor);
        filterLineHot.setVisibility(GONE);
        filterTvNow.setTextColor(unselectColor);
        filterLineNow.setVisibility(GONE);
        filterTvAll.setTextColor(unselectColor);
        filterLineAll.setVisibility(GONE);
    }

    /**
     * Replaces any previous listener; null stops callbacks, since each of the three call sites
     * checks for it.
     */
    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * Receives the new index, 0 to 2, after a tap changes the selection.
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(int currentCheck);
    }

}
