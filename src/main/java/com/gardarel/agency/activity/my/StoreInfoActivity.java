/*
 * Store detail screen that shows a store's name, its manager and the list of agents working there.
 * toActivity passes an id and a userId as extras. init reads them, sets up the list with
 * AgencyInfoAdapter and hides the manager section when the signed-in user is a manager. getData
 * then posts both values to the store-info endpoint. A successful reply fills the header views and
 * the adapter; an error switches to the error state and toasts the message. Tapping an agent's
 * phone number requests the call permission and dials the number once it is granted.
 */
package com.gardarel.agency.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.StoreAgencyInfoBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StoreInfoActivity extends BaseActivity {

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_manager_phone)
    TextView tvManagerPhone;
    @BindView(R.id.tv_store_agency)
    TextView tvStoreAgency;
    @BindView(R.id.tv_store_manager_tip)
    TextView tvStoreManagerTip;

    /**
     * Intent extra keys: toActivity writes them and init reads them.
     */
    public static final String ID = "id";
    public static final String USER_ID = "userId";

    private AgencyInfoAdapter adapter;

    private String id;
    private String userId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // getStringExtra returns null when the intent lacks that extra, and the value is sent to
        // the request unchanged.
        id = getIntent().getStringExtra(ID);
        userId = getIntent().getStringExtra(USER_ID);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new AgencyInfoAdapter(this, 0);
        recyclerView.setAdapter(adapter);

        // With no signed-in user the manager section stays visible. With a manager-type user the
        // tip, name and phone views are hidden, though onSuccess still sets their text.
        if (BaseApplication.userBean != null) {
            if (Constant.USER_TYPE_MANAGER.equals(BaseApplication.userBean.getUserType())) {
                tvStoreManagerTip.setVisibility(View.GONE);
                tvManagerName.setVisibility(View.GONE);
                tvManagerPhone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void getData() {
        selectAgentInfoListByStore(id, userId);
    }

    //门店信息
    public void selectAgentInfoListByStore(String id, String userId) {
        // Tagged with this activity so its requests can be found or cancelled by that tag.
        OkGo.post("https://api.agency.example/jike/filing/selectAgentInfoListByStore")
                .tag(this)
                .params("id", id)
                .params("userId", userId)
                .execute(new BeanCallback<BaseResponse<StoreAgencyInfoBean>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<StoreAgencyInfoBean> result, Call call, okhttp3.Response response) {
                        showContent();
                        tvStoreName.setText(result.data.getStoreName());
                        tvManagerName.setText(result.data.getUserName());
                        tvManagerPhone.setText(result.data.getMobiletel());
                        // An empty agent list hides the agents heading with INVISIBLE, which keeps
                        // its space in the layout; the empty list is still handed to the adapter.
                        if (result.data.getAgentList().size() == 0) {
                            tvStoreAgency.setVisibility(View.INVISIBLE);
                        }
                        adapter.setDatas(result.data.getAgentList());
                        // Redraws the whole list after the data is replaced.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // The base callback runs its own error handling first; then the screen
                        // switches to its error state and shows the exception's message.
                        super.onError(call, response, e);
                        showError();
                        ToastUtil.showToast(StoreInfoActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * 人员信息适配器
     */
    public static class AgencyInfoAdapter extends BaseRecyclerViewAdapter<AgencyBean> {

        public AgencyInfoAdapter(Activity context, int headersSize) {
            super(context, headersSize);
        }

        @Override
        public void convert(ViewHolder holder, final AgencyBean data, int position) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
            tvName.setText(data.getUserName());
            tvPhone.setText(data.getTelephone());
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interceptor's title and message explain why the dialing permission is
                    // being asked for.
                    XXPermissions.with(mContext)
                            .permission(Manifest.permission.CALL_PHONE)
                            .interceptor(new PermissionInterceptor() {
                                @Override
                                public String getMessage() {
                                    return mContext.getString(R.string.app_name) +
                                            "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                                }

                                @Override
                                public String getTitle() {
                                    return "拨号权限";
                                }
                            })
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // ACTION_CALL dials at once with no confirm screen, which is
                                    // why CALL_PHONE must be granted first.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri uri = Uri.parse("tel:" + data.getTelephone());
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when the user chose not to be asked again, so
                                    // the toast tells them to grant the permission by hand instead
                                    // of trying again.
                                    if (never) {
                                        ((BaseActivity)mContext).showToast("被永久拒绝授权，请手动授予通话权限");
                                    } else {
                                        ((BaseActivity)mContext).showToast("获取通话权限失败");
                                    }
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_agency_info_item;
        }
    }

    /**
     * Starts the screen with the store id and user id that init reads back from the intent.
     */
    public static void toActivity(Context context, String id, String userId) {
        Intent intent = new Intent(context, StoreInfoActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }
}
