/*
 * Drives the article favourites screen. It pages through favourited content ten at a time, removes
 * one favourite, or clears all content favourites, and hands each result to the view. Every
 * request posts a JSON body built from a map and also gives the same JSON to its callback through
 * setCallBack. Only getCollectList reads or moves the page counter.
 */
package com.gardarel.agency.presenter.operation;

import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.ArticleCollectionView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.NewListResponse;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文章收藏列表
 */

public class ArticleCollectionPresenter extends BasePresenter<ArticleCollectionView> {

    /**
     * Page last requested by getCollectList. It starts at 1 and is reset to 1 by every call that
     * is not a load-more.
     */
    private int page = 1;

    public void getCollectList(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        // Snapshot of the page this request uses. It is checked on error so that only a request
        // whose page is still current can move the counter back.
        final int requestPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("collectionType", "content");//收藏类型
        map.put("pageSize", 10);//页长
        map.put("page", page);//页码

        OkGo.post("https://api.agency.example/trade/collection/queryCollectionList")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<NewListResponse<ArticleCollectionBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<ArticleCollectionBean> articleCollectionBeanNewListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().getCollectListSuccess(articleCollectionBeanNewListResponse.rows, articleCollectionBeanNewListResponse.total, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Rolls back only if no later call has moved page since this request. A
                        // load-more to page 3 that fails while page is still 3 returns it to 2. If
                        // a refresh has meanwhile reset page to 1, requestPage 3 no longer matches
                        // and the refresh's page stays.
                        if (isLoadMore && page == requestPage) {
                            page--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));

    }

    /**
     * 取消收藏
     */
    public void updateCollection(final ArticleCollectionBean bean) {

        // The endpoint takes a list of collection ids, so a single removal is sent as a
        // one-element list built from the bean's collection id.
        List<String> collectList = new ArrayList<>();
        collectList.add(bean.getCollectionId());
        Map<String, Object> map = new HashMap<>();
        map.put("collectionIdList", collectList);

        // The view must be a BaseFragment, because its context is taken through this cast when the
        // callback is built; deleteAllCollection has the same requirement.
        OkGo.post("https://api.agency.example/trade/collection/updateCollection")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>(((BaseFragment) getMvpView()).getContext()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Hands back the bean passed in, not anything from the response, whose
                            // data is ignored.
                            getMvpView().updateCollectionSuccess(bean);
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
     * 删除所有收藏
     */
    public void deleteAllCollection() {

        // Only favourites of the "content" type are cleared, the same type getCollectList filters
        // on.
        Map<String, Object> map = new HashMap<>();
        map.put("collectionType", "content");

        OkGo.post("https://api.agency.example/trade/collection/deleteAllCollection")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>(((BaseFragment) getMvpView()).getContext()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().deleteAllCollectionSuccess();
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

}
