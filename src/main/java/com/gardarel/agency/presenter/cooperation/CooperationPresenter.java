/*
 * Submits a business cooperation request and separately uploads an image through ALiOSS. getData
 * posts the contact fields as form parameters, then either tells the view the request was added or
 * shows the error message as a toast. upLoadHead first initialises ALiOSS and starts the upload
 * only inside that init callback; the resulting URL is handed to the view. The two paths share no
 * state.
 */
package com.gardarel.agency.presenter.cooperation;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.gardarel.agency.view.cooperation.CooperationView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务合作
 */
public class CooperationPresenter extends BasePresenter<CooperationView> {

    /**
     * Each argument maps to one form parameter of the same meaning; the error toast is skipped
     * when there is no view, no exception or no message.
     */
    public void getData(String strUserName, String strPhone, String strAddress, String strIntentionCity, String strLocalCity,
                        String strBusinessCard, String strRemarks) {
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/channelReq/addChannelReq").tag(getMvpView())
                .params("contactUser", strUserName)
                .params("contactTel", strPhone)
                .params("contactAddress", strAddress)
                .params("intentionCityName", strIntentionCity)
                .params("localCityName", strLocalCity)
                .params("businessCard", strBusinessCard)
                .params("remarks", strRemarks).execute(new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                getMvpView().addChannelReqSucess();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (getMvpView() != null && e != null && e.getMessage() != null) {
                    getMvpView().showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * The upload is issued inside the initOSS callback, so it never starts before initialisation
     * reports back; the object key is a random UUID string, so repeated uploads of the same file
     * get distinct keys.
     */
    public void upLoadHead(final File file) {
        ALiOSS.getInstance().initOSS(BaseApplication.getInstance().getBaseContext(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                ALiOSS.getInstance().upload(UUID.randomUUID().toString(), file.getAbsolutePath(), true, false, new ALiOSS.Callback() {
                    @Override
                    public void onSuccess(String url, String path) {
                        // A successful upload reaches the view with just the URL; failure is
                        // shown as a toast and progress produces no view callback. OSS calls back
                        // on a worker thread, so the toast goes through ToastUtil.
                        if (getMvpView() != null) {
                            getMvpView().getImgUrlSucess(url);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (getMvpView() != null) {
                            ToastUtil.showToast(BaseApplication.getInstance(), "图片上传失败");
                        }
                    }

                    // Progress values are ignored.
                    @Override
                    public void onProgressUpdate(long cSize, long tSize) {

                    }
                });
            }
        });
    }

}
