/*
 * Collects a cooperation application (name, phone, business-card image, intended city, local city,
 * address and remark) and hands it to CooperationPresenter. Text watchers and the two city dialogs
 * update green check marks and call changeSubmitState, which colours the submit button from
 * msgCompletion; the submit click checks msgCompletion again before calling mPresenter.getData.
 * For the business card, tv_mp_click prepares two timestamped files and then opens the gallery
 * (request 2) or the camera (request 1). onActivityResult shows the picture, writes it to
 * mHeadFile and uploads that file, and the presenter returns the URL through getImgUrlSucess for
 * the later submit. A contact pick (request 0) fills in the name and phone fields.
 */
package com.gardarel.agency.activity.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.presenter.cooperation.CooperationPresenter;
import com.gardarel.agency.view.cooperation.CooperationView;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agency.widget.ChooseAddressDialog;
import com.gardarel.agency.widget.CooperationFinishDialog;
import com.gardarel.agency.widget.ShowPicDialog;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.FilePathUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 申请合作页面
 */
public class CooperationActivity extends BaseActivity implements CooperationView {

    /**
     * Built once in initView and shown only from addChannelReqSucess; acknowledging it closes the
     * page.
     */
    CooperationFinishDialog cooperationFinishDialog;

    /**
     * Created and attached in initPresenter; it must exist before any click, because submit and
     * both image results call it directly.
     */
    private CooperationPresenter mPresenter;
    @BindView(R.id.tv_name_tip)
    TextView tvNameTip;
    @BindView(R.id.tv_name_click)
    TextView tvNameClick;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_phone_tip)
    TextView tvPhoneTip;
    @BindView(R.id.edit_phone)
    EditText editphone;
    @BindView(R.id.img_phone_del)
    ImageView imgPhoneDel;
    @BindView(R.id.tv_mp_tip)
    TextView tvMpTip;
    @BindView(R.id.tv_mp_click)
    TextView tvMpClick;
    @BindView(R.id.img_mp)
    ImageView imgMp;
    @BindView(R.id.tv_intention_city_tip)
    TextView tvIntentionCityTip;
    @BindView(R.id.tv_intention_city)
    TextView tvIntentionCity;
    @BindView(R.id.tv_city_tip)
    TextView tvCityTip;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_address_tip)
    TextView tvAddressTip;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Compressed copy of the chosen picture: showMp writes it, upLoadHead sends it and
     * ShowPicDialog displays it. It stays null until tv_mp_click has been tapped.
     */
    private File mHeadFile;
    /**
     * Where the camera writes its full-size picture through EXTRA_OUTPUT; only the camera result
     * (request 1) reads it back.
     */
    private File mOriHeadFile;
    private ChangeHeadDialog mChangeHeadDialog;
    /**
     * Set only by getImgUrlSucess. msgCompletion does not check it, so a submit before any upload
     * returns sends null.
     */
    private String imgUrl;
    /**
     * Both city strings are seeded in initView and later replaced by the dialogs. msgCompletion
     * only tests that they are non-empty: with no saved region the seeds are " " and "  " (lengths
     * 1 and 2), which already pass.
     */
    private String intentionCity = "";
    private String localCity = "";
    private ShowPicDialog showPicDialog;
    /**
     * 挑选城市的弹框
     */
    private ChooseAddressDialog mChooseCityDialog;
    /**
     * Both dialogs are rebuilt on every tap, with true for the intended city and false for the
     * local city.
     */
    private ChooseAddressDialog mChooseIntentionCityDialog;

    /**
     * 进入此页面
     */
    public static void toActivity(Activity activity) {
            activity.startActivity(new Intent(activity, CooperationActivity.class));
    }

    @Override
    public void initPresenter() {
        // Attaching this activity as the CooperationView lets the presenter call
        // addChannelReqSucess and getImgUrlSucess back.
        mPresenter = new CooperationPresenter();
        mPresenter.attachView(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Nothing is loaded from the network on start; initView prefills the form from SPUtils
     * instead.
     */
    @Override
    protected void getData() {

    }
    /**
     * Region names cached in preferences under the global_* keys, used only to seed the two city
     * fields.
     */
    String provinceNameStr;
    String cityNameStr;
    String areaNameStr;
    private void initView() {
        // The star marks exactly the four fields that msgCompletion requires.
        setEquiredText(tvNameTip);
        setEquiredText(tvPhoneTip);
        setEquiredText(tvIntentionCityTip);
        setEquiredText(tvCityTip);
        // Every field starts without a check mark; watchers and dialogs add it later.
        setDrawable(tvMpTip, false);
        setDrawable(editName, false);
        setDrawable(editphone, false);
        setDrawable(tvIntentionCity, false);
        setDrawable(tvCity, false);
        setDrawable(editAddress, false);
        setDrawable(editRemark, false);

        cooperationFinishDialog = new CooperationFinishDialog();


        // With a province P, city C and area A saved, the intended city becomes "P C" and the
        // local city "P C A", both shown and stored in the same form.
        provinceNameStr = SPUtils.getStringValue("global_province_name", "");
        cityNameStr = SPUtils.getStringValue("global_city_name", "");
        areaNameStr = SPUtils.getStringValue("global_area_name", "");
        tvIntentionCity.setText(provinceNameStr+" "+cityNameStr);
        tvCity.setText(provinceNameStr+" "+cityNameStr+" "+areaNameStr);
        intentionCity = provinceNameStr+" "+cityNameStr;
        localCity =  provinceNameStr+" "+cityNameStr+" "+areaNameStr;

    }

    @OnClick({R.id.img_mp, R.id.img_phone_del, R.id.tv_submit, R.id.tv_mp_click, R.id.tv_name_click,R.id.tv_intention_city_tip,R.id.tv_intention_city,R.id.tv_city_tip,R.id.tv_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mp:
                // A new preview dialog on each tap shows whatever mHeadFile currently holds,
                // possibly null or a file not written yet.
                showPicDialog = new ShowPicDialog();
                showPicDialog.show(CooperationActivity.this , mHeadFile);
                break;
            case R.id.img_phone_del:
                editphone.setText("");
                break;
            case R.id.tv_submit:
                // 申请合作提交
                if (msgCompletion()) {
                    // Dashes added by the phone watcher are stripped here, so "134-5678-9012" is
                    // sent as "13456789012".
                    String name = editName.getText().toString().trim();
                    String phone = editphone.getText().toString().trim().replace("-", "");
                    String address = editAddress.getText().toString().trim();
                    String remark = editRemark.getText().toString().trim();
                    mPresenter.getData(name, phone, address, intentionCity, localCity, imgUrl, remark);
                }
                break;
            case R.id.tv_mp_click:
                // 点击上传名片
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String mHeadFileName = sdf.format(new Date());
                mHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), mHeadFileName + "_customerHead" + ".jpg");
                mOriHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), mHeadFileName + "_ori_customerHead" + ".jpg");

                // The first listener opens the gallery and the second the camera; each dismisses
                // the dialog only once its activity starts.
                mChangeHeadDialog = new ChangeHeadDialog();
                mChangeHeadDialog.init(CooperationActivity.this);
                mChangeHeadDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择相册
                        Intent chooseCar = new Intent(Intent.ACTION_PICK, null);
                        // Request code 2 sends the result to the gallery branch of
                        // onActivityResult, which reads the picked URI from the result intent.
                        chooseCar.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(chooseCar, 2);
                        mChangeHeadDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打开照相
                        XXPermissions.with(CooperationActivity.this)
                                .permission("android.permission.CAMERA")
                                .interceptor(new PermissionInterceptor() {
                                    @Override
                                    public String getTitle() {
                                        return "相机权限";
                                    }

                                    @Override
                                    public String getMessage() {
                                        return getString(R.string.app_name) + "将在您上传头像、上传名片使用系统拍照功能时使用您的相机权限";
                                    }
                                })
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // With EXTRA_OUTPUT set, the full picture is written to
                                        // mOriHeadFile, so the camera branch ignores the returned
                                        // intent and decodes that file.
                                        camera.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(mOriHeadFile));
                                        startActivityForResult(camera, 1);
                                        mChangeHeadDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true when the user has denied the permission
                                        // permanently, so a different toast asks them to grant it
                                        // in settings; the chooser dialog stays open.
                                        if (never) {
                                            showToast("被永久拒绝授权，请手动授予拍照权限");
                                        } else {
                                            showToast("获取拍照权限失败");
                                        }
                                    }
                                });
                    }
                });

                break;
            case R.id.tv_name_click:
                // 申请合作名称获取通讯录数据
                XXPermissions.with(this)
                        .permission("android.permission.READ_CONTACTS")
                        .interceptor(new PermissionInterceptor() {
                            @Override
                            public String getTitle() {
                                return "联系人权限";
                            }

                            @Override
                            public String getMessage() {
                                return getString(R.string.app_name) + "将在您添加客户、报备客户、申请合作时使用您的联系人权限，以方便您快速添加姓名和联系电话";
                            }
                        })
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    showToast("被永久拒绝授权，请手动授予通讯录权限");
                                } else {
                                    showToast("获取通讯录权限失败");
                                }
                            }
                        });
                break;
            case R.id.tv_intention_city_tip:
            case R.id.tv_intention_city:
                //意向合作城市;
                mChooseIntentionCityDialog = new ChooseAddressDialog(true);
                mChooseIntentionCityDialog.show(this, new ChooseAddressDialog.IListener() {
                    @Override
                    public void choose(String address, String cityName) {
                        tvIntentionCity.setText(address);
                        setDrawable(tvIntentionCity, true);
                        intentionCity = cityName;
                        // These TextViews have no text watcher, so the button state must be
                        // refreshed here after each choice.
                        changeSubmitState();
                    }
                });
                // The title is set after show, on the dialog that was just created.
                mChooseIntentionCityDialog.setTitle("意向合作城市");
                break;
            case R.id.tv_city_tip:
            case R.id.tv_city:
                //所在城市;
                mChooseCityDialog = new ChooseAddressDialog(false);
                // Unlike the intended city, the local city stores the full address string the
                // dialog returns.
                mChooseCityDialog.show(this, new ChooseAddressDialog.IListener() {
                    @Override
                    public void choose(String address, String cityName) {
                        tvCity.setText(address);
                        setDrawable(tvCity, true);
                        localCity = address;
                        changeSubmitState();
                    }
                });
                mChooseCityDialog.setTitle("所在城市");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or gallery may run while this activity is destroyed; saving both File paths
        // lets onActivityResult find them after it is recreated.
        outState.putSerializable("head_file", mHeadFile);
        outState.putSerializable("ori_head_file", mOriHeadFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restore mirrors onSaveInstanceState; without it the camera branch would decode from
        // a null mOriHeadFile.
        mHeadFile = (File) savedInstanceState.getSerializable("head_file");
        mOriHeadFile = (File) savedInstanceState.getSerializable("ori_head_file");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so cancelling leaves the earlier picture,
        // imgUrl and fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The picked contact row gives HAS_PHONE_NUMBER and _ID; phone rows are then
                    // queried from the Phone table by CONTACT_ID.
                    if (CommonUtils.isNotEmpty(data)) {
                        Uri uri = data.getData();
                        KLog.d("uri = " + uri.toString());
                        Cursor cursor = managedQuery(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int hasPhone = cursor.getInt(cursor
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            String id = cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));

                            if (hasPhone > 0) {
                                Cursor phones = getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                // Each phone row overwrites the name and phone fields, so the last
                                // row wins. The first row that is not 11 digits after cleanup
                                // shows a toast, closes the cursor and returns, keeping values
                                // from rows already read.
                                while (phones.moveToNext()) {
                                    String phone = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String name = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    // Spaces, the +86 prefix and dashes are removed: "+86 134 5678
                                    // 9012" becomes "13456789012", 11 characters, which passes.
                                    phone = phone.replace(" ", "").replace("+86", "").replace("-", "");
                                    if (phone.length() != 11) {
                                        showToast(R.string.customer_report_loaderror);
                                        phones.close();
                                        return;
                                    }
                                    editName.setText(name);
                                    editphone.setText(phone);
                                }
                                // The early return above closes the cursor itself, so it is closed
                                // here only when the loop ran to the end.
                                if (!phones.isClosed()) {
                                    phones.close();
                                }
                            }
                        }
                    }
                    break;
                case 1:// 用相机返回
                    try {
                        // The order matters: showMp writes the compressed mHeadFile, and only then
                        // is that file uploaded.
                        showMp(ImgCtrlUtils.getBitmapFormUri(CooperationActivity.this, Uri.fromFile(mOriHeadFile)));
                        mPresenter.upLoadHead(mHeadFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片读取失败");
                    }
                    break;
                case 2:// 用相册返回
                    try {
                        // The gallery picture comes from the returned URI; mOriHeadFile is not
                        // used on this path, but showMp still writes mHeadFile before the upload.
                        showMp(ImgCtrlUtils.getBitmapFormUri(CooperationActivity.this, data.getData()));
                        mPresenter.upLoadHead(mHeadFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片读取失败");
                    }
                    break;
            }

        }
    }

    /**
     * Shows the bitmap, swaps the hint text for a check mark and saves a JPEG to mHeadFile, the
     * file the following upLoadHead call sends.
     */
    private void showMp(Bitmap photo) {
        imgMp.setImageBitmap(photo);
        imgMp.setVisibility(View.VISIBLE);
        tvMpTip.setText("");
        setDrawable(tvMpTip, true);
        ImgCtrlUtils.save(photo, mHeadFile, Bitmap.CompressFormat.JPEG);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The name field toggles its own check mark and refreshes the button, since the name is a
        // required field.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (editName.getText().length() > 0) {
                    setDrawable(editName, true);
                } else {
                    setDrawable(editName, false);
                }
                changeSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Names are capped at 9 characters.
        editName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // Address and remark are optional, so their watchers only toggle check marks and never
        // call changeSubmitState.
        editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (editAddress.getText().length() > 0) {
                    setDrawable(editAddress, true);
                } else {
                    setDrawable(editAddress, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (editRemark.getText().length() > 0) {
                    setDrawable(editRemark, true);
                } else {
                    setDrawable(editRemark, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing an 11-digit number that starts with 1 takes the first branch, which
                // rewrites it as 3-4-4. That setText fires this watcher again with 13 characters,
                // so the second branch adds the check mark and hides the delete button.
                String phone = editphone.getText().toString().trim();
                if (phone.length() == 11 && phone.matches("^1[0-9]{10}$")) {
                    // 格式化为 3-4-4 的分段显示
                    StringBuilder sb = new StringBuilder(editphone.getText().toString().trim().replace("-", ""));
                    // Trace for "13456789012": inserting at 3 gives "134-56789012", then inserting
                    // at 8 gives "134-5678-9012".
                    sb.insert(3, "-");
                    sb.insert(8, "-");
                    editphone.setText(sb.toString());
                } else if (phone.length() == 13 && phone.replace("-", "").matches("^1[0-9]{10}$")) {
                    setDrawable(editphone, true);
                    imgPhoneDel.setVisibility(View.GONE);
                } else {
                    // Any other input clears the check mark, and the delete button shows only
                    // while the field has text.
                    setDrawable(editphone, false);
                    if (editphone.getText().length() > 0) {
                        imgPhoneDel.setVisibility(View.VISIBLE);
                    } else {
                        imgPhoneDel.setVisibility(View.GONE);
                    }
                }
                changeSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * 改变申请合作的按钮状态
     */
    private void changeSubmitState() {
        // The colour only signals readiness; the submit click runs msgCompletion again rather than
        // relying on it.
        if (msgCompletion()) {
            tvSubmit.setBackgroundResource(R.drawable.shape_solid_47c2ce_45);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.shape_solid_e8eaeb_45);
        }
    }
    /**
     * 判断申请合作信息是否完善
     */
    private boolean msgCompletion() {
        // Required: a non-empty name, a phone that is 11 digits starting with 1 once dashes are
        // removed, and non-empty local and intended cities. Address, remark and the card image are
        // optional.
        boolean b = editName.getText().length() > 0
                && editphone.getText().toString().trim().replace("-", "").matches("^1[0-9]{10}$")
                && localCity.length()>0 && intentionCity.length()>0;
        return b;
    }

    /**
     * 给Tv前面加上必填的标志*
     */
    private void setEquiredText(TextView tv) {
        // Prefixes "* " and colours only index 0, the star, leaving the original label unchanged.
        SpannableStringBuilder style = new SpannableStringBuilder("* " + tv.getText().toString().trim());
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f44b6f)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(style);
    }

    /**
     * 设置是否有对号图标
     */
    private void setDrawable(TextView tv, boolean isShow) {
        // Used for EditTexts too, since they are TextViews; the check mark goes in the right-hand
        // compound drawable slot, and false clears all four slots.
        Drawable drawable = getResources().getDrawable(R.drawable.cooperation_msg_past);
        if (isShow) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public void addChannelReqSucess() {

        // Called by the presenter after a successful submit; closing the dialog finishes the
        // activity.
        cooperationFinishDialog.show(this, new CooperationFinishDialog.IListener() {
            @Override
            public void knowdailog() {
                finish();
            }
        });
    }

    @Override
    public void getImgUrlSucess(String imgUrl) {
        // The URL is sent with the next submit; a later upload replaces it.
        this.imgUrl = imgUrl;
    }

}
