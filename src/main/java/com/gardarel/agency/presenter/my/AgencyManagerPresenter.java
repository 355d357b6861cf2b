/*
 * Loads a paged list of agents tied to the logged-in user, optionally filtered by a phone search
 * key, and unbinds a broker; each result or error goes to the attached view. Both requests are
 * tagged with the view, and their callbacks are built with the view cast to Activity, so the view
 * must be an Activity. The page counter is the only shared state: a fresh load resets it to 1, and
 * each load-more advances it before the request is sent.
 */
package com.gardarel.agency.presenter.my;

import android.app.Activity;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.AgencyManagerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class AgencyManagerPresenter extends BasePresenter<AgencyManagerView> {

    /**
     * Page number of the most recent agent-list request; starts at 1 and is sent as "page".
     */
    private int page = 1;

    /**
     * A fresh load (loadMore false) restarts at page 1, while a load-more asks for the next page:
     * after pages 1 and 2 it sends 3. The search key goes out as "telephone", the user id is read
     * from BaseApplication.userBean, and each page holds 20 rows.
     */
    public void selectAgentList(final boolean loadMore, String searchKey) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        OkGo.<ListResponse<AgencyBean>>post("https://api.agency.example/jike/filing/selectAgentDTOListByUserId").tag(getMvpView())
                .params("userId", BaseApplication.userBean.getUserId())
                .params("telephone", searchKey)
                .params("page", page)
                .params("pageSize", 20)
                .execute(new BeanCallback<ListResponse<AgencyBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(ListResponse<AgencyBean> agencyBeanListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Passes rows, the total count and the loadMore flag, so the view can
                            // decide whether to replace or append.
                            getMvpView().selectAgentListSuccess(agencyBeanListResponse.data.rows, agencyBeanListResponse.data.total, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                        // Steps the counter back after a failed load-more, so the next load-more
                        // asks for the same page again.
                        if (loadMore) {
                            page--;
                        }
                    }
                });
    }

    public void unbindBroker(String brokerId) {
        // The broker id is sent under the "userId" parameter; success carries no data, only the
        // unbindBrokerSuccess signal.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/filing/unbindBrokerForJike").tag(getMvpView())
                .params("userId", brokerId)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().unbindBrokerSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
