/*
 * Builds the home-list header: getView inflates a layout that holds an ad carousel and a row of
 * channel buttons. It sizes the carousel, overlaps the button row onto the banner's bottom edge,
 * wires the buttons and adds the whole view as a ListView header. setBannerList feeds the carousel
 * and restarts its rotation, and onDestroy stops it. onClick routes each button to a screen, to a
 * WeChat mini-program launch, or to the report chain checkIsInnerUser → selectAgentType, two
 * chained POST requests whose answers pick a dialog, a relogin event, store binding or the report
 * screen. getView must run before setBannerList or onDestroy, because it is what assigns
 * carouselView.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.customer.CustomerActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.houses.RNSecondHandHouseListActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.operation.MyCollectionActivity;
import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.operation.BannerBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.view.base.MvpView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * func:首页轮播图
 */

public class MainHeaderBannerView extends HeaderViewInterface<String> implements View.OnClickListener {
    /**
     * Optional host for the loading indicator and toasts; every use in this class null-checks it
     * first.
     */
    private MvpView mvpView;
    /**
     * Null until getView inflates the layout.
     */
    private MainAdCarouselView carouselView;
    /**
     * Computed once in the constructor and reused for both the carousel height and the button
     * row's top margin.
     */
    private int bannerHeight;//轮播图高度
    private LinearLayout layoutMain;


    public MainHeaderBannerView(Activity context, CityAddressDao cityAddressDao , MvpView mvpView) {
        super(context);
        // The banner height comes from DensityUtils.getBannerH using this fixed factor, so it
        // follows the device's screen.
        bannerHeight = DensityUtils.getBannerH(context, 0.53333336F);
        this.cityAddressDao = cityAddressDao;
        this.mvpView = mvpView;
    }

    @Override
    protected void getView(String bean, ListView viewGroup) {
        View view = mInflate.inflate(R.layout.main_carousel_view, viewGroup, false);
        carouselView = view.findViewById(R.id.header_banner_layout);
        layoutMain = view.findViewById(R.id.ll_main);
        //设置轮播图的高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carouselView.getLayoutParams();
        // Writing to the existing params and setting them back makes the layout pick up the new
        // height.
        layoutParams.height = bannerHeight;
        carouselView.setLayoutParams(layoutParams);

        //动态设置主页 button的margin
        RelativeLayout.LayoutParams layoutMainParams = (RelativeLayout.LayoutParams) layoutMain.getLayoutParams();
        // The button row starts 15dp above the banner's bottom edge, so it overlaps the image. For
        // example, with bannerHeight 400px at density 2, 15dp is 30px and topMargin becomes 370px.
        layoutMainParams.topMargin = bannerHeight - DensityUtils.dp2px(mContext, 15);
        layoutMain.setLayoutParams(layoutMainParams);


        view.findViewById(R.id.main_channel_backup_ll).setOnClickListener(this);//备用渠道
        view.findViewById(R.id.main_second_house_ll).setOnClickListener(this);//存量房
        view.findViewById(R.id.main_channel_customer_ll).setOnClickListener(this);//集客助手
        view.findViewById(R.id.main_channel_collect_ll).setOnClickListener(this);//我的收藏
        view.findViewById(R.id.main_channel_shengzei_ll).setOnClickListener(this);//小程序
        // As a list header, the banner and buttons scroll together with the list rows.
        viewGroup.addHeaderView(view);
    }

    public void setBannerList(List<BannerBean> bannerBeanList) {
        // An empty list gets one blank BannerBean so the carousel always has an item to show; a
        // null list is passed through unchanged.
        if (bannerBeanList != null && bannerBeanList.size() == 0) {
            bannerBeanList.add(new BannerBean());
        }
        carouselView.initPicList(bannerBeanList);
        // Restarting after initPicList makes the rotation run over the new list.
        carouselView.resetRun();
    }

    public void onDestroy() {
        carouselView.onDestroy();
    }


    /**
     * 从清单元数据读取当前启动小程序的id
     **/
    private String getMiniProId() {
        String msg = "";
        try {
            // Reads the app's own manifest meta-data; if the package lookup throws, the exception
            // is caught and "" is returned.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString("SZ_MINI_PRO");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Reads a boolean flag from the same manifest meta-data; the initial true survives only when
     * the package lookup throws.
     */
    private boolean getMiniProIdTest() {
        boolean msg = true;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getBoolean("SZ_MINI_PRO_TEST");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Given in the constructor; shengzeLaunch uses it to turn the stored city name into a city
     * code.
     */
    private CityAddressDao cityAddressDao;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_channel_backup_ll://备用渠道
                // This button does not navigate directly; it starts the network check chain.
                checkIsInnerUser();
                break;
            case R.id.main_second_house_ll://存量房
                Intent intent = new Intent(mContext, RNSecondHandHouseListActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.main_channel_customer_ll://报备
                CustomerActivity.toActivity(mContext);
                break;
            case R.id.main_channel_collect_ll://收藏
                MyCollectionActivity.toActivity(mContext);
                //友盟事件
                UMengUtils.onEventOnlyCity(mContext, "sljk_my_collect_click");
                break;
            case R.id.main_channel_shengzei_ll://小程序
                shengzeLaunch();
                break;
        }
        // Click tracking runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检查是否为内部员工
     */
    public void checkIsInnerUser() {
        if (mvpView != null) {
            // The loading indicator is hidden again in both onSuccess and onError.
            mvpView.showLoading();
        }
        // Tagging the request with this view lets OkGo cancel it by tag.
        PostRequest request = OkGo.post("https://api.agency.example/jike/user/checkIsInnerUser")
                .tag(this);
        request.execute(new BeanCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> booleanBaseResponse, Call call, Response response) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
                // Boolean.TRUE.equals treats null data as false, so a missing value continues to
                // selectAgentType.
                if (Boolean.TRUE.equals(booleanBaseResponse.data)) {
                    //true为内部人员
                    final CommonNewDialog dialog = new CommonNewDialog();
                    // Only a cancel label is given, and show gets no listeners, so the dialog just
                    // informs and blocks the report flow.
                    dialog.init(mContext, null, "您为内部员工，无法使用示例应用进行客户报备", "取消", "", false);
                    dialog.show(null, null);
                } else {
                    // Reached only when the user is not marked as an inner user.
                    selectAgentType();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs before the loading indicator is hidden
                // and the message is shown.
                super.onError(call, response, e);
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.showToast(e.getMessage());
                }
            }
        });
    }


    /**
     * Second step of the report flow; it shows no loading indicator and has no onError override of
     * its own.
     */
    public void selectAgentType() {
        PostRequest request = OkGo.post("https://api.agency.example/jike/user/selectAgentType")
                .tag(this);
        request.execute(new BeanCallback<BaseResponse<AgentType>>() {
            @Override
            public void onSuccess(BaseResponse<AgentType> agentTypeBaseResponse, Call call, Response response) {
                // Null data skips both code checks and falls through to the final branch, which
                // then checks store binding.
                if (agentTypeBaseResponse.data != null && "0004".equals(agentTypeBaseResponse.data.getAgentTypeCode())) {
                    //0004 登录标志
                    RxBusUtils.getDefault().post(new ReloginEvent(agentTypeBaseResponse.data.getMessage()));
                } else if (agentTypeBaseResponse.data != null && "2".equals(agentTypeBaseResponse.data.getAgentTypeCode())) {
                    final CommonNewDialog commonDialog = new CommonNewDialog();
                    // The confirm button leads to agency authentication, and cancel closes the
                    // dialog with no listener attached.
                    commonDialog.init(mContext, null, agentTypeBaseResponse.data.getMessage().trim(), "取消", "我要做集客验证", false);
                    commonDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the next activity starts.
                            commonDialog.dismiss();
                            AgencyAuthenticationActivity.toActivity(mContext);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, null);
                } else {
                    //验证通过
                    if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                        //未绑定门店显示
                        final CommonNewDialog mDialog = new CommonNewDialog();
                        mDialog.init(mContext, "", "账号无法报备。\n绑定门店，方能报备", "稍后绑定", "绑定门店", false);
                        mDialog.show(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm path opens store binding; the cancel path only
                                // dismisses.
                                Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                                mContext.startActivity(intent);
                                mDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    } else {
                        Intent intent = new Intent(mContext, ReportCustomerActivity.class);
                        // Opens the report screen with source 0.
                        intent.putExtra("source", 0);
                        mContext.startActivity(intent);
                        UMengUtils.onEventOnlyCity(mContext, "sljk_quick_report_click");
                    }
                }
            }

        });
    }


    /**
     * 启动微信小程序
     */
    private void shengzeLaunch() {
        String cityCode = "";
        //城市字段存的是中文，需要与城市表联查
        cityCode = cityAddressDao.queryOrCityByCityCode(SPUtils.getStringValue("global_city_name", ""));
        String appId = "YOUR_WECHAT_APP_ID";
        // Creates the API object that sends the launch request from this context.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The mini-program id is read from manifest meta-data, not hard-coded.
        req.userName = getMiniProId();

        // The city code is concatenated as-is; for example, code 310000 gives
        // "/pages/connect/main?citycode=310000&source=4".
        req.path = "/pages/connect/main?citycode=" + cityCode + "&source=4";
        //正式版小程序
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        //扩展数据，没有可传空字符串
        req.extData = "jjwz";
        msgApi.sendReq(req);
        // The event is recorded after sendReq whatever it returns.
        UMengUtils.onEventOnlyCity(mContext, "sllm_sz_click");

    }
}
