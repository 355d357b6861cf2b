/*
 * Drives a screen for choosing projects to report. It pages a project list from the server,
 * filtered by city, keyword, report-mode code and the district currently marked clicked. Each row
 * gets a readable report-mode name from a lookup built once from the local flex-value table. Each
 * page is then passed through ReportSelectUtils, which holds the shared selection, before it
 * reaches the view. The flag field, set by the search, refresh and load-more entry points, chooses
 * the view method in the success callback, as in the customer list presenter. getArea and
 * popItemClick keep exactly one district marked clicked, and getHouseList later reads that mark to
 * fill countyCode. The selection helpers compute the remaining count as 20 minus the stored
 * selection size.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.text.TextUtils;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.AreaAdapter;
import com.gardarel.agency.adapter.ReportHouseAdapter;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.AreaBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.event.ReportHouseNumEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.utils.ReportSelectUtils;
import com.gardarel.agency.view.customer.SelectReportHouseView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SelectReportHousePtr extends BasePresenter<SelectReportHouseView> {
    /**
     * Request mode (NORMAL, LOADMORE or REFRESH) read by the list callback and reset to NORMAL
     * after every reply or error.
     */
    private int flag;
    private int pageSize = 10;
    private Context mContext;
    private CityAddressDao mCityAddressDao;
    private FlexValueDao mFlexValueDao;
    private DatabaseHelper helper;
    /**
     * Maps each flex value code of the collide_cust_mode set to its meaning; filled only by the
     * two-argument constructor.
     */
    private Map<String, String> collideCustModeMaps;
    private String TAG = "SelectReportHouseActivity";
    /**
     * Sent as collideCustMode with every list request; stays 9 until setCollideCustMode is called.
     */
    private int collideCustMode = 9;

    private final int NORMAL = 0, LOADMORE = 1, REFRESH = 2;

    public SelectReportHousePtr() {
    }

    public SelectReportHousePtr(Context mContext, DatabaseHelper helper) {
        this.mContext = mContext;
        this.helper = helper;
        // The DAOs and the map exist only when this constructor is used; the no-argument
        // constructor leaves them null.
        mCityAddressDao = new CityAddressDao(helper);
        mFlexValueDao = new FlexValueDao(helper);

        //报备方式查询
        collideCustModeMaps = new HashMap<>();
        List<FlexValue> collideCustModes = mFlexValueDao.queryByColumn("flexValueSetName", "collide_cust_mode");
        for (int i = 0; i < collideCustModes.size(); i++) {
            // Entries that are null or have an empty meaning are skipped, so the map never holds a
            // blank name; a repeated code keeps the last meaning read.
            if (collideCustModes.get(i) != null && !TextUtils.isEmpty(collideCustModes.get(i).getFlexValueMeaning())) {
                collideCustModeMaps.put(collideCustModes.get(i).getFlexValue(), collideCustModes.get(i).getFlexValueMeaning());
            }
        }
    }

    public void setCollideCustMode(int collideCustMode) {
        this.collideCustMode = collideCustMode;
    }

    /**
     * @param page     页码
     * @param adapter  选择区域列表
     * @param keyword  搜索关键字
     * @param cityName 城市选择
     */
    public void getHouseList(int page, String keyword, List<AreaBean> adapter, String cityName) {
        // 0 stands for no district and is sent as an empty countyCode.
        long townCode = 0;
        if (CommonUtils.isNotEmpty(adapter)) {
            // The loop does not break, so if several areas are marked clicked, the last one in the
            // list wins.
            for (int i = 0; i < adapter.size(); i++) {
                if (adapter.get(i).isClick()) {
                    townCode = adapter.get(i).getAddressId();
                }
            }
        }
        OkGo.<ListResponse<SelectReportHouseBean>>post("https://api.host.example/jike/projectDepot/selectProjectVoList")
                .tag(getMvpView())
                .params("page", page)
                .params("countyCode", townCode == 0 ? "" : townCode + "")
                .params("projectName", keyword)
                .params("pageSize", pageSize)
                .params("cityCd", cityName)
                .params("appInvokeType", "JIKE")
                .params("jKCanFiling", "1")
                .params("collideCustMode", collideCustMode)
                .execute(new BeanCallback<ListResponse<SelectReportHouseBean>>() {

                    @Override
                    public void onSuccess(ListResponse<SelectReportHouseBean> reportForms, Call call, Response response) {
                        List<SelectReportHouseBean> datas = reportForms.data.rows;
                        //转换 报备方式
                        for (SelectReportHouseBean bean : datas) {
                            String collideCustModeName = "";
                            // The code is turned into a string to match the map keys, so code 2
                            // looks up "2"; a code with no entry gets an empty name.
                            if (collideCustModeMaps.get(bean.getCollideCustMode() + "") != null) {
                                collideCustModeName = collideCustModeMaps.get(bean.getCollideCustMode() + "");
                            }
                            bean.setCollideCustModeName(collideCustModeName);
                        }
                        // ReportSelectUtils processes this page against the stored selection
                        // before the view shows it.
                        ReportSelectUtils.setRepeatFromSelect(datas);
                        switch (flag) {
                            case NORMAL:
                                if (CommonUtils.isNotEmpty(datas)) {
                                    getMvpView().showHosueList(datas);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                            case LOADMORE:
                                getMvpView().showLoadMore(datas);
                                break;
                            case REFRESH:
                                if (CommonUtils.isNotEmpty(datas)) {
                                    getMvpView().showRefresh(datas);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                        }
                        flag = NORMAL;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The view may be detached by the time an error arrives, so it is checked
                        // before use.
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showError(e.getMessage());
                        }
                        flag = NORMAL;
                    }
                });
    }


    public void getHouseList(String cityName) {
        // Loads the first page with no keyword and no district filter.
        getHouseList(1, "", null, cityName);
    }

    public void getHouseList(String cityName, List<AreaBean> adapter) {
        getHouseList(1, "", adapter, cityName);
    }


    //加载更多
    public void loadMoreData(int page, AreaAdapter adapter, String keyword, String cityName) {
        flag = LOADMORE;
        // Without adapter data, a null area list is passed, which sends no district filter.
        if (CommonUtils.isNotEmpty(adapter)) {
            getHouseList(page, keyword, adapter.getData(), cityName);
        } else {
            getHouseList(page, keyword, null, cityName);
        }
    }

    //刷新加载
    public void refreshData(AreaAdapter adapter, String keyword, String cityName) {
        flag = REFRESH;
        if (CommonUtils.isNotEmpty(adapter)) {
            getHouseList(1, keyword, adapter.getData(), cityName);
        } else {
            getHouseList(1, keyword, null, cityName);
        }
    }

    /**
     * 获取已报备数量
     */
    public void getReportHouseNum(String cMobile) {
        //最多可选20个，计算剩余可选数量
        int num = 20 - ReportSelectUtils.getList().size();
        // Example: with 5 projects already stored, num is 15; the value is saved in
        // ReportSelectUtils and shown.
        ReportSelectUtils.setReportNum(num);
        getMvpView().showReportHouseNum(num);
    }

    /**
     * 设置被选中的状态
     *
     * @param adapter  列表
     * @param position 下标
     */
    public void setSelectData(ReportHouseAdapter adapter, int position) {
        // The data index is one less than position, so position 3 toggles data item 2; when
        // clickRepeat returns false, the limit toast is shown.
        if (!(ReportSelectUtils.clickRepeat(adapter.getData().get(position - 1)))) {
            getMvpView().showToast(R.string.select_report_house_select_num_limit);
        }
        // The list is redrawn and the event is posted after every click, whether or not the
        // selection changed.
        adapter.notifyDataSetChanged();
        RxBusUtils.getDefault().post(new ReportHouseNumEvent());
    }

    /**
     * 获取已经选中的数据集合
     *
     * @param adapter 适配器
     * @return 集合
     */
    public List<SelectReportHouseBean> getSetSelectList(ReportHouseAdapter adapter) {
        // Builds a new list of the rows flagged selected, in adapter order; it is empty when the
        // adapter has nothing.
        List<SelectReportHouseBean> beans = new ArrayList<>();
        if (CommonUtils.isNotEmpty(adapter)) {
            List<SelectReportHouseBean> selectReportHouseBeans = adapter.getData();
            for (int i = 0; i < selectReportHouseBeans.size(); i++) {
                if (selectReportHouseBeans.get(i).isSelect()) {
                    beans.add(selectReportHouseBeans.get(i));
                }
            }
        }
        return beans;
    }

    //调用此方法获取搜索结果
    public void getSearchResult(List<AreaBean> data, String cName, String cityName) {
        // A search always asks for page 1 with the given area list.
        flag = NORMAL;
        getHouseList(1, cName, data, cityName);
    }


    /**
     * 查询区域
     *
     * @param cityCd 城市编码
     */
    public void getArea(String cityCd) {
        // The city code is used to look up, in the local address table, the id that is sent as
        // parentId.
        String provinceId = mCityAddressDao.queryOrCityByAddressId(cityCd);
        OkGo.<BaseResponse<List<AreaBean>>>post("https://api.host.example/jike/common/address/selectAreaByCityId")
                .tag(this)
                .params("parentId", provinceId)
                .execute(new BeanCallback<BaseResponse<List<AreaBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<AreaBean>> response, Call call, Response okResponse) {
                        List<AreaBean> areas = response.data;
                        // A null or empty area list shows nothing, and no "all" entry is added.
                        if (CommonUtils.isNotEmpty(areas)) {
                            //默认增加全部区域
                            AreaBean areaBean = new AreaBean();
                            // The added entry is marked clicked and placed at index 0, so "all
                            // areas" is the default choice; no address id is set on it here.
                            areaBean.setClick(true);
                            areaBean.setAddressName(mContext.getString(R.string.select_report_house_all_area));
                            areas.add(0, areaBean);
                            if (getMvpView() != null) {
                                getMvpView().showCityArea(areas);
                            }
                        }
                    }
                });
    }

    public AreaBean popItemClick(AreaAdapter adapter, int position) {
        List<AreaBean> cityAreas = adapter.getData();
        // All marks are cleared before one is set, so exactly one area ends up clicked for
        // getHouseList to read; position must be a valid index.
        for (AreaBean cityArea : cityAreas) {
            cityArea.setClick(false);
        }
        AreaBean cityArea = cityAreas.get(position);
        cityArea.setClick(true);
        adapter.notifyDataSetChanged();
        return cityArea;
    }

    /**
     * 清除所有被选中的内容
     * 重新添加被选中的房源
     *
     * @param adapter 更新适配器已选中的
     */
    public void updateData(ReportHouseAdapter adapter, List<SelectReportHouseBean> collectList, int reportNum) {
        //清除所有已经被选择的房源
        ReportSelectUtils.deleteAllList();

        // The remaining count is stored only after the old selection has been cleared.
        ReportSelectUtils.setReportNum(reportNum);

        //添加收藏的数据
        if (CommonUtils.isNotEmpty(collectList)) {
            // The given projects become the whole new selection.
            ReportSelectUtils.addListAll(collectList);
        }

        //更新列表的显示
        if (CommonUtils.isNotEmpty(adapter)) {
            // The current rows are passed through ReportSelectUtils against the rebuilt selection,
            // then redrawn.
            ReportSelectUtils.setRepeatFromSelect(adapter.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
