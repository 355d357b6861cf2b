/*
 * Loads the data for a house-project detail screen and pushes each result to HouseDetailView. Each
 * public method with a body sends one independent asynchronous POST through OkGo and reports back
 * in an anonymous BeanCallback, so results can reach the view in any order. Callbacks check
 * getMvpView() before using it, because a response can arrive after the view has been detached.
 * Most requests are tagged with the view, while checkIsInnerUser and selectAgentType are tagged
 * with the presenter itself; OkGo groups requests by tag so they can be cancelled together. Most
 * requests send form params, but the two share endpoints send a JSON body built from a HashMap.
 */
package com.gardarel.agency.presenter.houses;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseCooperationRulesBean;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agency.bean.house.HouseHotRateBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agency.bean.house.HouseRulesBean;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.houses.HouseDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HouseDetailPresenter extends BasePresenter<HouseDetailView> {

    public HouseDetailPresenter() {
    }

    /**
     * 楼盘详情展示
     *
     * @param projectId     楼盘ID
     */
    public void getHouseInfo(long projectId, String projectDisplayId) {
        // createdBy comes from BaseApplication.userBean, so a user must be logged in before this
        // runs. Both the numeric projectId and the display id are sent.
        OkGo.<BaseResponse<HouseInfoBean>>post("https://api.agency.example/jike/projectDepot/selectProjectVoDetail")
                .tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("projectId",projectId)
                .params("projectDisplayId",projectDisplayId)
                .execute(new BeanCallback<BaseResponse<HouseInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseInfoBean> data, Call call, Response response) {

                        // One response fills several sections of the view, in this order: basic
                        // info, comprehensive data, commercial office data, news, and the
                        // picture-and-text block.
                        if (getMvpView() != null) {
                            getMvpView().showProjectInfo(data.data.projectInfo);
                            getMvpView().showProjectComprehensive(data.data.projectComprehensive);
                            getMvpView().showProjectCommercialOffice(data.data.commercialOfficeDTO);
                            getMvpView().showProjectNewsList(data.data.projectNewsList);
                            // The selling point is read only when projectComprehensive is present;
                            // otherwise null is passed alongside the picture list.
                            getMvpView().showImageTxt(data.data.buildPictureList, data.data.projectComprehensive == null ? null : data.data.projectComprehensive.sellingPoint);

                            // 只取第一条数据展示
                            if (CommonUtils.isNotEmpty(data.data.buildBlockPointDTORes)){
                                getMvpView().showProjectBlockPointDTORes(data.data.buildBlockPointDTORes.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // Only this request and the hot rate request report failure to the
                            // view. Most other errors stop at the base onError handling.
                            getMvpView().getHouseInfoError();
                        }
                    }
                });
    }

    /**
     * 获取热销指数
     *
     * @param projectId
     */
    public void getHouseRate(long projectId){

        // Requests the hot-sales rate for the project. The view gets the payload on success, or a
        // separate failure callback on error.
        OkGo.<BaseResponse<HouseHotRateBean>>post("https://api.agency.example/jike/project/selectProjectHotRate")
                .tag(getMvpView())
                .params("projectId",projectId)
                .execute(new BeanCallback<BaseResponse<HouseHotRateBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseHotRateBean> data, Call call, Response response) {
                        if (getMvpView() != null){
                            getMvpView().getHotRateSuccess(data.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null){
                            getMvpView().getHotRateFailed();
                        }
                    }
                });
    }

    public void getRate(){

    }

    /**
     * 获取点赞数据
     */
    public void queryHotActivityFocusList(long buildId){
        // Builds the JSON body. The project id is sent under the key buildId, together with the
        // current user's id.
        HashMap<String,Object> params=new HashMap<>();
        params.put("buildId",buildId);
        params.put("userId",BaseApplication.userBean.getUserId());

        OkGo.<BaseResponse<ShareRecordBean>>post("https://api.agency.example/trade/share/getShareViewInfo")
                .tag(getMvpView())
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<BaseResponse<ShareRecordBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<ShareRecordBean> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().getLikeDataSuccess(data.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                }.setCallBack(Convert.toJson(params)));
    }

    /**
     * 获取图集列表
     *
     * @param projectId projectId
     */
    public void getHouseAlbum(long projectId) {
        OkGo.<ListResponse<HouseAlbumBean>>post("https://api.agency.example/jike/thumb/selectThumbVoList")
                .tag(getMvpView())
                .params("projectId", projectId)
                .execute(new BeanCallback<ListResponse<HouseAlbumBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseAlbumBean> data, Call call, Response response) {
                        // The rows are passed to the view as received, including when the list is
                        // empty.
                        List<HouseAlbumBean> rows = data.data.rows;
                        if (getMvpView() != null) {
                            getMvpView().showAlbumList(rows);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 所属楼盘佣金
     *
     * @param projectId projectId
     */
    public void getSettlementRuleList(long projectId) {
        OkGo.<BaseResponse<List<HouseBrokeRageBean>>>post("https://api.agency.example/jike/project/selectAgencySettlementRuleListById")
                .tag(getMvpView())
                .params("projectId", projectId)
                .execute(new BeanCallback<BaseResponse<List<HouseBrokeRageBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HouseBrokeRageBean>> data, Call call, Response response) {
                        // A null payload makes no view call, so the brokerage section keeps its
                        // previous content.
                        if (data.data != null) {
                            if (getMvpView() != null) {
                                getMvpView().showBrokerage(data.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 楼盘佣金规则
     * @param projectId
     */
    public void getRulesInfo(long projectId){
        // Posts to the same endpoint as getRules but parses the response as HouseRulesBean and
        // shows it through showRules.
        OkGo.<BaseResponse<HouseRulesBean>>post("https://api.agency.example/jike/project/selectAgencyCoRulesInfo")
                .tag(getMvpView())
                .params("projectId",projectId)
                .execute(new BeanCallback<BaseResponse<HouseRulesBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseRulesBean> data, Call call, Response response) {
                        if (data.data != null && getMvpView() != null){
                            getMvpView().showRules(data.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 楼盘合作规则
     * @param projectId
     */
    public void getRules(long projectId){
        // Shares its endpoint with getRulesInfo. Here the response is parsed as
        // HouseCooperationRulesBean and goes to showCooperationRules instead.
        OkGo.<BaseResponse<HouseCooperationRulesBean>>post("https://api.agency.example/jike/project/selectAgencyCoRulesInfo")
                .tag(getMvpView())
                .params("projectId",projectId)
                .execute(new BeanCallback<BaseResponse<HouseCooperationRulesBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseCooperationRulesBean> data, Call call, Response response) {
                        if (data.data != null && getMvpView() != null){
                            getMvpView().showCooperationRules(data.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取户型列表
     *
     * @param projectId projectId
     */
    public void getHouseLayoutList(long projectId) {
        OkGo.<ListResponse<HouseLayoutBean>>post("https://api.agency.example/jike/projectLayout/selectProjectLayoutVoByPage")
                .tag(getMvpView())
                .params("projectId", projectId)
                .execute(new BeanCallback<ListResponse<HouseLayoutBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseLayoutBean> data, Call call, Response response) {
                        List<HouseLayoutBean> rows = data.data.rows;
                        // The layout list reaches the view only when the server reports a positive
                        // total. A total of 0 leaves the view unchanged.
                        if (data.data.total > 0) {
                            if (getMvpView() != null) {
                                getMvpView().showLayoutList(rows);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //获取楼盘热线列表
    public void getHotLineList(long projectId,String projectDisplayId) {
        OkGo.<ListResponse<HouseHotLineBean>>post("https://api.agency.example/jike/projectDepot/selectHotlineList")
                .tag(getMvpView())
                .params("projectId", projectId)
                .params("projectDisplayId",projectDisplayId)
                .execute(new BeanCallback<ListResponse<HouseHotLineBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseHotLineBean> data, Call call, Response response) {
                        if (getMvpView() != null){
                            // Rows go to the view unchecked, so the view must accept a null list.
                            getMvpView().setHotLineList(data.data.rows);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null){
                            // On error the view also gets null, so it handles failure and an
                            // absent list in the same way.
                            getMvpView().setHotLineList(null);
                        }
                    }
                });
    }

    /**
     * 获取推广信息
     */
    public void getShareData() {
    }

    /**
     * 收藏或取消收藏楼盘
     */
    public void collectProject(final int operateMark, long projectId) {
        // The loading indicator is shown before the request. Both the success and error callbacks
        // hide it again.
        getMvpView().showLoading();
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/collect/operateCollect")
                .tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("operateMark", operateMark)
                .params("projectId", projectId)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // operateMark is sent unchanged and the response body is not read. The
                            // view only learns that the operation succeeded and toggles its own
                            // collect state.
                            getMvpView().setCollectType();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // Appending "" turns a null exception message into the text "null"
                            // rather than passing null to showToast.
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });

    }

    /**
     * 记录分享日志
     *
     * @param projectId projectId
     */
    public void saveShareLog(long projectId) {
        // The project id is sent as buildId, and lastShareTime is the current time in epoch
        // milliseconds. The result is not reported to the view.
        HashMap<String,Object> params=new HashMap<>();
        params.put("buildId",projectId);
        params.put("lastShareTime",System.currentTimeMillis());
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/trade/share/saveShareLog")
                .tag(getMvpView())
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> data, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                }.setCallBack(Convert.toJson(params)));
    }

    /**
     * 检测是否内部员工
     */
    public void checkIsInnerUser() {
        // Loading is shown only while a view is attached. Both callbacks hide it before showing
        // the result or the error.
        if (getMvpView() != null) {
            getMvpView().showLoading();
        }
        OkGo.<BaseResponse<Boolean>>post("https://api.agency.example/jike/user/checkIsInnerUser")
                .tag(this)
                .execute(new BeanCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> data, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // A null payload counts as not an inner user.
                            if (Boolean.TRUE.equals(data.data)) {
                                getMvpView().showInnerUserDialog();
                            } else {
                                getMvpView().notInnerUser();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取经纪人类型
     */
    public void selectAgentType() {
        // Tagged with the presenter rather than the view. Errors go only to the base callback
        // handling, and the view receives nothing.
        OkGo.<BaseResponse<AgentType>>post("https://api.agency.example/jike/user/selectAgentType")
                .tag(this)
                .execute(new BeanCallback<BaseResponse<AgentType>>() {
                    @Override
                    public void onSuccess(BaseResponse<AgentType> data, Call call, Response response) {
                        // 类型为 0004 时要求重新登录
                        if (data.data != null && "0004".equals(data.data.getAgentTypeCode())) {
                            // Broadcasts the server's message on the RxBus default instance and
                            // returns, so the view's selectAgentType is not called for this type.
                            // Any other payload, including null, is passed to the view.
                            RxBusUtils.getDefault().post(new ReloginEvent(data.data.getMessage()));
                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().selectAgentType(data.data);
                        }

                    }
                });
    }
}
