/*
 * Help and feedback screen whose title bar is tinted white, with a light status bar. Its clicks
 * either close the screen or open the feedback editor or the feedback record list.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 帮助与反馈
 */
public class HelpAndFeedbackActivity extends BaseActivity {

    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), rlTitleContainer);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    @Override
    protected void getData() {
    }

    /**
     * Ids other than the three listed fall through the switch. The analytics click tracking runs
     * after the switch for every click, including back after finish is requested.
     */
    @OnClick({R.id.img_back, R.id.tv_record, R.id.rl_feedback_o})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_feedback_o:
                FeedbackEditActivity.toActivity(this);
                break;
            case R.id.tv_record:
                FeedbackRecordActivity.toActivity(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
