/*
 * Runs a combined search over houses and articles for the typed keyword and shows both in one
 * sectioned list. search clears earlier results and starts two presenter requests; each success or
 * error callback marks its side done, and whichever arrives second calls operateData, which builds
 * the mixed list. Adapter callbacks then open a house or article detail page, or a full search for
 * either kind using the current field text.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.houses.HouseSearchActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.adapter.operation.SearchInfoAdapter;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.bean.operation.SearchInfoMoreBean;
import com.gardarel.agency.bean.operation.SearchInfoTipBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.presenter.operation.SearchInfoPresenter;
import com.gardarel.agency.view.operation.SearchInfoView;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchInfoActivity extends BaseActivity implements SearchInfoView, SearchInfoAdapter.IListener {
  @BindView(R.id.rl_search_container)
  RelativeLayout rlSearchContainer;
  @BindView(R.id.head_search_tv)
  ClearEditText headSearchTv;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private SearchInfoPresenter mPresenter;
  private SearchInfoAdapter mAdapter;
  private CityAddressDao cityAddressDao;
  private String cityName;
  private String cityId;
  private String cityCode;

  //记录两个请求的加载情况
  private boolean loadArticle;
  /**
   * Both are reset to false in search; operateData runs when the second of the two sides reports
   * back, in whichever order the responses arrive.
   */
  private boolean loadHouse;

  //请求到的数据
  private List<ArticleBean> articleBeans;
  /**
   * Cleared at each search, so a side that fails keeps an empty list and adds no section.
   */
  private List<HouseBean> houseList;

  public static void toActivity(Context context) {
    context.startActivity(new Intent(context, SearchInfoActivity.class));
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_search_info;
  }

  @Override
  public void initPresenter() {
    mPresenter = new SearchInfoPresenter();
    mPresenter.attachView(this);
  }

  @Override
  protected void getData() {

  }

  @Override
  protected void init() {
    StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), rlSearchContainer);
    StatusBarUtil.setLightStatusBar(this, true);
    cityName = SPUtils.getStringValue("global_city_name", "");
    cityCode = SPUtils.getStringValue("global_city_code", "");
    // The DAO is created only on first use, with the database helper from getHelper.
    if (cityAddressDao == null){
      cityAddressDao = new CityAddressDao(getHelper());
    }
    // The city id is looked up from the stored city name and sent with house searches.
    cityId = cityAddressDao.queryOrCityByAddressId(cityName);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    // SearchInfoAdapter gets this activity as its IListener, so item taps come back to the click
    // methods below.
    mAdapter = new SearchInfoAdapter(this, 0, this);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(mAdapter);
    articleBeans = new ArrayList<>();
    houseList = new ArrayList<>();
  }

  @Override
  public void initListener() {
    super.initListener();

    headSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          search();
          return true;
        }
        return false;
      }
    });
  }

  @OnClick({R.id.img_back, R.id.tv_confirm})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.tv_confirm:
        search();
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void search() {
    String keyword = headSearchTv.getText().toString().trim();
    // A blank keyword just clears the list, with no requests and no empty view.
    if (TextUtils.isEmpty(keyword)) {
      mAdapter.setDatas(new ArrayList<>());
      mAdapter.notifyDataSetChanged();
      return;
    }
    // Both flags are reset before the two requests start, so operateData waits until both report
    // back.
    showLoading();
    loadHouse = false;
    loadArticle = false;
    houseList.clear();
    articleBeans.clear();
    mPresenter.searchHouses(keyword, cityName, cityId);
    mPresenter.searchContentList(keyword, cityCode);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.detachView();
  }

  @Override
  public void showContentList(List<ArticleBean> articles) {
    loadArticle = true;
    // The presenter's list is stored as is, so the clear() in the next search acts on that list
    // object.
    this.articleBeans = articles;
    if (loadHouse) {
      operateData();
    }
  }

  @Override
  public void showHouseList(List<HouseBean> houses) {
    loadHouse = true;
    this.houseList = houses;
    if (loadArticle) {
      operateData();
    }
  }

  @Override
  public void showContentListError(String error) {
    // Marks the article side done so the house results can still be shown; articleBeans stays as
    // emptied by search.
    loadArticle = true;
    if (loadHouse) {
      operateData();
    }
    ToastUtil.showToast(this, error);
  }

  @Override
  public void showHouseListError(String error) {
    loadHouse = true;
    if (loadArticle) {
      operateData();
    }
    ToastUtil.showToast(this, error);
  }

  private void operateData() {
    hideLoading();
    // Builds the adapter rows: for each non-empty kind, a header bean, at most three items and,
    // past three, a SearchInfoMoreBean (0 for houses, 1 for articles). Example: 5 houses and 2
    // articles give header, 3 houses, more(0), header, 2 articles, 8 rows.
    List<Object> datas = new ArrayList<>();
    if (houseList.size() > 0) {
      datas.add(new SearchInfoTipBean("盘源"));
      if (houseList.size() > 3) {
        datas.addAll(houseList.subList(0, 3));
        datas.add(new SearchInfoMoreBean(0));
      } else {
        datas.addAll(houseList);
      }
    }
    if (articleBeans.size() > 0) {
      datas.add(new SearchInfoTipBean("文章"));
      if (articleBeans.size() > 3) {
        datas.addAll(articleBeans.subList(0, 3));
        datas.add(new SearchInfoMoreBean(1));
      } else {
        datas.addAll(articleBeans);
      }
    }

    if (datas.size() > 0) {
      mAdapter.setDatas(datas);
      mAdapter.notifyDataSetChanged();
      showContent();
    } else {
      showEmpty();
    }
  }

  @Override
  public void clickArticle(ArticleBean article) {
    ArticleWebActivity.toActivity(this, article.getContentId());
  }

  @Override
  public void clickHouses(HouseBean houses) {
    Intent intent = new Intent(mContext,RNHouseDetailActivity.class);
    intent.putExtra("projectId",houses.getProjectId());
    startActivity(intent);
  }

  @Override
  public void clickMoreArticle() {
    // Uses the field's current text, which may differ from the searched keyword if it was edited
    // since.
    SearchArticleActivity.toActivity(this, headSearchTv.getText().toString().trim());
  }

  @Override
  public void clickMoreHouse() {
    Intent intent = new Intent(mContext, HouseSearchActivity.class);
    intent.putExtra("searchText", headSearchTv.getText().toString().trim());
    // The cityCd extra carries the city name, not cityCode.
    intent.putExtra("cityCd", cityName);
    startActivity(intent);
  }
}
