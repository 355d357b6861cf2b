/*
 * Loads a project's customer filing records from the server one page at a time and passes them to
 * the view, and also posts a take-look appointment for a single record. The public methods
 * getSearchResult, refreshData and loadMoreData first set the flag field and then call
 * getCusReportList. When the reply arrives, the success callback reads that flag to choose which
 * view method shows the rows. Both the success and the error callbacks then reset the flag to
 * NORMAL.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.adapter.ReportedCusAdapter;
import com.gardarel.agency.bean.my.ReportedCusBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.ReportedCusView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReportedCusPtr extends BasePresenter<ReportedCusView> {
    /**
     * Request mode read by the list callback (NORMAL, LOADMORE or REFRESH); it is set before a
     * request and reset to NORMAL after each reply or error.
     */
    private int flag;
    /**
     * Sent as pageSize with every list request; nothing in the shown code changes it from 10.
     */
    private int pageSize = 10;
    /**
     * Only the take-look callback receives this context; the no-argument constructor leaves it
     * null.
     */
    private Context mContext;
    private final int NORMAL = 0, LOADMORE = 1, REFRESH = 2;

    public ReportedCusPtr() {
    }

    public ReportedCusPtr(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 根据项目id查询下面报备列表
     */
    public void getCusReportList(long projectId, int page, String cName) {
        // The view is used as the OkGo request tag, so requests can be cancelled by that tag.
        OkGo.<ListResponse<ReportedCusBean>>post("https://api.host.example/jike/filing/selectFilingsByProject")
                .tag(getMvpView())
                .params("projectId", projectId)
                .params("pageSize", pageSize)
                .params("page", page)
                .params("cName", cName)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<ListResponse<ReportedCusBean>>() {

                    @Override
                    public void onSuccess(ListResponse<ReportedCusBean> reportForms, Call call, Response response) {
                        // Rows of the requested page, taken from the list response body.
                        List<ReportedCusBean> datas = reportForms.data.rows;
                        switch (flag) {
                            case NORMAL:
                                // A first load or a search with no rows shows the empty state
                                // instead of a list.
                                if (CommonUtils.isNotEmpty(datas)) {
                                    getMvpView().showCusReportList(datas);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                            case LOADMORE:
                                // Load-more passes the rows on even when the list is empty; no
                                // empty state is shown in this mode.
                                getMvpView().showLoadMore(datas);
                                break;
                            case REFRESH:
                                if (CommonUtils.isNotEmpty(datas)) {
                                    getMvpView().showRefresh(datas);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                        }
                        // Resetting here means a later direct call to getCusReportList shows a
                        // fresh list unless a mode setter runs first.
                        flag = NORMAL;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure also clears the mode, so the next request does not inherit
                        // LOADMORE or REFRESH.
                        flag = NORMAL;
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    public void getCusReportList(long projectId, int page) {
        // Sends an empty cName, so no name text is given with the request.
        getCusReportList(projectId, page, "");
    }

    /**
     * 添加带看
     *
     * @param adapter  列表适配器
     * @param position 当前position
     */
    public void takeLook(ReportedCusAdapter adapter, int position) {
        // Both ids come from the adapter row at position, so position must be a valid index into
        // the adapter's data.
        long filingId = adapter.getData().get(position).getFilingId();
        long customerId = adapter.getData().get(position).getCustomerId();

        OkGo.<BaseResponse<String>>post("https://api.host.example/jike/filing/addAppointment")
                .tag(getMvpView())
                .params("filingId", filingId)
                .params("customerId", customerId)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response, Call call, Response okResponse) {
                        getMvpView().showTakeLookSuccess(response.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().showTakeLookError(e.getMessage());
                    }
                });
    }

    //调用此方法获取搜索结果
    public void getSearchResult(long projectId, String cName) {
        // A search always asks for page 1 and shows the result as a fresh list.
        flag = NORMAL;
        getCusReportList(projectId, 1, cName);
    }

    public void refreshData(long projectId, String keyword) {
        // A refresh reloads page 1; empty results fall back to the empty state, as in NORMAL mode.
        flag = REFRESH;
        getCusReportList(projectId, 1, keyword);
    }

    public void loadMoreData(long projectId, int page, String keyword) {
        // The caller supplies the next page number; this class does not track pages.
        flag = LOADMORE;
        getCusReportList(projectId, page, keyword);
    }

}
