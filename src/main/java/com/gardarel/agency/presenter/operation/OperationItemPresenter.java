/*
 * Loads one channel's article list page by page for a city and keyword. The filters go out as a
 * JSON body, and the rows, the total and the loadMore flag are handed to the view. The page
 * counter is shared state between calls. A fresh query resets it to 1, and a load-more call
 * advances it before sending. A failed load-more steps it back, so the same page is asked for
 * again next time.
 */
package com.gardarel.agency.presenter.operation;

import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.OperationItemView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.NewListResponse;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OperationItemPresenter extends BasePresenter<OperationItemView> {
    /**
     * Page number of the most recent request sent. It starts at 1 and is never reset by a failure.
     */
    private int page = 1;

    public void queryContentList(String cityCode, String type, String keyword, final boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);//当前城市code
        map.put("channelIdStr", type);//当前频道id
        map.put("page", page);//页码
        map.put("keyword", keyword);//搜索参数
        map.put("pageSize", 10);//一页的行数
        map.put("recommendLevel", 0);//推荐等级
        // The request is tagged with the view, so it is grouped under the screen that asked for
        // it.
        OkGo.<NewListResponse<ArticleBean>>post("https://api.agency.example/trade/cms/queryContentList").tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<NewListResponse<ArticleBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<ArticleBean> articleBeanNewListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // loadMore is passed through so the view can decide whether to append
                            // these rows or replace the list.
                            getMvpView().showContentList(articleBeanNewListResponse.rows, articleBeanNewListResponse.total, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment so a retry asks for the same page. After a failed
                        // fresh load, page stays at 1.
                        if (loadMore) {
                            page--;
                        }
                    }
                }.setCallBack(Convert.toJson(map)));
    }
}
