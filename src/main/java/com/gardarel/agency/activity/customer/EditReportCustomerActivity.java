/*
 * Lets the user edit a filing record: name, phone and intent level are loaded from a
 * FilingDetailBean and then posted straight to the updateFiling endpoint with OkGo, with no
 * presenter. mobileMode decides how the phone is split: mode 1 splits it 3/3/5 with matching
 * length limits, and other modes split it 3/4/4. Mode 9 also disables the middle box and greys it.
 * intentLevel follows the radio group through a checked-change listener. A successful post sends
 * CustomerStatusEvent(0) on the bus and closes the screen.
 */
package com.gardarel.agency.activity.customer;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.customer.FilingDetailBean;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

public class EditReportCustomerActivity extends BaseActivity {
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etFirstPhone)
    EditText mEtFirstPhone;
    @BindView(R.id.etSecondPhone)
    EditText mEtSecondPhone;
    @BindView(R.id.etThirdPhone)
    EditText mEtThirdPhone;
    @BindView(R.id.rbtnLow)
    RadioButton mRbtnLow;
    @BindView(R.id.rbtnMid)
    RadioButton mRbtnMid;
    @BindView(R.id.rbtnHigh)
    RadioButton mRbtnHigh;
    @BindView(R.id.rgIntent)
    RadioGroup mRgIntent;
    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Identifies the record that save posts.
     */
    private long mFilingId;
    private String customerName;
    private String cMobile;
    /**
     * Starts from the bean and changes only through the radio-group listener; save sends it as it
     * stands.
     */
    private int intentLevel;
    /**
     * 1 selects the 3/3/5 split, 9 locks the middle box, and any other value uses the plain 3/4/4
     * split.
     */
    private int mobileMode;

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_reportcustomer;
    }

    @Override
    protected void init() {
        FilingDetailBean detailBean = (FilingDetailBean) getIntent().getExtras().getSerializable("ReportDetailBean");
        customerName = detailBean.customerName;
        cMobile = detailBean.cMobile;
        mFilingId = detailBean.filingId;
        intentLevel = detailBean.intentLevel;
        mobileMode = detailBean.mobileMode;

        mEtName.setText(customerName);
        // For "13812345678", mode 1 gives "138", "123" and "45678", and other modes give "138",
        // "1234" and "5678". A null number or any other length leaves all three boxes blank and
        // shows the length toast.
        if (cMobile != null && cMobile.length() == 11) {
            mEtFirstPhone.setText(cMobile.substring(0, 3).trim());
            if (mobileMode == 9)
                mEtSecondPhone.setEnabled(false);
            if (mobileMode == 1) {
                mEtSecondPhone.setText(cMobile.substring(3, 6).trim());
                mEtSecondPhone.setHint("中3位");
                mEtThirdPhone.setText(cMobile.substring(6, 11).trim());
                // Installed after setText, these cap later typing at 3 and 5 characters, so full
                // boxes still add up to 11.
                mEtSecondPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mEtThirdPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            } else {
                mEtSecondPhone.setText(cMobile.substring(3, 7).trim());
                mEtThirdPhone.setText(cMobile.substring(7, 11).trim());
            }
            // Grey only in mode 9, matching the disabled box; every other mode sets black
            // explicitly.
            mEtSecondPhone.setTextColor(ContextCompat.getColor(this, mobileMode == 9 ? R.color.grey_line_color : R.color.black));
        } else {
            showToast(R.string.customer_add_customer_phone_length);
        }


        mEtName.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        // A level that matches none of the three constants leaves every button unchecked, and save
        // then refuses to send.
        switch (intentLevel) {
            case Constant.WILL_LOW:
                mRbtnLow.setChecked(true);
                break;
            case Constant.WILL_MIDDLE:
                mRbtnMid.setChecked(true);
                break;
            case Constant.WILL_STRONG:
                mRbtnHigh.setChecked(true);
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Keeps intentLevel in step with the checked button; an unknown id leaves it unchanged.
        mRgIntent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtnLow:
                        intentLevel = Constant.WILL_LOW;
                        break;
                    case R.id.rbtnMid:
                        intentLevel = Constant.WILL_MIDDLE;
                        break;
                    case R.id.rbtnHigh:
                        intentLevel = Constant.WILL_STRONG;
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.btnSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void save() {
        String name = mEtName.getText().toString();
        String phone = mEtFirstPhone.getText().toString() + mEtSecondPhone.getText().toString() + mEtThirdPhone.getText().toString();
        if (CommonUtils.isEmpty(name)) {
            showToast(R.string.customer_add_customer_name_empty);
            return;
        }
        if (CommonUtils.isEmpty(phone)) {
            showToast(R.string.customer_add_customer_phone_empty);
            return;
        } else if (phone.length() != 11) {
            showToast(R.string.customer_add_customer_phone_length);
            return;
        }
        // An unchecked group means intentLevel may still hold a bean value that no button stands
        // for, so save stops here.
        if (!(mRbtnLow.isChecked() || mRbtnMid.isChecked() || mRbtnHigh.isChecked())) {
            showToast(R.string.customer_edit_report_customer_need_intent);
            return;
        }
        final String url = "https://api.agency.example/jike/filing/updateFiling";
        // Tagged with the activity so the request can be found by that tag. Only onSuccess is
        // overridden, so the screen stays open unless it runs.
        OkGo.<BaseResponse<String>>post(url)
                .tag(this)
                .params("filingId", mFilingId)
                .params("cName", name)
                .params("cMobile", phone)
                .params("intentLevel", intentLevel)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                        showToast(R.string.common_save_success);
                        // Posted before finish, so bus listeners hear of the change as the screen
                        // closes.
                        RxBusUtils.getDefault().post(new CustomerStatusEvent(0));
                        finish();
                    }
                });
    }
}
