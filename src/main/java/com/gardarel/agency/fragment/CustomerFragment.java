/*
 * Shows the customer list in a ListView with a letter side bar for jumping and a search box, and
 * opens the add or detail screen. The presenter loads from the network on first display and from
 * the database after a search is cancelled or on bus events. It answers through showCustomerList,
 * showCustomerEmpty or showError. The isSearch flag is set when a search is submitted and cleared
 * when a result arrives. So an empty search result shows the in-page empty container, while an
 * empty full list shows the loading layout's empty state. The RxBus subscription made in initEvent
 * is released in onDestroy along with the presenter's view.
 */
package com.gardarel.agency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.customer.AddCustomerActivity;
import com.gardarel.agency.activity.customer.CustomerDetailActivity;
import com.gardarel.agency.adapter.CustomerListAdapter;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.event.CustomerListEvent;
import com.gardarel.agency.presenter.customer.CustomerPresenter;
import com.gardarel.agency.view.customer.CustomerView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.gardarel.agencylib.widget.SideBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CustomerFragment extends BaseFragment implements CustomerView {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.lvCustomer)
    ListView mLvCustomer;
    @BindView(R.id.tvSideBarBg)
    TextView mTvSideBarBg;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.tvSearchCancel)
    TextView mTvSearchCancel;
    @BindView(R.id.cetSearch)
    ClearEditText mCetSearch;
    @BindView(R.id.llEmptyContainer)
    LinearLayout mLlEmptyContainer;
    /**
     * Recreated on every showCustomerList; the side bar and item clicks read positions and data
     * from whichever adapter is current.
     */
    private CustomerListAdapter mCustomerListAdapter;
    private CustomerPresenter mPresenter;
    /**
     * Set true when the keyboard's search action fires and reset by the next showCustomerList or
     * showCustomerEmpty; it decides which empty view showCustomerEmpty uses.
     */
    private boolean isSearch = false;
    /**
     * Bus subscription created in initEvent; onDestroy unsubscribes it if it is still active.
     */
    private Subscription mCusListSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_customer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.resetFragmentView(this, getActivity());
    }

    @Override
    public void initPresenter() {
        // The presenter is given the host activity and getHelper(); attachView lets it call back
        // into the CustomerView methods below.
        mPresenter = new CustomerPresenter(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // If the search box cannot take focus, any leftover text is cleared before the emoji
        // filter is installed.
        if (!mCetSearch.isFocusable()) {
            mCetSearch.setText("");
        }
        // setFilters replaces any filters the view already had, so only the emoji filter applies
        // to this field.
        mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }


    @Override
    protected void getData() {
        // The loading state stays until the presenter answers through showCustomerList,
        // showCustomerEmpty or showError, each of which switches mLoadingLayout.
        mLoadingLayout.showLoading();
        mPresenter.getCustomerListFromNet();
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                Intent intent = new Intent(mActivity, AddCustomerActivity.class);
                Bundle bundle = new Bundle();
                // An empty string goes under the customerId key here, while the detail path puts a
                // long id under the same key.
                bundle.putString("customerId", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mCetSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the field reveals the cancel button; returning false leaves the touch
                // unconsumed, so the edit text still handles it normally.
                mTvSearchCancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action starts a search; isSearch is set first so that an
                // empty result is shown in mLlEmptyContainer instead of the whole-page empty
                // state. Returning false lets the editor run its default handling too.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    isSearch = true;
                    mPresenter.getSearchResult(mCetSearch.getText().toString().trim());
                    //搜索
                }
                return false;
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to a list position and returns -1 when none
                // exists, in which case the list is not moved.
                int position = mCustomerListAdapter.getPositionForSection(s);
                if (position != -1) {
                    mLvCustomer.setSelection(position);
                }
            }
        });

        mLvCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<CustomerListBean> data = mCustomerListAdapter.getData();
                Intent intent = new Intent(mActivity, CustomerDetailActivity.class);
                // The click position i indexes the current adapter's data list directly.
                CustomerListBean bean = data.get(i);
                Bundle bundle = new Bundle();
                bundle.putLong("customerId", bean.getCustomerId());
                intent.putExtras(bundle);
                // The intent is built on every click, but the activity starts only when
                // NoDoubleClickUtils does not report a double click; the analytics call below runs
                // either way.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        mPresenter.detachView();
        if (!mCusListSub.isUnsubscribed()) {
            mCusListSub.unsubscribe();
        }
    }

    @Override
    public void showCustomerList(List<CustomerListBean> data) {
        // Any result, whether from a search or the full list, ends search mode; a new adapter is
        // set each time rather than updating the old one.
        isSearch = false;
        mLoadingLayout.showContent();
        mLlEmptyContainer.setVisibility(View.GONE);
        mCustomerListAdapter = new CustomerListAdapter(mActivity, data);
        mLvCustomer.setAdapter(mCustomerListAdapter);
        mSideBar.setTextView(mTvSideBarBg);
    }

    @Override
    public void showCustomerEmpty() {
        // Example: a search with no match has isSearch set, so the empty container appears and the
        // flag resets; an empty full list instead hides that container and shows the loading
        // layout's empty state.
        if(isSearch) {
            mLlEmptyContainer.setVisibility(View.VISIBLE);
            isSearch = false;
        } else {
            mLlEmptyContainer.setVisibility(View.GONE);
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showError(String msg) {
        mLoadingLayout.showError();
        // The retry listener is set again on every error and reloads from the network, the same
        // source getData uses.
        mLoadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getCustomerListFromNet();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        showToast(msg);
    }

    @OnClick({R.id.tvSearchCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearchCancel:
                // Cancel clears the query, hides itself and the keyboard, then reloads the full
                // list from the database.
                mCetSearch.setText("");
                mTvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(mActivity);
                mPresenter.getCustomerListFromDB(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Events choose the reload source by id: 0 and 1 both reload from the database with the
        // same argument, 2 refetches from the network, and any other id is ignored.
        mCusListSub = RxBusUtils.getDefault().toObserverable(CustomerListEvent.class)
                .subscribe(new Action1<CustomerListEvent>() {
                    @Override
                    public void call(CustomerListEvent customerListEvent) {
                        int id = customerListEvent.getId();
                        switch (id) {
                            case 0:
                                mPresenter.getCustomerListFromDB(true);
                                break;
                            case 1:
                                mPresenter.getCustomerListFromDB(true);
                                break;
                            case 2:
                                mPresenter.getCustomerListFromNet();
                                break;
                        }
                    }
                });
    }
}
