/*
 * Feedback history callbacks; success passes a page of records with its page number and whether it
 * was a load-more request.
 */
package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.FeedbackRecordBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface FeedbackRecordView extends MvpView {

    void getFeedbackRecordSuccess(List<FeedbackRecordBean> feedbackRecordBeans, int pageno ,boolean isLoadMore);
    void getFeedbackRecordError(String msg);
}
