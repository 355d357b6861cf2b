/*
 * Pages through feedback records, 10 per page, by posting a JSON body; the view receives rows,
 * total and the loadMore flag, or an error message.
 */
package com.gardarel.agency.presenter.my;

import com.gardarel.agency.bean.my.FeedbackRecordBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.FeedbackRecordView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.NewListResponse;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 反馈记录
 */
public class FeedbackRecordPresenter extends BasePresenter<FeedbackRecordView> {

    /**
     * Counter advanced by load-more and reset to 1 by a fresh load.
     */
    private int page = 1;

    public void getFeedbackRecord(final boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        // Paging travels in the JSON body under "page" and "pageSize", together with the fixed
        // site id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", "jike");
        params.put("page", page);
        params.put("pageSize", 10);
        OkGo.<NewListResponse<FeedbackRecordBean>>post("https://api.agency.example/trade/feedback/selectFeedbackList").tag(getMvpView())
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<NewListResponse<FeedbackRecordBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<FeedbackRecordBean> feedbackRecordBeanNewListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Rows and total sit directly on NewListResponse, not under a data
                            // field as with ListResponse.
                            getMvpView().getFeedbackRecordSuccess(feedbackRecordBeanNewListResponse.rows, feedbackRecordBeanNewListResponse.total, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Steps back after a failed load-more, but never below 1: a failure on
                        // page 3 returns it to 2, so the next load-more retries 3.
                        if (loadMore && page > 1) {
                            page--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().getFeedbackRecordError(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(params)));
    }
}
