/*
 * Loads store statistics one page of 20 at a time, filtered by store name, and reports the rows,
 * the total and the name used back to the view. The page counter is reset by a refresh, advanced
 * by a load-more, and stepped back when a load-more fails.
 */
package com.gardarel.agency.presenter.my;

import android.app.Activity;

import com.gardarel.agency.bean.my.StoreDataBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.StoreStatisticsView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc 门店统计
 */

public class StoreStatisticsPresenter extends BasePresenter<StoreStatisticsView> {

    /**
     * Current page for the store list. Requests always read it after it has been moved, so it
     * holds the page last asked for; a failed load-more moves it back.
     */
    private int page = 1;

    /**
     * The view must be an Activity, because it is cast to one when the callback is built, before
     * the request is sent. The name is passed back with the rows and total on success.
     */
    public void selectStoreInfoCount(final String name, final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }

        OkGo.post("https://api.agency.example/jike/filing/selectStoreInfoCount")
                .tag(getMvpView())
                .params("page", page)
                .params("pageSize", 20)
                .params("storeName", name)
        .execute(new BeanCallback<ListResponse<StoreDataBean>>((Activity) getMvpView()) {
            @Override
            public void onSuccess(ListResponse<StoreDataBean> listResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    getMvpView().selectStoreInfoCountSuccess(listResponse.data.rows, isLoadMore,
                            listResponse.data.total, name);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The page > 1 guard keeps the counter from dropping below the first page. For
                // example, a load-more that moves it from 2 to 3 and then fails leaves it at 2.
                if (isLoadMore && page > 1) {
                    page--;
                }
                if (getMvpView() != null) {
                    getMvpView().selectStoreInfoCountFailed(e.getMessage());
                }
            }
        });
    }
}
