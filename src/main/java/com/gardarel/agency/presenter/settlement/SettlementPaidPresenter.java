/*
 * Loads pages of paid settlement records, filtered by the isAdvanceCommission string, for
 * SettlementPaidView: the page resets on refresh, advances on load-more and rolls back when a
 * load-more fails.
 */
package com.gardarel.agency.presenter.settlement;

import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.settlement.SettlementPaidView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SettlementPaidPresenter extends BasePresenter<SettlementPaidView> {

    /**
     * Current page, kept across getData calls so load-more continues from it.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 已付佣金列表数据
     *
     * @param isAdvanceCommission
     * @param loadMore
     */
    public void getData(String isAdvanceCommission, final boolean loadMore) {
        // Advanced before the request is built, so the params carry the new page.
        if (!loadMore) page = 1;
        else page++;
        PostRequest request = OkGo.post("https://api.agency.example/jike/agencySettle/queryPayedAgencySettleList").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("isAdvanceCommission", isAdvanceCommission);
        request.execute(new BeanCallback<ListResponse<SettlementManagerBean>>() {
            @Override
            public void onSuccess(ListResponse<SettlementManagerBean> settlementManagerBeanListResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    // Null rows become an empty list before reaching the view.
                    getMvpView().onLoadSuccess(settlementManagerBeanListResponse.data.rows == null ? new ArrayList<>() : settlementManagerBeanListResponse.data.rows, settlementManagerBeanListResponse.data.total, loadMore);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().onLoadFailed();
                }
                // A load-more for page 4 that fails returns page to 3, and the next load-more asks
                // for 4 again.
                if (loadMore) page--;
            }
        });
    }
}
