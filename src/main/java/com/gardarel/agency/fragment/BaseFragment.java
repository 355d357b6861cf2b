/*
 * Abstract base for fragments that inflates the layout from getContentViewId, binds views with
 * ButterKnife and looks up the optional title bar and loading layouts by id. It then calls the
 * setup hooks in a fixed order: initPresenter, init, initListener, initEvent, getData. It
 * implements MvpView with toasts and a progress dialog, lazily opens a DatabaseHelper and releases
 * it on view teardown, and cancels OkGo requests tagged with the fragment. Lifecycle and
 * visibility callbacks are forwarded to Sensors Analytics' FragmentTrackHelper.
 */
package com.gardarel.agency.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.view.base.MvpView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agencylib.widget.CustomProgress;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class BaseFragment extends Fragment implements MvpView {

    protected Context mContext;
    protected Activity mActivity;
    protected View mRootView;
    protected TitleView mTitleView;
    protected UnionLoadingLayout mLoadingLayout;
    /**
     * mLoadingLayout and mUnionLoadingLayout come from different view ids, and either is null when
     * the layout lacks it.
     */
    protected UnionLoadingLayout mUnionLoadingLayout;
    private CustomProgress mWaitDialog;
    /**
     * Null until getHelper is first called; a non-null value means one OpenHelperManager reference
     * is held and must be released.
     */
    private DatabaseHelper databaseHelper = null;
    public abstract void initPresenter();

    public abstract int getContentViewId();

    public void initListener() {
    }

    /**
     * Wires the retry button only when the layout has a union_loading_layout; a click runs
     * onRetryClick, then reports the click to Sensors tracking.
     */
    public void initEvent() {
        if (mUnionLoadingLayout != null)
            mUnionLoadingLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }


    protected abstract void init();

    protected abstract void getData();

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
        // Cancels OkGo requests tagged with this fragment, so that they stop once the view is
        // gone.
        OkGo.getInstance().cancelTag(this);
        // Releases only if getHelper acquired a helper, keeping acquire and release calls
        // balanced; clearing the field lets a later getHelper acquire again.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Uses mContext, which onCreateView sets, so this must be called only after the view is
     * created.
     */
    public DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and mActivity both hold the host activity and stay null until this runs.
        mContext = getActivity();
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, mRootView);
        mTitleView = mRootView.findViewById(R.id.titleBar);
        mLoadingLayout = mRootView.findViewById(R.id.loading_layout);
        mUnionLoadingLayout = mRootView.findViewById(R.id.union_loading_layout);

        // Order matters: the presenter exists before init, and getData runs last, after the
        // listeners and the retry hook are set.
        initPresenter();
        init();
        initListener();
        initEvent();
        getData();
        return mRootView;
    }


    @Override
    public void showToast(String data) {
        Toast.makeText(mActivity, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(mActivity, getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // An earlier dialog is dismissed before mWaitDialog is replaced, so hideLoading always
        // reaches the one showing. Cancelling the dialog does nothing more.
        hideLoading();
        mWaitDialog = CustomProgress.show(mActivity, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was shown or it is already gone; the reference is kept
        // either way.
        if (mWaitDialog != null && mWaitDialog.isShowing())
            mWaitDialog.dismiss();
    }

    /**
     * With no logged-in user, opens LoginActivity, finishes the host activity and returns false,
     * so callers should stop their work on false.
     */
    public boolean checkLogin() {
        if (BaseApplication.userBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            getActivity().finish();
            return false;
        }
        return true;
    }

    /**
     * These helpers delegate to mUnionLoadingLayout and require the layout to include
     * union_loading_layout.
     */
    protected void showContent() {
        mUnionLoadingLayout.showContent();
    }

    protected void showNoNet() {
        mUnionLoadingLayout.showNoNet();
    }

    protected void showLayoutLoading() {
        mUnionLoadingLayout.showLoading();
    }

    protected void showError() {
        mUnionLoadingLayout.showError();
    }

    protected void showEmpty() {
        mUnionLoadingLayout.showEmpty();
    }

    protected void hiddenRetry() {
        mUnionLoadingLayout.hiddenRetry();
    }

    protected void showRetry() {
        mUnionLoadingLayout.showRetry();
    }

    protected void setContent(String content, Drawable drawableTop) {
        mUnionLoadingLayout.setContent(content, drawableTop);
    }
    /**
     * Called by the retry click that initEvent wires; subclasses override it to reload.
     */
    public void onRetryClick() {
    }

    /**
     * Each tracking override calls super first, then passes the same arguments to
     * FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
