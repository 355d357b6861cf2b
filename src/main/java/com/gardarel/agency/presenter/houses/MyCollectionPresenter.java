/*
 * Loads the current user's collected projects and created house lists from the server, deletes or
 * edits them, and reports each result to the attached MyCollectionView. Every request is an OkGo
 * POST tagged with the view and carries the user id from the static BaseApplication.userBean, so
 * that bean must be set first. Deletions go through two private helpers, operateCollect and
 * deleteBookMarks. Each shows loading, posts, hides loading and then runs a caller-supplied
 * Runnable that holds the view update for that case. mFormList keeps the lists from the last
 * successful getFormList, and deleteForms reads it, so clearing lists only sends ids that were
 * loaded before.
 */
package com.gardarel.agency.presenter.houses;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.houses.MyCollectionView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of the agent's collections: the collected projects (MyCollectionActivity,
 * HouseCollectionFragment) and the agent's own house lists (楼单) with their projects.
 */
public class MyCollectionPresenter extends BasePresenter<MyCollectionView> {

    /**
     * The house lists last loaded by getFormList; deleteForms clears these.
     */
    private List<CollectFormBean> mFormList = new ArrayList<>();

    /**
     * 获取收藏的楼盘. A missing list is shown as an empty one.
     */
    public void getCollectList() {
        // The tag is the view itself, so OkGo can cancel this screen's requests by that tag.
        OkGo.<BaseResponse<List<CollectHouseBean>>>post("https://api.agency.example/jike/collect/selectCollects").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<List<CollectHouseBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CollectHouseBean>> responseData, Call call, Response response) {
                        // A null data field becomes a new empty list, so showHouseList never
                        // receives null.
                        List<CollectHouseBean> list = responseData.data == null ? new ArrayList<CollectHouseBean>() : responseData.data;
                        // The view may have detached while the request was in flight; getMvpView()
                        // is then null and the result is dropped.
                        if (getMvpView() != null) {
                            getMvpView().showHouseList(list);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's own error handling runs first. Appending "" turns a
                        // null message into the text "null" instead of passing null to the view.
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadDataError(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 获取我创建的楼单. A missing list is shown as an empty one.
     */
    public void getFormList() {
        OkGo.<BaseResponse<List<CollectFormBean>>>post("https://api.agency.example/jike/bookmark/selectBookMarks").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<List<CollectFormBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CollectFormBean>> responseData, Call call, Response response) {
                        // Stored before the view check, so deleteForms sees the latest lists even
                        // if the view was gone when they arrived.
                        mFormList = responseData.data == null ? new ArrayList<CollectFormBean>() : responseData.data;
                        if (getMvpView() != null) {
                            getMvpView().showFormList(mFormList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadDataError(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 取消收藏一个楼盘; on success the row at position is removed.
     */
    public void deleteCollect(long projectId, final int position) {
        // The Runnable runs only after the server confirms and only while the view is attached.
        // position is the row index at call time, so the list must not be reordered while the
        // request is pending.
        operateCollect(projectId, new Runnable() {
            @Override
            public void run() {
                // No null check here, because operateCollect only runs this inside its own
                // getMvpView() != null check.
                getMvpView().deleteHouseItem(position);
            }
        });
    }

    /**
     * 取消收藏一个楼盘; on success the row of this bean is removed, and the other project lists
     * showing it follow the change.
     */
    public void deleteCollectNew(final CollectHouseBean bean) {
        operateCollect(bean.getProjectId(), new Runnable() {
            @Override
            public void run() {
                // Posted on the RxBus before the row is removed, so every subscriber showing this
                // project can update its collected state; the event carries the project id and 0.
                RxBusUtils.getDefault().post(new CollectEvent(CollectEvent.CHANGE_COLLECTED, bean.getProjectId(), 0));
                getMvpView().deleteHouseItem(bean);
            }
        });
    }

    /**
     * operateMark 1 removes a collected project.
     */
    private void operateCollect(long projectId, final Runnable onDeleted) {
        // Called without a null check, so the view must be attached when a deletion starts.
        getMvpView().showLoading();
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/collect/operateCollect").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("operateMark", 1)
                .params("projectId", projectId)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // Runs after hideLoading and inside the null check, so each success
                            // Runnable may call getMvpView() directly.
                            onDeleted.run();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 清空收藏的楼盘, then the screen reloads.
     */
    public void deleteCollects() {
        getMvpView().showLoading();
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/collect/deleteCollects").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // The whole screen reloads instead of removing rows one by one, since
                            // every collected project was removed.
                            getMvpView().reLoad();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 删除一个楼单; on success the row at position is removed.
     */
    public void deleteForm(long bookMarkId, final int position) {
        // The server takes ids as strings, so one id becomes a one-element list; for example 42
        // gives ["42"].
        List<String> ids = new ArrayList<>();
        ids.add(bookMarkId + "");
        deleteBookMarks(ids, new Runnable() {
            @Override
            public void run() {
                getMvpView().deleteFormItem(position);
            }
        });
    }

    /**
     * 清空楼单: deletes every house list last loaded, then the screen reloads.
     */
    public void deleteForms() {
        List<String> ids = new ArrayList<>();
        // Built only from the cached lists. If getFormList never succeeded, or returned nothing,
        // ids is empty and the request is still sent without ids.
        for (CollectFormBean form : mFormList) {
            ids.add(form.getBookMarkId() + "");
        }
        deleteBookMarks(ids, new Runnable() {
            @Override
            public void run() {
                getMvpView().reLoad();
            }
        });
    }

    private void deleteBookMarks(List<String> bookMarkIds, final Runnable onDeleted) {
        getMvpView().showLoading();
        // Each id goes into the URL under the key bookMarkIds, while createdBy is sent as a body
        // parameter like in the other requests.
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/bookmark/deleteBookMark").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .addUrlParams("bookMarkIds", bookMarkIds)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            onDeleted.run();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 添加楼盘到楼单; on success the screen reloads so the list's project count is current.
     */
    public void addProject2Form(long projectId, long bookMarkId) {
        getMvpView().showLoading();
        // The response type is Void because only success or failure matters here; no data is read.
        OkGo.<BaseResponse<Void>>post("https://api.agency.example/jike/bookmark/addProjectToBookMark").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("projectId", projectId)
                .params("bookMarkId", bookMarkId)
                .execute(new BeanCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // The toast is shown before reLoad, so it appears while the screen
                            // fetches its refreshed lists.
                            getMvpView().showToast("添加成功");
                            getMvpView().reLoad();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });
    }
}
