/*
 * Shows the customer list with a letter side bar and keyword search, and opens screens to add or
 * view a customer. initPresenter creates and attaches the presenter. getData shows the loading
 * state and asks the presenter for the network list. Results come back through showCustomerList,
 * showCustomerEmpty or showError. Search, search cancel and bus events each ask the presenter
 * again, so the adapter is rebuilt on every delivered list. onDestroy releases both the presenter
 * attachment and the bus subscription made in initEvent.
 */
package com.gardarel.agency.activity.customer;

import android.content.Context;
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
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CustomerListAdapter;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.event.CustomerListEvent;
import com.gardarel.agency.presenter.customer.CustomerPresenter;
import com.gardarel.agency.view.customer.CustomerView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.gardarel.agencylib.widget.SideBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CustomerActivity extends BaseActivity implements CustomerView {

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
     * Replaced by a new instance each time showCustomerList runs. The side bar and item click
     * handlers read positions and rows from it, so they act on the most recently delivered list.
     */
    private CustomerListAdapter mCustomerListAdapter;
    private CustomerPresenter mPresenter;
    /**
     * Subscription to CustomerListEvent on the shared bus, kept so onDestroy can end it.
     */
    private Subscription mCusListSub;

    /**
     * Set when the keyboard search action fires. showCustomerEmpty uses it to choose between the
     * inline empty container and the full-page empty state. It is reset when a result list or an
     * empty result arrives.
     */
    private boolean isSearch = false;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, CustomerActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CustomerPresenter(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // When the search field cannot take focus, any text it holds is cleared before the first
        // load.
        if (!mCetSearch.isFocusable()) {
            mCetSearch.setText("");
        }
        // setFilters replaces every filter already on the view, so EditInputFilterEmoji becomes
        // the only input filter on the search box.
        mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        mPresenter.getCustomerListFromNet();
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                Intent intent = new Intent(CustomerActivity.this, AddCustomerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("customerId", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mCetSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the search box reveals the cancel button. Returning false leaves the
                // touch to the edit text, so it still takes focus and places the cursor.
                mTvSearchCancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The flag is set before the request so that an empty search result goes to
                    // the inline container instead of switching the whole page to its empty state.
                    isSearch = true;
                    mPresenter.getSearchResult(mCetSearch.getText().toString().trim());
                }

                return false;
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mCustomerListAdapter.getPositionForSection(s);
                // -1 means no row starts with the touched letter, so the list keeps its current
                // position.
                if (position != -1) {
                    mLvCustomer.setSelection(position);
                }
            }
        });
        mLvCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                List<CustomerListBean> data = mCustomerListAdapter.getData();

                Intent intent = new Intent(CustomerActivity.this, CustomerDetailActivity.class);

                // The click index is used directly as a position in the adapter's data. The intent
                // is built before the double-click check, and tracking runs even when a repeat tap
                // is dropped.
                CustomerListBean bean = data.get(index);
                Bundle bundle = new Bundle();
                bundle.putLong("customerId", bean.getCustomerId());
                intent.putExtras(bundle);

                // Taps that NoDoubleClickUtils treats as repeats are dropped, so one tap opens one
                // detail screen.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two links made during setup: the presenter attached in initPresenter and
        // the bus subscription from initEvent.
        mPresenter.detachView();
        if (!mCusListSub.isUnsubscribed()) {
            mCusListSub.unsubscribe();
        }
    }

    @Override
    public void showCustomerList(final List<CustomerListBean> data) {
        mLoadingLayout.showContent();
        mLlEmptyContainer.setVisibility(View.GONE);
        // A delivered list ends the search state. A later empty result is then shown as a full
        // empty page unless a new search sets the flag again.
        isSearch = false;
        mCustomerListAdapter = new CustomerListAdapter(this, data);
        mLvCustomer.setAdapter(mCustomerListAdapter);
        mSideBar.setTextView(mTvSideBarBg);
    }

    @Override
    public void showCustomerEmpty() {
        // Example: a search with no matches arrives here with isSearch true, which shows
        // llEmptyContainer and clears the flag. An empty full list arrives with isSearch false,
        // which hides that container and switches the loading layout to its empty page.
        if (isSearch) {
            mLlEmptyContainer.setVisibility(View.VISIBLE);
            isSearch = false;
        } else {
            mLlEmptyContainer.setVisibility(View.GONE);
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showError(String error) {
        mLoadingLayout.showError();
        // Retry always reloads the full list from the network, whichever request produced the
        // error.
        mLoadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCustomerListFromNet();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showToast(error);
    }


    @OnClick({R.id.tvSearchCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearchCancel:
                // Cancelling clears the query, hides the button and keyboard, then reloads from
                // the database with true rather than from the network.
                mCetSearch.setText("");
                mTvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(CustomerActivity.this);
                mPresenter.getCustomerListFromDB(true);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //接收
        mCusListSub = RxBusUtils.getDefault().toObserverable(CustomerListEvent.class)
                .subscribe(new Action1<CustomerListEvent>() {
                    @Override
                    public void call(CustomerListEvent id) {
                        // Event ids 0 and 1 both reload from the database and id 2 reloads from
                        // the network; any other id is ignored.
                        switch (id.getId()) {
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
