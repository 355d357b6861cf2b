/*
 * Shows the details of one brokerage plan. A caller starts it through toActivity with a
 * HouseBrokeRageBean and two date strings, which travel as Intent extras. init reads them back and
 * fills the TextViews that BrokeragesDetailActivity_ViewBinding assigns. initPresenter and getData
 * do nothing here.
 */
package com.gardarel.agency.activity.houses;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.StringUtils;

public class BrokeragesDetailActivity extends BaseActivity {
    @BindView(R.id.house_detail_brokerage)
    TextView houseDetailBrokerage;
    @BindView(R.id.house_detail_brokerage_desc)
    TextView houseDetailBrokerageDesc;
    @BindView(R.id.house_detail_brokerage_value)
    TextView houseDetailBrokerageValue;
    /**
     * Intent extra keys shared by toActivity and init. Both sides must use the same constant, or
     * getStringExtra returns null and the date views stay blank.
     */
    private static final String DATA = "data";
    private static final String RULEDATE = "ruleDate";
    private static final String RULEENDDATE = "ruleEnddate";
    @BindView(R.id.tv_cooperation_date)
    TextView tvCooperationDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_condition_tip)
    TextView tvConditionTip;
    @BindView(R.id.v_condition_line)
    View vConditionLine;

    private HouseBrokeRageBean data;
    private String ruleDate;
    private String ruleEnddate;


    /**
     * The bean is put as a Serializable extra, because init reads it back with
     * getSerializableExtra and casts it to HouseBrokeRageBean.
     */
    public static void toActivity(Context context,HouseBrokeRageBean data,String ruleDate,String ruleEnddate) {
        Intent intent=new Intent(context,BrokeragesDetailActivity.class);
        intent.putExtra(DATA,data);
        intent.putExtra(RULEDATE,ruleDate);
        intent.putExtra(RULEENDDATE,ruleEnddate);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        //设置状态栏黑色字体
        StatusBarUtil.setLightStatusBar(BrokeragesDetailActivity.this, true);


        // Each field is re-read from the launching Intent here rather than passed in directly, so
        // the activity always displays what toActivity packed.
        data = (HouseBrokeRageBean) getIntent().getSerializableExtra(DATA);
        ruleDate=getIntent().getStringExtra(RULEDATE);
        ruleEnddate=getIntent().getStringExtra(RULEENDDATE);
        houseDetailBrokerage.setText(data.getPlanName());
        houseDetailBrokerageDesc.setText(data.getPlanDesc());
        // When getAppShowBrokerage is empty, the value is built from the bonus and scale totals
        // instead. With a scale of 0 it shows only the formatted bonus followed by 元. A nonzero
        // scale such as 1.5 appends "+", the formatted scale and "%".
        if(TextUtils.isEmpty(data.getAppShowBrokerage())) {
            double scaleTotal = data.getScaleTotal();
            String s;
            if (scaleTotal != 0) {
                s =  "+" + StringUtils.formatZero(scaleTotal) + "%";
            } else {
                s = "";
            }
            houseDetailBrokerageValue.setText(StringUtils.formatZero(data.getBonusTotal()) + "元" + s);
        }else{
            houseDetailBrokerageValue.setText(data.getAppShowBrokerage());
        }
        // An empty settle condition hides the condition text, its tip label and the divider line
        // together, so no empty section is left on screen.
        if (TextUtils.isEmpty(data.getSettleCondition())){
            tvCondition.setVisibility(View.GONE);
            tvConditionTip.setVisibility(View.GONE);
            vConditionLine.setVisibility(View.GONE);
        }
        tvCondition.setText(data.getSettleCondition());
        tvCooperationDate.setText(ruleDate);
        tvEndDate.setText(ruleEnddate);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_brokerages_detail;
    }

    @Override
    protected void getData() {

    }
}
