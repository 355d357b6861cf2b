/*
 * Shows the app's about page: a version label, a description with a link, a service hotline, two
 * protocol entries and, when the server reports a newer release, an update button. init() fills
 * the text views from string resources, each with a teal span over its tail. getData() fires two
 * independent POST requests whose callbacks overwrite the description and hotline and reveal the
 * update container. The fields url, tel, updateUrl and remark are written by those callbacks and
 * read by onClick. A tap before a response arrives therefore uses their earlier values: url,
 * updateUrl and remark are null, and tel is its default.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.VersionBean;
import com.gardarel.agency.bean.my.AboutInfoBean;
import com.gardarel.agency.services.UpdateService;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.UpdateDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvCurrentVersion)
    TextView mTvCurrentVersion;

    @BindView(R.id.llUpdateContainer)
    LinearLayout mLlUpdateContainer;

    @BindView(R.id.tvAboutDesc)
    TextView mTvAboutDesc;

    @BindView(R.id.tvTel)
    TextView mTvTel;

    @BindView(R.id.tvProtocol)
    TextView mTvProtocol;

    @BindView(R.id.tvPersonProtocol)
    TextView mTvPersonProtocol;

    /**
     * Link from getAboutInfo; it stays null until that call succeeds, and while it is empty a tap
     * on rlGoHtml only records the click.
     */
    private String url;

    /**
     * Number offered by the dial dialog; it keeps this default unless getAboutInfo receives a
     * non-empty hotline.
     */
    private String tel = "000-00000000";
    /**
     * Held in a field because the permission callback, which runs later, dismisses it after
     * starting the download service.
     */
    private UpdateDialog mUpdateDialog;
    /**
     * Both are set by checkUpdate from the newest-version reply: updateUrl is handed to
     * UpdateService and remark is shown in the update dialog.
     */
    private String updateUrl, remark;

    @Override
    protected void init() {
        int locaVersion = SPUtils.getIntValue("local_rn_file_version_key", 0);
        mTvCurrentVersion.setText(NetUtils.versionName + "." + NetUtils.versionCode + "." + locaVersion);

        SpannableString spannableString = new SpannableString(getString(R.string.my_about_desc));
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
        // Colours from character 27 to the end of the resource text, and SPAN_EXCLUSIVE_INCLUSIVE
        // lets text appended at the end take the colour too. The start must not exceed the string
        // length, or setSpan throws.
        spannableString.setSpan(textSpan, 27, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAboutDesc.setText(spannableString);

        SpannableString spannableStringTel = new SpannableString(getString(R.string.my_about_tel));
        ForegroundColorSpan textSpanTel = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
        // Same pattern with a start of 5; the hotline callback also uses 5, which there is exactly
        // the length of its five-character prefix.
        spannableStringTel.setSpan(textSpanTel, 5, spannableStringTel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTel.setText(spannableStringTel);

        SpannableString spannableStringProtocol = new SpannableString(getString(R.string.my_about_protocol));
        ForegroundColorSpan textSpanProtocol = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
        // Both protocol labels are coloured from index 2 onward.
        spannableStringProtocol.setSpan(textSpanProtocol, 2, spannableStringProtocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvProtocol.setText(spannableStringProtocol);

        SpannableString spannableStringPersonProtocol = new SpannableString(getString(R.string.my_about_person_protocol));
        ForegroundColorSpan textSpanPersonProtocol = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
        spannableStringPersonProtocol.setSpan(textSpanPersonProtocol, 2, spannableStringPersonProtocol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvPersonProtocol.setText(spannableStringPersonProtocol);


    }

    @Override
    public void initListener() {
        mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {
        // The two requests run concurrently and touch separate views and fields, so their
        // completion order does not matter.
        getAboutInfo();
        checkUpdate();
    }

    /**
     * 获取关于我们信息
     */
    public void getAboutInfo() {
        // Tagged with the activity so OkGo can cancel it by that tag; on success the reply
        // replaces the resource text of the description and hotline.
        OkGo.post("https://api.example/jike/common/appBase/appAboutUs/selectAboutUs")
                .tag(this)
                .params("appName", "agency")
                .execute(new BeanCallback<BaseResponse<AboutInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<AboutInfoBean> responseData, Call call, Response response) {
                        AboutInfoBean infoBean = responseData.data;
                        String describe = infoBean.getDescribe();
                        url = infoBean.getUrl();
                        // The link is appended to the description and only the link part is
                        // coloured. For a describe of "Visit " (6 chars), the span runs from 6 to
                        // the end, covering exactly the URL.
                        SpannableString spannableString = new SpannableString(describe + url);
                        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
                        spannableString.setSpan(textSpan, describe.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mTvAboutDesc.setText(spannableString);

                        String hotLine = infoBean.getHotLine();
                        // An empty hotline leaves tel and the label untouched, so the default or
                        // previous number stays in use.
                        if (!CommonUtils.isEmpty(hotLine)) {
                            tel = infoBean.getHotLine();
                            SpannableString spannableStringTel = new SpannableString("服务热线：" + tel);
                            ForegroundColorSpan textSpanTel = new ForegroundColorSpan(Color.parseColor("#4ec2cd"));
                            spannableStringTel.setSpan(textSpanTel, 5, spannableStringTel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            mTvTel.setText(spannableStringTel);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * 检查是否需要更新
     */
    public void checkUpdate(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionNum", NetUtils.versionCode);
        params.put("appName", "jike");
        params.put("appType", "Android");

        // The parameters go out as a JSON body via upJson, unlike getAboutInfo, which sends form
        // params.
        OkGo.post("https://api.example/trade/common/appVersion/selectNewestAppVersion")
                .tag(this)
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<BaseResponse<VersionBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VersionBean> responseData, Call call, Response response) {
                        VersionBean versionBean = responseData.data;
                        // An empty versionNum in the reply means no newer version: the container
                        // is not made visible and updateUrl and remark keep their previous values.
                        if (TextUtils.isEmpty(versionBean.getVersionNum())) return;
                        updateUrl = versionBean.getUpdateUrl();
                        remark = versionBean.getDescription();
                        // updateUrl and remark are stored before the container is shown, so the
                        // update button already has what it needs.
                        mLlUpdateContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @OnClick({R.id.rlGoHtml, R.id.rlProtocol, R.id.rlPersonProtocol, R.id.tvTel, R.id.btnUpdate})
    public void onClick(View view) {
        // Each path records the click once: the early returns call trackViewOnClick themselves and
        // skip the shared call at the bottom.
        switch (view.getId()) {
            case R.id.rlGoHtml:
                if (CommonUtils.isEmpty(url)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // ACTION_VIEW on the URL lets the system choose an app, such as a browser, to open
                // the link.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.rlProtocol:
                startActivity(new Intent(this,ProtocolActivity.class));
                break;
            case R.id.rlPersonProtocol:
                startActivity(new Intent(this,PersonProtocolActivity.class));
                break;
            case R.id.tvTel:
                if (CommonUtils.isEmpty(tel)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CommonDialog dialog = new CommonDialog();
                // The passed listener dismisses the dialog and opens the dialer prefilled with tel
                // via ACTION_DIAL, which needs no call permission.
                dialog.init(mContext, tel, "取消", "呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("tel:" + tel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case R.id.btnUpdate:
                // A new dialog is built on each tap and replaces the earlier reference, so the
                // permission callback dismisses the most recent one.
                mUpdateDialog=new UpdateDialog();
                mUpdateDialog.init(this,remark,true,false);
                mUpdateDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storage permission is requested before the download; the interceptor
                        // supplies the title and explanation shown with the request.
                        XXPermissions.with(AboutActivity.this)
                                // 申请多个权限
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                // 设置权限请求拦截器（局部设置）
                                .interceptor(new PermissionInterceptor() {
                                    @Override
                                    public String getMessage() {
                                        return getString(R.string.app_name)+ "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
                                    }

                                    @Override
                                    public String getTitle() {
                                        return "存储权限";
                                    }
                                })
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // The service starts only when every requested permission
                                        // is granted; a partial grant leaves the dialog open and
                                        // does nothing else.
                                        if (all) {
                                            Intent intent = new Intent(AboutActivity.this, UpdateService.class);
                                            intent.putExtra("url", updateUrl);
                                            startService(intent);

                                            mUpdateDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true after a permanent refusal, which only a
                                        // manual grant in system settings can undo, hence the
                                        // different message.
                                        if (never) {
                                            showToast("被永久拒绝授权，请手动授予存储权限");
                                        } else {
                                            showToast("获取存储权限失败");
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }
}
