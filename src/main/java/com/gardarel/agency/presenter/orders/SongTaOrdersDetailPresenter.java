/*
 * Loads the detail of one SongTa order by id. It hands the response data to the view on success,
 * or tells the view the load failed. Nothing is kept between calls; calling it again simply sends
 * another request.
 */
package com.gardarel.agency.presenter.orders;

import com.gardarel.agency.bean.orders.SongTaOrdersDetailBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.orders.SongTaOrdersDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SongTaOrdersDetailPresenter extends BasePresenter<SongTaOrdersDetailView> {

    public void getData(String id) {
        // The request is tagged with the view, so it is grouped under the screen that asked for
        // it.
        OkGo.<BaseResponse<SongTaOrdersDetailBean>>post("https://api.agency.example/jike/songta/selectOrderDetail").tag(getMvpView())
                .params("id", id)
                .execute(new BeanCallback<BaseResponse<SongTaOrdersDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SongTaOrdersDetailBean> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            // data is forwarded without a null check.
                            getMvpView().onLoadSuccess(responseData.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // The failure callback carries no message or exception, so the view
                            // decides what to show.
                            getMvpView().onLoadFaild();
                        }
                    }
                });
    }
}
