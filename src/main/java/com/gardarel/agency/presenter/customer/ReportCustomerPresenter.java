/*
 * Backs the report-customer screen. It fetches the sales counselors for the chosen projects and
 * gives each project its first counselor as the default. A dialog lets the user pick a different
 * counselor for a row. It checks whether a store is open. It submits the report with all projects
 * packed into one delimited string. getHouseList fetches a single project by id for the city saved
 * in shared preferences, then hands it to getCounselorList, which is what finally shows the list.
 * Only a counselor the user picked in the dialog is sent on submission, because reportCustomer
 * checks the hadSelect flag that the dialog sets.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.adapter.IntentHouseAdapter;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.CounselorBean;
import com.gardarel.agency.bean.customer.ProjectSalesBean;
import com.gardarel.agency.bean.customer.ReportCusBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.ReportCustomerView;
import com.gardarel.agency.widget.ChangeCounselorDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报备客户
 */
public class ReportCustomerPresenter extends BasePresenter<ReportCustomerView> {

    /**
     * Used for BeanCallback construction and for getString, so this presenter needs the
     * two-argument constructor.
     */
    private Context mContext;
    private FlexValueDao mFlexValueDao;
    /**
     * Maps each code of the flex value set "collide_cust_mode" to its meaning. It is filled in the
     * constructor, skipping null rows and empty meanings.
     */
    private Map<String, String> collideCustModeMaps;
    /**
     * Counselors of the row whose dialog was opened last. The dialog's click listener indexes into
     * it, and each showCounselorDialog call replaces it.
     */
    private List<ProjectSalesBean> mCounselorList;
    private ChangeCounselorDialog mDialog;

    /**
     * Leaves mContext and the map null, so getString, the callbacks and getHouseList need the
     * other constructor.
     */
    public ReportCustomerPresenter() {
    }


    public ReportCustomerPresenter(Context context, DatabaseHelper databaseHelper) {
        this.mContext = context;
        mFlexValueDao = new FlexValueDao(databaseHelper);
        collideCustModeMaps = new HashMap<>();
        List<FlexValue> list = mFlexValueDao.queryByColumn("flexValueSetName", "collide_cust_mode");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null || TextUtils.isEmpty(list.get(i).getFlexValueMeaning())) {
                continue;
            }
            collideCustModeMaps.put(list.get(i).getFlexValue(), list.get(i).getFlexValueMeaning());
        }
    }

    /**
     * 获取项目相关销售顾问数据
     */
    public void getCounselorList(final List<SelectReportHouseBean> list) {
        // Each project id is followed by "VII". For example, ids 12 and 34 give "12VII34VII",
        // ending with a trailing separator.
        StringBuilder projectIdBuffer = new StringBuilder();
        for (SelectReportHouseBean bean : list) {
            projectIdBuffer.append(bean.getProjectId() + "VII");
        }
        OkGo.<BaseResponse<List<CounselorBean>>>post("https://api.agency.example/jike/project/selectSaleConsultantListByProjectIds")
                .tag(getMvpView())
                .params("recommendProjects", projectIdBuffer.toString())
                .execute(new BeanCallback<BaseResponse<List<CounselorBean>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CounselorBean>> listBaseResponse, Call call, Response response) {
                        List<CounselorBean> counselorList = listBaseResponse.data;
                        if (CommonUtils.isNotEmpty(counselorList)) {
                            // Each house is matched against every counselor entry with the same
                            // project id. A matching entry with counselors sets the list and makes
                            // its first person the default name and sale item id. If several
                            // entries match, the last non-empty one wins.
                            for (int i = 0; i < list.size(); i++) {
                                SelectReportHouseBean reportHouseBean = list.get(i);
                                for (int j = 0; j < counselorList.size(); j++) {
                                    if (counselorList.get(j).getProjectId() == reportHouseBean.getProjectId()) {
                                        List<ProjectSalesBean> counselorList1 = counselorList.get(j).getProjectSales();
                                        if (CommonUtils.isNotEmpty(counselorList1)) {
                                            reportHouseBean.setCounselorList(counselorList1);
                                            reportHouseBean.setCounselorName(counselorList1.get(0).getPersonName());
                                            reportHouseBean.setProjectSaleItemId(counselorList1.get(0).getProjectSaleItemId());
                                        }
                                    }
                                }
                            }
                        }

                        // The list is shown even when no counselor matched, and the view is
                        // checked in case it was detached in the meantime.
                        if (getMvpView() != null) {
                            getMvpView().showIntentHouseList(list);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the houses are still shown, but without counselor data.
                        getMvpView().showIntentHouseList(list);

                    }
                });
    }


    /**
     * 更换顾问
     *
     * @param position
     * @param adapter
     */
    public void showCounselorDialog(final int position, final IntentHouseAdapter adapter) {
        // The row's counselor list is whatever getCounselorList set for it.
        mCounselorList = adapter.getData().get(position).getCounselorList();

        mDialog = new ChangeCounselorDialog();
        mDialog.init(mContext, getString(R.string.customer_report_customer_change_counselor), mCounselorList);
        mDialog.show(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int DialogListPosition, long id) {
                // The position clicked in the dialog indexes mCounselorList, the same list the
                // dialog was initialised with.
                String personName = mCounselorList.get(DialogListPosition).getPersonName();
                long projectSaleItemId = mCounselorList.get(DialogListPosition).getProjectSaleItemId();
                List list = adapter.getData();
                ((SelectReportHouseBean) list.get(position)).setHadSelect(true);
                ((SelectReportHouseBean) list.get(position)).setCounselorName(personName);
                ((SelectReportHouseBean) list.get(position)).setProjectSaleItemId(projectSaleItemId);
                adapter.notifyDataSetChanged();
                mDialog.dismiss();
                // Reports the list click to the Sensors Data auto-tracking helper.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, DialogListPosition);
            }
        });
    }

    /**
     * Reads a string resource through mContext, which is null after the no-argument constructor.
     */
    public String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * 验证报备的门店是否营业
     */

    public void checkStoreIsOpen(String storeCode) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/store/checkStoreIsOpen")
                .tag(this)
                .params("storeCode", storeCode)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // Hands the response's data and message to the view unchanged.
                        getMvpView().checkStoreIsOpenSucess(responseData.data, responseData.message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().checkStoreIsOpenError(e.getMessage());
                    }
                });

    }

    /**
     * @param cName        客户名字
     * @param cMobile      客户电话
     * @param appointPerson 到访人
     * @param appointPhone 到访人电话
     * @param appointDate  到访时间
     * @param dataList     报备楼盘
     * @param isHide       是否隐号
     * @param remark       备注
     */
    public void reportCustomer(String cName, String cMobile,String appointPerson,String appointPhone, String appointDate, List<SelectReportHouseBean> dataList,int isHide,String remark,int mobileMode) {
        // Each house becomes six "@"-joined fields: project id, sale item id, counselor name,
        // house name, intent level and "VII". For example, project 12 with chosen item 5 gives
        // "12@5@<counselor>@<name>@<level>@VII". With no chosen counselor it gives
        // "12@@@<name>@<level>@VII".
        StringBuilder buffer = new StringBuilder();
        for (SelectReportHouseBean bean : dataList) {

            // A project id of 0 leaves the first field empty, but the "@" is still written so the
            // field positions stay fixed.
            if (bean.getProjectId() != 0) {
                buffer.append(bean.getProjectId());
            }
            buffer.append("@");
            if (bean.getProjectSaleItemId() != 0 && bean.isHadSelect()) {
                buffer.append(bean.getProjectSaleItemId());
            }
            buffer.append("@");
            if (!TextUtils.isEmpty(bean.getCounselorName()) && bean.isHadSelect()) {
                buffer.append(bean.getCounselorName());
            }
            buffer.append("@");
            // The house name and intent level are appended without checks, so a null name becomes
            // the text "null".
            buffer.append(bean.getcName());
            buffer.append("@");
            buffer.append(bean.getIntentLevel());
            buffer.append("@");
            buffer.append("VII");
        }

        String houseListData = buffer.toString();
        // Sends the customer and visitor details, the current user id, the fixed source "A", the
        // packed house string, the hide flag, the remark and the mobile mode.
        OkGo.<BaseResponse<ReportCusBean>>post("https://api.agency.example/jike/filing/insertFiling")
                .tag(getMvpView())
                .params("cName", cName)
                .params("cMobile", cMobile)
                .params("appointPerson", appointPerson)
                .params("appointPhone", appointPhone)
                .params("appointDateStr", appointDate)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("dataSrc", "A")
                .params("projectAndTakeTheWay", houseListData)
                .params("isHide",isHide)
                .params("remark",remark)
                .params("mobileMode",mobileMode)
                .execute(new BeanCallback<BaseResponse<ReportCusBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<ReportCusBean> beanResponse, Call call, Response response) {
                        ReportCusBean data = beanResponse.data;
                        // The view is only told of success when the response data passes
                        // CommonUtils.isNotEmpty; otherwise nothing is shown.
                        if (CommonUtils.isNotEmpty(data)) {
                            getMvpView().showReportSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().showReportError(e.getMessage());
                    }
                });
    }

    /**
     * 按项目id从全局城市获取楼盘数据
     *
     * @param projectId 项目id
     */
    public void getHouseList(long projectId) {
        // The city name saved under "global_city_name" is sent as cityCd, with a fixed default
        // when none is saved.
        String cityName = SPUtils.getStringValue("global_city_name", "深圳市");
        // Asks for page 1 with a page size of 1, so at most one project row is expected for the
        // id.
        OkGo.<ListResponse<SelectReportHouseBean>>post("https://api.agency.example/jike/project/selectFilingProjectList")
                .tag(getMvpView())
                .params("page", 1)
                .params("projectId", projectId)
                .params("pageSize", 1)
                .params("cityCd", cityName)
                .execute(new BeanCallback<ListResponse<SelectReportHouseBean>>() {
                    @Override
                    public void onSuccess(ListResponse<SelectReportHouseBean> reportHouse, Call call, okhttp3.Response response) {
                        List<SelectReportHouseBean> list = reportHouse.data.rows;
                        if (CommonUtils.isNotEmpty(list)) {
                            for (SelectReportHouseBean houseBean : list) {
                                // Mode codes are looked up as strings, and a missing code becomes
                                // "".
                                houseBean.setCollideCustModeName(collideCustModeMaps.get("" + houseBean.getCollideCustMode()) != null ? collideCustModeMaps.get("" + houseBean.getCollideCustMode()) : "");
                                // The delete flag is set on every fetched row before counselor
                                // loading.
                                houseBean.setDelete(true);
                            }
                            // Nothing reaches the view here, because getCounselorList shows the
                            // list once counselors load. An empty result shows nothing.
                            getCounselorList(list);
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure only hides the loading indicator and shows no message.
                        getMvpView().hideLoading();
                    }
                });
    }

}
