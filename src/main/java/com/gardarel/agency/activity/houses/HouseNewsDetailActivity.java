/*
 * Loads one news article by the id handed over in the intent and shows its title, project name,
 * date and text. getData posts the id to the server. On success the article is shown only when
 * both title and content are non-empty; otherwise the empty state appears. A failed request shows
 * the error state.
 */
package com.gardarel.agency.activity.houses;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.HouseDynamicBean;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class HouseNewsDetailActivity extends BaseActivity {
    @BindView(R.id.house_news_title)
    TextView houseNewsTitle;
    @BindView(R.id.house_news_project)
    TextView houseNewsProject;
    @BindView(R.id.house_news_date)
    TextView houseNewsDate;
    @BindView(R.id.house_news_content)
    TextView houseNewsContent;
    private long newsId;

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void init() {
        // A missing extra leaves newsId at 0, which is still sent as NewsID.
        newsId = getIntent().getLongExtra("newsId", 0);
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        OkGo.post("https://api.agency.example/jike/projectDepot/selectProjectDynamicDetail")
                .tag(this)
                .params("NewsID", newsId)
                .execute(new BeanCallback<BaseResponse<HouseDynamicBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseDynamicBean> responseData, Call call, Response response) {
                        HouseDynamicBean data = responseData.data;
                        // Only title and content are checked; project name and start date are
                        // displayed without any check.
                        if (CommonUtils.isNotEmpty(data.getNewsTitle())&&
                                CommonUtils.isNotEmpty(data.getNewsContent())){
                            mLoadingLayout.showContent();
                            houseNewsTitle.setText(data.getNewsTitle());
                            houseNewsProject.setText(data.getProjectName());
                            // StartDate arrives as a string and is parsed as a long timestamp
                            // before formatting; a non-numeric value makes Long.valueOf throw
                            // inside the callback.
                            houseNewsDate.setText(TimeUtils.getYearMonthDay(Long.valueOf(data.getStartDate())));
                            // The HTML body is parsed into styled text and then flattened with
                            // toString, so only its plain characters appear, with tags and
                            // formatting gone.
                            Spanned spanned = Html.fromHtml(data.getNewsContent());
                            houseNewsContent.setText(spanned.toString());
                        }else {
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

}
