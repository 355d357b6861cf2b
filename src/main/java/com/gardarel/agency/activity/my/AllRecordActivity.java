/*
 * Shows a paged, pull-to-refresh list of report records, either the user's own or, with showAll,
 * the full set, driven by an AllRecordPtr presenter that answers through the AllRecordView
 * callbacks. getData requests the status counts, which build the status drop-down popup, and the
 * first list page. Search, the popup, the filter dialog and bus events each reset page to 1 and
 * reload with the shared recordRequestDataBean. Pull-up advances page and an empty result rolls it
 * back. Row callbacks dial, send a text, confirm a follow-up or open the appointment form.
 */
package com.gardarel.agency.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.customer.SaleApplyActivity;
import com.gardarel.agency.adapter.AllRecordAdapter;
import com.gardarel.agency.adapter.AllRecordPopAdapter;
import com.gardarel.agency.bean.my.AllRecordBean;
import com.gardarel.agency.bean.my.AllRecordPopBean;
import com.gardarel.agency.bean.my.AllRecordRequestDataBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.presenter.customer.AllRecordPtr;
import com.gardarel.agency.view.customer.AllRecordView;
import com.gardarel.agency.widget.AllRecordFilterDialog;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AllRecordActivity extends BaseActivity implements AllRecordView, AllRecordFilterDialog.IListener {

    @BindView(R.id.tvRecordNum)
    TextView mTvRecordNum;

    @BindView(R.id.ptrlvRecord)
    PullToRefreshListView mPtrlvRecord;

    @BindView(R.id.llAllContainer)
    LinearLayout mLlAllContainer;

    @BindView(R.id.cetSearch)
    ClearEditText mCetSearch;

    @BindView(R.id.tvSearchCancel)
    TextView mTvSearchCancel;

    @BindView(R.id.tvTitleRecord)
    TextView mTvTitleRecord;    //顶部标题

    private AllRecordPopAdapter mAllRecordPopAdapter;
    private AllRecordAdapter mAllRecordAdapter;
    private AllRecordPtr mPresenter;
    private PopupWindow mPopupWindow;
    private CommonDialog mTakeLookDialog;   //确认跟客弹窗

    /**
     * Read once in initPresenter and then passed to the presenter, the list adapter and the filter
     * dialog.
     */
    private boolean showAll;//是否从哪个页面(全部页面)：false表示从记录页面，true表示从全部页面
    public static final String SHOW_ALL = "showAll";

    /**
     * One-based number of the last list page requested. Example: after pages 1 and 2, page is 2; a
     * pull-up sets it to 3, and an empty answer returns it to 2.
     */
    private int page = 1;
    /**
     * The filter criteria shared by every count and list request; confirm swaps in a new bean from
     * the filter dialog.
     */
    private AllRecordRequestDataBean recordRequestDataBean = new AllRecordRequestDataBean();

    private AllRecordFilterDialog allRecordFilterDialog;

    /**
     * Bus subscription opened in initEvent and released in onDestroy.
     */
    private Subscription mSub;

    /**
     * Starts the screen with the flag that initPresenter reads back under SHOW_ALL.
     */
    public static void toActivity(Context context, boolean showAll) {
        Intent intent = new Intent(context, AllRecordActivity.class);
        intent.putExtra(SHOW_ALL, showAll);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // A missing extra means false, so the screen opens in own-records mode with the matching
        // title.
        showAll = getIntent().getBooleanExtra(SHOW_ALL, false);
        mPresenter = new AllRecordPtr(this, getHelper(), showAll);
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_record;
    }

    @Override
    protected void init() {
        // setFilters replaces any filters already on the search box with just the emoji filter.
        mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        hiddenRetry();
        // Created empty here so that search and refresh calls have an adapter to pass before
        // showCusStatusCount fills it.
        mAllRecordPopAdapter = new AllRecordPopAdapter(AllRecordActivity.this, new ArrayList<AllRecordPopBean>());
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        if (showAll) {
            mTvTitleRecord.setText(R.string.my_all_record_title);
        } else {
            mTvTitleRecord.setText(R.string.my_record_title);
        }
        // Status counts and the first page are requested together with the same criteria.
        mPresenter.getCusStatusList(false,recordRequestDataBean);
        mPresenter.getCusReportList(recordRequestDataBean);
    }

    @Override
    public void onRetryClick() {
        // Retry reloads page 1, so later pull-ups count on from 1.
        page = 1;
        getData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Returning false lets the touch still reach the edit text for focus and cursor handling;
        // the only extra effect is showing the cancel text.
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
                // Only the keyboard's search action runs a query, and returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLayoutLoading();
                    page = 1;
                    // The query is trimmed, so a blank or space-only entry goes out as an empty
                    // string.
                    mPresenter.getSearchResult(mAllRecordPopAdapter,mCetSearch.getText().toString().trim(),recordRequestDataBean);
                }
                return false;
            }
        });
        mPtrlvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is the fixed caption followed by the current time as formatted by
                // CommonUtils.
                String label = getString(R.string.pull_to_refresh_last_update_time) + CommonUtils.get16SFormatDate(new Date());
                mPtrlvRecord.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                mPresenter.refreshData( mAllRecordPopAdapter, mCetSearch.getText().toString().trim(), recordRequestDataBean);
                // Refresh starts again from page 1, so the next pull-up asks for page 2.
                page = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; showLoadMore undoes it if the page comes back
                // empty.
                page++;
                mPresenter.loadMoreData(mAllRecordPopAdapter, page, mCetSearch.getText().toString().trim(), recordRequestDataBean);
            }
        });
    }

    @OnClick({R.id.llAllContainer, R.id.tvSearchCancel, R.id.ivFilter, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAllContainer:
                // The popup only exists once showCusStatusCount has run, so taps before the counts
                // arrive do nothing.
                if (CommonUtils.isNotEmpty(mPopupWindow)) {
                    // The up arrow marks the popup as open; the dismiss listener puts the down
                    // arrow back.
                    Drawable drawable = getResources().getDrawable(R.drawable.select_report_icon_up);
                    mPopupWindow.showAsDropDown(mLlAllContainer);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvRecordNum.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.tvSearchCancel:
                // Clearing the text and then reading it back sends an empty query, which reloads
                // the list without a search term.
                mCetSearch.setText("");
                mTvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(this);
                page = 1;
                mPresenter.getSearchResult(mAllRecordPopAdapter, mCetSearch.getText().toString().trim(), recordRequestDataBean);
                break;
            case R.id.ivFilter:
                // The dialog is built once and reused, so its selections persist between openings
                // and onActivityResult can reach it.
                if (null == allRecordFilterDialog) {
                    allRecordFilterDialog = new AllRecordFilterDialog();
                    allRecordFilterDialog.init(this, showAll, this);
                }
                allRecordFilterDialog.show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showCusStatusCount(List<AllRecordPopBean> data) {
        // A new full-screen popup is built on each call. It shares mAllRecordPopAdapter, which now
        // holds the given status list.
        mPopupWindow = new PopupWindow(AllRecordActivity.this);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置popwindow
        View popView = View.inflate(AllRecordActivity.this, R.layout.item_pop_area, null);

        ListView listView = (ListView) popView.findViewById(R.id.lvArea);
        mAllRecordPopAdapter.setData(data);
        listView.setAdapter(mAllRecordPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter returns the tapped item, and its name and count become the title
                // and header count.
                AllRecordPopBean item = mPresenter.popItemClick(mAllRecordPopAdapter, position);
                mTvTitleRecord.setText(item.getStatusName());
                mTvRecordNum.setText(item.getFilingNum());
                page = 1;
                showLayoutLoading();
                // Reloads page 1 with the popup's full status list and the current criteria.
                mPresenter.getCusReportList(mAllRecordPopAdapter.getData(),recordRequestDataBean);
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mPopupWindow.setContentView(popView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = AllRecordActivity.this.getResources().getDrawable(R.drawable.select_report_icon_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRecordNum.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // The header starts with the first entry's count, so data must hold at least one item.
        mTvRecordNum.setText(data.get(0).getFilingNum());
    }

    @Override
    public void showUpdateCusStatusCount(List<AllRecordPopBean> data) {
        if (mAllRecordPopAdapter != null) {
            List<AllRecordPopBean> tempData = mAllRecordPopAdapter.getData();
            for (int i = 0; i < tempData.size(); i++) {
                // The selection carries over by position: if the old entry at index 2 was
                // selected, data.get(2) is marked selected and its name and count go to the
                // header. The new list must therefore come in the same order and be at least as
                // long.
                if (tempData.get(i).isClick()) {//刷新当前页面
                    AllRecordPopBean tempItem = data.get(i);
                    tempItem.setClick(true);
                    mTvTitleRecord.setText(tempItem.getStatusName());
                    mTvRecordNum.setText(tempItem.getFilingNum());
                }
            }
            // The old items are cleared before the new list is set and redrawn.
            mAllRecordPopAdapter.clear();
            mAllRecordPopAdapter.setData(data);
            mAllRecordPopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        showError();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    @Override
    public void showLoadMore(List<AllRecordBean> data) {
        // A non-empty page is appended. An empty or null page rolls page back, so the next pull-up
        // asks for the same page again.
        if (CommonUtils.isNotEmpty(data)) {
            mAllRecordAdapter.addAll(data);
            mAllRecordAdapter.notifyDataSetChanged();
        } else {
            page--;
            showToast(R.string.common_no_more);
        }
        // Called on both paths so the loading indicator always stops.
        mPtrlvRecord.onRefreshComplete();
    }

    @Override
    public void showRefresh(List<AllRecordBean> data) {
        // Replaces the whole list; this relies on showCusReportList having created
        // mAllRecordAdapter.
        mAllRecordAdapter.clear();
        mAllRecordAdapter.addAll(data);
        mAllRecordAdapter.notifyDataSetChanged();
        mPtrlvRecord.onRefreshComplete();
    }

    @Override
    public void showCusReportList(List<AllRecordBean> data) {
        showContent();
        // Fewer than 10 rows allows only pull-down, while 10 or more also enables pull-up. For
        // example, 7 rows gives PULL_FROM_START and 10 rows gives BOTH.
        if (data.size() < 10) {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Each call builds a fresh adapter, so every row listener below is attached again to the
        // new one.
        mAllRecordAdapter = new AllRecordAdapter(this, data, showAll);
        mPtrlvRecord.setAdapter(mAllRecordAdapter);

        /**
         * 电话
         */
        mAllRecordAdapter.setOnPhoneClickListener(new AllRecordAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(String telNum) {
                if (CommonUtils.isNotEmpty(telNum)) {
                    Uri uri = Uri.parse("tel:" + telNum);
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } else {
                    showToast(R.string.customer_detail_phone_empty);
                }
            }
        });

        /**
         * 短信
         */
        mAllRecordAdapter.setOnMsgClickListener(new AllRecordAdapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(String telNum) {
                if (CommonUtils.isNotEmpty(telNum)) {
                    Uri smsToUri = Uri.parse("smsto:" + telNum);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    // When no app can handle smsto, the failure is only logged and the user sees
                    // nothing.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.customer_detail_phone_empty);
                }
            }
        });

        /**
         * 确认跟客，约访确认
         */
        mAllRecordAdapter.setOnBtnClickListener(new AllRecordAdapter.OnBtnClickListener() {
            @Override
            public void onBtnClick(final int position,int type) {
                // Type 0 asks for confirmation before the follow-up, type 1 opens the appointment
                // form, and any other value is ignored.
                if(type==0){
                    mTakeLookDialog = new CommonDialog();
                    mTakeLookDialog.init(AllRecordActivity.this, getString(R.string.customer_report_detail_take_look_hint), null);
                    mTakeLookDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured as final when the dialog opens, so it points at
                            // the row tapped then.
                            mPresenter.takeLook(mAllRecordAdapter, position);
                            mTakeLookDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, null);
                }else if(type==1){
                    Intent intent = new Intent(AllRecordActivity.this, SaleApplyActivity.class);
                    Bundle bundle = new Bundle();
                    // The form receives the row's filingId and appointment confirm time under
                    // these keys.
                    bundle.putLong("filingId", mAllRecordAdapter.getData().get(position).getFilingId());
                    bundle.putString("confirmDate",mAllRecordAdapter.getData().get(position).getAppointmentConfirmTime());
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });

        /**
         *  item条目跳转
         */
        mPtrlvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //全部页面中，非本人报备的客户不进入详情
                List<AllRecordBean> tempData = mAllRecordAdapter.getData();
                // List positions are offset by one from the data, hence position - 1. In showAll
                // mode with a non-empty user type, a row whose agentId differs from the logged-in
                // user id is tracked but not opened.
                if (showAll && CommonUtils.isNotEmpty(BaseApplication.userBean.getUserType()) && BaseApplication.userBean.getUserId() != tempData.get(position - 1).getAgentId()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                //进入报备记录详情
                long filingId = tempData.get(position - 1).getFilingId();
                Intent intent = new Intent(AllRecordActivity.this, ReportDetailsActivity.class);
                intent.putExtra("filingId", filingId);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void showTakeLookSuccess(String msg) {
        showToast(msg);
        // After a successful confirmation the list reloads from page 1 while the counts are
        // refreshed. CustomerCountEvent is then posted for other bus listeners.
        if(mAllRecordPopAdapter!=null) {
            page = 1;
            mPresenter.getCusReportList(mAllRecordPopAdapter.getData(),recordRequestDataBean);
        }
        mPresenter.getCusStatusList(true,recordRequestDataBean);
        RxBusUtils.getDefault().post(new CustomerCountEvent());
    }

    @Override
    public void showTakeLookError(String msg) {
        showToast(msg);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(CustomerStatusEvent.class)
                .subscribe(new Action1<CustomerStatusEvent>() {
                    @Override
                    public void call(CustomerStatusEvent event) {
                        // Only event types 0 and 1 trigger a reload, and only once the popup
                        // adapter exists.
                        if(event.type==1||event.type==0){
                            if(CommonUtils.isNotEmpty(mAllRecordPopAdapter)){
                                page = 1;
                                mPresenter.getCusReportList(mAllRecordPopAdapter.getData(),recordRequestDataBean);
                                mPresenter.getCusStatusList(true,recordRequestDataBean);
                            }

                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle ;
        // Any result other than RESULT_OK, such as a cancel, returns early and leaves the dialog
        // unchanged. On success, data must carry a "Bundle" extra.
        if(resultCode == RESULT_OK){
            bundle = data.getBundleExtra("Bundle");
        } else{
            return;
        }
        List mList = null;
        // 100: 门店, 101: 项目, 102: 经纪人
        switch(requestCode){
            case ChooseStoreActivity.CHOOSE_STORE:
                mList= (List) bundle.getSerializable("CHOOSE_DATA");
                allRecordFilterDialog.setStoreInfo(mList);
                break;
            case ChooseProjectActivity.CHOOSE_PROJECT:
                mList= (List) bundle.getSerializable("CHOOSE_DATA");
                allRecordFilterDialog.setProjectInfo(mList);
                break;
            case ChooseAgencyActivity.CHOOSE_AGENCY:
                mList= (List) bundle.getSerializable("CHOOSE_DATA");
                allRecordFilterDialog.setAgencyInfo(mList);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter and ends the bus subscription, so events no longer
        // reach the destroyed screen.
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }

    @Override
    public void confirm(AllRecordRequestDataBean bean) {
        // The dialog's criteria replace the shared bean, so later search, refresh and load-more
        // calls use them too.
        recordRequestDataBean = bean;
        page = 1;
        mPresenter.getCusStatusList(true,bean);
        mPresenter.getCusReportList(bean);
    }
}
