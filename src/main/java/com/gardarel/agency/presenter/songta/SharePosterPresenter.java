/*
 * Supplies the share-poster screen with four independently requested pieces: a promotion detail by
 * id, a project's detail for the current user, the project's commission rules and its photo album.
 * Each method issues one POST and reports to its own SharePosterView method; nothing is shared
 * between them, so they can be called in any order and results arrive as the responses complete.
 * Failures of the detail, project and album requests go to onLoadFailed, while a failed commission
 * rule request reaches no view method.
 */
package com.gardarel.agency.presenter.songta;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.store.SharePosterView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SharePosterPresenter extends BasePresenter<SharePosterView> {


    /**
     * 获取数据详情
     *
     * @param id
     */
    public void getSongTaDetail(long id) {
        // Same detail request as the promotion info screen, taking a long id.
        OkGo.<BaseResponse<PopularizeInfoBean>>post("https://api.agency.example/jike/songta/selectSongTaDetail").tag(getMvpView())
                .params("id", id)
                .execute(new BeanCallback<BaseResponse<PopularizeInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PopularizeInfoBean> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().onLoadSuccess(responseData.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().onLoadFailed();
                        }
                    }
                });
    }

    /**
     * 获取楼盘详情
     */
    public void getHouseInfo(long projectId) {
        // createdBy is the signed-in user's id read from BaseApplication.userBean when the request
        // is built, so userBean must be set before this runs.
        PostRequest request = OkGo.post("https://api.agency.example/jike/projectDepot/selectProjectVoDetail").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("projectId", projectId);
        request.execute(new BeanCallback<BaseResponse<HouseInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HouseInfoBean> responseData, Call call, Response response) {
                if (getMvpView() != null) {
                    getMvpView().showProjectInfo(responseData.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().onLoadFailed();
                }
            }
        });
    }


    /**
     * 分享项目-获取佣金信息
     */
    public void getSettlementRuleList(long projectId) {
        // Fetches the commission rules for the project; the response data is a plain list, not a
        // paged one.
        PostRequest request = OkGo.post("https://api.agency.example/jike/project/selectAgencySettlementRuleListById").tag(getMvpView())
                .params("projectId", projectId);
        request.execute(new BeanCallback<BaseResponse<List<HouseBrokeRageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HouseBrokeRageBean>> responseData, Call call, Response response) {
                // The brokerage list is shown only when the server returned a non-null list; null
                // data leaves the view untouched.
                if (responseData.data != null && getMvpView() != null) {
                    getMvpView().showBrokerage(responseData.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Nothing is shown on failure, so the commission section keeps whatever it had.
                super.onError(call, response, e);

            }
        });
    }


    /**
     * 获取楼盘相册信息
     */
    public void getHouseAlbum(long projectId) {
        PostRequest request = OkGo.post("https://api.agency.example/jike/thumb/selectThumbVoList").tag(getMvpView())
                .params("projectId", projectId);
        request.execute(new BeanCallback<ListResponse<HouseAlbumBean>>() {
            @Override
            public void onSuccess(ListResponse<HouseAlbumBean> responseData, Call call, Response response) {
                // Only the rows of the paged response are used; total is not read.
                List<HouseAlbumBean> rows = responseData.data.rows;
                if (getMvpView() != null) {
                    getMvpView().showAlbumList(rows);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    // Album failures share onLoadFailed with the detail and project requests, so
                    // the view cannot tell them apart.
                    getMvpView().onLoadFailed();
                }
            }
        });
    }
}
