/*
 * Loads the activity list in pages of pageSize rows and reports rows, total and loadMore to the
 * view, or a bare failure signal.
 */
package com.gardarel.agency.presenter.my;

import com.gardarel.agency.bean.my.MyActivityBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.MyActivityView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyActivityPresenter extends BasePresenter<MyActivityView> {

    private int page = 1;
    /**
     * Rows per request, sent unchanged as "pageSize".
     */
    private int pageSize = 10;

    /**
     * A fresh load resets page to 1 and a load-more advances it, for example from 1 to 2; the
     * callback gets no Context.
     */
    public void getData(final boolean loadMore) {
        if (!loadMore) page = 1;
        else page++;
        OkGo.<ListResponse<MyActivityBean>>post("https://api.agency.example/jike/union/selectMyActivityList").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new BeanCallback<ListResponse<MyActivityBean>>() {
                    @Override
                    public void onSuccess(ListResponse<MyActivityBean> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().onLoadSucess(responseData.data.rows, responseData.data.total, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment on a failed load-more so a retry requests the same
                        // page; the view's onLoadFaild gets no error text.
                        if (loadMore) page--;
                        if (getMvpView() != null) {
                            getMvpView().onLoadFaild();
                        }
                    }
                });
    }
}
