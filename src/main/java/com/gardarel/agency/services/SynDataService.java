/*
 * Runs a batch of data syncs each time the service is started: it refreshes the city table and the
 * filter-value table in the ORMLite database, caches app config entries and splash-ad data in
 * SPUtils, and fetches the splash image through Glide. Every request goes out through OkGo without
 * waiting for a reply, so results are written only from the success callbacks and may arrive in
 * any order. The two DAO fields are built on the service's database helper just before their
 * requests are sent, and the matching callbacks reuse them.
 */
package com.gardarel.agency.services;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.gardarel.agency.bean.CityAddress;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.NewFlexBean;
import com.gardarel.agency.bean.SystemConfigsBean;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.NewListResponse;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * APP数据同步服务
 */
public class SynDataService extends OrmLiteBaseService<DatabaseHelper> {
    private final String TAG = "SynDataService";
    /**
     * Assigned in synCityAddress before its request goes out, then used by the success callback to
     * replace the stored cities.
     */
    private CityAddressDao cityAddressDao;//城市dao
    /**
     * Assigned in synNewFlexValue before its request goes out, then used by the success callback
     * to rebuild the filter table.
     */
    private FlexValueDao flexValueDao;//过滤条件dao

    /**
     * Each start re-runs every sync method and returns as soon as the requests are queued; data
     * lands later through callbacks, and the restart mode comes from the base class.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.i(TAG, "数据同步服务已启动...");
        synCityAddress();
        synNewFlexValue();
        synLoading();
        synAppDownloadUrl();
        synSplashActivityMsg();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind; the service is driven only by start commands.
        return null;
    }

    /**
     * 获取闪屏页面广告信息
     */
    private void synSplashActivityMsg() {
        // The body pins fixed city, category, site and ad-space values, so the same ad slot is
        // queried on every start.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", "440300");
        params.put("category", "image");
        params.put("siteId", 10787);
        params.put("adspaceCode", "AD-92957");
        // The callback is given the same JSON string through setCallBack as the one sent in the
        // body.
        OkGo.<NewListResponse<AdBean>>post("https://api.service.example/trade/advertising/queryAdvertisingList")
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<NewListResponse<AdBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<AdBean> bannerBean, Call call, okhttp3.Response response) {
                        AdBean mbannerBean;
                        // A missing or empty rows list saves a blank AdBean, overwriting earlier
                        // splash data under the same key; otherwise only the first row is kept.
                        if (bannerBean.rows == null || bannerBean.rows.size() == 0) {
                            mbannerBean = new AdBean();
                        } else {
                            mbannerBean = bannerBean.rows.get(0);
                        }
                        SPUtils.setObjectValue("splash_ad_msg", mbannerBean);
                        // Runs after the bean is saved; a successful download saves the same
                        // object again with its local path filled in.
                        downSplashActivityPic(mbannerBean);
                    }
                }.setCallBack(Convert.toJson(params)));
    }

    /**
     * 异步下载闪屏页面图片
     */
    private void downSplashActivityPic(final AdBean entity) {
        // A null bean, a bean without an attribute map, or an empty image URL skips the download,
        // so the stored bean keeps no local path.
        if (entity == null) return;
        final String imgUrl;
        if (entity.getAttrMap() != null) {
            imgUrl = entity.getAttrMap().getAttr_image_url();
            if (TextUtils.isEmpty(imgUrl)) return;
            // downloadOnly(...).get() blocks until the file is ready, so the download runs on its
            // own new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String downLoadUrl = imgUrl;
                        // Relative paths get the asset host prefixed, e.g. "ad/a.png" becomes host
                        // plus "ad/a.png"; anything starting with "http", which covers "https", is
                        // used as is.
                        if (!downLoadUrl.startsWith("http")) {
                            downLoadUrl = "http://assets.service.example/" + downLoadUrl;
                        }
                        File file = Glide.with(getApplicationContext())
                                .load(downLoadUrl)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        // Only an existing, non-empty file updates the preference; otherwise the
                        // bean saved earlier stays without a local path.
                        if (file != null && file.exists() && file.length() > 0) {
                            entity.setImgLocalFilePath(file.getAbsolutePath());
                            SPUtils.setObjectValue("splash_ad_msg", entity);
                        }
                    } catch (Exception e) {
                        // Failures are printed and dropped; no retry is made.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 同步APP参数（如 ERPYZG_H5_URL），按参数名缓存在 query_app_configs
     */
    private void synAppDownloadUrl() {
        // The whole data map is stored under one key, replacing the previous map; the request is
        // tagged with the service so OkGo can cancel it by tag.
        OkGo.post("https://api.agency.example/trade/sysConfig/queryAppUrls").tag(this)
                .execute(new BeanCallback<BaseResponse<HashMap<String, SystemConfigsBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<HashMap<String, SystemConfigsBean>> configs, Call call, okhttp3.Response response) {
                        SPUtils.setObjectValue("query_app_configs", configs.data);
                    }
                });
    }

    /**
     * The body is empty, so the call in onStartCommand has no effect.
     */
    private void synLoading() {
    }

    /**
     * 同步开城城市信息
     */
    private void synCityAddress() {
        cityAddressDao = new CityAddressDao(getHelper());
        KLog.i(TAG, "同步城市数据...");
        // An empty map is sent as the JSON body.
        HashMap<String, String> params = new HashMap<>();
        OkGo.post("https://api.service.example/jike/common/address/selectOnlineCityList").tag(this)
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<BaseResponse<List<CityAddress>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CityAddress>> listBaseResponse, Call call, okhttp3.Response response) {
                        KLog.i(TAG, "同步城市数据Success." + listBaseResponse.data);
                        List<CityAddress> mData = listBaseResponse.data;
                        // The table is cleared only when the server returns at least one city, so
                        // an empty list keeps the old rows; otherwise clear-then-insert leaves
                        // exactly the returned cities.
                        if (mData.size() != 0) {
                            cityAddressDao.clearAll();
                        }
                        for (CityAddress cityAddress : mData) {
                            cityAddressDao.createOrUpdate(cityAddress);
                            KLog.i(TAG, "城市id." + cityAddress.getCityCode() + "城市名称==>" + cityAddress.getCityName());
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // Errors only log, and stored cities stay as they were because clearing
                        // happens only on success.
                        super.onError(call, response, e);
                        KLog.e(TAG, "同步城市数据Error." + e.getMessage());
                    }
                });
    }


    /**
     * 同步筛选条件数据
     */
    private void synNewFlexValue() {
        flexValueDao = new FlexValueDao(getHelper());
        KLog.i(TAG, "synNewFlexValue...");
        OkGo.post("https://api.service.example/trade/staticType/queryFrontValueSetList").tag(this)
                .execute(new BeanCallback<BaseResponse<HashMap<String, Object>>>() {
                    @Override
                    public void onSuccess(BaseResponse<HashMap<String, Object>> hashMapBaseResponse, Call call, okhttp3.Response response) {
                        ArrayList<NewFlexBean> list = new ArrayList<NewFlexBean>();
                        // As with cities, old filter values are wiped only when the response holds
                        // at least one group key.
                        if (hashMapBaseResponse.data.keySet().size() != 0) {
                            flexValueDao.clearAll();
                        }
                        // Each key names a filter group; its untyped value is cast to a list, and
                        // every entry is re-serialized with Gson and parsed into NewFlexBean to
                        // get typed fields.
                        for (String key : hashMapBaseResponse.data.keySet()) {
                            Log.e("key", "hashMapBaseResponse.data.get(key)===>" + key);
                            list = (ArrayList) hashMapBaseResponse.data.get(key);
                            for (int i = 0; i < list.size(); i++) {
                                NewFlexBean flexBean = Convert.fromJson(new Gson().toJson(list.get(i)), NewFlexBean.class);
                                FlexValue flexValue = new FlexValue();
                                flexValue.setFlexValueSetName(key);
                                flexValue.setFlexValueMeaning(flexBean.getTypeName());
                                flexValue.setFlexValue(flexBean.getTypeCode());
                                flexValue.setAttributeSortOrder(flexBean.getAttributeSortOrder());
                                // The group key becomes the set name, so all groups share one
                                // table; the numeric type id is turned into a string id, e.g. 7
                                // becomes "7".
                                flexValue.setId(flexBean.getTypeId() + "");
                                flexValueDao.add(flexValue);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are logged without the exception message; existing filter rows
                        // are kept.
                        KLog.e(TAG, "同步筛选数据Error.");
                    }
                });
    }

}
