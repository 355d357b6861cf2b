/*
 * Builds option lists for the house-search filter menus and passes each one to the attached
 * FilterView through showItem. The options come from three places: flex values stored in the local
 * database through FlexValueDao, a region list cached under "city_area" in SPUtils, and
 * asynchronous POST requests keyed by the saved city code or by an id the caller passes in. Each
 * list that has content starts with a "no limit" entry whose flex value is the empty string, and
 * the source's rows follow in their original order. The second argument to showItem tells the view
 * which filter the list fills, and isReset is passed through unchanged. The methods that read the
 * database or string resources need the two-argument constructor, because only that constructor
 * sets the Context and the DAO.
 */
package com.gardarel.agency.presenter.houses;

import android.content.Context;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.RegionBean;
import com.gardarel.agency.bean.house.AveragePriceBean;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SubwayBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FilterPtr extends BasePresenter<FilterView> {

    private DatabaseHelper helper;
    private FlexValueDao mFlexValueDao;
    private Context mContext;

    /**
     * Leaves mContext, helper and mFlexValueDao null, so getString, getFlexList and checkCity
     * cannot run on an instance built this way.
     */
    public FilterPtr() {
    }

    /**
     * The DAO is built once from the given helper and is reused by every database lookup in this
     * presenter.
     */
    public FilterPtr(Context mContext, DatabaseHelper helper) {
        this.mContext = mContext;
        this.helper = helper;
        mFlexValueDao = new FlexValueDao(helper);
    }

    /**
     * Looks up stored flex values whose flexValueSetName equals flexName. Each row's meaning
     * becomes the label and its value becomes flexValue. The set name also tags the list for the
     * view, and isReset is always false. For example, two stored rows give three entries: "no
     * limit" followed by both rows. No rows give an empty list, which is still sent to the view.
     */
    public void getFlexList(String flexName) {
        List<FilterBean> data = new ArrayList<>();
        List<FlexValue> server_list = mFlexValueDao.queryByColumn("flexValueSetName", flexName);
        if (CommonUtils.isNotEmpty(server_list)){
            FilterBean bean1 = new FilterBean();
            bean1.setDesc(getString(R.string.filter_title_no_limit));
            bean1.setFlexValue("");
            data.add(bean1);
            for (int i = 0; i < server_list.size(); i++) {
                FilterBean bean = new FilterBean();
                bean.setDesc(server_list.get(i).getFlexValueMeaning());
                bean.setFlexValue(server_list.get(i).getFlexValue());
                data.add(bean);
            }
        }
        getMvpView().showItem(data, flexName, false);
    }

    /**
     * Same lookup and mapping as the one-argument overload, but the caller picks isReset. This
     * lets a reset of the filter panel rebuild the list without duplicating the query code.
     */
    public void getFlexList(String value, boolean isReset) {
        List<FilterBean> data = new ArrayList<>();
        List<FlexValue> server_list = mFlexValueDao.queryByColumn("flexValueSetName", value);
        if (CommonUtils.isNotEmpty(server_list)){
            FilterBean bean1 = new FilterBean();
            bean1.setDesc(getString(R.string.filter_title_no_limit));
            bean1.setFlexValue("");
            data.add(bean1);
            for (int i = 0; i < server_list.size(); i++) {
                FilterBean bean = new FilterBean();
                bean.setDesc(server_list.get(i).getFlexValueMeaning());
                bean.setFlexValue(server_list.get(i).getFlexValue());
                data.add(bean);
            }
        }
        getMvpView().showItem(data, value, isReset);
    }

    /**
     * Resolves a string resource through the stored Context, so the "no limit" label follows the
     * app's current locale.
     */
    public String getString(int res){
        return mContext.getString(res);
    }

    /**
     * Returns true when the city name saved in preferences and the meaning of any flex value in
     * set "Project_city_1_app" contain each other, in either direction. For example, a saved
     * "Shanghai" matches a stored meaning of "Shanghai City". An empty saved name returns false
     * without querying the database.
     */
    public boolean checkCity() {
        String cityName = SPUtils.getStringValue("global_city_name", "");
        if (CommonUtils.isNotEmpty(cityName)){
            List<FlexValue> server_list = mFlexValueDao.queryByColumn("flexValueSetName", "Project_city_1_app");
            for (FlexValue flexValue : server_list){
                if (flexValue.getFlexValueMeaning().contains(cityName) || cityName.contains(flexValue.getFlexValueMeaning())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shortcut for a normal, non-reset load of the district list.
     */
    public void getCityArea() {
        getCityArea(false);
    }

    /**
     * Reads the district list cached in preferences. Unlike getFlexList, an empty or missing cache
     * makes no showItem call at all, so the view keeps whatever it showed before.
     */
    public void getCityArea(boolean isReset) {
        List<RegionBean> area = (List<RegionBean>) SPUtils.getObjectValue("city_area");
        if (CommonUtils.isNotEmpty(area)){
            List<FilterBean> data = new ArrayList<>();
            FilterBean bean1 = new FilterBean();
            bean1.setDesc(getString(R.string.filter_title_no_limit));
            bean1.setFlexValue("");
            // The "no limit" entry also gets an empty flexId here, because entries in this list
            // carry both a name and an id.
            bean1.setFlexId("");
            data.add(bean1);
            for (int i = 0; i < area.size(); i++) {
                FilterBean bean = new FilterBean();
                bean.setDesc(area.get(i).getAddressName());
                // In this list the district name is the filter value and its id goes into flexId.
                // selectRegionList instead puts the id into flexValue.
                bean.setFlexValue(area.get(i).getAddressName());
                bean.setFlexId(area.get(i).getAddressId());
                data.add(bean);
            }
            getMvpView().showItem(data, "city_area", isReset);
        }
    }

    /**
     * Posts the saved city code and maps each result's configDesc to the label and its key to
     * flexValue. The list is tagged with the caller's type rather than a fixed key, so one request
     * shape can fill whichever price filter asked for it.
     */
    public void selectAveragePriceList(final String type, final boolean isReset) {
        String gbcode = SPUtils.getStringValue("global_city_code", "");
        OkGo.<BaseResponse<List<AveragePriceBean>>>post("https://api.agency.example/jike/common/flexvalue/generalAndPublic/selectAveragePriceList")
                .params("gbcode", gbcode)
                .execute(new BeanCallback<BaseResponse<List<AveragePriceBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<AveragePriceBean>> data, Call call, Response response) {
                        List<FilterBean> typeList = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(data.data)){
                            FilterBean bean1 = new FilterBean();
                            bean1.setDesc(getString(R.string.filter_title_no_limit));
                            bean1.setFlexValue("");
                            typeList.add(bean1);
                            for (int i = 0; i < data.data.size(); i++) {
                                FilterBean bean = new FilterBean();
                                bean.setDesc(data.data.get(i).getConfigDesc());
                                bean.setFlexValue(data.data.get(i).getKey());
                                typeList.add(bean);
                            }
                        }
                        // The response arrives later and the view may have been detached in the
                        // meantime. In that case the built list is dropped.
                        if (getMvpView() != null){
                            getMvpView().showItem(typeList, type, isReset);
                        }
                    }
                });
    }

    /**
     * Loads the subway lines for the saved city code. Each line keeps its alias as the label, its
     * id as flexValue and its code as flexCode, and the list is always tagged "city_subway_line".
     */
    public void querySubWayLineList(final boolean isReset) {
        String gbcode = SPUtils.getStringValue("global_city_code", "");
        OkGo.<BaseResponse<List<SubwayBean>>>post("https://api.agency.example/jike/common/poi/generalAndPublic/querySubWayLineList")
                .params("gbcode", gbcode)
                .execute(new BeanCallback<BaseResponse<List<SubwayBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SubwayBean>> data, Call call, Response response) {
                        List<FilterBean> typeList = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(data.data)){
                            FilterBean bean1 = new FilterBean();
                            bean1.setDesc(getString(R.string.filter_title_no_limit));
                            bean1.setFlexValue("");
                            typeList.add(bean1);
                            for (int i = 0; i < data.data.size(); i++) {
                                FilterBean bean = new FilterBean();
                                bean.setDesc(data.data.get(i).getTrafficLineAlias());
                                bean.setFlexValue(data.data.get(i).getTrafficLineId()+"");
                                bean.setFlexCode(data.data.get(i).getTrafficLineCode()+"");
                                typeList.add(bean);
                            }
                        }
                        if (getMvpView() != null){
                            getMvpView().showItem(typeList, "city_subway_line", isReset);
                        }
                    }
                });
    }

    /**
     * Loads the stations on one subway line. An empty line code skips the network and shows a list
     * holding only "no limit", so the station filter resets when no line is selected.
     */
    public void querySubWayStationList(final String trafficLineCode, final boolean isReset) {
        if (CommonUtils.isEmpty(trafficLineCode)){
            List<FilterBean> typeList = new ArrayList<>();
            FilterBean bean1 = new FilterBean();
            bean1.setDesc(getString(R.string.filter_title_no_limit));
            bean1.setFlexValue("");
            typeList.add(bean1);
            if (getMvpView() != null){
                getMvpView().showItem(typeList, "city_subway_station", isReset);
            }
            return;
        }
        // If the server returns no stations, the list sent to the view is empty. This differs from
        // the empty-code path above, which still includes the "no limit" entry.
        OkGo.<BaseResponse<List<SubwayBean>>>post("https://api.agency.example/jike/common/poi/generalAndPublic/querySubWayStationList")
                .params("trafficLineCode", trafficLineCode)
                .execute(new BeanCallback<BaseResponse<List<SubwayBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SubwayBean>> data, Call call, Response response) {
                        List<FilterBean> typeList = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(data.data)){
                            FilterBean bean1 = new FilterBean();
                            bean1.setDesc(getString(R.string.filter_title_no_limit));
                            bean1.setFlexValue("");
                            typeList.add(bean1);
                            for (int i = 0; i < data.data.size(); i++) {
                                FilterBean bean = new FilterBean();
                                bean.setDesc(data.data.get(i).getTrafficName());
                                // The station id becomes flexValue. No flexCode is set on station
                                // entries.
                                bean.setFlexValue(data.data.get(i).getTrafficStationId()+"");
                                typeList.add(bean);
                            }
                        }
                        if (getMvpView() != null){
                            getMvpView().showItem(typeList, "city_subway_station", isReset);
                        }
                    }
                });
    }

    /**
     * Loads the sub-regions under parentId, following the same pattern as the station lookup. An
     * empty parentId immediately shows only the "no limit" entry under "city_region" and sends no
     * request.
     */
    public void selectRegionList(final String parentId, final boolean isReset) {
        if (CommonUtils.isEmpty(parentId)){
            List<FilterBean> typeList = new ArrayList<>();
            FilterBean bean1 = new FilterBean();
            bean1.setDesc(getString(R.string.filter_title_no_limit));
            bean1.setFlexValue("");
            typeList.add(bean1);
            if (getMvpView() != null){
                getMvpView().showItem(typeList, "city_region", isReset);
            }
            return;
        }
        OkGo.<BaseResponse<List<RegionBean>>>post("https://api.agency.example/jike/common/address/generalAndPublic/selectRegionLstByCountyId")
                .params("parentId", parentId)
                .execute(new BeanCallback<BaseResponse<List<RegionBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RegionBean>> data, Call call, Response response) {
                        List<FilterBean> typeList = new ArrayList<>();
                        if (CommonUtils.isNotEmpty(data.data)){
                            FilterBean bean1 = new FilterBean();
                            bean1.setDesc(getString(R.string.filter_title_no_limit));
                            bean1.setFlexValue("");
                            typeList.add(bean1);
                            for (int i = 0; i < data.data.size(); i++) {
                                FilterBean bean = new FilterBean();
                                bean.setDesc(data.data.get(i).getAddressName());
                                // The address id, converted to text, becomes the filter value. A
                                // selected region is therefore identified by id, not by name.
                                bean.setFlexValue(data.data.get(i).getAddressId()+"");
                                typeList.add(bean);
                            }
                        }
                        if (getMvpView() != null){
                            getMvpView().showItem(typeList, "city_region", isReset);
                        }
                    }
                });
    }
}
