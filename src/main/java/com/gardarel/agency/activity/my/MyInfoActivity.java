/*
 * Shows and edits the signed-in user's profile. getData posts the user id to fetch a UserInfoBean,
 * stores it in the static userInfo, and fillData copies its fields into the bound views; a bus
 * subscription made in initEvent redraws the views whenever a UserInfoBean event is posted. Row
 * clicks either open editor activities for a result, whose returned "value" extra is written into
 * userInfo before fillData runs again, or run in-place flows: a date wheel that posts the
 * birthday, an avatar chain of gallery or camera, then crop, save, Base64 upload and an optional
 * shop-avatar sync, and a logout that clears stored session data and restarts at the login screen.
 * Request codes 1, 2 and 3 chain the avatar steps, and the two avatar files survive instance-state
 * saves so a recreated activity can still find them.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.UserInfoBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agency.widget.SelectTimeDialog;
import com.gardarel.agencylib.AppApplication;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.Base64Utils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.FilePathUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.gardarel.agencylib.widget.CircleImageView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @类描述：个人信息
 */
public class MyInfoActivity extends BaseActivity {


    /**
     * Static so other screens can read the loaded profile; it is set by the successful load in
     * getData and then changed in place by onActivityResult and saveBirth. fillData dereferences
     * it, so it must be non-null before any redraw.
     */
    public static UserInfoBean userInfo;
    @BindView(R.id.my_info_bind_phone)
    TextView mMyInfoBindPhone;
    /**
     * Holds the birthday text given to the time dialog as its starting value and overwritten by
     * wheel selections as "year-month-day"; saveBirth parses it back with the pattern yyyy-MM-dd.
     */
    private String birthday;
    private SelectTimeDialog mSelectTimeDialog;
    private ChangeHeadDialog mChangeHeadDialog;
    @BindView(R.id.my_info_head)
    CircleImageView myInfoHead;
    @BindView(R.id.my_info_weixin)
    TextView myInfoWeixin;
    @BindView(R.id.my_info_email)
    TextView myInfoEmail;
    @BindView(R.id.my_info_name)
    TextView myInfoName;
    @BindView(R.id.my_info_gender)
    TextView myInfoGender;
    @BindView(R.id.my_info_idcard)
    TextView myInfoIdcard;
    @BindView(R.id.my_info_birthday)
    TextView myInfoBirthday;
    @BindView(R.id.my_info_remark)
    TextView myInfoRemark;
    @BindView(R.id.my_info_store)
    TextView myInfoStore;
    /**
     * Receives the cropped bitmap that gets uploaded, while mOriHeadFile receives the full camera
     * shot; both are created afresh on each avatar-row click.
     */
    private File mHeadFile;
    private File mOriHeadFile;

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The posted object itself is ignored; any UserInfoBean event only triggers a redraw from
        // the static userInfo. The subscription is released in onDestroy.
        mSubscription = RxBusUtils.getDefault().toObserverable(UserInfoBean.class).subscribe(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean none) {
                fillData();
            }
        });

    }

    private Subscription mSubscription;

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        // The loading layout shows its spinner first and switches to content or error in the
        // callback; tag(this) lets OkGo cancel the request by this activity's tag.
        OkGo.<BaseResponse<UserInfoBean>>post("https://api.agency.example/jike/user/getUserInfo")
                .tag(this)
                .params("userid", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<UserInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> responseData, Call call, Response response) {
                        mLoadingLayout.showContent();
                        // Replaces the shared profile before drawing, so fillData and later edits
                        // work on the server copy.
                        userInfo = responseData.data;
                        fillData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mLoadingLayout.showError();
                        showToast(e.getMessage() + "");
                    }
                });
    }

    private void fillData() {
        // The avatar is loaded only when a URL is present, so an empty URL leaves whatever image
        // the view already shows.
        if (CommonUtils.isNotEmpty(userInfo.getIconUrl())) {
            //图片加载工具类
            ImageUtils.showNoHolder(userInfo.getIconUrl(), myInfoHead);
        }
        myInfoWeixin.setText(userInfo.getWeixin());
        myInfoEmail.setText(userInfo.getEmail());
        myInfoName.setText(userInfo.getTruename());
        mMyInfoBindPhone.setText(userInfo.getMobiletel());
        // Any gender value other than "F" in either case, including null, is shown as male.
        if ("F".equalsIgnoreCase(userInfo.getGender())) {
            myInfoGender.setText("女");
        } else {
            myInfoGender.setText("男");
        }
        myInfoIdcard.setText(userInfo.getIdentityCard());
        // birthday is refreshed from the stored millis even when they are zero; in that case only
        // the label is blanked, and the dialog still receives the converted text as its starting
        // value.
        birthday = TimeUtils.getYearMonthDay(userInfo.getDateOfBirth());
        if (userInfo.getDateOfBirth() == 0) {
            myInfoBirthday.setText("");
        } else {
            myInfoBirthday.setText(birthday);
        }
        myInfoRemark.setText(userInfo.getRemark());
        // The store name comes from the session user bean, not from the fetched profile.
        myInfoStore.setText(BaseApplication.userBean.getStoreName());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @OnClick({R.id.btnExit, R.id.llBindPhone, R.id.llBirthday,
            R.id.llChangePwd, R.id.llEmail, R.id.llHead, R.id.llIdNum,
            R.id.llLogout, R.id.llName, R.id.llRemark, R.id.llSex,
            R.id.llWechat, R.id.llChangeBind})
    public void onClick(View view) {
        Intent intent;
        // Editor rows pass the current value as "value" under a per-field request code, and
        // onActivityResult maps each code back to the field it updates.
        switch (view.getId()) {
            case R.id.btnExit:
                loginOut();
                break;
            case R.id.llLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                break;
            case R.id.llHead:
                // One second-resolution timestamp prefixes both file names, so a shot and its crop
                // share a prefix and picks made in different seconds do not overwrite each other.
                String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                mHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), stamp + "_userHead.jpg");
                mOriHeadFile = new File(FilePathUtils.getDefaultImagePath(mContext), stamp + "_ori_userHead.jpg");
                mChangeHeadDialog = new ChangeHeadDialog();
                mChangeHeadDialog.init(this);
                mChangeHeadDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从相册选择
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The gallery pick uses request code 2; the chosen URI is handed to the
                        // crop step in onActivityResult.
                        startActivityForResult(intent, 2);
                        mChangeHeadDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拍照
                        XXPermissions.with(MyInfoActivity.this)
                                .permission(Permission.CAMERA)
                                .interceptor(new PermissionInterceptor() {
                                    // Title and message the interceptor uses to explain the camera
                                    // permission to the user around the request.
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
                                        // The camera writes the full-size shot into mOriHeadFile
                                        // instead of returning a thumbnail; request code 1 then
                                        // sends that file to the crop step.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOriHeadFile));
                                        startActivityForResult(intent, 1);
                                        mChangeHeadDialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true when the permission was permanently
                                        // refused, so the toast asks for a manual grant instead of
                                        // a plain failure notice.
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
            case R.id.llName:
                intent = new Intent(this, CommonChangeActivity.class);
                intent.putExtra("type", "name");
                intent.putExtra("value", userInfo.getTruename());
                startActivityForResult(intent, Constant.TYPE_NAME);
                break;
            case R.id.llBirthday:
                mSelectTimeDialog = new SelectTimeDialog();
                // The dialog opens at the current birthday text.
                mSelectTimeDialog.init(this, birthday, getString(R.string.my_info_birthday));
                mSelectTimeDialog.setOnWheelSelectListener(new SelectTimeDialog.OnWheelSelectListener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // The parts are joined as received, and saveBirth's yyyy-MM-dd parse
                        // depends on this hyphen layout: "1990", "05", "07" becomes "1990-05-07".
                        birthday = year + "-" + month + "-" + day;
                    }
                });

                mSelectTimeDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm saves whatever birthday holds: the last wheel selection, or the
                        // starting text if the wheel was never moved.
                        saveBirth();
                        mSelectTimeDialog.dismiss();
                    }
                });
                break;
            case R.id.llIdNum:
                intent = new Intent(this, CommonChangeActivity.class);
                intent.putExtra("type", "idNum");
                intent.putExtra("value", userInfo.getIdentityCard());
                startActivityForResult(intent, Constant.TYPE_IDNAME);
                break;
            case R.id.llSex:
                intent = new Intent(this, ChangeSexActivity.class);
                intent.putExtra("value", userInfo.getGender());
                startActivityForResult(intent, Constant.TYPE_GENDER);
                break;
            case R.id.llRemark:
                intent = new Intent(this, ChangeRemarkActivity.class);
                intent.putExtra("value", userInfo.getRemark());
                startActivityForResult(intent, Constant.TYPE_REMARK);
                break;
            case R.id.llEmail:
                intent = new Intent(this, CommonChangeActivity.class);
                intent.putExtra("type", "email");
                intent.putExtra("value", userInfo.getEmail());
                startActivityForResult(intent, Constant.TYPE_EMAIL);
                break;
            case R.id.llWechat:
                intent = new Intent(this, CommonChangeActivity.class);
                intent.putExtra("type", "wechat");
                intent.putExtra("value", userInfo.getWeixin());
                startActivityForResult(intent, Constant.TYPE_WECHAT);
                break;
            case R.id.llChangePwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.llBindPhone:
                //账号信息修改
                intent = new Intent(this, ChangeAccountActivity.class);
                startActivityForResult(intent, Constant.TYPE_PHONE);
                break;
            case R.id.llChangeBind:
                // A non-empty store code means the user is already bound, so the change-binding
                // screen opens under TYPE_BIND; otherwise binding starts directly under
                // TYPE_BIND_2.
                if (CommonUtils.isNotEmpty(BaseApplication.userBean.getStoreCode())) {
                    //已绑定
                    startActivityForResult(new Intent(this, ChangeBindActivity.class), Constant.TYPE_BIND);
                } else {
                    startActivityForResult(new Intent(this, BindStoreCodeActivity.class), Constant.TYPE_BIND_2);
                }
                break;
            default:
                break;
        }
    }

    private void saveBirth() {
        // SimpleDateFormat parses in the device's default time zone, so "1990-05-07" is sent as
        // the millis of local midnight on that day.
        final long birthDate = TimeUtils.string2Milliseconds(birthday, new SimpleDateFormat("yyyy-MM-dd"));
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/updateUserInfo")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("birthday", birthDate)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // The model and label change only after the server accepts; on failure the
                        // old birthday stays on screen, though the birthday field keeps the
                        // unsaved choice.
                        userInfo.setDateOfBirth(birthDate);
                        myInfoBirthday.setText(birthday);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    private void loginOut() {
        // The stored device token identifies the session to end; local cleanup runs only on
        // success, so a failed call leaves the user signed in.
        OkGo.<BaseResponse<Void>>post("https://api.agency.example/jike/logout")
                .tag(this)
                .params("deviceToken", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""))
                .execute(new BeanCallback<BaseResponse<Void>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<Void> responseData, Call call, Response response) {
                        // The push alias is unbound with the user name before userBean is nulled
                        // below, since later steps clear the session.
                        PushManager.getInstance().unBindAlias(getApplicationContext(), BaseApplication.userBean.getUserName(), true);
                        SPUtils.setObjectValue("login_info_20221204", null);
                        SPUtils.setStringValue("wd_token", "");
                        if (WeShopSDK.get() != null) {
                            WeShopSDK.get().setWdToken("");
                        }
                        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
                        // userBean is nulled after its last read, all tracked activities are
                        // finished, and login is started from the application context, which
                        // requires FLAG_ACTIVITY_NEW_TASK.
                        BaseApplication.userBean = null;
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.getInstance().startActivity(intent);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    private void uploadImg(File file) {
        // The saved crop file is decoded and Base64-encoded on the calling thread before the post
        // is built.
        final String data = Base64Utils.Bitmap2StrByBase64(ImgCtrlUtils.getBitmap(file));

        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/uploadIcon")
                .tag(this)
                .params("userid", BaseApplication.userBean.getUserId())
                .params("iconBase64Str", data)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse, Call call, Response response) {
                        // The response data is the new icon URL; it is stored in the session bean,
                        // persisted, and then passed on to the shop sync.
                        BaseApplication.userBean.setIconUrl(baseResponse.data);
                        BaseApplication.saveUserBean();
                        showToast("头像修改成功");
                        updateShopIcon(baseResponse.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    private void updateShopIcon(String avatarUrl) {
        // The shop sync runs only when a shop token is stored; with no token nothing is sent.
        if (StringUtils.isEmpty(SPUtils.getStringValue("wd_token", ""))) {
            //没有启用微店功能
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("avatarUrl", avatarUrl);
        // The token travels in the query string and the avatar URL as the JSON body {"avatarUrl":
        // ...}; the callbacks act on neither outcome beyond the default error handling, so the
        // profile upload stands either way.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/weshop/shop/updateAvatarUrl?WdToken=" + WeShopSDK.get().getWdToken())
                .tag(this)
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, leaving the screen as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // With EXTRA_OUTPUT set the camera result carries no image, so the shot is
                    // read back from mOriHeadFile, which onRestoreInstanceState recovers if this
                    // activity was recreated while the camera was open.
                    startPhotoZoom(Uri.fromFile(mOriHeadFile));
                    break;
                case 2:
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case 3:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Because return-data is true, the crop returns a small bitmap inline
                        // under "data"; it is shown at once, written to mHeadFile, then uploaded
                        // from that file.
                        Bitmap photo = extras.getParcelable("data");
                        myInfoHead.setImageBitmap(photo);
                        ImgCtrlUtils.save(photo, mHeadFile, Bitmap.CompressFormat.JPEG);
                        uploadImg(mHeadFile);
                    }
                    break;
                case Constant.TYPE_WECHAT:
                    String wechat = data.getStringExtra("value");
                    userInfo.setWeixin(wechat);
                    fillData();
                    break;
                case Constant.TYPE_EMAIL:
                    String email = data.getStringExtra("value");
                    userInfo.setEmail(email);
                    fillData();
                    break;
                case Constant.TYPE_NAME:
                    String name = data.getStringExtra("value");
                    userInfo.setTruename(name);
                    // A name change also updates the session display name and persists it, whereas
                    // the other text fields change only the in-memory profile.
                    BaseApplication.userBean.setDisplayName(name);
                    BaseApplication.saveUserBean();
                    fillData();
                    break;
                case Constant.TYPE_IDNAME:
                    String id_num = data.getStringExtra("value");
                    userInfo.setIdentityCard(id_num);
                    fillData();
                    break;
                case Constant.TYPE_GENDER:
                    String gender = data.getStringExtra("value");
                    userInfo.setGender(gender);
                    fillData();
                    break;
                case Constant.TYPE_REMARK:
                    String remark = data.getStringExtra("value");
                    userInfo.setRemark(remark);
                    fillData();
                    break;
                // After a successful rebind result the bind screen opens at once under
                // TYPE_BIND_2, whose own result only redraws.
                case Constant.TYPE_BIND:
                    //换绑门店成功
                    startActivityForResult(new Intent(this, BindStoreCodeActivity.class), Constant.TYPE_BIND_2);
                    fillData();
                    break;
                case Constant.TYPE_BIND_2:
                    fillData();
                    break;
                case Constant.TYPE_PHONE:
                    // A phone change redraws from userInfo as it stands; no value is read from the
                    // result.
                    fillData();
                    break;
            }
        }
    }

    /**
     * Requests a 1:1 crop scaled to 140 by 140 pixels and returned inline, and the result comes
     * back under request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//宽比高
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 140);//返回数据大小
        intent.putExtra("outputY", 140);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths are saved because the camera and crop activities may run while this one is
        // destroyed; File is Serializable, so it fits the bundle.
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription so no redraw reaches a destroyed activity.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();//取消订阅
        }
    }
}
