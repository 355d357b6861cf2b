/*
 * Loads pages of SongTaBean entries for SongTaActivityView, keeping the page counter across calls
 * so load-more fetches the next page.
 */
package com.gardarel.agency.presenter.songta;

import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.songta.SongTaActivityView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SongTaPresenter extends BasePresenter<SongTaActivityView> {

    /**
     * Page of the last request; reset to 1 on refresh and advanced on load-more.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 获取数据
     *
     * @param loadMore 是否加载更多
     */
    public void getData(final boolean loadMore) {
        // Changed before the request, so a load-more after page 1 sends page 2.
        if (!loadMore) page = 1;
        else page++;
        OkGo.<ListResponse<SongTaBean>>post("https://api.agency.example/jike/songta/selectSongTaList").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new BeanCallback<ListResponse<SongTaBean>>() {
                    @Override
                    public void onSuccess(ListResponse<SongTaBean> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            // rows, total and the loadMore flag go to the view unchanged.
                            getMvpView().loadSuccess(responseData.data.rows, responseData.data.total, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failure only rolls back a load-more increment, so a retry asks for the
                        // same page; the view gets no callback here.
                        if (loadMore) page--;
                    }
                });
    }
}
