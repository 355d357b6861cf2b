package com.gardarel.agency.presenter.houses;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.houses.HousesView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of the houses tab (HousesFragment): the paged project list of the current city with
 * the tab, business-condition and filter-dialog conditions, and collecting a project from the
 * list.
 */
public class HousesPresenter extends BasePresenter<HousesView> {

    /**
     * 每页条数
     */
    private int pageSize = 20;

    /**
     * 获取楼盘列表
     *
     * @param context    调用页面 (the list shows its own loading rows, so no progress dialog)
     * @param houseType  房源tab: 0 热销, 1 在售, 2 全部
     * @param page       页码, from 1
     * @param cityName   当前城市名称
     * @param cityId     当前城市id
     * @param isSBX      经营条件不是默认项
     * @param saleType   经营条件: 1 出租, 2 出售 (only with isSBX)
     * @param searchBean 筛选条件
     */
    public void getHousesList(Context context, int houseType, int page, String cityName, String cityId,
                              final boolean isSBX, int saleType, SearchResultBean searchBean) {
        // For SBX lists busLineCode is "sbx" and saleType 1 maps to "rent", 2 to "sale"; any other
        // combination sends empty strings, as the search screen does.
        String sbx = "";
        String type = "";
        if (isSBX) {
            sbx = "sbx";
            if (saleType == 1) {
                type = "rent";
            } else if (saleType == 2) {
                type = "sale";
            }
        }
        // The hot tab asks for hot projects only, the on-sale tab for projects on sale; "all"
        // sends neither.
        String hotProject = houseType == 0 ? "1" : "";
        String onSaleValidity = houseType == 1 ? "1" : "";

        OkGo.<ListResponse<HouseBean>>post("https://api.agency.example/jike/projectDepot/selectProjectVoList").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("cityCd", cityName)
                .params("cityCode", cityId)
                .params("hotProject", hotProject)
                .params("onSaleValidity", onSaleValidity)
                .params("propertyType", searchBean.getFilter_property_type())//物业类型
                .params("averagePrice", searchBean.getFilter_average())//均价
                .params("areaCd", searchBean.getFilter_area())
                .params("countyCode", searchBean.getFilter_area_id())
                .params("totalPrice", searchBean.getFilter_total())//总价
                .params("projectTags", searchBean.getFilter_tag())//标签
                .params("raidus", searchBean.getFilter_distance())//附近
                .params("houseType", searchBean.getFilter_house_type())//户型
                .params("subwayLine", searchBean.getFilter_subway_line_id())//地铁线
                .params("subwayLineCode", searchBean.getFilter_subway_line_code())
                .params("subwayStation", searchBean.getFilter_subway_station_id())//地铁站
                .params("businessArea", searchBean.getFilter_business_area())//商圈
                .params("region", searchBean.getFilter_region())//办公区域
                .params("ownerType", searchBean.getFilter_owner_type())//产权性质
                .params("decoration", searchBean.getFilter_decoration())//装修
                .params("orientation", searchBean.getFilter_orientation())//朝向
                .params("activityLabel", searchBean.getFilter_activity_label())//优惠
                .params("listOnApp", "1")
                .params("busLineCode", sbx)
                .params("saleType", type)
                .execute(new BeanCallback<ListResponse<HouseBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseBean> listResponse, Call call, Response response) {
                        List<HouseBean> rows = listResponse.data.rows;
                        List<HouseBean> list = new ArrayList<>();
                        if (rows != null) {
                            // Each row carries isSBX, so the adapter labels it for the business list.
                            for (HouseBean house : rows) {
                                house.setSBX(isSBX);
                                list.add(house);
                            }
                        }
                        if (getMvpView() != null) {
                            getMvpView().showHouseList(list, listResponse.data.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showHouseListError();
                        }
                    }
                });
    }

    /**
     * 收藏/取消收藏楼盘
     *
     * @param operateMark 当前收藏状态 (0 未收藏: collect; 1 已收藏: remove), sent as is
     * @param projectId   项目id
     * @param position    列表位置, handed back to the view
     */
    public void collectProject(final int operateMark, final long projectId, final int position) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/collect/operateCollect").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("operateMark", operateMark)
                .params("projectId", projectId)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data, Call call, Response response) {
                        // The new state is the inverse of the old one.
                        int isCollectProject = operateMark == 0 ? 1 : 0;
                        // Other lists showing the project follow the change.
                        RxBusUtils.getDefault().post(new CollectEvent(CollectEvent.CHANGE_COLLECTED, projectId, isCollectProject));
                        if (getMvpView() != null) {
                            getMvpView().collectProjectItem(position, isCollectProject);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage() + "");
                        }
                    }
                });
    }
}
