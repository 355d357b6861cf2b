/*
 * Loads the three address levels for a chooser dialog: provinces, then the cities of a chosen
 * province, then the areas of a chosen city. Each level is a separate POST whose reply list goes
 * to the matching view callback. Every request is tagged with the current view, and every success
 * handler checks that a view is still attached before delivering, so replies arriving after detach
 * are dropped.
 */
package com.gardarel.agency.presenter.cooperation;

import android.util.Log;

import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.bean.ProvinceBean;
import com.gardarel.agency.bean.RegionBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.ChooseAddressDialogView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseAddressDailogPresenter extends BasePresenter<ChooseAddressDialogView> {

    /**
     * The map is sent as a JSON body, and the same JSON string is also handed to the callback
     * through setCallBack; the reply list goes to getProvinceList.
     */
    public void getProvinceListData(HashMap<String, Object> map) {
        OkGo.<BaseResponse<List<ProvinceBean>>>post("https://api.agency.example/jike/common/address/selectProvinceList")
                .tag(getMvpView()).upJson(Convert.toJson(map)).execute(new BeanCallback<BaseResponse<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ProvinceBean>> listBaseResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    getMvpView().getProvinceList(listBaseResponse.data);
                }
            }
        }.setCallBack(Convert.toJson(map)));
    }

    /**
     * Unlike the province call, the province id goes as a form parameter named parentId rather
     * than a JSON body.
     */
    public void getCityListData(String strProvince) {
        OkGo.<BaseResponse<List<CityBean>>>post("https://api.agency.example/jike/common/address/selectOnlineCityList").tag(getMvpView())
                .params("parentId", strProvince).execute(new BeanCallback<BaseResponse<List<CityBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CityBean>> listBaseResponse, Call call, Response response) {
                Log.e("objectBaseResponse", "objectBaseResponse====>" + listBaseResponse);
                if (getMvpView() != null) {
                    getMvpView().getCityList(listBaseResponse.data);
                }
            }
        });
    }

    /**
     * Same shape as the city lookup: the city id is sent as parentId and the area list goes to
     * getCityAreaList.
     */
    public void getCityAreaListData(String strCity) {
        OkGo.<BaseResponse<List<RegionBean>>>post("https://api.agency.example/jike/common/address/selectAreaByCityId").tag(getMvpView())
                .params("parentId", strCity).execute(new BeanCallback<BaseResponse<List<RegionBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RegionBean>> listBaseResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    getMvpView().getCityAreaList(listBaseResponse.data);
                }
            }
        });
    }

}
