/*
 * Edits a customer's head image, name and mobile number on the server, then copies the change into
 * the local customer table. upLoadHead sends the image as a Base64 string and stores the returned
 * URL in mHeadUrlUpload. save reads that field when it builds its request, so the new image is
 * sent only if an upload has succeeded before save is called. After a successful save, the
 * matching local row is updated and the view is told of success; a failed save reports an edit
 * error.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.dao.CustomerDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.EditCustomerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.Base64Utils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditCustomerPresenter extends BasePresenter<EditCustomerView> {
    private Context mContext;
    private CustomerDao mDao;
    private DatabaseHelper helper;
    public EditCustomerPresenter(){
    }
    public EditCustomerPresenter(Context context, DatabaseHelper helper){
        this.mContext = context;
        this.helper = helper;
        mDao = new CustomerDao(helper);
    }
    /**
     * Holds the URL from the last successful upload. It stays null until one succeeds, and a
     * failed upload leaves the previous value in place.
     */
    private String mHeadUrlUpload;
    public void upLoadHead(File file) {
        // The whole image is decoded and Base64-encoded on the calling thread before the request
        // is queued.
        Bitmap bitmap = ImgCtrlUtils.getBitmap(file);
        String base64Code = Base64Utils.Bitmap2StrByBase64(bitmap);

        PostRequest post = OkGo.post("https://api.agency.example/app/customer/uploadImg")//上传图片
                .tag(getMvpView()).params("imgBase64Str",base64Code);

        post.execute(new BeanCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                mHeadUrlUpload = stringBaseResponse.data;

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed upload reports nothing to the view.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * customerId selects both the server record and the local row. The head image URL sent is
     * whatever mHeadUrlUpload holds when this method runs.
     */
    public void save(final long customerId, final String name, final String num) {
        PostRequest post = OkGo.post("https://api.agency.example/app/customer/updateCustomer")//更新客户基本信息
                .tag(getMvpView())
                .params("curUserId",BaseApplication.userBean.getUserId())
                .params("customerId",customerId)
                .params("headImgUrl",mHeadUrlUpload)
                .params("cName",name)
                .params("CMobile",num);
        post.execute(new BeanCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                // Only the first local row with this customerId changes. If no row matches, the
                // server change is still reported as a success.
                List<CustomerListBean> list = mDao.queryByColumn("customerId", customerId);
                if (CommonUtils.isNotEmpty(list)){
                    CustomerListBean bean = list.get(0);
                    bean.setCName(name);
                    bean.setCMobile(num);
                    // A null URL keeps the row's existing head image instead of clearing it.
                    if (mHeadUrlUpload != null) {
                        bean.setHeadImgUrl(mHeadUrlUpload);
                    }
                    mDao.update(bean);
                }
                getMvpView().showEditSuccess();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showEditError();


            }
        });
    }
}
