/*
 * Loads the current user's collected filing projects from the server one page at a time. It turns
 * each project's collide-customer-mode code into display text, using a lookup map built once in
 * the constructor. It marks repeat state through ReportCollectUtils and passes the page to the
 * view as a first load, a load-more or a refresh. The shared flag field decides which of these
 * three it is. The callers loadMoreData and refreshData set the flag, and the response callback
 * reads it and then resets it. Row taps change the selection in ReportCollectUtils and broadcast
 * RxBus events so other screens can update.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.text.TextUtils;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.adapter.OldReportHouseAdapter;
import com.gardarel.agency.adapter.ReportHouseAdapter;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.event.ReportHouseNumEvent;
import com.gardarel.agency.event.ReportRepeatEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.utils.ReportCollectUtils;
import com.gardarel.agency.view.customer.ReportCollectView;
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

/**
 * 收藏报备
 */
public class ReportCollectPtr extends BasePresenter<ReportCollectView> {

    private Context mContext;
    /**
     * Sent as the page size on every request, so each page asks for up to 10 rows.
     */
    private int pageSize = 10;
    private FlexValueDao mFlexValueDao;
    /**
     * Maps each flex value code of the set "collide_cust_mode" to its meaning. It is filled only
     * by the two-argument constructor, and getHouseList reads it on every success.
     */
    private Map<String, String> collideCustModeMaps;
    /**
     * Values for flag: NORMAL is a first load, LOADMORE adds a page and REFRESH replaces the list.
     */
    private final int NORMAL = 0;
    private final int LOADMORE = 1;
    private final int REFRESH = 2;

    /**
     * 做多页的时候进行区分当前的视图
     */
    private int flag;
    private String TAG = ReportCollectPtr.class.getSimpleName();


    /**
     * This constructor creates no DAO and no map, so getHouseList needs the two-argument
     * constructor.
     */
    public ReportCollectPtr() {
    }


    public ReportCollectPtr(Context context, DatabaseHelper databaseHelper) {
        this.mContext = context;
        mFlexValueDao = new FlexValueDao(databaseHelper);
        collideCustModeMaps = new HashMap<>();
        List<FlexValue> list = mFlexValueDao.queryByColumn("flexValueSetName", "collide_cust_mode");
        for (int i = 0; i < list.size(); i++) {
            // Null rows and rows with an empty meaning are skipped, so the map only holds
            // displayable text. When a code appears twice, the later row overwrites the earlier
            // one.
            if (list.get(i) == null || TextUtils.isEmpty(list.get(i).getFlexValueMeaning())) {
                continue;
            }
            collideCustModeMaps.put(list.get(i).getFlexValue(), list.get(i).getFlexValueMeaning());
        }
    }

    /**
     * 获取收藏的楼盘数据
     *
     * @param page 页码
     */
    public void getHouseList(int page) {
        // Tagged with the view object and sends the user id, the page number and pageSize.
        OkGo.<ListResponse<SelectReportHouseBean>>post("https://api.agency.example/jike/project/selectFilingProjectListByCollect")
                .tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new BeanCallback<ListResponse<SelectReportHouseBean>>() {
                    @Override
                    public void onSuccess(ListResponse<SelectReportHouseBean> reportHouse, Call call, okhttp3.Response response) {
                        List<SelectReportHouseBean> list = reportHouse.data.rows;
                        for (SelectReportHouseBean houseBean : list) {
                            // The key is the mode turned into a string, so mode 2 looks up "2". A
                            // code with no entry gets "" instead of null.
                            houseBean.setCollideCustModeName(collideCustModeMaps.get("" + houseBean.getCollideCustMode()) != null ? collideCustModeMaps.get("" + houseBean.getCollideCustMode()) : "");
                        }
                        // Repeat state is applied before any view call, so the rows the view
                        // receives already carry it.
                        ReportCollectUtils.setRepeatFromCollect(list);
                        // An empty list gives showEmpty on a first load or a refresh. A load-more
                        // passes even an empty page to showLoadMore.
                        switch (flag) {
                            case NORMAL:
                                if (CommonUtils.isNotEmpty(list)) {
                                    getMvpView().showHosueList(list);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                            case LOADMORE:
                                getMvpView().showLoadMore(list);
                                break;
                            case REFRESH:
                                if (CommonUtils.isNotEmpty(list)) {
                                    getMvpView().showRefresh(list);
                                } else {
                                    getMvpView().showEmpty();
                                }
                                break;
                        }
                        // Reset so that a later direct getHouseList call counts as a first load.
                        flag = NORMAL;

                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().hideLoading();
                        getMvpView().showError(e.getMessage());
                        // Also reset on failure, so a failed load-more does not make the next load
                        // append.
                        flag = NORMAL;

                    }
                });
    }

    /**
     * 加载更多数据
     *
     * @param page
     */
    public void loadMoreData(int page) {
        // Set before the request because the callback reads it only when the response arrives.
        // Overlapping requests share this one field.
        flag = LOADMORE;
        getHouseList(page);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        flag = REFRESH;
        // A refresh always asks for page 1.
        getHouseList(1);
    }

    public void setSelectData(OldReportHouseAdapter adapter, int position) {
        // The adapter position is one above the data index, so position 1 is the first row. When
        // clickRepeat returns false, the selection-limit toast is shown, but the adapter is still
        // notified and the events are still posted.
        if (!ReportCollectUtils.clickRepeat(adapter.getData().get(position - 1))) {
            getMvpView().showToast(R.string.select_report_house_select_num_limit);
        }
        adapter.notifyDataSetChanged();
        RxBusUtils.getDefault().post(new ReportHouseNumEvent());
        // The source constant tells listeners that the change came from the collect list.
        RxBusUtils.getDefault().post(new ReportRepeatEvent(ReportRepeatEvent.FROM_COLLECT_HOUSE));
    }

    /**
     * Returns a new list holding the same row objects whose isSelect is true, in adapter order. It
     * is empty when nothing is selected.
     */
    public List<SelectReportHouseBean> getSetSelectList(ReportHouseAdapter adapter) {
        List<SelectReportHouseBean> list = adapter.getData();
        List<SelectReportHouseBean> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectList.add(list.get(i));
            }
        }
        return selectList;
    }

    /**
     * Reapplies repeat state to the rows already shown, for example after a selection changed on
     * another screen. Nothing happens when CommonUtils.isNotEmpty rejects the adapter.
     */
    public void updateData(OldReportHouseAdapter adapter) {
        if (CommonUtils.isNotEmpty(adapter)) {
            ReportCollectUtils.setRepeatFromCollect(adapter.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
