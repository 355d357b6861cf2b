/*
 * Shows one settlement order: it loads the order's details through SettlementDetailPresenter and
 * fills a RecyclerView with a state header, ledger and recovery rows, and a totals footer, with
 * confirm, reject and advance-commission actions at the bottom. The order id comes in as a long
 * intent extra and is kept as text for every presenter call. Presenter results come back through
 * the SettlementDetailView callbacks. Each callback either reloads, shows a dialog or toast, or
 * finishes with a result carrying IS_DY and HAD_UPLOAD. Invoice upload first fetches receipt and
 * express info, then opens an upload dialog; its local images go through ALiOSS before the
 * presenter saves everything.
 */
package com.gardarel.agency.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.settlement.SettlementDetailAdapter;
import com.gardarel.agency.bean.settlement.InvoiceBean;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDetailInfoBean;
import com.gardarel.agency.presenter.settlement.SettlementDetailPresenter;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.view.settlement.SettlementDetailView;
import com.gardarel.agency.widget.AffirmDySettlementDialog;
import com.gardarel.agency.widget.AffirmSettlementDialog;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.RefuseSettlementDialog;
import com.gardarel.agency.widget.SettlementDetailFootView;
import com.gardarel.agency.widget.SettlementDetailStateView;
import com.gardarel.agency.widget.UploadInvoiceAndExpressDialog;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailActivity extends BaseActivity implements SettlementDetailView {
    /**
     * Intent extra key for the order id; it is read with getLongExtra, so callers must put a long.
     */
    public static final String ID = "orderId";
    /**
     * Result extra telling the caller whether the upload flow was the advance-commission variant.
     */
    public static final String IS_DY = "isDy";
    /**
     * Result extra: true when an upload was submitted, false when the upload dialog was cancelled.
     */
    public static final String HAD_UPLOAD = "had_upload";
    /**
     * Request code used by toActivity. Both insertSettleReceiptExpressSuccess and the upload
     * dialog's cancel return RESULT_OK with IS_DY and HAD_UPLOAD.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Order id as decimal text. A missing extra becomes "0" because getLongExtra defaults to 0.
     */
    private String id;
    @BindView(R.id.xRecycleView)
    XRecycleView mRecycleView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_refuse)
    LinearLayout llRefuse;
    @BindView(R.id.ll_refuse_dy)
    LinearLayout llRefuseDy;
    @BindView(R.id.tv_affirm)
    TextView tvAffirm;
    private SettlementDetailAdapter mAdapter;
    private SettlementDetailFootView settlementDetailFootView;
    private SettlementDetailStateView settlementDetailStateView;
    private SettlementDetailPresenter mPresenter;
    /**
     * Last loaded details; null until loadSettlementDetaiSuccess runs, then read by onClick,
     * changeState and the upload flow.
     */
    private SettlementDetailInfoBean mBean;

    public static void toActivity(Activity activity, long id) {
        Intent intent = new Intent(activity, SettlementDetailActivity.class);
        intent.putExtra(ID, id);
        // Started for a result so the calling screen learns whether an invoice upload was
        // submitted or cancelled.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SettlementDetailPresenter();
        mPresenter.attachView(this);
        // Concatenating with an empty string turns the long into its decimal text, e.g. 1024
        // becomes "1024".
        id = getIntent().getLongExtra(ID, 0) + "";
    }

    @Override
    protected void getData() {
        // The loading state is replaced by showContent on success or by showError in loadFailed,
        // whose retry calls getData again.
        showLayoutLoading();
        mPresenter.getOrderInfo(id);
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new SettlementDetailAdapter(this, 2);
        settlementDetailStateView = new SettlementDetailStateView(this);
        settlementDetailFootView = new SettlementDetailFootView(this);
        mRecycleView.setLayoutManager(manager);
        // Pull-to-refresh is off, so data reloads only through getData or reLoad.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setAdapter(mAdapter);
        // The state view sits above the rows as a header and the totals view below them as a
        // footer; each load refills both instead of recreating them.
        mRecycleView.addHeaderView(settlementDetailStateView);
        mRecycleView.setFootView(settlementDetailFootView);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.tv_affirm, R.id.ll_refuse, R.id.ll_refuse_dy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_affirm:
                // When advance commission is allowed, eligibility is checked on the server first
                // and checkApplyAdvanceCommissionSuccess shows the advance dialog; otherwise a
                // plain confirmation dialog calls confirmSettle.
                if (mBean.isAllowAdvanceCommission()) {
                    mPresenter.checkApplyAdvanceCommission(id);
                } else {
                    new AffirmSettlementDialog().show(this, new AffirmSettlementDialog.IListener() {
                        @Override
                        public void affirm() {
                            mPresenter.confirmSettle(id);
                        }
                    }, "确认结算单", getString(R.string.settlement_dialog_affirm2));
                }
                break;
            case R.id.ll_refuse:
                // The reason typed in the dialog is passed straight to rejectSettle with this
                // order's id.
                new RefuseSettlementDialog().show(this, "拒绝结算单", "请输入拒绝原因", new RefuseSettlementDialog.IListener() {
                    @Override
                    public void refuse(String content) {
                        mPresenter.rejectSettle(id, content);
                    }
                });
                break;
            case R.id.ll_refuse_dy:
                // This button is visible only when advance commission is allowed (see
                // loadSettlementDetaiSuccess); its reason goes to rejectAdvanceSettle.
                new RefuseSettlementDialog().show(this, "拒绝垫佣", "拒绝垫佣之后，该结算单内的客户交易明细需待开发商佣金回款之后，再进行结算。请知悉。", new RefuseSettlementDialog.IListener() {
                    @Override
                    public void refuse(String content) {
                        mPresenter.rejectAdvanceSettle(id, content);
                    }
                });
                break;
        }
        // Reports the click to analytics after whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void loadSettlementDetaiSuccess(SettlementDetailInfoBean bean) {
        showContent();
        // Stored before the emptiness check because changeState and later clicks read this field.
        mBean = bean;
        if (CommonUtils.isNotEmpty(bean)) {
            mTitleView.setmCenterDesc(bean.projectName + "项目渠道结算单明细");
            // The third argument is false only when checkStatus is 3.
            settlementDetailStateView.setDate(id, bean, bean.checkStatus != 3);
            // The same flag that sets this label and the advance-reject button is read again in
            // onClick to pick the confirm path.
            if (bean.isAllowAdvanceCommission()) {
                tvAffirm.setText("确认申请垫佣");
                llRefuseDy.setVisibility(View.VISIBLE);
            } else {
                tvAffirm.setText("确认结算单");
                llRefuseDy.setVisibility(View.GONE);
            }
            changeState(bean.checkStatus);
            // Ledger rows come first and recovery rows after them, mixed into one Object list that
            // the adapter receives whole.
            List<Object> list = new ArrayList<>();
            list.addAll(bean.ledgerDetailList);
            list.addAll(bean.recoverCommiDetailList);
            mAdapter.setDatas(list);
            mAdapter.notifyDataSetChanged();
            // The footer gets both normal and advance totals plus the two advance flags; the next
            // call adds the prepay deduction amounts.
            settlementDetailFootView.setData(bean.getSettlementNum(), bean.settleMoney, bean.getAdvanceSettleMoney(), bean.isAdvanceCommission(), bean.isAllowAdvanceCommission());
            settlementDetailFootView.setDeductionData(bean.getCompanyPrepayMoney(), bean.getOffsetedCompanyPrepayMoney(), bean.getOffsetCompanyPrepayMoney(), bean.getUnoffsetCompanyPrepayMoney());
        }
    }

    /**
     * Maps checkStatus to the header label and colour, and keeps the bottom confirm/reject bar
     * visible only for status 1. A status outside 1 to 7 leaves the bar and label as they were.
     */
    private void changeState(int status) {
        // Both optional lines are hidden first, so a reload that changes status doesn't keep a
        // stale pay time or refusal reason.
        settlementDetailStateView.setRefuse(false, "");
        settlementDetailStateView.setPayTime(false, "");
        switch (status) {
            case 1:
                llBottom.setVisibility(View.VISIBLE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_wait_affirm), ContextCompat.getColor(this, R.color.color_2099ff));
                break;
            case 2:
                llBottom.setVisibility(View.GONE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_send), ContextCompat.getColor(this, R.color.color_3fc2cf));
                // The pay time is shown only when getPayDate is non-zero, formatted with the
                // date_parse7 pattern.
                settlementDetailStateView.setPayTime(mBean.getPayDate() != 0, "付款时间：" + DateUtils.milliseconds2String(mBean.getPayDate(), mContext.getString(R.string.date_parse7)));
                break;
            case 3:
                llBottom.setVisibility(View.GONE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_refuse), ContextCompat.getColor(this, R.color.color_ff2121));
                settlementDetailStateView.setRefuse(true, "拒绝原因：" + mBean.getRefuseSettleReason());
                break;
            case 4:
                llBottom.setVisibility(View.GONE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_affirm), ContextCompat.getColor(this, R.color.color_25d061));
                break;
            case 5:
            // Statuses 5 and 6 share the same label and colour.
            case 6:
                llBottom.setVisibility(View.GONE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_waiting_send), ContextCompat.getColor(this, R.color.color_2099ff));
                break;
            case 7:
                llBottom.setVisibility(View.GONE);
                settlementDetailStateView.setState(getString(R.string.settlement_state_checking), ContextCompat.getColor(this, R.color.color_25d061));
                break;
        }
    }

    @Override
    public void loadFailed() {
        showError();
    }

    @Override
    public void reLoad() {
        // Unlike getData, this skips showLayoutLoading, so the current content stays on screen
        // while the request runs.
        mPresenter.getOrderInfo(id);
    }

    @Override
    public void uploadInvoice(boolean isDy) {
        // Fetches the existing receipt and express info first; the upload dialog opens only in the
        // success callback.
        mPresenter.getSettleReceiptAndExpressInfo(id, isDy);
    }

    @Override
    public void saveSettleReceiptSuccess() {
        ToastUtil.showToast(this, "发票上传成功");
        // A full reload, so the screen reflects the newly saved receipt.
        getData();
    }

    @Override
    public void saveSettleReceiptFailed(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void getSettleReceiptAndExpressInfoSuccess(ReceiptExpressInfoBean bean, boolean isDy) {
        // Passes the loaded order details so the dialog and the later save refer to the same
        // order.
        showUploadInvoice(mBean, bean, isDy);
    }

    @Override
    public void getSettleReceiptAndExpressInfoFailed(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void applyAdvanceCommissionFailed(String error) {
        // Only the close button is labelled, and both listeners just dismiss, so this failure
        // issues no further request.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.init(this, null, error, null, "关闭", true);
        commonDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void checkApplyAdvanceCommissionSuccess(final String id) {
        new AffirmDySettlementDialog().show(this, new AffirmDySettlementDialog.IListener() {
            @Override
            public void affirm() {
                mPresenter.applyAdvanceCommission(id);
            }
        }, "https://static.example/trade/cms/jumpContentDetail?contentId=15899");
    }

    @Override
    public void checkApplyAdvanceCommissionFailed(String error) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.init(this, null, error, null, "关闭", true);
        commonDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void insertSettleReceiptExpressSuccess(SettlementDetailInfoBean bean, ArrayList<String> urls, String expressCompanyName, String expressNo, String sendTime, boolean isDy) {
        // A submitted upload returns RESULT_OK with HAD_UPLOAD true and closes the screen instead
        // of reloading.
        Intent intent = new Intent();
        intent.putExtra(IS_DY, isDy);
        intent.putExtra(HAD_UPLOAD, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void insertSettleReceiptExpressFailed(String error) {
        ToastUtil.showToast(this, error);
    }

    private void showUploadInvoice(SettlementDetailInfoBean data, ReceiptExpressInfoBean bean, boolean isDy) {
        UploadInvoiceAndExpressDialog uploadInvoiceAndExpressDialog = new UploadInvoiceAndExpressDialog();
        uploadInvoiceAndExpressDialog.show(this, new UploadInvoiceAndExpressDialog.IListener() {
            @Override
            public void upload(ArrayList<InvoiceBean> beans, String expressCompanyName, String expressNo, String sendTime) {
                showLoading();
                // Entries with a local file must be uploaded first; the rest already have a URL
                // and are kept. Each URL is followed by a comma, e.g. URLs a and b give "a,b,".
                StringBuilder receiptImgUrl = new StringBuilder();
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<AlbumFile> files = new ArrayList<>();
                for (InvoiceBean invoiceBean : beans) {
                    if (invoiceBean.getLocal() != null) {
                        files.add(invoiceBean.getLocal());
                    } else {
                        urls.add(invoiceBean.getUrl());
                        receiptImgUrl.append(invoiceBean.getUrl()).append(",");
                    }
                }
                // Existing URLs stay first, and newly uploaded ones are appended after them in
                // urlList order.
                if (files.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (AlbumFile file : files) {
                        list.add(file.getPath());
                    }
                    // The upload starts only inside the init callback, and resetNumber runs before
                    // each batch.
                    ALiOSS.getInstance().initOSS(BaseApplication.getInstance().getBaseContext(), new ALiOSS.InitCallBack() {
                        @Override
                        public void callBack() {
                            ALiOSS.getInstance().resetNumber();
                            ALiOSS.getInstance().upload(list, false, false, new ALiOSS.ListCallback() {
                                @Override
                                public void onSuccess(List<String> urlList, List<String> pathList) {
                                    // The dialog is dismissed only on success; on failure it stays
                                    // open with its entries, so the user can retry.
                                    hideLoading();
                                    uploadInvoiceAndExpressDialog.dismiss();
                                    for (String url : urlList) {
                                        urls.add(url);
                                        receiptImgUrl.append(url).append(",");
                                    }
                                    mPresenter.insertSettleReceiptExpress(data, receiptImgUrl, urls, expressCompanyName, expressNo, sendTime, isDy);
                                }

                                @Override
                                public void onFailure() {
                                    hideLoading();
                                    ToastUtil.showToast(SettlementDetailActivity.this, "上传失败，请稍后重试");
                                }
                            });
                        }
                    });
                } else {
                    // With no local files, the existing URLs alone are saved at once.
                    hideLoading();
                    mPresenter.insertSettleReceiptExpress(data, receiptImgUrl, urls, expressCompanyName, expressNo, sendTime, isDy);
                    uploadInvoiceAndExpressDialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                // Cancelling also finishes with RESULT_OK, but with HAD_UPLOAD false, so the
                // caller can tell it apart from a submitted upload.
                Intent intent = new Intent();
                intent.putExtra(IS_DY, isDy);
                intent.putExtra(HAD_UPLOAD, false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Filled after show with the order and the fetched receipt and express info.
        uploadInvoiceAndExpressDialog.setExpressInfo(data, bean);
    }
}
