/*
 * Loads the user's bookmark groups, each holding a list of child projects, one page at a time. The
 * flag-driven routing is the same as the collect list: flag chooses between a first load, a
 * load-more and a refresh, and is reset after every response. Tapping a group selects or deselects
 * all of its children through ReportCollectUtils. Tapping a child toggles that child and then
 * recomputes the group's own select flag from its children. After every change, the repeat state
 * of the whole list is reapplied, the adapter is refreshed and two RxBus events are posted.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.adapter.ReportCreateHouseAdapter;
import com.gardarel.agency.bean.customer.CreateHouseBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.event.ReportHouseNumEvent;
import com.gardarel.agency.event.ReportRepeatEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.utils.ReportCollectUtils;
import com.gardarel.agency.view.customer.ReportCreateView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 创建报备
 */
public class ReportCreatePtr extends BasePresenter<ReportCreateView> {
    private Context mContext;
    /**
     * Page size sent with every request.
     */
    private int pageSize = 10;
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

    public ReportCreatePtr() {
    }

    public ReportCreatePtr(Context context) {
        this.mContext = context;
    }


    /**
     * 获取收藏的数据
     *
     * @param page 页码
     */
    public void getCreateHouse(final int page) {
        // Tagged with this presenter and sends the user id, the page number and pageSize.
        OkGo.<ListResponse<CreateHouseBean>>post("https://api.agency.example/jike/bookmark/selectBookMarkList")
                .tag(this)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new BeanCallback<ListResponse<CreateHouseBean>>() {
                    @Override
                    public void onSuccess(ListResponse<CreateHouseBean> responseList, Call call, Response response) {
                        List<CreateHouseBean> list = responseList.data.rows;
                        // Repeat state is applied to every group before the view sees the page.
                        ReportCollectUtils.setRepeatFromCreate(list);
                        // An empty list gives showEmpty on a first load or a refresh. A load-more
                        // passes even an empty page to showLoadMore.
                        switch (flag) {
                            case NORMAL:
                                if (CommonUtils.isNotEmpty(list)) {
                                    getMvpView().showHouseList(list);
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
                        flag = NORMAL;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The view is checked because it may already be detached when the failure
                        // arrives.
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showError(e.getMessage());
                        }
                        // Reset on failure as well, so the next call counts as a first load.
                        flag = NORMAL;

                    }
                });
    }

    /**
     * Toggles a whole group. The count is read once before any change and is used both by the
     * deselect branch and by the limit check.
     */
    public void setAllSelectData(ReportCreateHouseAdapter adapter, int position) {
        List<CreateHouseBean> list = adapter.getData();
        CreateHouseBean bean = list.get(position);

        int reportNum = ReportCollectUtils.getReportNum();
        // Deselecting clears each child, removes its converted bean from ReportCollectUtils, then
        // raises the stored count by the group's child count. For example, a count of 3 with a
        // two-project group becomes 5.
        if (bean.isSelect()) {
            bean.setSelect(false);
            List<CreateHouseBean.ProjectListBean> projectList = bean.getProjectList();
            for (CreateHouseBean.ProjectListBean projectListBean : projectList) {
                projectListBean.setSelect(false);
                ReportCollectUtils.deleteList((ReportCollectUtils.change2Bean(projectListBean)));
            }
            ReportCollectUtils.setReportNum((reportNum + projectList.size()));
        } else {

            // When clickListRepeat returns false, the toast is shown and the method returns early.
            // The group stays unselected, and no refresh or event happens.
            if (!ReportCollectUtils.clickListRepeat(bean, reportNum)) {
                getMvpView().showToast(R.string.select_report_house_select_num_limit);
                return;
            }

            // Selecting marks the group and every child and adds each child's converted bean to
            // ReportCollectUtils. The stored count is not changed here.
            bean.setSelect(true);
            List<CreateHouseBean.ProjectListBean> projectList = bean.getProjectList();
            for (CreateHouseBean.ProjectListBean projectListBean : projectList) {
                projectListBean.setSelect(true);
                ReportCollectUtils.addList((ReportCollectUtils.change2Bean(projectListBean)));
            }
        }
        // Reapplied over the whole list because selecting in one group can change repeat state in
        // other groups.
        ReportCollectUtils.setRepeatFromCreate(list);
        adapter.notifyDataSetChanged();
        RxBusUtils.getDefault().post(new ReportHouseNumEvent());
        RxBusUtils.getDefault().post(new ReportRepeatEvent(ReportRepeatEvent.FROM_CREATE_HOUSE));
    }

    /**
     * Toggles one child, found by its group index and its child index. A false result from
     * clickRepeat shows the limit toast, but the group check, the refresh and the events still
     * run.
     */
    public void setItemSelectData(ReportCreateHouseAdapter adapter, int parentPosition, int childPosition) {
        List<CreateHouseBean> list = adapter.getData();
        CreateHouseBean bean = list.get(parentPosition);
        SelectReportHouseBean houseBean = ReportCollectUtils.change2Bean(bean.getProjectList().get(childPosition));
        if (!ReportCollectUtils.clickRepeat(houseBean)) {
            getMvpView().showToast(R.string.select_report_house_select_num_limit);
        }

        // The group flag is recomputed from the children before the repeat state is reapplied.
        checkAllItemSelect(adapter, parentPosition);

        ReportCollectUtils.setRepeatFromCreate(list);
        adapter.notifyDataSetChanged();
        RxBusUtils.getDefault().post(new ReportHouseNumEvent());
        RxBusUtils.getDefault().post(new ReportRepeatEvent(ReportRepeatEvent.FROM_CREATE_HOUSE));
    }

    /**
     * Marks the group selected only when every child is selected. For example, 2 of 3 selected
     * gives false and 3 of 3 gives true. A group with no children also counts as selected, because
     * 0 equals a size of 0.
     */
    private void checkAllItemSelect(ReportCreateHouseAdapter adapter, int parentPosition) {
        List<CreateHouseBean> list = adapter.getData();
        int num = 0;
        CreateHouseBean bean = list.get(parentPosition);
        List<CreateHouseBean.ProjectListBean> projectList = bean.getProjectList();
        for (int i = 0; i < projectList.size(); i++) {
            if (projectList.get(i).isSelect()) {
                num++;
            }
        }
        if (num == projectList.size()) {
            bean.setSelect(true);
        } else {
            bean.setSelect(false);
        }

    }

    /**
     * Flattens the selected children of all groups into new SelectReportHouseBean objects, in
     * group order and then child order.
     */
    public List<SelectReportHouseBean> getSetSelectList(ReportCreateHouseAdapter adapter) {
        List<CreateHouseBean> list = adapter.getData();
        List<SelectReportHouseBean> selectList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            List<CreateHouseBean.ProjectListBean> projectList = list.get(i).getProjectList();
            for (int j = 0; j < projectList.size(); j++) {
                CreateHouseBean.ProjectListBean bean = projectList.get(j);
                if (bean.isSelect()) {
                    selectList.add(ReportCollectUtils.change2Bean(bean));
                }
            }
        }
        return selectList;
    }

    /**
     * 加载更多数据
     *
     * @param page
     */
    public void loadMoreData(int page) {
        // Set before the request so the success callback appends the page.
        flag = LOADMORE;
        getCreateHouse(page);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // A refresh always reloads page 1.
        flag = REFRESH;
        getCreateHouse(1);
    }

    /**
     * Reapplies repeat state to the rows already shown. It is skipped when CommonUtils.isNotEmpty
     * rejects the adapter.
     */
    public void updateData(ReportCreateHouseAdapter adapter) {
        if (CommonUtils.isNotEmpty(adapter)) {
            ReportCollectUtils.setRepeatFromCreate(adapter.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
