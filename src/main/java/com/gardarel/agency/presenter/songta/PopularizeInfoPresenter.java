/*
 * Fetches one promotion detail record by its integer id and passes the response's data object to
 * PopularizeInfoView, or calls onLoadFaild when the request fails and the view is still attached.
 */
package com.gardarel.agency.presenter.songta;

import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.songta.PopularizeInfoView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class PopularizeInfoPresenter extends BasePresenter<PopularizeInfoView> {

    public void getDetail(int id) {
        // The request is tagged with the view object, the key OkGo uses to cancel requests as a
        // group.
        OkGo.<BaseResponse<PopularizeInfoBean>>post("https://api.agency.example/jike/songta/selectSongTaDetail").tag(getMvpView())
                .params("id", id)
                .execute(new BeanCallback<BaseResponse<PopularizeInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PopularizeInfoBean> responseData, Call call, Response response) {
                        // The callback arrives after the network round trip, when the view may
                        // already be detached, so it is checked for null.
                        if (getMvpView() != null) {
                            getMvpView().onLoadSuccess(responseData.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().onLoadFaild();
                        }
                    }
                });
    }
}
