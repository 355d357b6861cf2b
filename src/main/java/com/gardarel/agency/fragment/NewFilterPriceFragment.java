/*
 * Shows price filter options in two single-choice grids, one for average price and one for total
 * price, and posts each choice on the RxBus as a FilterEvent. The type argument picks the mode.
 * Any type other than TYPE_NORMAL hides the total tab and loads one price list, for rent or for
 * sale. TYPE_NORMAL loads both lists, under names chosen by mPresenter.checkCity(). The presenter
 * answers through showItem, which routes each list to its grid by flex name, and a
 * FilterResetEvent reloads the lists with isReset set so each grid falls back to its first item
 * instead of the saved selection.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.FilterSingleAdapter;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.presenter.houses.FilterPtr;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agency.widget.FilterDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class NewFilterPriceFragment extends BaseFragment implements FilterView {

    @BindView(R.id.tv_average_price)
    TextView mTvAverage;
    @BindView(R.id.tv_total_price)
    TextView mTvTotal;
    @BindView(R.id.gvAverage)
    GridView mGvAverage;
    @BindView(R.id.gvTotal)
    GridView mGvTotal;

    /**
     * Subscription to FilterResetEvent made in initEvent; kept so onDestroy can end it and the bus
     * stops calling getListData once the fragment is gone.
     */
    private Subscription mSub;
    private FilterPtr mPresenter;
    /**
     * Filter mode read from the arguments in init; init and getListData both branch on whether it
     * equals FilterDialog.TYPE_NORMAL.
     */
    private String type;
    /**
     * Earlier selection read from the arguments; when present and not resetting, its saved values
     * decide which grid item starts checked.
     */
    private SearchResultBean searchResultBean;

    /**
     * Stores the mode and the earlier search result under the FilterDialog keys that init reads
     * back.
     */
    public static NewFilterPriceFragment newInstance(String type, SearchResultBean searchResultBean) {
        Bundle args = new Bundle();
        args.putString(FilterDialog.TYPE, type);
        args.putSerializable(FilterDialog.DATA, searchResultBean);
        NewFilterPriceFragment fragment = new NewFilterPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // A missing type falls back to TYPE_NORMAL, so the equals calls below and in getListData
        // never run on null.
        type = getArguments().getString(FilterDialog.TYPE, FilterDialog.TYPE_NORMAL);
        searchResultBean = (SearchResultBean) getArguments().getSerializable(FilterDialog.DATA);
        // Rent or sale mode has a single price list, so the total tab is hidden and the average
        // tab is retitled as the price range.
        if (!type.equals(FilterDialog.TYPE_NORMAL)) {
            mTvTotal.setVisibility(View.GONE);
            mTvAverage.setText(getString(R.string.filter_title_price_range));
        }else {
            mTvTotal.setVisibility(View.VISIBLE);
            mTvAverage.setText(getString(R.string.filter_title_price_average));
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // Tab switch: the tapped title takes the highlight color and only its grid stays visible;
        // each grid keeps its own checked item while hidden.
        mTvAverage.setOnClickListener(v -> {
            mTvAverage.setTextColor(getResources().getColor(R.color.my_txt_color));
            mTvTotal.setTextColor(getResources().getColor(R.color.color_737373));
            mGvAverage.setVisibility(View.VISIBLE);
            mGvTotal.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTvTotal.setOnClickListener(v -> {
            mTvAverage.setTextColor(getResources().getColor(R.color.color_737373));
            mTvTotal.setTextColor(getResources().getColor(R.color.my_txt_color));
            mGvAverage.setVisibility(View.GONE);
            mGvTotal.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A reset reloads every list with isReset true, so showAverage and showTotal check item 0
        // and post no saved value.
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {
                getListData(true);
            }
        });
    }

    @Override
    protected void getData() {
        getListData(false);
    }

    /**
     * Requests the option lists. Each flex name passed here must match a case in showItem, or the
     * returned list is not shown. For example, TYPE_RENT asks only for Project_rent_price, which
     * showItem routes to the average grid.
     */
    public void getListData(boolean isReset) {
        if (!type.equals(FilterDialog.TYPE_NORMAL)) {
            mPresenter.getFlexList(type.equals(FilterDialog.TYPE_RENT) ? "Project_rent_price" : "Project_sale_price", isReset);
        } else {
            // The city check picks which pair of average and total lists to load; both pairs fill
            // the same two grids.
            if (mPresenter.checkCity()) {
                mPresenter.selectAveragePriceList("Project_averagePrice_1", isReset);
                mPresenter.getFlexList("Project_totalPrice1", isReset);
            } else {
                mPresenter.selectAveragePriceList("Project_averagePrice_23", isReset);
                mPresenter.getFlexList("Project_totalPrice2", isReset);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_price_new;
    }

    /**
     * Adapter behind the average grid; replaced on every showAverage call and read by the grid's
     * click listener.
     */
    private FilterSingleAdapter mAverageAdapter;


    /**
     * Presenter callback; a flex name with no case here is dropped.
     */
    @Override
    public void showItem(List<FilterBean> list, String flexName, boolean isReset) {
        switch (flexName) {
            case "Project_averagePrice_1":
            case "Project_averagePrice_23":
            case "Project_rent_price"://租金范围
            case "Project_sale_price"://售价范围
                showAverage(list, isReset);
                break;
            case "Project_totalPrice1"://总价范围
            case "Project_totalPrice2"://总价范围
                showTotal(list, isReset);
                break;
        }
    }

    /**
     * Fills the average grid and sets its first checked item; a new adapter is built on each call,
     * so a reload starts from fresh checked state.
     */
    private void showAverage(List<FilterBean> list, boolean isReset) {
        mAverageAdapter = new FilterSingleAdapter(mActivity, list, true);
        mGvAverage.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvAverage.setAdapter(mAverageAdapter);
        // When restoring, every item whose flex value equals the saved value is checked, and the
        // saved value is posted even if no item matched, so bus listeners receive it either way.
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_average = searchResultBean.getFilter_average();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(filter_average)) {
                    mGvAverage.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_average", filter_average));
        } else {
            // With no saved search, or on reset, the first item is checked and nothing is posted
            // here.
            mGvAverage.setItemChecked(0, true);
        }
        mGvAverage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mAverageAdapter)) {
                    // In single choice mode the grid updates its checked position before calling
                    // this listener, so the position read here is the item just tapped.
                    FilterBean data = mAverageAdapter.getData().get(mGvAverage.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_average", data.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }



    /**
     * Adapter behind the total grid, handled like mAverageAdapter.
     */
    private FilterSingleAdapter mTotalAdapter;

    /**
     * Same steps as showAverage for the total grid, restoring from getFilter_total and posting
     * under the key filter_total.
     */
    private void showTotal(List<FilterBean> list, boolean isReset) {
        mTotalAdapter = new FilterSingleAdapter(mActivity, list, true);
        mGvTotal.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvTotal.setAdapter(mTotalAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_total = searchResultBean.getFilter_total();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(filter_total)) {
                    mGvTotal.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_total", filter_total));
        } else {
            mGvTotal.setItemChecked(0, true);
        }
        mGvTotal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mTotalAdapter)) {
                    FilterBean data = mTotalAdapter.getData().get(mGvTotal.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_total", data.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * Detaches the presenter and ends the reset subscription so neither calls back into the
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
