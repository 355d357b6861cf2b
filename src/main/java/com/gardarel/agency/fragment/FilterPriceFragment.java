/*
 * Shows two single-choice grids of price filter options, one for average price and one for total
 * price, and broadcasts the chosen value of each on the RxBus as a FilterEvent. getData asks the
 * presenter for both option lists, and the presenter answers through showItem, which routes each
 * list by its type key to showAverage or showTotal. Each of those builds a new adapter, restores
 * the selection saved under "filter_data" unless the load came from a reset, and posts the
 * restored value. A FilterResetEvent reloads both lists with isClicked true, so the first item is
 * checked instead of the saved value.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.FilterAdapter;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.presenter.houses.FilterPtr;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.AutoSizeGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FilterPriceFragment extends BaseFragment implements FilterView {


    @BindView(R.id.gvAverage)
    AutoSizeGridView mGvAverage;
    @BindView(R.id.gvTotal)
    AutoSizeGridView mGvTotal;
    /**
     * Created in initPresenter and detached in onDestroy; getListData uses it without a null
     * check, so it has to be set before any load or reset.
     */
    private FilterPtr mPresenter;
    /**
     * Kept so onDestroy can end the reset-event subscription.
     */
    private Subscription mSub;
    /**
     * Replaced with a new instance on each showAverage call; the click listener and the reset
     * handler read whichever instance is current.
     */
    private FilterAdapter mAverageAdapter;
    private FilterAdapter mTotalAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //接收重置事件
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {

                getListData(true);

                if (mAverageAdapter != null) {
                    mAverageAdapter.notifyDataSetChanged();
                }

                if (mTotalAdapter != null) {
                    mTotalAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void getData() {
        getListData(false);
    }

    /**
     * isClicked goes through the presenter and comes back in showItem: false restores the saved
     * selection, true checks the first item. checkCity picks which pair of type keys is requested,
     * and showItem must recognise the same keys.
     */
    public void getListData(boolean isClicked) {
        if (mPresenter.checkCity()) {
            mPresenter.selectAveragePriceList("Project_averagePrice_1", isClicked);
            mPresenter.getFlexList("Project_totalPrice1", isClicked);
        } else {
            mPresenter.selectAveragePriceList("Project_averagePrice_23", isClicked);
            mPresenter.getFlexList("Project_totalPrice2", isClicked);
        }
    }

    @Override
    public void showItem(List<FilterBean> list, String type, boolean isClicked) {

        switch (type) {
            case "Project_averagePrice_1":
            case "Project_averagePrice_23":
                showAverage(list, isClicked);
                break;

            case "Project_totalPrice1":
            case "Project_totalPrice2":
                showTotal(list, isClicked);
                break;
        }
    }


    private void showAverage(List<FilterBean> list, boolean isClicked) {
        mAverageAdapter = new FilterAdapter(mActivity, list);
        mGvAverage.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvAverage.setAdapter(mAverageAdapter);

        // Restoring is skipped when nothing is saved or when the load came from a reset.
        SearchResultBean mBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        if (CommonUtils.isNotEmpty(mBean) && !isClicked) {
            String averagePrice = mBean.getFilter_average();
            // Checks each item whose flexValue equals the saved average; in single-choice mode the
            // last match wins. With values [x, y, z] and saved y, index 1 is checked; with no
            // match nothing is checked, yet the saved value is still posted below.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(averagePrice)) {
                    mGvAverage.setItemChecked(i, true);
                }
            }

            // Posting here lets listeners receive the restored value without a tap.
            RxBusUtils.getDefault().post(new FilterEvent("filter_average", averagePrice));
        } else {
            mGvAverage.setItemChecked(0, true);
        }

        mGvAverage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (CommonUtils.isNotEmpty(mAverageAdapter)) {
                    // In single-choice mode the grid moves the check to the tapped cell before
                    // calling this listener, so the checked position is the tapped item.
                    FilterBean itemData = mAverageAdapter.getData().get(mGvAverage.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_average", itemData.getFlexValue()));

                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void showTotal(List<FilterBean> list, boolean isClicked) {
        // Same flow as showAverage, using the saved total and the filter_total event key.
        mTotalAdapter = new FilterAdapter(mActivity, list);
        mGvTotal.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvTotal.setAdapter(mTotalAdapter);

        SearchResultBean mBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        if (CommonUtils.isNotEmpty(mBean) && !isClicked) {
            String total = mBean.getFilter_total();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(total)) {
                    mGvTotal.setItemChecked(i, true);
                }
            }

            RxBusUtils.getDefault().post(new FilterEvent("filter_total", total));
        } else {
            mGvTotal.setItemChecked(0, true);
        }


        mGvTotal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (CommonUtils.isNotEmpty(mTotalAdapter)) {
                    FilterBean itemData = mTotalAdapter.getData().get(mGvTotal.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_total", itemData.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and ending the subscription keeps the bus and presenter from
        // calling into a destroyed fragment.
        mPresenter.detachView();

        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_price;
    }
}
