/*
 * Loads three paged lists for a picker (stores, projects of a store, and agencies) at 20 rows per
 * page. Each result goes to the view as rows, the loadMore flag and the total, and each error as a
 * message through loadError. All three methods read and write one page counter, so a fresh load of
 * any list resets it to 1, and a load-more advances whatever value the last call left. Each
 * request is tagged with the view and builds its callback with the view cast to Activity.
 */
package com.gardarel.agency.presenter.my;

import android.app.Activity;

import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.ChooseStoreOrProjectView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseStoreOrProjectPresenter extends BasePresenter<ChooseStoreOrProjectView> {

    /**
     * Single page counter shared by selectStore, selectProject and selectAgency.
     */
    private int page = 1;

    /**
     * A fresh load sets page to 1; a load-more increments it, so page 1 becomes 2 before the
     * request is built.
     */
    public void selectStore(final boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        // The view must be an Activity for this cast. A failed load-more call steps the counter
        // back.
        OkGo.<ListResponse<StoreBean>>post("https://api.agency.example/jike/filing/selectStoreDTOListByCondition").tag(getMvpView())
                .params("page", page)
                .params("pageSize", 20)
                .execute(new BeanCallback<ListResponse<StoreBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(ListResponse<StoreBean> storeBeanListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Rows and total both come from the response's data field; the view
                            // uses loadMore to choose between replacing and appending.
                            getMvpView().selectStoreSuccess(storeBeanListResponse.data.rows, loadMore, storeBeanListResponse.data.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            page--;
                        }
                        // The counter is restored before the view is told, so a load-more started
                        // from within loadError requests the same page again.
                        if (getMvpView() != null) {
                            getMvpView().loadError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same paging as selectStore, with the store id sent as "storeIdList" to restrict the
     * projects; on error only the message is passed to the view, and the counter keeps the
     * incremented value.
     */
    public void selectProject(final boolean loadMore, String storeId) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        OkGo.<ListResponse<ProjectBean>>post("https://api.agency.example/jike/filing/selectFilingForProjectInfo").tag(getMvpView())
                .params("page", page)
                .params("pageSize", 20)
                .params("storeIdList", storeId)
                .execute(new BeanCallback<ListResponse<ProjectBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(ListResponse<ProjectBean> projectBeanListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().selectProjectSuccess(projectBeanListResponse.data.rows, loadMore, projectBeanListResponse.data.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Lists agencies with no filter beyond paging; like selectProject, a failed call reports
     * through loadError without changing the page counter.
     */
    public void selectAgency(final boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        OkGo.<ListResponse<AgencyBean>>post("https://api.agency.example/jike/filing/selectAgentDTOListByCondition").tag(getMvpView())
                .params("page", page)
                .params("pageSize", 20)
                .execute(new BeanCallback<ListResponse<AgencyBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(ListResponse<AgencyBean> agencyBeanListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().selectAgencySuccess(agencyBeanListResponse.data.rows, loadMore, agencyBeanListResponse.data.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadError(e.getMessage());
                        }
                    }
                });
    }
}
