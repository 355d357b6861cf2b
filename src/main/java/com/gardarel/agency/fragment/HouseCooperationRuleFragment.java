/*
 * Shows one block of text passed in through the arguments, with an optional toggle that expands or
 * collapses it. newInstance stores the text and the toggle flag in the arguments bundle, and init
 * reads them back and applies them to the two bound views.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HouseCooperationRuleFragment extends BaseFragment {
    public static String CONTENT = "content";
    public static String SHOW_SPAN = "showSpan";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_span)
    TextView tvSpan;
    /**
     * Tracks whether the text is expanded; it starts false, so the first tap expands.
     */
    private boolean isSpan = false;

    public static HouseCooperationRuleFragment newInstance(String content, boolean showSpan) {
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putBoolean(SHOW_SPAN, showSpan);
        HouseCooperationRuleFragment fragment = new HouseCooperationRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Needs the arguments set by newInstance; without them getArguments returns null.
        String content = getArguments().getString(CONTENT);
        boolean showSpan = getArguments().getBoolean(SHOW_SPAN);

        tvContent.setText(content);
        tvSpan.setVisibility(showSpan ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_cooperation_rule_item;
    }

    @OnClick(R.id.tv_span)
    public void onClick(View view) {
        // Flips isSpan and tests the new value in one step: from false, the first tap yields true
        // and allows up to 100 lines, and the next tap returns to 3 lines with the other label.
        if (isSpan = !isSpan) {
            tvContent.setMaxLines(100);
            tvSpan.setText("收起");
        } else {
            tvContent.setMaxLines(3);
            tvSpan.setText("全文");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
