/*
 * Adds a customer on the server and mirrors new ones into the local database. uploadImg turns the
 * chosen image file into a Base64 string, posts it, and stores the returned URL in headUrl. save
 * later sends that URL along with the name and mobile. On success, when isExist is 0, save builds
 * a CustomerListBean and writes it through CustomerDao. headUrl is the only link between the two
 * calls, so save sends the URL from the last successful upload, or null if none has succeeded.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.customer.AddCustomerBean;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.dao.CustomerDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.AddCustomerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.Base64Utils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.lzy.okgo.OkGo;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class AddCustomerPresenter extends BasePresenter<AddCustomerView> {
    private String headUrl;
    private DatabaseHelper helper;
    private Context mContext;
    private String TAG = "AddCustomerPresenter";
    private CustomerDao mDao;
    /**
     * Leaves context, helper and mDao unset; the local write in save needs the two-argument
     * constructor, since it goes through mDao.
     */
    public AddCustomerPresenter(){}

    /**
     * The DAO is built once here from the helper and reused for every save.
     */
    public AddCustomerPresenter(Context context, DatabaseHelper helper){
        this.mContext = context;
        this.helper = helper;
        mDao = new CustomerDao(helper);
    }

    public void save(final String cName, final String cPhone){
        OkGo.<BaseResponse<AddCustomerBean>>post("https://api.agency.example/jike/customer/insertCustomer").tag(getMvpView())
                .params("cName", cName)
                .params("cMobile", cPhone)
                .params("headImgUrl", headUrl)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<AddCustomerBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<AddCustomerBean> responseBase, Call call, Response response) {
                        KLog.d(TAG, "添加客户保存成功");
                        AddCustomerBean data = responseBase.data;
                        if (CommonUtils.isNotEmpty(data)) {
                            // Only when isExist is 0 is the record cached locally; the view is
                            // told of success either way, as long as data is not empty.
                            if (data.getIsExist() == 0){
                                CustomerListBean bean = new CustomerListBean();
                                doCusData(bean, data, cName, cPhone);
                                mDao.createOrUpdate(bean);
                            }
                            getMvpView().customerAddSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        KLog.d(TAG, "onError = ", e.toString());
                        // The base callback handles the error first, then the view receives the
                        // message through customerExist.
                        getMvpView().customerExist(e.getMessage());
                    }
                });
    }

    /**
     * 填充要存入数据库的客户数据
     */
    private void doCusData(CustomerListBean bean, AddCustomerBean data, String cName, String cPhone) {
        // Name and mobile come from the caller; id, initial letter and timestamp come from the
        // reply; the image comes from headUrl as it stands when the reply arrives.
        bean.setCName(cName);
        bean.setCMobile(cPhone);
        bean.setCustomerId(data.getCustomerId());
        bean.setHeadImgUrl(headUrl);
        bean.setNameFirstChar(data.getNameFirstChar());
        bean.setLastUpdateDate(data.getCreatetionTime());
        bean.setNewCustomer(0);
    }

    /**
     * new customer
     */
    private void doNewCus(CustomerListBean bean) {
        bean.setNameFirstChar("新");
        bean.setNew(true);
        bean.setNewCustomer(0);
    }

    public void uploadImg(File headFile) {
        // The file is decoded to a Bitmap and Base64-encoded in full on the calling thread before
        // the request is built.
        Bitmap bitmap = ImgCtrlUtils.getBitmap(headFile);
        String s = Base64Utils.Bitmap2StrByBase64(bitmap);

        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/customer/uploadImg").tag(getMvpView())
                .params("imgBase64Str", s).execute(new BeanCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, okhttp3.Response response1) {
                // The URL is only stored, not sent to the view; a failed upload leaves the
                // previous headUrl in place.
                headUrl = response.data;
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
