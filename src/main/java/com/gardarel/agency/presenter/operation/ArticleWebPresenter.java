/*
 * Backs the article detail screen: it fetches an article's content, asks whether it is already
 * favourited, and adds or removes it as a favourite. Adding and checking work by content id, while
 * removal takes the collection id that insertCollection or checkIsCollect reports back, so the
 * view must keep that id between calls. Each call posts a JSON map, passes the same JSON to its
 * callback through setCallBack, and reports to the view only if it is still attached.
 */
package com.gardarel.agency.presenter.operation;

import android.content.Context;

import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.bean.operation.CollectionIdBean;
import com.gardarel.agency.bean.operation.ContentBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.ArticleWebView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文章详情
 */

public class ArticleWebPresenter extends BasePresenter<ArticleWebView> {

    /**
     * 添加收藏
     */
    public void insertCollection(String contentId) {

        // Uses the same "content" collection type that the favourites list filters on.
        Map<String, Object> map = new HashMap<>();
        map.put("collectionType", "content");
        map.put("contentId", contentId);

        // The view must be a Context, because it is cast when this callback and the one in
        // updateCollection are built; checkIsCollect and getContentInfo build theirs without one.
        OkGo.post("https://api.agency.example/trade/collection/insertCollection")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<CollectionIdBean>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<CollectionIdBean> collectionIdBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Only the new collection id is forwarded. It is the id that
                            // updateCollection later needs to remove this favourite.
                            getMvpView().insertCollection(collectionIdBeanBaseResponse.data.getCollectionId());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }

                    }
                }.setCallBack(Convert.toJson(map)));

    }

    /**
     * 删除收藏
     */
    public void updateCollection(String id) {

        // Wraps the single collection id in a list because the endpoint takes collectionIdList.
        List<String> collectList = new ArrayList<>();
        collectList.add(id);
        Map<String, Object> map = new HashMap<>();
        map.put("collectionIdList", collectList);

        OkGo.post("https://api.agency.example/trade/collection/updateCollection")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // No response data is forwarded; the view only learns that removal
                            // succeeded.
                            getMvpView().updateCollectionSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }

                    }
                }.setCallBack(Convert.toJson(map)));
    }


    /**
     * 判断是否收藏
     */
    public void checkIsCollect(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", id);

        OkGo.post("https://api.agency.example/trade/collection/getCollectionDTO")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<ArticleCollectionBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArticleCollectionBean> articleCollectionBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // The response data goes to the view as returned.
                            getMvpView().checkIsCollect(articleCollectionBeanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // Any failure is reported as not favourited rather than as an error
                            // message, so this call never toasts.
                            getMvpView().checkIsCollectFalse();
                        }
                    }
                }.setCallBack(Convert.toJson(map)));

    }

    /**
     * 获取文章详细
     */
    public void getContentInfo(String contentId) {

        // The body carries the contentId plus two fixed zero values, source and ifQueryUnpublish,
        // which are sent unchanged on every call.
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("source", 0);
        map.put("ifQueryUnpublish", 0);

        OkGo.post("https://api.agency.example/trade/cms/getContentInfo")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<ContentBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ContentBean> contentBeanBaseResponse, Call call, Response response) {

                        if (getMvpView() != null) {
                            getMvpView().getContentInfo(contentBeanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // Failure goes to a dedicated callback with no message, unlike the
                            // favourite actions, which toast the exception text.
                            getMvpView().getContentError();
                        }
                    }
                }.setCallBack(Convert.toJson(map)));
    }

}
