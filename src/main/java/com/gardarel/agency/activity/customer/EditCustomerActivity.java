/*
 * Lets the user edit an existing customer's name, eleven-digit mobile number and head photo,
 * starting from a CustomerDetailBean passed in the launching intent. The number is split across
 * three boxes of 3, 4 and 4 digits. Text watchers and key listeners move focus forward as a box
 * fills and back as it empties. On save, the three parts are joined and length-checked before the
 * presenter sends them. A new head photo goes through a chain of activity results: a gallery pick
 * (request 2) or a camera capture (request 1) feeds a square crop (request 3), whose bitmap is
 * shown, written to mHeadFile and uploaded at once. The presenter answers through showEditSuccess
 * or showEditError, and both of them close the screen.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.customer.CustomerDetailBean;
import com.gardarel.agency.event.CustomerListEvent;
import com.gardarel.agency.presenter.customer.EditCustomerPresenter;
import com.gardarel.agency.view.customer.EditCustomerView;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.FilePathUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EditCustomerActivity extends BaseActivity implements EditCustomerView {
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etFirstPhone)
    EditText mEtFirstPhone;
    @BindView(R.id.etSecondPhone)
    EditText mEtSecondPhone;
    @BindView(R.id.etThirdPhone)
    EditText mEtThirdPhone;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;

    private String TAG = EditCustomerActivity.class.getSimpleName();

    /**
     * Read from the bean in init and sent unchanged with every save.
     */
    private long customerId;

    /**
     * Target for the cropped JPEG that gets uploaded. Both files are created fresh, with one
     * shared timestamp, each time the head image is tapped, so they stay null until then.
     */
    private File mHeadFile;
    /**
     * The camera writes its full-size shot here, and request 1 hands this file's Uri to the crop
     * step.
     */
    private File mOriHeadFile;
    private ChangeHeadDialog mChangeHeadDialog;

    private EditCustomerPresenter mPresenter;

    @Override
    public void initPresenter() {
        // Built with getHelper() and attached here; onDestroy pairs this with detachView.
        mPresenter = new EditCustomerPresenter(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_editcustomer;
    }

    @Override
    protected void init() {
        // The launching intent must carry the bean under the key "CustomerDetailBean"; every field
        // below is filled from it.
        CustomerDetailBean customerDetailBean = (CustomerDetailBean) getIntent().getExtras().getSerializable("CustomerDetailBean");
        String cMobile = customerDetailBean.getCMobile();
        String cName = customerDetailBean.getCName();
        String headImgUrl = customerDetailBean.getHeadImgUrl();
        int isFiling = customerDetailBean.getIsFiling();
        customerId = customerDetailBean.getCustomerId();

        if (CommonUtils.isNotEmpty(headImgUrl)) {
            ImageUtils.showNoHolder(headImgUrl, mCivHead);
        }

        mEtName.setText(cName);

        // Only an 11-character number is split, e.g. "13812345678" becomes "138", "1234" and
        // "5678". Any other length leaves all three boxes empty and shows the length toast, so the
        // user must type the number again.
        if (cMobile.length() == 11) {
            mEtFirstPhone.setText(cMobile.substring(0, 3).trim());
            mEtSecondPhone.setText(cMobile.substring(3, 7).trim());
            mEtThirdPhone.setText(cMobile.substring(7, 11).trim());
        } else {
            showToast(R.string.customer_add_customer_phone_length);
        }

        //已报备客户不可修改手机号前三位和后四位
        if (isFiling != 0) {
            // Not focusable means the digits stay visible but can't be edited; grey text marks
            // them as fixed while the middle box stays editable.
            mEtFirstPhone.setFocusable(false);
            mEtFirstPhone.setTextColor(getResources().getColor(R.color.grey_line_color));
            mEtThirdPhone.setFocusable(false);
            mEtThirdPhone.setTextColor(getResources().getColor(R.color.grey_line_color));
        }

        // Installed after setText, so the prefilled name is shown as loaded and only later typing
        // passes through the emoji filter.
        mEtName.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.civHead, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civHead:
                // The pattern gives a 14-digit stamp, so one tap yields "<stamp>_customerHead.jpg"
                // and "<stamp>_ori_customerHead.jpg", tying the cropped output to its original.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                mHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), timeStamp + "_customerHead.jpg");
                mOriHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), timeStamp + "_ori_customerHead.jpg");
                mChangeHeadDialog = new ChangeHeadDialog();
                mChangeHeadDialog.init(EditCustomerActivity.this);
                // The first listener opens the gallery picker; the second asks for the camera
                // permission before capturing.
                mChangeHeadDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Request code 2 routes the picked image's Uri through onActivityResult
                        // into the crop step.
                        startActivityForResult(intent, 2);
                        mChangeHeadDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The interceptor supplies the title and message shown for the camera
                        // request. The dialog is dismissed only on grant, so after a denial it
                        // stays open behind the toast.
                        XXPermissions.with(EditCustomerActivity.this)
                                .permission("android.permission.CAMERA")
                                .interceptor(new PermissionInterceptor() {
                                    @Override
                                    public String getMessage() {
                                        return getString(R.string.app_name)+"将在您上传头像、上传名片使用系统拍照功能时使用您的相机权限";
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
                                        // EXTRA_OUTPUT makes the camera write the image into
                                        // mOriHeadFile, which is why request 1 reads that file
                                        // rather than the result intent.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOriHeadFile));
                                        startActivityForResult(intent, 1);
                                        mChangeHeadDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true for a permanent denial, so the user is
                                        // told to grant it by hand instead of just retrying.
                                        if (never) {
                                            showToast("被永久拒绝授权，请手动授予拍照权限");
                                        } else {
                                            showToast("获取拍照权限失败");
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.btnSave:
                String name = mEtName.getText().toString();
                // The boxes are joined with no separator, and the only check on the result is its
                // length. For example, "138"+"1234"+"567" gives 10 characters and is rejected.
                String phone = mEtFirstPhone.getText().toString() + mEtSecondPhone.getText().toString() + mEtThirdPhone.getText().toString();
                // Each failing branch records the click itself and returns early, because the
                // tracking call at the end of the method is skipped on return. A passing save
                // reaches that call through break.
                if (CommonUtils.isEmpty(name)) {
                    showToast(R.string.customer_add_customer_name_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (CommonUtils.isEmpty(phone)) {
                    showToast(R.string.customer_add_customer_phone_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    if (phone.length() != 11) {
                        showToast(R.string.customer_add_customer_phone_length);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        // The result arrives later through showEditSuccess or showEditError.
                        mPresenter.save(customerId,name,phone);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("head_file", mHeadFile);
        outState.putSerializable("ori_head_file", mOriHeadFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mHeadFile = (File) savedInstanceState.getSerializable("head_file");
        mOriHeadFile = (File) savedInstanceState.getSerializable("ori_head_file");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result does nothing, so the current head image stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri cUri = Uri.fromFile(mOriHeadFile);
                    startPhotoZoom(cUri);
                    break;
                case 2:
                    // The gallery returns the chosen image's Uri in the result intent.
                    Uri aUri = data.getData();
                    startPhotoZoom(aUri);
                    break;
                case 3:
                    // The crop asked for return-data, so the bitmap comes back under "data". It is
                    // shown first, then saved as a JPEG to mHeadFile, and that file is uploaded
                    // right away, separately from the save button.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = bundle.getParcelable("data");
                        mCivHead.setImageBitmap(photo);
                        ImgCtrlUtils.save(photo, mHeadFile, Bitmap.CompressFormat.JPEG);

                        mPresenter.upLoadHead(mHeadFile);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the system crop action for a 1:1 crop scaled to 140×140 pixels and for the bitmap
     * itself in the result. The answer comes back as request 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 140);
        intent.putExtra("outputY", 140);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void showEditSuccess() {
        showToast(R.string.common_save_success);
        setResult(RESULT_OK);
        RxBusUtils.getDefault().post(new CustomerListEvent(1));
        finish();
    }

    @Override
    public void showEditError() {
        showToast(R.string.common_save_failed);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();
        mEtFirstPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 3)   //输满3位后跳到第二段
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
                if (s.toString().length() == 4)   //输满4位后跳到第三段
                    mEtThirdPhone.requestFocus();

                // Deleting the last middle digit sends focus back to the first box, so further
                // backspaces keep deleting there.
                if (s.toString().length() == 0)
                    mEtFirstPhone.requestFocus();
            }
        });
        // Same rule for the last box: once it is emptied, focus returns to the middle box.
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

        // Returning false lets the key still reach the EditText. Only a backspace in an already
        // empty box moves focus back, e.g. from the third box to the second; digits stay put.
        mEtThirdPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtThirdPhone.getText().length() == 0)
                    mEtSecondPhone.requestFocus();
                return false;
            }
        });

        // Same rule one box earlier: a backspace in an empty middle box moves focus to the first
        // box.
        mEtSecondPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtSecondPhone.getText().length() == 0)
                    mEtFirstPhone.requestFocus();
                return false;
            }
        });
    }
}
