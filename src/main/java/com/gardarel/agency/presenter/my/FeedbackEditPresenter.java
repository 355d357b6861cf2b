/*
 * Submits a feedback entry (type, description, contact and an optional picture list) as a JSON
 * body, then tells the view whether it succeeded or failed with a message.
 */
package com.gardarel.agency.presenter.my;

import com.gardarel.agency.bean.my.FeedBackBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.FeedbackEditView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class FeedbackEditPresenter extends BasePresenter<FeedbackEditView> {
    /**
     * Builds a map, serialises it with Convert.toJson and posts it via upJson; the same JSON
     * string is also handed to the callback through setCallBack.
     */
    public void feedBack(String questionType, String content, String phone, List<FeedBackBean> imageList) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("questionType", questionType);
        params.put("description", content);
        params.put("contact", phone);
        // A null list leaves the key out of the JSON entirely rather than sending null, while an
        // empty list is still sent.
        if (imageList != null) {
            params.put("feedbackPicList", imageList);
        }

        // The site id is fixed to "jike" for every submission.
        params.put("siteId", "jike");

        OkGo.<BaseResponse<Object>>post("https://api.agency.example/trade/feedback/submitFeedback").tag(getMvpView())
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<BaseResponse<Object>>() {

                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().feedBackSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().feedBackError(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(params)));
    }
}
