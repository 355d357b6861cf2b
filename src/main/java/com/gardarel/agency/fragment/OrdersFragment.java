/*
 * Shows the user's order statistics: counts of filings, appointments, sale orders and signings,
 * plus two percentage rates derived from them. getData starts two presenter requests at once, and
 * the syncSuccess flag lets the layout leave its loading state only after both succeed, in either
 * order. A CustomerCountEvent on the RxBus repeats the load while BaseApplication.userBean is set,
 * and a failed request shows the error layout.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.AllRecordActivity;
import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.orders.SongTaOrdersCountBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.presenter.orders.OrdersFragmentPresenter;
import com.gardarel.agency.view.orders.OrdersFragmentView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;

public class OrdersFragment extends BaseFragment implements OrdersFragmentView {

    @BindView(R.id.my_report_num)
    TextView mMyReportNum;
    @BindView(R.id.my_see_num)
    TextView mMySeeNum;
    @BindView(R.id.my_subscribe_num)
    TextView mMySubscribeNum;
    @BindView(R.id.my_sign_num1)
    TextView mMySignNum1;
    @BindView(R.id.my_sign_num2)
    TextView mMySignNum2;
    @BindView(R.id.my_visit_rate)
    TextView mMyVisitRate;
    @BindView(R.id.my_turnover_rate)
    TextView mMyTurnoverRate;


    private OrdersFragmentPresenter mPresenter;
    /**
     * Subscription to CustomerCountEvent made in init and ended in onDestroy.
     */
    private Subscription mCountSub;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置View距离顶部高度
        StatusBarUtil.resetFragmentView(this, getActivity());
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrdersFragmentPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mCountSub = RxBusUtils.getDefault().toObserverable(CustomerCountEvent.class).subscribe(new Action1<CustomerCountEvent>() {
            @Override
            public void call(CustomerCountEvent customerCountEvent) {
                // Reloads only while a user is set in BaseApplication; otherwise the event is
                // ignored.
                if (BaseApplication.userBean != null) {
                    getData();
                }
            }
        });
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        // Cleared before both requests, so the first reply to arrive only sets it and the second
        // one shows the content.
        syncSuccess = false;
        mPresenter.getCustomerCount();
        mPresenter.getSongTaCount();
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_orders;
    }

    @OnClick({R.id.my_all_records})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_all_records://全部记录
                AllRecordActivity.toActivity(mActivity, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountSub != null && !mCountSub.isUnsubscribed()) {
            mCountSub.unsubscribe();
        }
        mPresenter.detachView();
    }

    /**
     * False until the first of the two count replies after getData arrives; the next reply then
     * calls showContent.
     */
    private boolean syncSuccess;

    @Override
    public void getCustomerCountSuccess(CustomerCountBean responseBean) {
        if (syncSuccess) {
            showContent();
        }
        syncSuccess = true;

        // my_sign_num2 receives the sign count and my_sign_num1 the initial sign count.
        mMyReportNum.setText(responseBean.getFiling() + "");
        mMySeeNum.setText(responseBean.getAppiontment() + "");
        mMySubscribeNum.setText(responseBean.getSaleorder() + "");
        mMySignNum2.setText(responseBean.getSign() + "");
        mMySignNum1.setText(responseBean.getInitialSign() + "");

        // Rates use two decimal places; for example, 2 appointments over 8 filings gives 0.25,
        // shown as 25.00%.
        DecimalFormat df = new DecimalFormat("0.00");
        // When either count is zero the rate shows as a bare 0, with no decimals or percent sign,
        // and the division never runs with a zero divisor.
        if (responseBean.getFiling() != 0 && responseBean.getAppiontment() != 0) {
            float rate = responseBean.getAppiontment() / (float) responseBean.getFiling();
            mMyVisitRate.setText(df.format(rate * 100) + "%");
        } else {
            mMyVisitRate.setText("0");
        }
        // Turnover rate is sale orders over appointments; 1 over 4 shows as 25.00%.
        if (responseBean.getAppiontment() != 0 && responseBean.getSaleorder() != 0) {
            float rate = responseBean.getSaleorder() / (float) responseBean.getAppiontment();
            mMyTurnoverRate.setText(df.format(rate * 100) + "%");
        } else {
            mMyTurnoverRate.setText("0");
        }


    }


    @Override
    public void getSongTaCountSuccess(SongTaOrdersCountBean responseBean) {
        // This reply only counts toward the two-reply handshake; nothing from its bean is
        // displayed.
        if (syncSuccess) {
            showContent();
        }
        syncSuccess = true;

    }

    @Override
    public void loadFaild(String msg) {
        showError();
    }
}
