/*
 * Help screen that lists a store's customer-service staff and offers a hotline call. getData loads
 * the staff list only when the user has a store id, otherwise it hides the list and its tip; in
 * both cases it then fetches the about-us info, whose hotline fills tel. A call from an adapter
 * row, through the IListener call method, or from the hotline icon asks for CALL_PHONE permission
 * with an explanatory title and message, then starts a direct call intent. tel stays null until
 * the about-us request returns a non-empty hotline, so an earlier tap only shows a "no phone"
 * toast.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.CustomServiceAdapter;
import com.gardarel.agency.bean.my.AboutInfoBean;
import com.gardarel.agency.bean.my.CustomServiceBean;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyHelpActivity extends BaseActivity implements CustomServiceAdapter.IListener {
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CustomServiceAdapter mAdapter;
    private String tel;


    /**
     * Static launcher that needs only a context and passes no extras.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MyHelpActivity.class));
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_help;
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);
        // The activity passes itself as the listener, so a tap on a staff row reaches call(phone).
        mAdapter = new CustomServiceAdapter(this, 0, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void getData() {
        // A store id of 0 skips the staff request and hides the list section.
        if (BaseApplication.userBean.getStoreId() != 0) {
            PostRequest request = OkGo.<BaseResponse<List<CustomServiceBean>>>post("https://api.agency.example/jike/store/selectCustomerServiceStaffList")
                    .tag(this)
                    .params("storeId", BaseApplication.userBean.getStoreId());
            request.execute(new BeanCallback<BaseResponse<List<CustomServiceBean>>>() {
                @Override
                public void onSuccess(BaseResponse<List<CustomServiceBean>> listBaseResponse, Call call, Response response) {
                    mAdapter.setDatas(listBaseResponse.data);
                    mAdapter.notifyDataSetChanged();
                    // An empty staff list hides both the list and its tip, the same as the
                    // no-store branch.
                    if (listBaseResponse.data.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        tvTip1.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            tvTip1.setVisibility(View.GONE);
        }

        // Runs in both branches, so the hotline can load even when the user has no store.
        getAboutInfo();
    }


    public void getAboutInfo() {
        PostRequest request = OkGo.<BaseResponse<AboutInfoBean>>post("https://api.agency.example/jike/common/appBase/appAboutUs/selectAboutUs").tag(this)
                .params("appName", "agency");
        request.execute(new BeanCallback<BaseResponse<AboutInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<AboutInfoBean> responseData, Call call, Response response) {
                AboutInfoBean bean = responseData.data;
                // Only a non-empty hotline overwrites tel, so an empty value keeps the previous
                // one, which is null on the first load.
                if (!CommonUtils.isEmpty(bean.getHotLine())) {
                    tel = bean.getHotLine();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void call(final String phone) {
        // The interceptor supplies the title and message text used with the permission request.
        XXPermissions.with(this).permission("android.permission.CALL_PHONE").interceptor(new PermissionInterceptor() {
            @Override
            public String getMessage() {
                return getString(R.string.app_name) + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
            }

            @Override
            public String getTitle() {
                return "拨号权限";
            }
        }).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly, which is why it runs only after CALL_PHONE
                // is granted.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never is true when the permission was denied permanently; the toast then asks
                // the user to grant the phone permission manually.
                if (never) {
                    showToast("被永久拒绝授权，请手动授予电话权限");
                } else {
                    showToast("获取电话权限失败");
                }
            }
        });
    }


    @OnClick({R.id.img_call3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_call3:
                // TextUtils.isEmpty covers both a null tel, when the hotline has not loaded, and
                // an empty one.
                if (!TextUtils.isEmpty(tel)) {
                    call(tel);
                } else {
                    ToastUtil.showToast(this, "抱歉，暂无电话");
                }
                break;
            default:
                break;
        }
        // The analytics helper records the click after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
