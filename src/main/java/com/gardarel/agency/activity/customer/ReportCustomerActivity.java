/*
 * Collects a customer and its projects for a filing and sends them through
 * ReportCustomerPresenter. init reads the extras and sets up the form, and getData starts the
 * presenter on the project data, either by projectId or from a passed list. Project lists reach
 * the screen through showIntentHouseList, which fills IntentHouseAdapter and the reporting-rule
 * tip. Report runs local checks and then asks whether the agent's store is open; only
 * checkStoreIsOpenSucess builds the phone text and sends the filing, and showReportSuccess
 * broadcasts the change and closes the screen. isHide and mHiddenMiddle are shared by the toggle,
 * the phone watchers, setPhone and the send step.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.IntentHouseAdapter;
import com.gardarel.agency.bean.customer.ReportCusBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.CustomerListEvent;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.presenter.customer.ReportCustomerPresenter;
import com.gardarel.agency.view.customer.ReportCustomerView;
import com.gardarel.agency.widget.HintDialog;
import com.gardarel.agency.widget.MyEditText;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.timepicker.builder.TimePickerBuilder;
import com.gardarel.agencylib.timepicker.listener.OnTimeSelectListener;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报备客户: reports one customer (name, phone, optional visit date, visitor and remark) to one or
 * more projects, each with a counselor and an intent level.
 * <p>
 * Extras: source 0 (quick report from home, no project yet), 1 (customer detail) or 4 (RN), both
 * with cName, cMobile and the projects chosen in SelectReportHouseActivity (SelectItemList), or 2
 * (project detail) with projectId and collideCustMode. The phone is typed as 3 + 4 + 4 digits; a
 * hidden-number report (隐号报备) leaves out the middle four, which only projects that support it
 * accept.
 */
public class ReportCustomerActivity extends BaseActivity implements ReportCustomerView {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.lvIntentHouse)
    ListView mLvIntentHouse;
    @BindView(R.id.btnHideReport)
    Button mBtnHideReport;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etFirstPhone)
    MyEditText mEtFirstPhone;
    @BindView(R.id.etSecondPhone)
    MyEditText mEtSecondPhone;
    @BindView(R.id.etThirdPhone)
    MyEditText mEtThirdPhone;
    @BindView(R.id.etReportMessage)
    EditText mEtReportMessage;
    @BindView(R.id.btnAddHouse)
    Button mBtnAddHouse;
    @BindView(R.id.viewLine)
    View mViewLine;
    @BindView(R.id.txtComeTime)
    TextView mTxtComeTime;
    @BindView(R.id.etAppointPerson)
    EditText mEtAppointPerson;
    @BindView(R.id.etAppointPhone)
    EditText mEtAppointPhone;
    @BindView(R.id.mLlProjectTip)
    LinearLayout mLlProjectTip;
    @BindView(R.id.mTvProjectTips)
    TextView mTvProjectTips;

    /**
     * Request codes that tell apart, in onActivityResult, the contact picker, the own-customer
     * picker and the project picker.
     */
    private static final int REQUEST_CONTACTS = 1;
    private static final int REQUEST_CUSTOMER = 2;
    private static final int REQUEST_HOUSE = 3;

    /**
     * Mobile mode sent with a hidden-number report: the middle four digits are left out.
     */
    private static final int MOBILE_MODE_HIDE = 9;
    /**
     * Mobile mode sent when the whole number is reported.
     */
    private static final int MOBILE_MODE_FULL = 0;

    private ReportCustomerPresenter mPresenter;
    private IntentHouseAdapter mAdapter;
    /**
     * Built on the first load-contacts click and set back to null once either choice is made, so
     * the next click builds a fresh dialog.
     */
    private HintDialog mHintDialog;

    private int source;
    /**
     * 0 when the caller gives none, and getData then loads nothing for source 2.
     */
    private long projectId;
    /**
     * Reporting rule of the projects, handed to the project picker so that only projects with the
     * same rule can be added. 9 (the picker's default) when the caller gives none.
     */
    private int collideCustMode;
    /**
     * 1 while a hidden-number report is chosen.
     */
    private int isHide = 0;
    /**
     * Middle digits typed before switching to a hidden-number report, put back when switching off.
     */
    private String mHiddenMiddle = "";
    /**
     * Visit date as yyyy-MM-dd, empty until one is picked.
     */
    private String appointDate = "";

    @Override
    public void initPresenter() {
        mPresenter = new ReportCustomerPresenter(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_customer;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // Missing extras fall back to source 0, projectId 0 and rule 9.
        source = intent.getIntExtra("source", 0);
        projectId = intent.getLongExtra("projectId", 0);
        collideCustMode = intent.getIntExtra("collideCustMode", 9);

        // Starts empty. It is filled by showIntentHouseList, shrunk item by item through the
        // delete listener, or cleared when the picker returns nothing.
        mAdapter = new IntentHouseAdapter(this, new ArrayList<SelectReportHouseBean>());
        mLvIntentHouse.setAdapter(mAdapter);

        // Both name boxes drop emoji input and are capped at 20 characters.
        mEtName.setFilters(new InputFilter[]{new EditInputFilterEmoji(), new InputFilter.LengthFilter(20)});
        mEtAppointPerson.setFilters(new InputFilter[]{new EditInputFilterEmoji(), new InputFilter.LengthFilter(20)});
        mEtName.setText(intent.getStringExtra("cName"));
        // isHide is still 0 here, so an 11-digit cMobile fills all three boxes; for example,
        // 13812345678 gives 138, 1234 and 5678.
        setPhone(intent.getStringExtra("cMobile"));

        // A report from the project detail is for that project only.
        mBtnAddHouse.setVisibility(source == 2 ? View.GONE : View.VISIBLE);
        mViewLine.setVisibility(source == 2 ? View.GONE : View.VISIBLE);
        mLlProjectTip.setVisibility(View.GONE);
        // With isHide 0 this re-enables the middle box and writes mHiddenMiddle back into it. That
        // is either the four digits setPhone put there, or an empty box when no valid cMobile
        // came.
        showHideState();
    }

    @Override
    protected void getData() {
        // Source 0 and any other value load nothing, so projects then come only from the picker.
        switch (source) {
            case 2:
                if (projectId != 0) {
                    mPresenter.getHouseList(projectId);
                }
                break;
            case 1:
            case 4:
                // The unchecked cast expects a list of SelectReportHouseBean. A missing or empty
                // list leaves the adapter empty.
                List<SelectReportHouseBean> list = (List<SelectReportHouseBean>) getIntent().getSerializableExtra("SelectItemList");
                if (CommonUtils.isNotEmpty(list)) {
                    mPresenter.getCounselorList(list);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnCounselorChangeClickListener(new IntentHouseAdapter.OnCounselorChangeClickListener() {
            @Override
            public void onChangeClick(int position) {
                // A project without counselors gets a toast instead of the chooser dialog, which
                // the presenter shows for that adapter row.
                if (CommonUtils.isEmpty(mAdapter.getData().get(position).getCounselorList())) {
                    showToast(R.string.customer_report_counselor_empty);
                } else {
                    mPresenter.showCounselorDialog(position, mAdapter);
                }
            }
        });
        mAdapter.setOnItemDeleteListener(new IntentHouseAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Removing the last project lets showProjectTip reset collideCustMode to the
                // caller's rule, or 9.
                mAdapter.getData().remove(position);
                mAdapter.notifyDataSetChanged();
                showProjectTip();
            }
        });
        // Focus moves on when a box is full (3, then 4 digits) and back when a box is emptied.
        mEtFirstPhone.addTextChangedListener(new PhoneWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // In a hidden-number report the middle box is disabled, so three digits jump
                // straight to the last box.
                if (s.length() == 3) {
                    (isHide == 1 ? mEtThirdPhone : mEtSecondPhone).requestFocus();
                }
            }
        });
        mEtSecondPhone.addTextChangedListener(new PhoneWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Setting text on this box also fires the watcher. With isHide 1 it returns, so
                // the mask set by showHideState moves no focus. Otherwise four digits from
                // setPhone or showHideState move focus to the last box, and an empty middle box
                // moves it to the first.
                if (isHide == 1) {
                    return;
                }
                if (s.length() == 4) {
                    mEtThirdPhone.requestFocus();
                } else if (s.length() == 0) {
                    mEtFirstPhone.requestFocus();
                }
            }
        });
        mEtThirdPhone.addTextChangedListener(new PhoneWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the last box steps back past the disabled middle box when hidden.
                if (s.length() == 0) {
                    (isHide == 1 ? mEtFirstPhone : mEtSecondPhone).requestFocus();
                }
            }
        });
    }

    @OnClick({R.id.btnHideReport, R.id.btnAddHouse, R.id.txtComeTime, R.id.btnLoadContacts, R.id.btnReport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHideReport:
                // The middle digits are saved before showHideState overwrites the box with the
                // mask, and showHideState restores them when the toggle is switched off. For
                // example, 1234 typed, then toggled on and off, shows 1234 again.
                if (isHide == 0) {
                    isHide = 1;
                    mHiddenMiddle = mEtSecondPhone.getText().toString();
                } else {
                    isHide = 0;
                }
                showHideState();
                break;
            case R.id.btnAddHouse:
                // The picker returns the whole selection (the projects already here included).
                Intent intent = new Intent(this, SelectReportHouseActivity.class);
                intent.putExtra("source", 0);
                intent.putExtra("collideCustMode", collideCustMode);
                // The adapter's list is copied into an ArrayList because putExtra needs a
                // Serializable; the beans in it must be serializable too.
                intent.putExtra("SelectItemList", (Serializable) new ArrayList<>(mAdapter.getData()));
                startActivityForResult(intent, REQUEST_HOUSE);
                break;
            case R.id.txtComeTime:
                // A visit can be planned from today on.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the day is kept, because the format drops the picked time of day.
                        appointDate = TimeUtils.milliseconds2String(date.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
                        mTxtComeTime.setText(appointDate);
                    }
                }).isDialog(true)
                        .setSubmitColor(ContextCompat.getColor(this, R.color.screens_accent))
                        .setCancelColor(ContextCompat.getColor(this, R.color.screens_sub_text))
                        .setRangDate(Calendar.getInstance(), null)
                        .build().show();
                break;
            case R.id.btnLoadContacts:
                // The customer comes from the phone's contacts or from the own customer list.
                if (mHintDialog == null) {
                    mHintDialog = new HintDialog();
                    mHintDialog.init(this, true);
                }
                // The first listener imports from the phone's contacts and the second opens
                // SelectCustomerActivity. Both dismiss and drop the dialog first.
                mHintDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHintDialog.dismiss();
                        mHintDialog = null;
                        pickContact();
                        // Records the click on the dialog's button, separately from the click on
                        // btnLoadContacts recorded below.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHintDialog.dismiss();
                        mHintDialog = null;
                        startActivityForResult(new Intent(ReportCustomerActivity.this, SelectCustomerActivity.class), REQUEST_CUSTOMER);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.btnReport:
                report();
                break;
        }
        // Runs after every branch, so each bound button's click is recorded, including the toggle
        // and the dialog opening.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the phone boxes and the toggle for the current choice: a hidden-number report greys
     * out the middle box and shows it masked.
     */
    private void showHideState() {
        if (isHide == 1) {
            // Setting the mask fires the middle box's watcher, which returns early because isHide
            // is already 1.
            mEtSecondPhone.setText(R.string.report_customer_hide_mask);
            mEtSecondPhone.setEnabled(false);
            mEtSecondPhone.setTextColor(ContextCompat.getColor(this, R.color.screens_sub_text));
            mBtnHideReport.setText(R.string.report_customer_full_report);
        } else {
            mEtSecondPhone.setEnabled(true);
            // Gives back the digits saved by the toggle or by setPhone, or an empty box when none
            // were kept.
            mEtSecondPhone.setText(mHiddenMiddle);
            mEtSecondPhone.setTextColor(ContextCompat.getColor(this, R.color.screens_title_text));
            mBtnHideReport.setText(R.string.report_customer_hide_report);
        }
    }

    /**
     * Splits an 11-digit mobile over the three boxes; any other value leaves them as they are.
     */
    private void setPhone(String mobile) {
        // Only the length is checked, not that every character is a digit.
        if (mobile == null || mobile.length() != 11) {
            return;
        }
        mEtFirstPhone.setText(mobile.substring(0, 3));
        // The middle digits always go to mHiddenMiddle. While a hidden-number report is on, the
        // box keeps its mask and these digits appear only after switching back.
        mHiddenMiddle = mobile.substring(3, 7);
        if (isHide == 0) {
            mEtSecondPhone.setText(mHiddenMiddle);
        }
        mEtThirdPhone.setText(mobile.substring(7, 11));
    }

    /**
     * Checks the form, then whether the agent's store is open; the report itself goes out from
     * checkStoreIsOpenSucess.
     */
    private void report() {
        String name = mEtName.getText().toString().trim();
        String first = mEtFirstPhone.getText().toString();
        String third = mEtThirdPhone.getText().toString();
        if (CommonUtils.isEmpty(name)) {
            showToast(R.string.customer_add_customer_name_empty);
            return;
        }
        // A single empty box passes here and is caught by the length checks below.
        if (CommonUtils.isEmpty(first) && CommonUtils.isEmpty(third)) {
            showToast(R.string.customer_add_customer_phone_empty);
            return;
        }
        if (isHide == 1) {
            // When hidden, the middle box holds the mask, so only the outer boxes are counted.
            // Otherwise the three boxes must add up to 11 characters; for example, 138 + 123 +
            // 5678 is 10 and fails.
            if (first.length() != 3 || third.length() != 4) {
                showToast(R.string.customer_add_customer_phone_length);
                return;
            }
        } else if ((first + mEtSecondPhone.getText().toString() + third).length() != 11) {
            showToast(R.string.customer_add_customer_phone_length);
            return;
        }
        List<SelectReportHouseBean> houses = mAdapter.getData();
        // The adapter's list is sent as it is, so an empty selection stops here.
        if (CommonUtils.isEmpty(houses)) {
            showToast(R.string.report_customer_house_empty);
            return;
        }
        if (isHide == 1) {
            // Every project must allow hidden-number filing. The first one that doesn't is named
            // in the toast and nothing is sent.
            for (SelectReportHouseBean house : houses) {
                if (house.getIsHideFiling() != 1) {
                    showToast(getString(R.string.report_customer_hide_unsupported, house.getcName()));
                    return;
                }
            }
        }
        // Nothing is sent yet; the answer arrives in checkStoreIsOpenSucess or
        // checkStoreIsOpenError.
        mPresenter.checkStoreIsOpen(BaseApplication.userBean.getStoreCode());
    }

    @Override
    public void checkStoreIsOpenSucess(String bespeakUserId, String mobile) {
        String name = mEtName.getText().toString().trim();
        // The number is rebuilt from the boxes at send time. When hidden, the mask text goes
        // between the outer digits and the filing goes out with mode 9; otherwise the full 11
        // digits go with mode 0.
        String cMobile = mEtFirstPhone.getText().toString()
                + (isHide == 1 ? getString(R.string.report_customer_hide_mask) : mEtSecondPhone.getText().toString())
                + mEtThirdPhone.getText().toString();
        // Visitor name, visitor phone and remark are trimmed and may be empty. appointDate stays
        // empty when no day was picked.
        mPresenter.reportCustomer(name, cMobile,
                mEtAppointPerson.getText().toString().trim(),
                mEtAppointPhone.getText().toString().trim(),
                appointDate,
                mAdapter.getData(),
                isHide,
                mEtReportMessage.getText().toString().trim(),
                isHide == 1 ? MOBILE_MODE_HIDE : MOBILE_MODE_FULL);
    }

    @Override
    public void checkStoreIsOpenError(String msg) {
        // An empty message shows no toast and leaves the form as it is.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void showIntentHouseList(List<SelectReportHouseBean> selectReportHouseBeans) {
        hideLoading();
        // The new list replaces the old one, so it has to hold the whole selection.
        mAdapter.setData(selectReportHouseBeans);
        // Projects added later must follow the same reporting rule as these.
        if (CommonUtils.isNotEmpty(selectReportHouseBeans) && selectReportHouseBeans.get(0).getCollideCustMode() != -1) {
            collideCustMode = selectReportHouseBeans.get(0).getCollideCustMode();
        }
        showProjectTip();
    }

    /**
     * Names the reporting rule of the chosen projects, when the code table knows it. With no project
     * left, the rule handed to the picker goes back to the one the screen started with.
     */
    private void showProjectTip() {
        List<SelectReportHouseBean> houses = mAdapter.getData();
        if (CommonUtils.isEmpty(houses)) {
            // Falls back to the caller's rule, or 9 when none was given, as init does.
            collideCustMode = getIntent().getIntExtra("collideCustMode", 9);
        }
        // The tip uses the first project's rule name, and an empty or null name hides the tip.
        String modeName = CommonUtils.isNotEmpty(houses) ? houses.get(0).getCollideCustModeName() : null;
        if (TextUtils.isEmpty(modeName)) {
            mLlProjectTip.setVisibility(View.GONE);
        } else {
            mLlProjectTip.setVisibility(View.VISIBLE);
            mTvProjectTips.setText(getString(R.string.report_customer_project_tip, modeName));
        }
    }

    @Override
    public void showReportSuccess(ReportCusBean reportCusBean) {
        showToast(R.string.report_customer_success);
        // Filing lists, record counts and the customer list all change with a new filing.
        RxBusUtils.getDefault().post(new CustomerStatusEvent(CustomerStatusEvent.STATUS_REPORT_CUSTOMER));
        RxBusUtils.getDefault().post(new CustomerCountEvent());
        RxBusUtils.getDefault().post(new CustomerListEvent(2));
        // The screen closes only after a successful filing, while errors keep the form open.
        finish();
    }

    @Override
    public void showReportError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    private void pickContact() {
        XXPermissions.with(this)
                .permission("android.permission.READ_CONTACTS")
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return getString(R.string.app_name) + "将在您从通讯录导入客户时使用您的通讯录权限";
                    }

                    @Override
                    public String getTitle() {
                        return "通讯录权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Opens the system contact picker, and the chosen contact's URI comes back
                        // under REQUEST_CONTACTS.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                        startActivityForResult(intent, REQUEST_CONTACTS);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never selects the message for a permission the user has refused for
                        // good.
                        showToast(never ? R.string.report_customer_contacts_never : R.string.report_customer_contacts_denied);
                    }
                });
    }

    /**
     * Reads the picked contact's name and first phone number, "+86 138-1234-5678" becoming
     * "13812345678".
     */
    private void readContact(Uri uri) {
        // Both cursors are closed in finally blocks, the early returns included.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // The name is filled even when the contact has no usable number.
            mEtName.setText(name);
            if (hasPhone <= 0) {
                return;
            }
            // Only the first number of the contact is read.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            if (phones == null) {
                return;
            }
            try {
                if (phones.moveToFirst()) {
                    String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Non-digits are stripped, so +86 138-1234-5678 becomes 8613812345678. That is
                    // 13 digits starting with 86, so the prefix is cut to give 13812345678.
                    phone = phone == null ? "" : phone.replaceAll("[^0-9]", "");
                    if (phone.length() == 13 && phone.startsWith("86")) {
                        phone = phone.substring(2);
                    }
                    if (phone.length() == 11) {
                        setPhone(phone);
                    } else {
                        // Any other length, such as a landline, gives a toast and leaves the phone
                        // boxes unchanged.
                        showToast(R.string.report_customer_contacts_phone_error);
                    }
                }
            } finally {
                phones.close();
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CONTACTS:
                if (data.getData() != null) {
                    readContact(data.getData());
                }
                break;
            case REQUEST_CUSTOMER:
                mEtName.setText(data.getStringExtra("cName"));
                // The picked customer replaces the name. The number goes through setPhone, so a
                // value that is not 11 long keeps the old digits.
                setPhone(data.getStringExtra("cMobile"));
                break;
            case REQUEST_HOUSE:
                List<SelectReportHouseBean> list = (List<SelectReportHouseBean>) data.getSerializableExtra("SelectItemList");
                if (CommonUtils.isNotEmpty(list)) {
                    // Counselors are looked up again; the list comes back through
                    // showIntentHouseList.
                    mPresenter.getCounselorList(list);
                } else {
                    // An empty selection clears the list and resets the rule and tip here, since
                    // showIntentHouseList is not called.
                    mAdapter.setData(new ArrayList<SelectReportHouseBean>());
                    showProjectTip();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHintDialog != null) {
            // Dismisses a dialog that is still open when the screen goes away.
            mHintDialog.dismiss();
        }
        // Pairs with attachView in initPresenter.
        mPresenter.detachView();
    }

    /**
     * TextWatcher with only afterTextChanged left to write.
     */
    private abstract static class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
