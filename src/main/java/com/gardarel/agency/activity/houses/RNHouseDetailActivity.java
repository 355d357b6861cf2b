/*
 * Hosts a React Native screen that opens a project detail web page, and handles customer-report
 * requests that come from that page as RxBus events. getLaunchOptions assembles the initial props:
 * base URLs, token, user and city bundles, and a detail URL built from the intent's projectId.
 * initEvent subscribes to ReportCustEvent; an event with both a project id and a name opens the
 * reported-customer list, while any other event saves projectId and collideCustMode and starts an
 * inner-user check through the presenter. notInnerUser and selectAgentType then continue that flow
 * through dialogs or screens. The remaining HouseDetailView callbacks are empty, and the
 * subscription is disposed in onDestroy.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.activity.RNBaseActivity;
import com.gardarel.agency.activity.cooperation.CooperationActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.customer.ReportedCusActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.SystemConfigsBean;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseCooperationRulesBean;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agency.bean.house.HouseHotRateBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agency.bean.house.HouseRulesBean;
import com.gardarel.agency.bean.house.ImageTxtBean;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.presenter.houses.HouseDetailPresenter;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agency.view.houses.HouseDetailView;
import com.gardarel.agency.widget.BindStoreTipDialog;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.UMengUtils;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.event.ReportCustEvent;
import com.rallevel.rn.weshop.rxjava.RxBusUtils;
import com.rallevel.rn.weshop.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class RNHouseDetailActivity extends RNBaseActivity implements HouseDetailView, DefaultHardwareBackBtnHandler {

    /**
     * Created and attached to this activity in initPresenter; used by the report event handler and
     * by notInnerUser.
     */
    private HouseDetailPresenter houseDetailPresenter;

    /**
     * Saved from the most recent report event that lacked a project name, and read later by
     * selectAgentType when it opens the report screen.
     */
    private long projectId;
    /**
     * Set in initEvent and disposed in onDestroy, so events stop reaching this activity once it is
     * destroyed.
     */
    private Disposable openPageSub;

    /**
     * Passed through unchanged to ReportCustomerActivity as the collideCustMode extra.
     */
    private int collideCustMode;

    @Override
    public void initPresenter() {
        houseDetailPresenter = new HouseDetailPresenter();
        houseDetailPresenter.attachView(this);
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected String getMainComponentName() {
        // Both RN activities in this package register the same component name; the page shown
        // depends on the url and initialRouteName props.
        return "JiKeRN";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Reads cached app configs. The built-in base URL is used when the map is missing
                // or has no ERPYZG_H5_URL entry; otherwise that entry's value replaces it.
                Map<String, SystemConfigsBean> map = (Map<String, SystemConfigsBean>) SPUtils.getObjectValue("query_app_configs");
                String zgUrl = "https://api.app.example/";
                if (map != null && map.get("ERPYZG_H5_URL") != null) {
                    zgUrl = map.get("ERPYZG_H5_URL").getValue();
                }
                //这个是RN页面要传的参数，这里可以传入所需的所有数据
                Bundle initialProperties = new Bundle();
                initialProperties.putString("appChannel", "android");
                initialProperties.putString("appFrom", "jike");
                initialProperties.putString("baseUrl", "https://api.app.example");
                initialProperties.putString("wdToken", WeShopSDK.get().getWdToken());
                // True only when the customer-mode setting is off (it defaults to off) and the
                // current user counts as bound. For example, with the setting off and a bound
                // user, the flag is true.
                boolean isShowBroker = !SPUtils.getBooleanValue("setting_mode_customer", false) && UserActionManager.getInstance().isBind(BaseApplication.userBean);
                // With projectId 123 in the intent and isShowBroker true, this gives zgUrl +
                // "saleProject/index.html#/detail?projectId=123&apptype=JIKE&from=app&&isShowBroker=true".
                // A missing extra puts projectId=0 in the URL.
                initialProperties.putString("url", zgUrl + "saleProject/index.html#/detail?projectId=" + getIntent().getLongExtra("projectId", 0) + "&apptype=JIKE&from=app&&isShowBroker=" + isShowBroker);
                Bundle screenProps = new Bundle();
                // The initial route goes inside a nested screenProps bundle rather than at the top
                // level of the props.
                screenProps.putString("initialRouteName", "WebViewPage");
                initialProperties.putBundle("screenProps", screenProps);
                initialProperties.putBundle("currentUser", getCurrentUser());
                initialProperties.putBundle("cityInfo", getCurrentCity());
                return initialProperties;
            }
        };
    }

    @Override
    public void initEvent() {
        super.initEvent();

        openPageSub = RxBusUtils.getDefault().toObserverable(ReportCustEvent.class).subscribe(new Consumer<ReportCustEvent>() {
            @Override
            public void accept(ReportCustEvent reportCustEvent) throws Exception {
                // Example: projectId 5 with name "A" opens ReportedCusActivity. projectId 5 with
                // an empty name, or projectId 0, takes the else branch and stores 5.
                if (reportCustEvent.projectId != 0 && !StringUtils.isEmpty(reportCustEvent.projectName)) {
                    if (checkLogin()) {
                        Intent intent = new Intent(RNHouseDetailActivity.this, ReportedCusActivity.class);
                        intent.putExtra("projectId", reportCustEvent.projectId);
                        intent.putExtra("projectName", reportCustEvent.projectName);
                        startActivity(intent);
                    }
                } else {
                    // Stored before the login check, so the values stay set even when checkLogin
                    // returns false and the flow stops.
                    projectId = reportCustEvent.projectId;
                    collideCustMode = reportCustEvent.collideCustMode;
                    if (!checkLogin()) {
                        return;
                    }
                    // notInnerUser and showInnerUserDialog below are the view methods for the two
                    // outcomes of this check.
                    houseDetailPresenter.checkIsInnerUser();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only a subscription that is still active.
        if (!openPageSub.isDisposed()) {
            openPageSub.dispose();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when the JS side does not handle a back press, so the activity
        // falls back to its default back behaviour.
        super.onBackPressed();
    }


    /**
     * These HouseDetailView callbacks do nothing here. Only the inner-user and agent-type
     * callbacks at the end of the class take part in the report flow.
     */
    @Override
    public void getHouseInfoError() {

    }

    @Override
    public void showProjectInfo(HouseInfoBean.ProjectInfo projectInfo) {

    }

    @Override
    public void showProjectBlockPointDTORes(HouseInfoBean.BuildBlockPointDTORes buildBlockPointDTORes) {

    }

    @Override
    public void showProjectCommercialOffice(HouseInfoBean.CommercialOfficeDTO commercialOfficeDTO) {

    }

    @Override
    public void showProjectComprehensive(HouseInfoBean.ProjectComprehensive projectComprehensive) {

    }

    @Override
    public void showAlbumList(List<HouseAlbumBean> albumBeanList) {

    }

    @Override
    public void showImageTxt(List<ImageTxtBean> buildPictureList, String extInfo) {

    }

    @Override
    public void showProjectNewsList(List<HouseInfoBean.ProjectNewsBean> projectNewsList) {

    }

    @Override
    public void setCollectType() {

    }

    @Override
    public void getLikeDataSuccess(ShareRecordBean data) {

    }

    @Override
    public void showRules(HouseRulesBean result) {

    }

    @Override
    public void showLayoutList(List<HouseLayoutBean> layoutBeanList) {

    }

    @Override
    public void showBrokerage(List<HouseBrokeRageBean> houseBrokeRageList) {

    }


    @Override
    public void getHotRateSuccess(HouseHotRateBean houseHotRateBean) {

    }

    @Override
    public void getHotRateFailed() {

    }

    @Override
    public void showCooperationRules(HouseCooperationRulesBean houseCooperationRulesBean) {

    }

    @Override
    public void setHotLineList(List<HouseHotLineBean> noUseNumberList) {

    }


    @Override
    public void notInnerUser() {
        // Continues the report flow. The agent type is handled in selectAgentType.
        houseDetailPresenter.selectAgentType();
    }

    @Override
    public void showInnerUserDialog() {
        CommonNewDialog dialog = new CommonNewDialog();
        // Only the cancel label is set and show gets no listeners, so this dialog only informs and
        // offers no further action.
        dialog.init(RNHouseDetailActivity.this, null, "您为内部员工，无法使用示例平台进行客户报备", "取消", "", false);
        dialog.show(null, null);
    }

    @Override
    public void selectAgentType(AgentType agentType) {
        // Agent type code "2" shows the server message with a button that opens agency
        // authentication. Any other code moves on to the store checks below.
        if ("2".equals(agentType.getAgentTypeCode())) {
            CommonNewDialog commonDialog = new CommonNewDialog();
            commonDialog.init(RNHouseDetailActivity.this, null, agentType.getMessage().trim(), "取消", "我要做集客验证", false);
            commonDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonDialog.dismiss();
                    AgencyAuthenticationActivity.toActivity(mContext);
                    // Sends the click to the Sensors Data auto-track helper after navigating.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, null);
        } else {
            // With no store name, the user is offered either cooperation or binding a store code.
            // With a store name, the report screen opens directly.
            if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                new BindStoreTipDialog().show(RNHouseDetailActivity.this, new BindStoreTipDialog.IListener() {
                    @Override
                    public void cooperation() {
                        CooperationActivity.toActivity(RNHouseDetailActivity.this);
                    }

                    @Override
                    public void bind() {
                        Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                // Uses the projectId and collideCustMode saved by the last report event, with
                // source fixed at 2.
                Intent intent = new Intent(mContext, ReportCustomerActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("source", 2);
                intent.putExtra("collideCustMode", collideCustMode);
                mContext.startActivity(intent);
                // Logs the UMeng event "sljk_report_custom" through the city-only variant of the
                // helper.
                UMengUtils.onEventOnlyCity(mContext, "sljk_report_custom");
            }
        }
    }
}
