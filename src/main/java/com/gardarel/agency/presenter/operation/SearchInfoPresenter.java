/*
 * Backs a search screen with two independent lookups for the same text. One finds matching
 * property projects, sent as form parameters; the other finds the first few matching articles,
 * sent as a JSON body. Each lookup reports its rows or an error message to the view, but only
 * while the view is still attached. Neither keeps state between calls, so they can run side by
 * side in any order.
 */
package com.gardarel.agency.presenter.operation;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.SearchInfoView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.http.NewListResponse;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchInfoPresenter extends BasePresenter<SearchInfoView> {

    //搜索楼盘
    public void searchHouses(String searchText, String cityName, String cityId) {
        // This bean is newly built, so each filter parameter below carries whatever an untouched
        // instance returns. None of these filters comes from the caller.
        SearchResultBean searchResultBean = new SearchResultBean();
        OkGo.<ListResponse<HouseBean>>post("https://api.agency.example/jike/projectDepot/selectProjectVoList").tag(getMvpView())
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("projectName", searchText)
                .params("cityCd", cityName)
                .params("cityCode", cityId)
                .params("propertyType", searchResultBean.getFilter_property_type())//物业类型
                .params("averagePrice", searchResultBean.getFilter_average())//均价
                .params("areaCd", searchResultBean.getFilter_area())
                .params("countyCode", searchResultBean.getFilter_area_id())
                .params("totalPrice", searchResultBean.getFilter_total())//总价
                .params("projectTags", searchResultBean.getFilter_tag())//标签
                .params("raidus", searchResultBean.getFilter_distance())//附近
                .params("houseType", searchResultBean.getFilter_house_type())//户型
                .params("listOnApp", "1")
                .execute(new BeanCallback<ListResponse<HouseBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseBean> responseData, Call call, Response response) {
                        // Only the rows of the nested data are shown. Any total is ignored,
                        // because this search does no paging.
                        List<HouseBean> houseBeanList = responseData.data.rows;
                        if (getMvpView() != null) {
                            getMvpView().showHouseList(houseBeanList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // The view receives the exception's message text as it is.
                            getMvpView().showHouseListError(e.getMessage());
                        }
                    }
                });
    }

    //查询文章列表
    public void searchContentList(String searchText, String cityCode) {
        // The map is serialized once for the body and a second time for setCallBack below.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);//当前城市code
        // The request always asks for page 1 with four rows. The result is a short preview with no
        // load-more, unlike the paged article list.
        map.put("page", 1);//页码
        map.put("pageSize", 4);//一页的行数
        map.put("recommendLevel", 0);//推荐等级
        map.put("keyword", searchText);//搜索参数
        OkGo.<NewListResponse<ArticleBean>>post("https://api.agency.example/trade/cms/queryContentList").tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<NewListResponse<ArticleBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<ArticleBean> articleBeanNewListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Only the rows reach the view; the total from NewListResponse is
                            // dropped here.
                            getMvpView().showContentList(articleBeanNewListResponse.rows);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showContentListError(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));
    }
}
