/*
 * Loads pages of settlement records matching a keyword for the current user and hands them to
 * SettlementListView, keeping the page number across calls so load-more continues from the last
 * page requested.
 */
package com.gardarel.agency.presenter.settlement;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.settlement.SettlementBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.settlement.SettlementListView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class SettlementListPresenter extends BasePresenter<SettlementListView> {

    /**
     * Last page requested; reset to 1 on a fresh load and advanced on load-more.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 开票-列表
     */
    public void getData(final boolean loadMore, String keyWords) {
        if (!loadMore) {
            page = 1;
        } else {
            page++;
        }
        // The user id is read from BaseApplication.userBean when the request is built, so userBean
        // must be set before this runs.
        PostRequest request = OkGo.post("https://api.agency.example/jike/agencySettle/queryAgencySettleList").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("keyWords", keyWords)
                .params("curUserId", BaseApplication.userBean.getUserId());
        request.execute(new BeanCallback<ListResponse<SettlementBean>>() {
            @Override
            public void onSuccess(ListResponse<SettlementBean> data, Call call, Response response) {
                if (getMvpView() != null) {
                    // rows, total and the loadMore flag reach the view as received.
                    getMvpView().onLoadSucess(data.data.rows, data.data.total, loadMore);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().onLoadFaild();
                }
                // Rolls back the load-more increment so a retry requests the same page.
                if (loadMore) page--;
            }
        });
    }
}
