/*
 * Collects a sale application for an existing filing and posts it to the server. init reads the
 * filing id and the confirmation time from the launching intent, and finishes the screen if no
 * confirmation date was passed. getData fills the relation choices from the local flex-value table
 * and sets the deal date to today. onClick checks the form, opens the date and relation pickers,
 * and calls commit only when every check passes. commit sends the fields and, on success, posts
 * two bus events and closes; dealDate and relationCode hold the values it sends, while the two
 * labels only display them.
 */
package com.gardarel.agency.activity.customer;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.widget.RelationDialog;
import com.gardarel.agency.widget.SelectTimeDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SaleApplyActivity extends BaseActivity {
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etHouseNum)
    EditText mEtHouseNum;
    @BindView(R.id.etDesc)
    EditText mEtDesc;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvRelation)
    TextView mTvRelation;

    /**
     * Filing id from the "filingId" extra, 0 when the extra is absent, and sent as-is as the
     * filingId parameter.
     */
    private long mFilingid;
    private SelectTimeDialog mSelectTimeDialog;
    /**
     * Rows of the SaleOrder_relationType set; relationList holds their meanings in the same order,
     * so one picker position indexes both lists.
     */
    private List<FlexValue> mFlexValues;//关系类型集合
    private List<String> relationList = new ArrayList<>();//关系类型
    /**
     * Code of the chosen relation, sent as relationType; stays null when the table returns no
     * rows.
     */
    private String relationCode;//关系类型 code
    private RelationDialog mRelationDialog;
    /**
     * Chosen deal date as yyyy-MM-dd text; validation and commit use this value, not the label's
     * text.
     */
    private String dealDate;
    /**
     * Date currently on the picker wheel, copied into dealDate only when the dialog is confirmed.
     */
    private String mWheelDate;
    /**
     * Midnight, local time, of the confirmation day, used as the earliest allowed deal date.
     */
    private long mConfirmTime;//认购日期 毫秒

    @Override
    protected void init() {
        //获取意向申请ID
        mFilingid = getIntent().getLongExtra("filingId", 0);

        // The extra is epoch milliseconds as text; an empty or missing value stops init and
        // finishes the activity before any field is set up.
        String confirmDate = getIntent().getStringExtra("confirmDate");
        if (CommonUtils.isEmpty(confirmDate)) {
            showToast(R.string.customer_sale_apply_time_empty);
            finish();
            return;
        }

        //认购日期
        mConfirmTime = TimeUtils.string2Date(TimeUtils.milliseconds2String(Long.valueOf(confirmDate), new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd")).getTime();

        // The free-text fields get an EditInputFilterEmoji filter on typed input; the phone field
        // gets none.
        mEtName.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        mEtHouseNum.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        mEtDesc.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @Override
    protected void getData() {
        FlexValueDao flexValueDao = new FlexValueDao(getHelper());
        // Loads the relation options from the local database by set name; the order of the
        // returned rows decides which option is the default.
        mFlexValues = flexValueDao.queryByColumn("flexValueSetName", "SaleOrder_relationType");

        for (int i = 0; i < mFlexValues.size(); i++) {
            relationList.add(mFlexValues.get(i).getFlexValueMeaning());
        }
        // The first row becomes the default for both the label and relationCode, so the form can
        // be submitted without opening the picker.
        if (relationList.size() > 0) {
            mTvRelation.setText(relationList.get(0));
        }
        if (mFlexValues.size() > 0) {
            relationCode = mFlexValues.get(0).getFlexValue();
        }
        // Today is the default deal date.
        dealDate = TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        mTvDate.setText(dealDate);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_apply;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.btnCommit, R.id.llDealDate, R.id.llRelation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // The checks run in screen order and break at the first failure, so each tap shows
                // at most one message; the description is optional.
                if (CommonUtils.isEmpty(mEtName.getText().toString())) {
                    showToast(R.string.customer_sale_apply_name_empty);
                    break;
                }
                if (CommonUtils.isEmpty(mEtPhone.getText().toString())) {
                    showToast(R.string.customer_sale_apply_phone_empty);
                    break;
                }
                if (CommonUtils.isEmpty(mEtHouseNum.getText().toString())) {
                    showToast(R.string.customer_sale_apply_house_num_empty);
                    break;
                }
                if (CommonUtils.isEmpty(mTvDate.getText())) {
                    showToast(R.string.customer_sale_apply_date_empty);
                    break;
                }
                if (CommonUtils.isEmpty(mTvRelation.getText())) {
                    showToast(R.string.customer_sale_apply_relation_empty);
                    break;
                }
                // dealDate parses to midnight, so any day up to today passes: today's midnight is
                // not after the current time, while tomorrow's midnight is.
                long dealTime = TimeUtils.string2Date(dealDate, new SimpleDateFormat("yyyy-MM-dd")).getTime();
                if (dealTime > TimeUtils.getCurTimeMills()) {
                    showToast(R.string.customer_sale_apply_time_late);
                    break;
                }

                // A deal on the confirmation day equals mConfirmTime and passes; only earlier days
                // are rejected, and the message shows the confirmation day.
                if (dealTime < mConfirmTime) {
                    showToast(String.format(getString(R.string.customer_sale_apply_time_early), TimeUtils.milliseconds2String(Long.valueOf(mConfirmTime), new SimpleDateFormat("yyyy-MM-dd"))));
                    break;
                }

                commit();
                break;
            case R.id.llDealDate://选择交易日期
                // The dialog and its wheel listener are built once and reused; mWheelDate starts
                // from the current dealDate, so confirming without moving the wheel keeps that
                // date.
                if (mSelectTimeDialog == null) {
                    mSelectTimeDialog = new SelectTimeDialog();
                    mWheelDate = dealDate;
                    mSelectTimeDialog.init(this, TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), getString(R.string.customer_sale_apply_select_time));
                    mSelectTimeDialog.setOnWheelSelectListener(new SelectTimeDialog.OnWheelSelectListener() {
                        @Override
                        public void onSelect(String year, String month, String day) {
                            // mWheelDate follows the wheel as it moves. dealDate and the label
                            // are only updated when the dialog's confirm button is pressed.
                            mWheelDate = year + "-" + month + "-" + day;
                        }
                    });
                }
                // A new confirm listener is passed on every show; it copies the wheel value into
                // dealDate and the label.
                mSelectTimeDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealDate = mWheelDate;
                        mTvDate.setText(dealDate);
                        mSelectTimeDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.llRelation://申请人关系
                // Built once from relationList, so the dialog lists the options loaded in getData.
                if (mRelationDialog == null) {
                    mRelationDialog = new RelationDialog();
                    mRelationDialog.init(this, getString(R.string.customer_sale_apply_relation_select), relationList);
                }
                mRelationDialog.show(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes mFlexValues and relationList together, because
                        // getData filled both in the same order.
                        if (mFlexValues.size() > 0) {
                            relationCode = mFlexValues.get(position).getFlexValue();
                        }
                        if (relationList.size() > position) {
                            mTvRelation.setText(relationList.get(position));
                        }
                        mRelationDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
        }
        // Every click on the three bound views is reported to the analytics helper after the
        // switch, including submits that failed a check.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts the form as parameters tagged with this activity; saleDate is the yyyy-MM-dd dealDate,
     * and relationType is the stored code rather than the label text.
     */
    private void commit() {
        OkGo.post("https://api.sample.example/jike/filing/saleApply")
                .tag(this)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("customerName", mEtName.getText().toString())
                .params("filingId", mFilingid)
                .params("customerMobile", mEtPhone.getText().toString())

                .params("roomNum", mEtHouseNum.getText().toString())
                .params("saleDate", dealDate)
                .params("relationType", relationCode)
                .params("description", mEtDesc.getText().toString())
                .execute(new BeanCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseStr, Call call, Response response) {
                        // Shows the server's data string as the message, then posts the two events
                        // on the app bus for any subscribers before closing.
                        showToast(responseStr.data);
                        RxBusUtils.getDefault().post(new CustomerCountEvent());
                        RxBusUtils.getDefault().post(new CustomerStatusEvent(1));

                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the exception
                        // message is shown, and the form stays open for another try.
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }
}
