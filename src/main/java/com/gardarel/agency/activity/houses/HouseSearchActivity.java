/*
 * Shows a list of housing projects, filled either from a keyword search or from a themed
 * activity's project list, depending on which intent extra was passed. init reads the intent
 * extras, looks up the request city id for the city code through CityAddressDao and attaches the
 * adapter. getData then runs loadSearch when a search text is present, or else loadActivity when
 * an info id is present. Both loaders post the same searchBean filters; on success they fill the
 * adapter and a count header, switching the loading layout between loading, content, empty and
 * error. Favouriting goes through the adapter's collect callback, which sends the toggle and then
 * posts a CollectEvent on the RxBus; initEvent subscribes to that event type to update matching
 * rows, and onDestroy drops the subscription.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.HouseSearchAdapter;
import com.gardarel.agency.bean.house.HouseActivityDetailBean;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class HouseSearchActivity extends BaseActivity {

    @BindView(R.id.house_search_lv)
    AutoSizeListView houseSearchLv;

    @BindView(R.id.house_search_total)
    TextView houseSearchTotal;

    /**
     * Holds the rows shown in the list; both loaders replace its data, and the collect paths
     * change its HouseBean items in place before calling notifyDataSetChanged.
     */
    private HouseSearchAdapter adapter;

    /**
     * Created once here and only read, for the filter params of both loaders; no code in this
     * class sets its filters.
     */
    private SearchResultBean searchBean = new SearchResultBean();
    private String searchText;
    private String cityCd;
    private String cityId;// okgo请求用的cityId
    private String infoId;// 活动详情id
    private String title;// 顶部标题
    private CityAddressDao cityAddressDao;
    /**
     * When true, each search result is flagged through setSBX, and the search request fills
     * busLineCode and a saleType string.
     */
    private boolean isSBX;
    /**
     * Read only when isSBX is true: 1 maps to "rent", 2 to "sale", and any other value, including
     * the default 0, leaves the type empty.
     */
    private int saleType;
    private HouseActivityDetailBean detailData;
    /**
     * Assigned in initEvent and released in onDestroy.
     */
    private Subscription mSubscription;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        searchText = getIntent().getStringExtra("searchText");
        cityCd = getIntent().getStringExtra("cityCd");
        isSBX = getIntent().getBooleanExtra("isSBX", false);
        saleType = getIntent().getIntExtra("saleType", 0);

        // The DAO is built on demand from getHelper; the null check keeps a repeated init from
        // making a second one.
        if (cityAddressDao == null) {
            cityAddressDao = new CityAddressDao(getHelper());
        }

        // Both city values go into the search request: cityCd as "cityCd" and the value looked up
        // here as "cityCode".
        cityId = cityAddressDao.queryOrCityByAddressId(cityCd);
        infoId = getIntent().getStringExtra("infoId");
        title = getIntent().getStringExtra("title");

        // The centre title is only replaced when a title was passed; otherwise the title bar keeps
        // what it had.
        if (title != null) {
            mTitleView.setmCenterDesc(title);
        }

        // Activity mode, marked by an info id, hides all three right-side controls of the title
        // bar.
        if (infoId != null) {
            mTitleView.setOnRightTxtVisibility(View.GONE);
            mTitleView.setOnRightView2ImgVisibility(View.GONE);
            mTitleView.setOnRightViewImgVisibility(View.GONE);
        }

        adapter = new HouseSearchAdapter(mContext);

        houseSearchLv.setAdapter(adapter);


    }

    @Override
    public void initEvent() {
        // The action runs for every CollectEvent posted on the shared bus, including the one this
        // screen posts after a successful collect request.
        mSubscription = RxBusUtils.getDefault().toObserverable(CollectEvent.class)
                .subscribe(new Action1<CollectEvent>() {
                    @Override
                    public void call(CollectEvent collectEvent) {

                        switch (collectEvent.getEvent()) {

                            // Code 1 is the code the collect callback below posts; events with any
                            // other code are ignored.
                            case 1:

                                long projectId = collectEvent.getProjectId();

                                int isCollectProject = collectEvent.getIsCollectProject();

                                List<HouseBean> list = adapter.getData();

                                // Finds the first row with the event's project id whose collect
                                // state differs, updates it, refreshes the list and returns; rows
                                // whose state already matches are passed over.
                                for (HouseBean houseBean : list) {

                                    if (projectId == houseBean.getProjectId()) {

                                        if (isCollectProject != houseBean.getIsCollectProject()) {

                                            houseBean.setIsCollectProject(isCollectProject);

                                            adapter.notifyDataSetChanged();

                                            return;

                                        }

                                    }

                                }

                                break;

                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap opens RNHouseDetailActivity with the row's project id, but only when the row has a
        // non-empty project name; the analytics call runs for every tap either way.
        houseSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HouseBean house = adapter.getItem(position);
                if (CommonUtils.isNotEmpty(house.getProjectName())) {
                    Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                    intent.putExtra("projectId", house.getProjectId());
                    startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        adapter.setOnCollectListenner(new HouseSearchAdapter.OnCollectListenner() {
            @Override
            public void onCollectClick(final int position) {

                final HouseBean item = adapter.getItem(position);
                // Rows without a project name send no request, the same guard used for item
                // clicks.
                if (CommonUtils.isNotEmpty(item.getProjectName())) {
                    // 按当前收藏状态切换收藏
                    PostRequest request = OkGo.post("https://api.example/jike/collect/operateCollect")
                            .tag(mContext)
                            .params("curUserId", BaseApplication.userBean.getUserId())
                            .params("operateMark", item.getIsCollectProject())
                            .params("projectId", item.getProjectId());
                    request.execute(new BeanCallback<BaseResponse<String>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<String> listBaseResponse, Call call, Response response) {
                            // The new state is the flip of the current one: 0 becomes 1 and shows
                            // the "added" toast, any other value becomes 0 and shows the
                            // "cancelled" toast; for example, state 0 gives markStatus 1, an event
                            // carrying 1, and a row set to 1.
                            int markStatus = item.getIsCollectProject() == 0 ? 1 : 0;
                            if (markStatus == 1)
                                showToast(R.string.house_collect_add);
                            else
                                showToast(R.string.house_collect_cancle);

                            // Broadcast so every subscriber, including initEvent above, can bring
                            // rows with this project id in line.
                            RxBusUtils.getDefault().post(new CollectEvent(1, item.getProjectId(), markStatus));

                            // Writes the new state to the row at the clicked position and redraws
                            // the list so the collect icon follows it.
                            HouseBean bean = adapter.getItem(position);
                            bean.setIsCollectProject(markStatus);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to showToast.
                            showToast(e.getMessage() + "");
                        }
                    });
                }


            }
        });
    }

    @Override
    protected void getData() {
        // The search text takes precedence over the info id; when neither was passed, no request
        // is made.
        if (searchText != null) {
            loadSearch();
        } else if (infoId != null) {
            loadActivity();
        }

    }

    private void loadSearch() {
        mLoadingLayout.showLoading();

        // Both stay empty strings unless isSBX is true, so a normal search still sends the two
        // params, just empty.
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

        PostRequest request = OkGo.post("https://api.example/jike/projectDepot/selectProjectVoList")
                .tag(this)
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("projectName", searchText)
                .params("cityCd", cityCd)
                .params("cityCode", cityId)
                .params("propertyType", searchBean.getFilter_property_type())
                .params("averagePrice", searchBean.getFilter_average())
                .params("areaCd", searchBean.getFilter_area())
                .params("countyCode", searchBean.getFilter_area_id())
                .params("totalPrice", searchBean.getFilter_total())
                .params("projectTags", searchBean.getFilter_tag())
                .params("raidus", searchBean.getFilter_distance())
                .params("houseType", searchBean.getFilter_house_type())
                .params("listOnApp", "1")
                .params("busLineCode", sbx)
                .params("saleType", type);
        request.execute(new BeanCallback<ListResponse<HouseBean>>() {
            @Override
            public void onSuccess(ListResponse<HouseBean> listBaseResponse, Call call, Response response) {
                // Every row is flagged with isSBX and copied into a new list before the adapter
                // gets it; the header shows the count, so 12 rows give "共 12 个楼盘" with the 12 in
                // colour.
                List<HouseBean> list = listBaseResponse.data.rows;

                // An empty result only switches to the empty state; the adapter and the count
                // header keep whatever they showed before.
                if (list.size() != 0) {

                    List<HouseBean> tmp = new ArrayList<>();
                    for (HouseBean house : list) {
                        house.setSBX(isSBX);
                        tmp.add(house);
                    }

                    mLoadingLayout.showContent();

                    houseSearchTotal.setText(Html.fromHtml("共 <font color=\"#47c2ce\">" + tmp.size() + "</font> 个楼盘"));
                    adapter.setData(tmp);
                } else {
                    mLoadingLayout.showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failure shows the error state and leaves the current list untouched.
                mLoadingLayout.showError();
            }
        });
    }


    /**
     * Unlike loadSearch, this sends no search text, city or bus-line params, and the rows go to
     * the adapter without setSBX.
     */
    private void loadActivity() {
        mLoadingLayout.showLoading();
        PostRequest request = OkGo.post("https://api.example/jike/common/information/selectJikeThemeDetail")
                .tag(this)
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("infoId", infoId)
                .params("propertyType", searchBean.getFilter_property_type())
                .params("averagePrice", searchBean.getFilter_average())
                .params("areaCd", searchBean.getFilter_area())
                .params("countyCode", searchBean.getFilter_area_id())
                .params("totalPrice", searchBean.getFilter_total())
                .params("projectTags", searchBean.getFilter_tag())
                .params("raidus", searchBean.getFilter_distance())
                .params("houseType", searchBean.getFilter_house_type());
        request.execute(new BeanCallback<BaseResponse<HouseActivityDetailBean>>() {

            @Override
            public void onSuccess(BaseResponse<HouseActivityDetailBean> listBaseResponse, Call call, Response response) {
                // The full detail response is kept in detailData; only its project list drives the
                // screen.
                detailData = listBaseResponse.data;
                List<HouseBean> list = listBaseResponse.data.getProjectList();

                if (list.size() != 0) {
                    mLoadingLayout.showContent();

                    houseSearchTotal.setText(Html.fromHtml("共 <font color=\"#47c2ce\">" + list.size() + "</font> 个楼盘"));
                    adapter.setData(list);
                } else {
                    mLoadingLayout.showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mLoadingLayout.showError();
            }
        });

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initEvent has already assigned mSubscription; it is released only while still
        // subscribed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }


}
