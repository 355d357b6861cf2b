/*
 * Lists the news items of one project and opens the detail screen for a tapped item. init sets an
 * empty adapter on the list, and getData posts the project id to the server and fills the adapter
 * with the returned rows. The loading layout switches between loading, content, empty and error
 * states. Each row click passes that row's news id on to HouseNewsDetailActivity.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.HouseNewsAdapter;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

public class HouseNewsActivity extends BaseActivity {
    @BindView(R.id.house_detail_news_lv)
    ListView houseDetailNewsLv;
    private HouseNewsAdapter adapter;
    private long projectId;

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void init() {
        // Without the extra, projectId is 0 and is still sent in the request.
        projectId = getIntent().getLongExtra("projectId", 0);
        adapter = new HouseNewsAdapter(mContext);
        houseDetailNewsLv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Keeps whatever listener setup the base class performs.
        super.initListener();
        houseDetailNewsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HouseNewsDetailActivity.class);
                // position is used directly as the adapter index, which lines up only while the
                // list has no header views.
                HouseInfoBean.ProjectNewsBean item = adapter.getItem(position);
                intent.putExtra("newsId", item.newsID);
                startActivity(intent);
SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        // Tagging the request with this activity lets it be cancelled by that tag.
        OkGo.post("https://api.agency.example/jike/projectDepot/selectProjectDynamicList")
                .tag(this)
                .params("projectId",projectId)
                .execute(new BeanCallback<ListResponse<HouseInfoBean.ProjectNewsBean>>() {
                    @Override
                    public void onSuccess(ListResponse<HouseInfoBean.ProjectNewsBean> responseData, Call call, Response response) {
                        // Only total decides the state: a positive total shows the rows, and zero
                        // shows the empty view.
                        if (responseData.data.total>0){
                            mLoadingLayout.showContent();
                            adapter.setData(responseData.data.rows);
                        }else {
                            mLoadingLayout.showEmpty();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the error view is
                        // shown.
                        super.onError(call, response, e);
                        mLoadingLayout.showError();
                    }
                });
    }
}
