/*
 * Collects a new customer's name and phone and hands them to AddCustomerPresenter, which answers
 * through customerAddSuccess or customerExist. A head picture passes through a chain of activity
 * results: the gallery (2) or the camera (1) leads to the system crop (3), whose inline bitmap is
 * written to mHeadFile and uploaded at once. Both head file paths are kept in the saved instance
 * state, because the camera or crop screen may run while this activity is recreated. On success it
 * posts CustomerListEvent(0), sets RESULT_OK and closes.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.customer.AddCustomerBean;
import com.gardarel.agency.event.CustomerListEvent;
import com.gardarel.agency.presenter.customer.AddCustomerPresenter;
import com.gardarel.agency.view.customer.AddCustomerView;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.FilePathUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adds a customer: name, an 11-digit phone in boxes of 3, 4 and 4 digits, and an optional head
 * image uploaded as soon as it is cropped. Opened from the customer list with a bundle customerId
 * of "" (a new customer).
 */
public class AddCustomerActivity extends BaseActivity implements AddCustomerView {
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etFirstPhone)
    EditText mEtFirstPhone;
    @BindView(R.id.etSecondPhone)
    EditText mEtSecondPhone;
    @BindView(R.id.etThirdPhone)
    EditText mEtThirdPhone;

    /**
     * mOriHeadFile receives the full camera photo, mHeadFile the cropped bitmap that is uploaded.
     */
    private File mHeadFile;
    private File mOriHeadFile;
    private ChangeHeadDialog mChangeHeadDialog;

    private AddCustomerPresenter mPresenter;

    @Override
    public void initPresenter() {
        // attachView lets the presenter call the AddCustomerView methods back. onDestroy detaches
        // it again.
        mPresenter = new AddCustomerPresenter(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void init() {
        // Only the name box gets the emoji filter. The phone boxes are limited by nothing set
        // here.
        mEtName.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    /**
     * There is nothing to load: a new customer starts with an empty form.
     */
    @Override
    protected void getData() {

    }

    @OnClick({R.id.civHead, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civHead:
                // Both file names share a timestamp with one-second resolution, for example 14
                // digits followed by _customerHead.jpg. Two taps within the same second therefore
                // reuse the same names. The names are made on every tap, before any source is
                // chosen.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                mHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), timeStamp + "_customerHead.jpg");
                mOriHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), timeStamp + "_ori_customerHead.jpg");
                // A new dialog is built on each tap. It is kept in a field so that the camera
                // permission callback can dismiss it.
                mChangeHeadDialog = new ChangeHeadDialog();
                mChangeHeadDialog.init(AddCustomerActivity.this);
                // Gallery (request 2) or camera (request 1); both go on to the crop (request 3).
                mChangeHeadDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks from external images. The chosen image's URI comes back in the
                        // result data, which case 2 reads.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 2);
                        mChangeHeadDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.btnSave:
                save();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void takePhoto() {
        // The camera permission is asked for through XXPermissions. The interceptor supplies the
        // explanation shown around the system request.
        XXPermissions.with(AddCustomerActivity.this)
                .permission("android.permission.CAMERA")
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        // The message names the app and says the camera is used when a head
                        // picture or business card is uploaded through the system camera.
                        return getString(R.string.app_name) + "将在您上传头像、上传名片使用系统拍照功能时使用您的相机权限";
                    }

                    @Override
                    public String getTitle() {
                        return "相机权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes the full photo to mOriHeadFile. Case 1 then crops from
                        // that file rather than from the returned data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOriHeadFile));
                        startActivityForResult(intent, 1);
                        // The dialog is dismissed only on a grant. After a denial it stays open,
                        // so the gallery can still be chosen.
                        mChangeHeadDialog.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true for a permanent denial, which gets a toast asking for the
                        // permission to be granted by hand. Any other denial gets a plain failure
                        // toast.
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予拍照权限");
                        } else {
                            showToast("获取拍照权限失败");
                        }
                    }
                });
    }

    /**
     * Checks name and phone as the edit screen does, then saves; the answer comes back through
     * customerAddSuccess or customerExist.
     */
    private void save() {
        String name = mEtName.getText().toString().trim();
        // The three boxes are joined without separators. For example, "123" + "4567" + "8901"
        // gives 11 characters and passes; only the length is checked here.
        String phone = mEtFirstPhone.getText().toString() + mEtSecondPhone.getText().toString() + mEtThirdPhone.getText().toString();
        // The checks run in order and stop at the first failure, so each save shows at most one
        // toast.
        if (CommonUtils.isEmpty(name)) {
            showToast(R.string.customer_add_customer_name_empty);
        } else if (CommonUtils.isEmpty(phone)) {
            showToast(R.string.customer_add_customer_phone_empty);
        } else if (phone.length() != 11) {
            showToast(R.string.customer_add_customer_phone_length);
        } else {
            mPresenter.save(name, phone);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the paths survive recreation while the camera or crop screen is
        // in front.
        outState.putSerializable("head_file", mHeadFile);
        outState.putSerializable("ori_head_file", mOriHeadFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the paths that cases 1 and 3 need. Without them, those results would find null
        // files.
        mHeadFile = (File) savedInstanceState.getSerializable("head_file");
        mOriHeadFile = (File) savedInstanceState.getSerializable("ori_head_file");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop is ignored, and the head picture stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Case 1 reads mOriHeadFile, because the camera was told to write there and
                    // returns no image in data.
                    startPhotoZoom(Uri.fromFile(mOriHeadFile));
                    break;
                case 2:
                    // The gallery returns the chosen image's URI in data.
                    startPhotoZoom(data.getData());
                    break;
                case 3:
                    // The crop returns the bitmap inline; it is shown, saved as JPEG and uploaded
                    // so the URL is ready when the customer is saved.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The crop returns its bitmap under the "data" extra, because
                        // startPhotoZoom asks for return-data.
                        Bitmap photo = bundle.getParcelable("data");
                        mCivHead.setImageBitmap(photo);
                        // The bitmap is written to mHeadFile before the upload, so the file sent
                        // is the cropped picture.
                        ImgCtrlUtils.save(photo, mHeadFile, Bitmap.CompressFormat.JPEG);
                        mPresenter.uploadImg(mHeadFile);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 1:1 crop scaled to 140x140, returned inline; the result arrives as request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Extras read by the system crop: a square aspect and a 140 by 140 pixel output returned
        // in the result intent instead of a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 140);
        intent.putExtra("outputY", 140);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void customerAddSuccess(AddCustomerBean addCustomerBean) {
        // An isExist of 0 means the customer was added. Any other value is treated as the phone
        // already belonging to a customer.
        if (addCustomerBean.getIsExist() == 0) {
            showToast(R.string.add_customer_success);
            // The presenter has written the new customer into the local table; the lists reload
            // from it.
            RxBusUtils.getDefault().post(new CustomerListEvent(0));
            // RESULT_OK tells a caller that started this screen for a result that a customer was
            // added.
            setResult(RESULT_OK);
            finish();
        } else {
            // The phone belongs to a customer already on the list; the server says which.
            customerExist(addCustomerBean.getMsg());
        }
    }

    @Override
    public void customerExist(String msg) {
        // An empty message shows nothing, and the screen stays open so the input can be corrected.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Focus moves on when a box is full (3, then 4 digits) and back when a box is emptied.
        mEtFirstPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly 3 characters moves focus to the second box. The first box has
                // no backward move because it comes first.
                if (s.toString().length() == 3)
                    mEtSecondPhone.requestFocus();
            }
        });
        mEtSecondPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 4)
                    mEtThirdPhone.requestFocus();
                // Deleting the second box down to empty moves focus back to the first box. The
                // third box does the same toward the second.
                if (s.toString().length() == 0)
                    mEtFirstPhone.requestFocus();
            }
        });
        mEtThirdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0)
                    mEtSecondPhone.requestFocus();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops any late presenter answer from reaching the closed screen.
        mPresenter.detachView();
    }
}
