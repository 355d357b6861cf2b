/*
 * Binds each SelectReportHouseBean in a list to an item_intent_house row, splitting the work into
 * brokerage, counselor, cancel and intent-level helpers called from convert. Taps on the counselor
 * button and on cancel don't change the list themselves; they hand the row position to listeners
 * set by the host. Intent-level choices, by contrast, are written straight into the bean at that
 * position in the adapter's data. Either listener may be null, and then those taps are only
 * tracked.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class IntentHouseAdapter extends GeneralAdapter<SelectReportHouseBean> {
    /**
     * Kept so that getString can resolve the text templates used by the counselor and brokerage
     * helpers.
     */
    private Context mContext;
    private OnCounselorChangeClickListener changeListener;
    private OnItemDeleteListener deleteListener;


    public void setOnCounselorChangeClickListener(OnCounselorChangeClickListener listener) {
        this.changeListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public IntentHouseAdapter(Context context, List<SelectReportHouseBean> datas) {
        super(context, R.layout.item_intent_house, datas);
        mContext = context;
    }

    /**
     * Log tag for the intent-level changes logged through KLog.
     */
    private String TAG = "IntentHouseAdapter";

    @Override
    public void convert(ViewHolder holder, SelectReportHouseBean reportHouse, final int position) {
        TextView project_name = (TextView) holder.getView(R.id.tvHouseName);
        TextView support_hide = (TextView) holder.getView(R.id.tvSupportHide);
        TextView tv_report_type = (TextView) holder.getView(R.id.tvReportType);

        // When the project name is empty, cName is shown in its place.
        project_name.setText(TextUtils.isEmpty(reportHouse.getProjectName()) ? reportHouse.getcName() : reportHouse.getProjectName());
        int supportHide = reportHouse.getIsHideFiling();
        if (supportHide == 1) {
            support_hide.setVisibility(View.VISIBLE);
        } else {
            support_hide.setVisibility(View.GONE);
        }
        // The report-type label is shown only when the bean has a non-empty mode name.
        tv_report_type.setVisibility(!TextUtils.isEmpty(reportHouse.getCollideCustModeName()) ? View.VISIBLE : View.GONE);
        tv_report_type.setText(reportHouse.getCollideCustModeName());

        doBookerage(holder, reportHouse, position);
        doCounselor(holder, reportHouse, position);
        doCancel(holder, reportHouse, position);
        doIntentLevel(holder, reportHouse, position);

    }

    /**
     * Restores the saved intent level on the radio group, then records any later user choice back
     * into the data list.
     */
    private void doIntentLevel(ViewHolder holder, final SelectReportHouseBean reportHouse, final int position) {
        RadioGroup rgIntent = (RadioGroup) holder.getView(R.id.rgIntent);
        RadioButton rbtnLow = (RadioButton) holder.getView(R.id.rbtnLow);
        RadioButton rbtnMid = (RadioButton) holder.getView(R.id.rbtnMid);
        RadioButton rbtnHigh = (RadioButton) holder.getView(R.id.rbtnHigh);

        int intentLevel = reportHouse.getIntentLevel();
        // The old listener is removed before clearCheck and the restore. Otherwise a recycled row
        // would fire the previous row's listener and write this bean's level into another
        // position.
        rgIntent.setOnCheckedChangeListener(null);
        rgIntent.clearCheck();
        // An intent level matching none of the three constants leaves all buttons unchecked.
        switch (intentLevel) {
            case Constant.WILL_LOW:
                rbtnLow.setChecked(true);
                break;
            case Constant.WILL_MIDDLE:
                rbtnMid.setChecked(true);
                break;
            case Constant.WILL_STRONG:
                rbtnHigh.setChecked(true);
                break;
            default:
                break;
        }

        // The final position is captured, and the choice is stored through
        // getData().get(position), so the host reads the result from the adapter's list.
        rgIntent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtnHigh:
                        KLog.d(TAG, "强");
                        getData().get(position).setIntentLevel(Constant.WILL_STRONG);
                        break;
                    case R.id.rbtnMid:
                        KLog.d(TAG, "中");
                        getData().get(position).setIntentLevel(Constant.WILL_MIDDLE);
                        break;
                    case R.id.rbtnLow:
                        KLog.d(TAG, "弱");
                        getData().get(position).setIntentLevel(Constant.WILL_LOW);
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * The cancel area is hidden when the bean is marked as deleted. Its click listener is set in
     * either case.
     */
    private void doCancel(ViewHolder holder, SelectReportHouseBean reportHouse, final int position) {
        FrameLayout flCancel = (FrameLayout) holder.getView(R.id.flCancel);

        if (reportHouse.isDelete()) {
            flCancel.setVisibility(View.GONE);
        } else {
            flCancel.setVisibility(View.VISIBLE);
        }

        flCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void doCounselor(ViewHolder holder, SelectReportHouseBean reportHouse, final int position) {
        TextView tvCounselor = (TextView) holder.getView(R.id.tvCounselor);
        Button btnChange = (Button) holder.getView(R.id.btnChangeCounselor);
        // The counselor line and avatar appear only when a name exists and isHadSelect is true.
        // The button is visible in both branches, labelled "change" or "choose" accordingly.
        if (CommonUtils.isNotEmpty(reportHouse.getCounselorName()) && reportHouse.isHadSelect()) {
            tvCounselor.setText(String.format(getString(R.string.customer_report_customer_counselor), reportHouse.getCounselorName()));
            btnChange.setVisibility(View.VISIBLE);
            btnChange.setText(R.string.customer_report_customer_change_counselor);
            holder.getView(R.id.ivCustomerHead).setVisibility(View.VISIBLE);
        } else {
            tvCounselor.setText("");
            btnChange.setVisibility(View.VISIBLE);
            btnChange.setText(R.string.customer_report_customer_choose_counselor);
            holder.getView(R.id.ivCustomerHead).setVisibility(View.GONE);
        }

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.onChangeClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * getRules is a count of commission rules: zero hides the whole container. Above one, the
     * "more" template is filled with that count, so 3 rules format the template with 3.
     */
    private void doBookerage(ViewHolder holder, final SelectReportHouseBean reportHouse, int position) {
        TextView tvBrokerageBonus = (TextView) holder.getView(R.id.tvBrokerageBonus);
        TextView tvBrokerageRate = (TextView) holder.getView(R.id.tvBrokerageRate);
        TextView tvHireMore = (TextView) holder.getView(R.id.tvHireMore);
        LinearLayout llHireContainer = (LinearLayout) holder.getView(R.id.llHireContainer);

        int rules = reportHouse.getRules();
        if (rules != 0) {
            llHireContainer.setVisibility(View.VISIBLE);
            if (rules > 1) {
                tvHireMore.setVisibility(View.VISIBLE);
                tvHireMore.setText(String.format(getString(R.string.select_report_house_hire_more), rules));
            } else {
                tvHireMore.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(reportHouse.getAppShowBrokerage())) {
                double hireBonue = reportHouse.getBrokerageBonus() + reportHouse.getCashBonus();
                double hireRate = reportHouse.getBrokerageRate();
                String houseHireBonus = StringUtils.formatZero(reportHouse.getBrokerageBonus() + reportHouse.getCashBonus());
                String houseHireRate = StringUtils.formatZero(reportHouse.getBrokerageRate());
                // Computed text goes only into the bonus view, so the rate view is cleared here.
                // The server text, when present, goes into the rate view, and the bonus view is
                // cleared instead.
                tvBrokerageRate.setText("");
                if (hireBonue != 0 && hireRate != 0) {
                    tvBrokerageBonus.setText(houseHireBonus + "元+" + houseHireRate + "%");
                } else if (hireBonue == 0 && hireRate != 0) {
                    tvBrokerageBonus.setText(houseHireRate + "%");
                } else if (hireBonue != 0 && hireRate == 0) {
                    tvBrokerageBonus.setText(houseHireBonus + "元");
                } else {
                    // Unlike HousesAdapter, zero bonus and zero rate leave the container visible
                    // with empty text.
                    tvBrokerageBonus.setText("");
                }
            } else {
                tvBrokerageBonus.setText("");
                tvBrokerageRate.setText(reportHouse.getAppShowBrokerage());
            }

        } else {
            llHireContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 获取资源字符串
     */
    private String getString(int resId) {
        return mContext.getString(resId);
    }


    /**
     * Receives the row position whose counselor button was tapped. The same callback is used for
     * both "choose" and "change".
     */
    public interface OnCounselorChangeClickListener {
        void onChangeClick(int position);
    }

    /**
     * Receives the row position whose cancel area was tapped. Removing the item is up to the host.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

}
