/*
 * Sends the network requests of an article detail screen through OkGo: loading the article,
 * raising its share count and enrolling in its activity. Each request is a POST with form
 * parameters, tagged with the current view so that OkGo can cancel requests by that tag. Results
 * come back on callbacks that fetch the view again and skip it when it is null. A view that
 * detached while a request was in flight therefore receives nothing. Only getData and apply report
 * back to the view. addNum never calls the view.
 */
package com.gardarel.agency.presenter.uuniversity;

import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.uuniversity.ArticleDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {
    /**
     * Posts the id and, on success, hands the response's data field to onLoadSuccess. On failure,
     * the base callback's error handling runs first, then onLoadFaild receives the exception
     * message.
     */
    public void getData(int id) {
        OkGo.<BaseResponse<ArticleBean>>post("https://api.agency.example/jike/union/selectContentDetail").tag(getMvpView())
                .params("id", id)
                .execute(new BeanCallback<BaseResponse<ArticleBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArticleBean> responseData, Call call, Response response) {
                        // The view is looked up again at callback time rather than captured,
                        // because it may have been detached between sending the request and
                        // getting the answer.
                        if (getMvpView() != null) {
                            getMvpView().onLoadSuccess(responseData.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().onLoadFaild(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 分享次数+1. The answer is not used.
     */
    public void addNum(int id) {
        // The callback only overrides onSuccess, and that override is empty. Errors get only
        // BeanCallback's default handling, and the caller learns nothing about the outcome.
        OkGo.post("https://api.agency.example/jike/union/addShareNum").tag(getMvpView())
                .params("id", id)
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> responseData, Call call, Response response) {
                    }
                });
    }

    /**
     * 报名; success answers the enrolment number.
     */
    public void apply(int contentId, String contentTitle, String cityId, String cityName) {
        // Sends the content id and title together with the city id and name. Success passes the
        // response's data string to onApplySuccess. Failure runs the base error handling and then
        // passes the exception message to onApplyFaild.
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/union/applyActivity").tag(getMvpView())
                .params("contentId", contentId)
                .params("contentTitle", contentTitle)
                .params("cityId", cityId)
                .params("cityName", cityName)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // Same null check as in getData, so a detached view is never called.
                        if (getMvpView() != null) {
                            getMvpView().onApplySuccess(responseData.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().onApplyFaild(e.getMessage());
                        }
                    }
                });
    }
}
