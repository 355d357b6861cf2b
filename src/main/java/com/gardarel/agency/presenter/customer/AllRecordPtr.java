/*
 * Drives a paged list of customer report records and the status popup that filters it. The clicked
 * status bean, a search string and the filter fields of an AllRecordRequestDataBean become form
 * parameters; showAll picks which pair of endpoints is used. The entry methods set flag to NORMAL,
 * REFRESH or LOADMORE before delegating to the four-argument getCusReportList. Its callback routes
 * rows to the matching view method and resets flag after a success. getCusStatusList builds popup
 * items from locally stored flex values, copies the server's counts into them, and puts the total
 * on the first item.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.adapter.AllRecordAdapter;
import com.gardarel.agency.adapter.AllRecordPopAdapter;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.my.AllRecordBean;
import com.gardarel.agency.bean.my.AllRecordPopBean;
import com.gardarel.agency.bean.my.AllRecordRequestDataBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.AllRecordView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AllRecordPtr extends BasePresenter<AllRecordView> {
    private DatabaseHelper helper;
    private Context mContext;
    /**
     * Mode for the next list request; set by the entry methods just before sending and reset to
     * NORMAL by each successful reply.
     */
    private int flag;
    private final int NORMAL = 0;
    private final int LOADMORE = 1;
    private final int REFRESH = 2;
    /**
     * Sum of the counts in the latest status-count reply, zeroed whenever the popup list is
     * rebuilt.
     */
    private int allNum;
    /**
     * Fixed page size sent with every list request; fresh loads ask for page 1.
     */
    private int pageSize = 10;
    /**
     * Latest popup list built by getCusStatusList; null when no flex values are stored.
     */
    private List<AllRecordPopBean> mPopList;
    /**
     * Chooses the endpoints for both the list request and the count request.
     */
    private boolean showAll;

    public AllRecordPtr() {
    }

    public AllRecordPtr(Context context, DatabaseHelper helper, boolean isHead) {
        this.showAll = isHead;
        this.mContext = context;
        this.helper = helper;
    }

    /**
     * 获取报备列表
     *
     * @param data
     */
    public void getCusReportList(List<AllRecordPopBean> data, String searchContent,
                                 final int pageNum, AllRecordRequestDataBean dataBean) {

        // The first clicked bean sets the status filter. The all item's -1 becomes an empty
        // string, as does having no list or no clicked bean, so a popup with all clicked sends
        // orderStatus empty.
        String orderStatus = "";
        if (CommonUtils.isNotEmpty(data)) {
            for (AllRecordPopBean bean : data) {
                if (bean.isClick()) {
                    orderStatus = bean.getOrderStatus();
                    if (bean.getOrderStatus().equals("-1")) {
                        orderStatus = "";
                    }
                    break;
                }
            }
        }
        // dataBean must not be null, since each of its getters is called while the request is
        // built; searchContent may be an empty string.
        OkGo.<ListResponse<AllRecordBean>>post(showAll ? "https://api.agency.example/jike/filing/selectFilingOrSaleListInfo" : "https://api.agency.example/jike/filing/selectFilingOrSaleList").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("page", pageNum)
                .params("pageSize", pageSize)
                .params("customerName", searchContent)  //客户名称 搜索
                .params("orderStatus", orderStatus)    //客户状态
                .params("storeIdList",dataBean.getStoreIdList())
                .params("projectIdList",dataBean.getProjectIdList())  //项目id
                .params("intentLevelList",dataBean.getIntentLevelList())  //意向等级
                .params("cocAgentIdList",dataBean.getCocAgentIdList())  //合作渠道商id
                .params("period",dataBean.getPeriod())
                .params("filingStartTime",dataBean.getFilingStartTime())  //报备时间起
                .params("filingEndTime",dataBean.getFilingEndTime())  //报备时间至
                .execute(new BeanCallback<ListResponse<AllRecordBean>>() {
            // flag is captured when the request is sent, so later requests do not change how
            // this reply is shown.
            private final int requestFlag = flag;

            @Override
            public void onSuccess(ListResponse<AllRecordBean> listResponse, Call call, Response response) {
                // NORMAL and REFRESH send an empty page to showEmpty, while LOADMORE passes the
                // page to showLoadMore even when it is empty.
                List<AllRecordBean> listInfo = listResponse.data.rows;
                switch (requestFlag) {
                    case NORMAL:
                        if (CommonUtils.isNotEmpty(listInfo)) {
                            if (getMvpView() != null) {
                                getMvpView().showCusReportList(listInfo);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().showEmpty();
                            }
                        }
                        break;
                    case LOADMORE:
                        if (getMvpView() != null) {
                            getMvpView().showLoadMore(listInfo);
                        }
                        break;
                    case REFRESH:
                        if (CommonUtils.isNotEmpty(listInfo)) {
                            if (getMvpView() != null) {
                                getMvpView().showRefresh(listInfo);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().showEmpty();
                            }
                        }
                        break;
                }
                // Reset so that a direct call to this method, without an entry method setting
                // flag, is treated as a fresh load.
                flag = NORMAL;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // flag is not reset on error, so it keeps the failed request's mode until an entry
                // method sets it again; the view is told only when an exception object is present.
                super.onError(call, response, e);
                if (getMvpView() != null && e != null) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取所有的数据
     */
    public void getCusReportList( AllRecordRequestDataBean dataBean) {
        // Unfiltered first page: no status list and an empty search.
        flag = NORMAL;
        getCusReportList(null, "", 1,dataBean);
    }

    /**
     * 获取不同状态下的数据
     */
    public void getCusReportList(List<AllRecordPopBean> popList,  AllRecordRequestDataBean dataBean) {
        // First page for the chosen status with no search text.
        flag = NORMAL;
        getCusReportList(popList, "", 1,dataBean);
    }

    public void getSearchResult(AllRecordPopAdapter popAdapter, String searchContent,  AllRecordRequestDataBean dataBean) {
        flag = NORMAL;
        // The adapter's current items carry the selected status, so a search keeps the status
        // filter.
        List<AllRecordPopBean> data = popAdapter.getData();
        getCusReportList(data, searchContent, 1,dataBean);
    }

    /**
     * 获取所有客户状态
     */
    public void getCusStatusList(final boolean isUpdate,  AllRecordRequestDataBean dataBean) {
        // The popup list is rebuilt from the database before sending, and popList holds that exact
        // instance, so the reply fills it even if a later call replaces mPopList.
        mPopList = getPopList(isUpdate);
        final List<AllRecordPopBean> popList = mPopList;
        OkGo.<BaseResponse<List<AllRecordPopBean>>>post(showAll ? "https://api.agency.example/jike/filing/selectFilingNumNew" : "https://api.agency.example/jike/filing/selectFilingNum").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("storeIdList",dataBean.getStoreIdList())
                .params("projectIdList",dataBean.getProjectIdList())  //项目id
                .params("intentLevelList",dataBean.getIntentLevelList())  //意向等级
                .params("cocAgentIdList",dataBean.getCocAgentIdList())  //合作渠道商id
                .params("period",dataBean.getPeriod())
                .params("filingStartTime",dataBean.getFilingStartTime())  //报备时间起
                .params("filingEndTime",dataBean.getFilingEndTime())  //报备时间至
                .execute(new BeanCallback<BaseResponse<List<AllRecordPopBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AllRecordPopBean>> listBaseResponse, Call call, Response response) {
                List<AllRecordPopBean> data = listBaseResponse.data;
                if (CommonUtils.isNotEmpty(listBaseResponse.data)) {

                    // With no stored flex values there are no popup items to fill, so the counts
                    // are dropped.
                    if (popList == null) {
                        return;
                    }
                    //把selectFilingNum接口获取到的每个客户状态的数值填充到popup对应的每个状态下面的数值
                    for (int i = 0; i < popList.size(); i++) {
                        AllRecordPopBean bean = popList.get(i);
                        // Matching is by orderStatus string; a later reply entry with the same
                        // status overwrites an earlier one, and items with no match keep "0".
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).getOrderStatus().equals(bean.getOrderStatus())) {
                                bean.setFilingNum(data.get(j).getFilingNum());
                            }
                        }
                    }

                    //计算所有客户的总数
                    int sum = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getFilingNum()!=null){
                            // The total sums every returned count of this reply.
                            // For example, 3 + 5 + 2 gives 10 under "all". A non-numeric count
                            // throws NumberFormatException.
                            sum += Integer.valueOf(data.get(i).getFilingNum());

                        }
                    }
                    // The total then goes onto item 0, which getPopList always creates first as
                    // the all entry.
                    allNum = sum;
                    //把总数放到popup的全部下面显示
                    popList.get(0).setFilingNum(sum + "");

                    // isUpdate selects which view method receives the list; in getPopList it also
                    // decided whether the all item starts clicked.
                    if (isUpdate) {
                        if (getMvpView() != null) {
                            getMvpView().showUpdateCusStatusCount(popList);
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().showCusStatusCount(popList);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null && e != null && e.getMessage() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取当前客户状态的所有列表
     *
     * @return
     */
    private List<AllRecordPopBean> getPopList(boolean isUpdate) {
        // Zeroed here until the count callback stores the new total in allNum.
        allNum = 0;
        FlexValueDao flexValueDao = new FlexValueDao(helper);
        // Status names and values come from stored flex values of the set agency_cus_state; with
        // none stored, the method returns null.
        List<FlexValue> values = flexValueDao.queryByColumn("flexValueSetName", "agency_cus_state");
        if (CommonUtils.isNotEmpty(values)) {
            List<AllRecordPopBean> dataList = new ArrayList<>();
            AllRecordPopBean bean1 = new AllRecordPopBean();
            bean1.setStatusName(mContext.getString(R.string.my_all_record_all));
            bean1.setOrderStatus("-1");
            // The all item is preselected only for a non-update list; the click state of the other
            // items is not set here.
            if (isUpdate) {
                bean1.setClick(false);
            } else {
                bean1.setClick(true);
            }
            bean1.setFilingNum("0");
            dataList.add(bean1);
            for (int i = 0; i < values.size(); i++) {
                AllRecordPopBean bean = new AllRecordPopBean();
                bean.setStatusName(values.get(i).getFlexValueMeaning());
                bean.setOrderStatus(values.get(i).getFlexValue());
                bean.setFilingNum("0");
                dataList.add(bean);
            }
            return dataList;
        }
        return null;
    }

    /**
     * 修改客户列表的选中状态
     *
     * @param popAdapter
     * @param position
     */
    public AllRecordPopBean popItemClick(AllRecordPopAdapter popAdapter, int position) {
        // Exactly one item ends up clicked, and getCusReportList then reads it as the status
        // filter; position must be a valid index.
        List<AllRecordPopBean> popBeanList = popAdapter.getData();

        //把所有状态都changed掉
        for (AllRecordPopBean bean : popBeanList) {
            bean.setClick(false);
        }

        //选中当前客户状态
        AllRecordPopBean bean = popBeanList.get(position);
        bean.setClick(true);
        popAdapter.notifyDataSetChanged();
        return bean;
    }

    public void refreshData(AllRecordPopAdapter popAdapter, String searchContent,  AllRecordRequestDataBean dataBean) {
        // Reloads page 1 with the current status and search; an empty result goes to showEmpty
        // rather than showRefresh.
        flag = REFRESH;
        List<AllRecordPopBean> data = popAdapter.getData();
        getCusReportList(data, searchContent, 1,dataBean);
    }

    public void loadMoreData(AllRecordPopAdapter popAdapter, final int page, String searchContent,  AllRecordRequestDataBean dataBean) {
       // With no adapter, nothing is requested and flag is left unchanged.
       if (popAdapter == null) return;
        flag = LOADMORE;
        List<AllRecordPopBean> data = popAdapter.getData();
        getCusReportList(data, searchContent, page,dataBean);
    }


    /**
     * Take a look
     */
    public void takeLook(AllRecordAdapter adapter, int position) {
        // The filing and customer ids come from the adapter row at position; the reply string goes
        // to showTakeLookSuccess.
        long filingId = adapter.getData().get(position).getFilingId();
        long customerId = adapter.getData().get(position).getCustomerId();
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/filing/addAppointment").tag(getMvpView())
                .params("filingId", filingId)
                .params("customerId", customerId)
                .params("curUserId", BaseApplication.userBean.getUserId()).execute(new BeanCallback<BaseResponse<String>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<String> listBaseResponse, Call call, Response response) {

                if (getMvpView() != null) {
                    getMvpView().showTakeLookSuccess(listBaseResponse.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().showTakeLookError(e.getMessage());
                }
            }
        });
    }
}
