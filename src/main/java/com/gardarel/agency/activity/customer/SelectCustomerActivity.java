/*
 * Lets the user pick a customer and returns that customer's name and mobile to the caller as an
 * activity result. The presenter is attached in initPresenter and detached in onDestroy. It loads
 * the list from the network in getData and reports back through the CustomerView methods, which
 * switch the loading layout between loading, content, empty and error. showCustomerList rebuilds
 * the adapter and its sidebar and item listeners for each list it receives. Searching asks the
 * presenter for filtered results, and cancelling reloads the full list from the local database.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CustomerListAdapter;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.presenter.customer.CustomerPresenter;
import com.gardarel.agency.view.customer.CustomerView;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SideBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 选择客户
 */

public class SelectCustomerActivity extends BaseActivity implements CustomerView {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.cetSearch)
    ClearEditText mCetSearch;
    @BindView(R.id.tvSearchCancel)
    TextView mTvSearchCancel;
    @BindView(R.id.lvCustomer)
    ListView mLvCustomer;
    @BindView(R.id.tvSideBarBg)
    TextView mTvSideBarBg;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.loading_layout)
    UnionLoadingLayout mLoadingLayout;
    private CustomerListAdapter mCustomerListAdapter;
    private CustomerPresenter mPresenter;

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View v) {
                finish();
            }
        });

        // Touching the search box shows the cancel button; returning false lets the box still take
        // focus and handle the touch as usual.
        mCetSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTvSearchCancel.setVisibility(View.VISIBLE);
                return false;
            }
        });

        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query, using the trimmed text;
                // returning false keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.getSearchResult(mCetSearch.getText().toString().trim());
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new CustomerPresenter(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        mPresenter.getCustomerListFromNet();
    }


    @Override
    public void showCustomerList(final List<CustomerListBean> list) {
        mLoadingLayout.showContent();
        mLoadingLayout.showContent();
        // A new adapter is made on each call, so search results and full reloads both replace the
        // shown list.
        mCustomerListAdapter = new CustomerListAdapter(this, list);
        mLvCustomer.setAdapter(mCustomerListAdapter);

        mSideBar.setTextView(mTvSideBarBg);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mCustomerListAdapter.getPositionForSection(s);
                // The adapter returns -1 for a letter with no customers, and the list then stays
                // where it is.
                if (position != -1) {
                    mLvCustomer.setSelection(position);
                }
            }
        });

        mLvCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list passed to this call, so the item matches the adapter set
                // alongside this listener.
                CustomerListBean customerListBean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("cName", customerListBean.getCName());
                intent.putExtra("cMobile", customerListBean.getCMobile());
                // The caller receives the extras cName and cMobile with RESULT_OK, then this
                // screen closes.
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @OnClick(R.id.tvSearchCancel)
    public void onClick(View v) {
        if (v.getId() == R.id.tvSearchCancel) {
            // Clears the query and hides the cancel button and keyboard, then shows the full list
            // from the local database without fetching it again.
            mCetSearch.setText("");
            mTvSearchCancel.setVisibility(View.GONE);
            CommonUtils.hideKeyboard(this);
            mPresenter.getCustomerListFromDB(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showCustomerEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showError(String msg) {
        mLoadingLayout.showError();
        // Retry repeats the network load; the message is also shown as a toast.
        mLoadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCustomerListFromNet();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selectcustomer;
    }
}
