/*
 * Lists settlements for one integer status type, choosing the row adapter by that type and paging
 * through SettlementManagerPresenter, which answers through the SettlementManagerView callbacks.
 * Row buttons reach this fragment through SettlementAdapterListener. Detail actions open
 * SettlementDetailActivity, and the bills action fetches data for a DyInfoDialog. The invoice
 * actions first fetch the row's receipt and express info, then show it either read-only or in an
 * upload dialog. Uploading sends new local pictures to Aliyun OSS and merges their URLs with those
 * already online before the presenter saves them with the express data; a successful save updates
 * the row's bean in place.
 */
package com.gardarel.agency.fragment.settlement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.adapter.settlement.CheckingSettlementAdapter;
import com.gardarel.agency.adapter.settlement.ConfirmedSettlementAdapter;
import com.gardarel.agency.adapter.settlement.ConfirmingSettlementAdapter;
import com.gardarel.agency.adapter.settlement.PayingSettlementAdapter;
import com.gardarel.agency.adapter.settlement.RefuseSettlementAdapter;
import com.gardarel.agency.bean.settlement.InvoiceBean;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettleReceiptExpressInfo;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.settlement.SettlementManagerPresenter;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.gardarel.agency.view.settlement.SettlementManagerView;
import com.gardarel.agency.widget.DyInfoDialog;
import com.gardarel.agency.widget.ExpressInfoDialog;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agency.widget.UploadExpressDialog;
import com.gardarel.agency.widget.UploadInvoiceAndExpressDialog;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.ToastUtil;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class SettlementManagerFragment extends BaseFragment implements SettlementManagerView, SettlementAdapterListener {
    public static String TYPE = "type";
    private int type;
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;
    /**
     * Declared as the base adapter type because the concrete adapter class depends on type.
     */
    private BaseRecyclerViewAdapter mAdapter;

    private SettlementManagerPresenter mPresenter;

    public static SettlementManagerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        SettlementManagerFragment fragment = new SettlementManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    public void initPresenter() {
        mPresenter = new SettlementManagerPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        type = getArguments().getInt(TYPE);
        // Each handled type gets its own adapter class, and each is given this fragment as its
        // SettlementAdapterListener; for example, 4 uses ConfirmedSettlementAdapter.
        switch (type) {
            case 1:
                mAdapter = new ConfirmingSettlementAdapter(mActivity, 1, this);
                break;
            case 3:
                mAdapter = new RefuseSettlementAdapter(mActivity, 1, this);
                break;
            case 4:
                mAdapter = new ConfirmedSettlementAdapter(mActivity, 1, this);
                break;
            case 6:
                mAdapter = new PayingSettlementAdapter(mActivity, 1, this);
                break;
            case 7:
                mAdapter = new CheckingSettlementAdapter(mActivity, 1, this);
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
        // Refresh requests the first page and load-more the next one, both for the same type; the
        // results land in onLoadSuccess with the same flag.
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(type, false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(type, true);
            }
        });


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
            }
        });
    }

    @Override
    protected void getData() {
        // The first load shows the loading layout; later refreshes use only the list's own
        // indicator.
        showLayoutLoading();
        mPresenter.getData(type, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onLoadSuccess(List<SettlementManagerBean> data, int total, boolean loadMore) {
        // The binding's unbind nulls mRecycleView, so replies that arrive after that are ignored.
        if (mRecycleView == null) return;
        if (loadMore) {
            mAdapter.addAll(data);
            mRecycleView.loadMoreComplete();
        } else {
            // setDatas runs before the empty check, so an empty first page also clears the old
            // rows, and refreshComplete runs before the early return.
            mAdapter.setDatas(data);
            mRecycleView.refreshComplete();
            if (data.size() == 0) {
                showEmpty();
                return;
            }
            showContent();
        }

        // Paging stops once the adapter holds at least total rows. With total 12 and pages of 10,
        // the first page leaves load-more on and the second, reaching 12 rows, turns it off.
        if (mAdapter.getDatas().size() >= total) {
            mRecycleView.setLoadingMoreEnabled(false);
        } else {
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // The failed call could be either a refresh or a load-more, so both indicators are closed.
        if (mRecycleView != null) {
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        showError();
    }

    @Override
    public void confirm(SettlementManagerBean data) {
        // Confirming opens the same detail screen as toDetail, keyed by the row's order id.
        SettlementDetailActivity.toActivity(mActivity, data.getOrderId());
    }

    @Override
    public void toDetail(SettlementManagerBean data) {
        SettlementDetailActivity.toActivity(mActivity, data.getOrderId());
    }

    @Override
    public void invoiceInfo(SettlementManagerBean data) {
        // Both invoice actions fetch the same info. The boolean comes back in
        // getSettleReceiptAndExpressInfoSuccess and picks the read-only dialog (false) or the
        // upload dialog (true).
        mPresenter.getSettleReceiptAndExpressInfo(data, false);
    }

    @Override
    public void uploadInvoice(final SettlementManagerBean data) {
        mPresenter.getSettleReceiptAndExpressInfo(data, true);
    }

    @Override
    public void uploadExpress(final SettlementManagerBean data) {
        // The invoice is already uploaded: its pictures are saved again with the express, as 上传发票 saves them.
        final UploadExpressDialog uploadExpressDialog = new UploadExpressDialog();
        uploadExpressDialog.show(mActivity, new UploadExpressDialog.IListener() {
            @Override
            public void upload(String eCompany, String eNo, String sendType) {
                // The saved list is a copy of the row's current receipt URLs. The comma string
                // built from it ends with a comma, e.g. [a, b] gives "a,b,".
                ArrayList<String> resultUrl = new ArrayList<>(data.getSettleReceiptExpressInfo().getReceiptImgUrls());
                StringBuilder receiptImgUrl = new StringBuilder();
                for (String url : resultUrl) {
                    receiptImgUrl.append(url).append(",");
                }
                // The dialog closes before the save is requested, so a failed save is reported
                // only by a toast.
                uploadExpressDialog.dismiss();
                mPresenter.insertSettleReceiptExpress(data, receiptImgUrl, resultUrl, eCompany, eNo, sendType);
            }
        });
    }

    @Override
    public void toDyBills(SettlementManagerBean data) {
        // Only the row's dy info code is sent; the result opens in getDianyInfoSuccess or is
        // toasted on failure.
        mPresenter.getDianyInfo(data.getDyInfoCode());
    }

    @Override
    public void showInvoice(SettlementManagerBean data) {
        // Opens the zoom viewer on the row's receipt pictures, starting at the first.
        new ShowPicuturesZoomDialog(mActivity).showDialog(data.getSettleReceiptExpressInfo().getReceiptImgUrls(), 0);
    }

    /**
     * Opens the upload dialog for one row. The anonymous listeners use data, the dialog and the
     * builders, which is why they are final.
     */
    private void showUploadInvoice(final SettlementManagerBean data, ReceiptExpressInfoBean bean) {
        final UploadInvoiceAndExpressDialog uploadInvoiceAndExpressDialog = new UploadInvoiceAndExpressDialog();
        uploadInvoiceAndExpressDialog.show(mActivity, new UploadInvoiceAndExpressDialog.IListener() {
            @Override
            public void upload(ArrayList<InvoiceBean> invoices, final String expressCompanyName, final String expressNo, final String sendType) {
                // The loading layout stays up until one of the paths below hides it: the direct
                // save, the OSS success or the OSS failure.
                showLoading();
                final StringBuilder receiptImgUrl = new StringBuilder();
                final ArrayList<String> resultUrl = new ArrayList<>();
                ArrayList<AlbumFile> localPics = new ArrayList<>();
                // Invoices already online keep their URL, while picked local files are held back
                // for upload, so online URLs come first in both resultUrl and receiptImgUrl.
                for (InvoiceBean invoiceBean : invoices) {
                    if (invoiceBean.getLocal() != null) {
                        localPics.add(invoiceBean.getLocal());
                    } else {
                        resultUrl.add(invoiceBean.getUrl());
                        receiptImgUrl.append(invoiceBean.getUrl()).append(",");
                    }
                }

                // With online invoices a and b and one local picture, a successful upload gives
                // resultUrl [a, b, new] and receiptImgUrl "a,b,new,".
                if (localPics.size() > 0) {
                    final List<String> urls = new ArrayList<>();
                    for (AlbumFile albumFile : localPics) {
                        urls.add(albumFile.getPath());
                    }

                    // OSS is initialised with the application context, and the upload starts only
                    // from its init callback.
                    ALiOSS.getInstance().initOSS(BaseApplication.getInstance().getBaseContext(), new ALiOSS.InitCallBack() {
                        @Override
                        public void callBack() {
                            ALiOSS.getInstance().resetNumber();
                            ALiOSS.getInstance().upload(urls, false, false, new ALiOSS.ListCallback() {
                                @Override
                                public void onSuccess(List<String> urlList, List<String> pathList) {
                                    hideLoading();
                                    uploadInvoiceAndExpressDialog.dismiss();
                                    for (String url : urlList) {
                                        resultUrl.add(url);
                                        receiptImgUrl.append(url).append(",");
                                    }

                                    mPresenter.insertSettleReceiptExpress(data, receiptImgUrl, resultUrl, expressCompanyName, expressNo, sendType);
                                }

                                @Override
                                public void onFailure() {
                                    // On failure nothing is saved and the dialog stays open with
                                    // its chosen invoices; the toast asks the user to try again
                                    // later.
                                    hideLoading();
                                    ToastUtil.showToast(mActivity, "上传失败，请稍后重试");
                                }
                            });
                        }
                    });
                } else {
                    // With no local pictures, the save is requested at once with the online URLs
                    // alone; here the dialog is dismissed after the request.
                    hideLoading();
                    mPresenter.insertSettleReceiptExpress(data, receiptImgUrl, resultUrl, expressCompanyName, expressNo,sendType);
                    uploadInvoiceAndExpressDialog.dismiss();
                }
            }

            @Override
            public void cancel() {

            }
        });
        // The dialog is filled from the row and the fetched info after show has been called.
        uploadInvoiceAndExpressDialog.setExpressInfo(data, bean);
    }

    @Override
    public void getSettleReceiptAndExpressInfoSuccess(final SettlementManagerBean data, ReceiptExpressInfoBean bean, boolean upload) {
        if (upload){
            showUploadInvoice(data, bean);
        }else{
            // The read-only path shows the dialog first and then fills it with the fetched express
            // info.
            ExpressInfoDialog expressInfoDialog = new ExpressInfoDialog();
            expressInfoDialog.show(this.mActivity);
            expressInfoDialog.setExpressInfo(bean);
        }
    }

    @Override
    public void getSettleReceiptAndExpressInfoFailed(String message) {
        ToastUtil.showToast(mActivity, message);
    }

    @Override
    public void getDianyInfoSuccess(SettlementDyBean data) {
        DyInfoDialog dyInfoDialog = new DyInfoDialog();
        dyInfoDialog.show(mActivity);
        dyInfoDialog.setData(data);
    }

    @Override
    public void getDianyInfoFailed(String message) {
        ToastUtil.showToast(mActivity, message);
    }

    @Override
    public void insertSettleReceiptExpressSuccess(SettlementManagerBean data, ArrayList<String> url, String expressCompanyName, String expressNo, String sendType) {
        ToastUtil.showToast(mActivity, "发票与快递信息上传成功");
        // A row without receipt info gets a new object for the fields below. Because the row bean
        // is edited in place, notifyDataSetChanged redraws it without a refetch.
        if (data.getSettleReceiptExpressInfo() == null){
            data.setSettleReceiptExpressInfo(new SettleReceiptExpressInfo());
        }
        data.getSettleReceiptExpressInfo().setReceiptImgUrls(url);
        data.getSettleReceiptExpressInfo().setReceiptExpressStatus(1);
        data.getSettleReceiptExpressInfo().setSendType(sendType);
        data.getSettleReceiptExpressInfo().setExpressCompanyName(expressCompanyName);
        data.getSettleReceiptExpressInfo().setExpressNo(expressNo);
        data.getSettleReceiptExpressInfo().setReceiptExpressStatus(2);
        mAdapter.notifyDataSetChanged();

        // For type 4 the host is cast to SettlementManagerActivity to switch to page 3 after a
        // save, so it must be that activity.
        if (type == 4){
            ((SettlementManagerActivity)mActivity).toPage(3);
        }
    }

    @Override
    public void insertSettleReceiptExpressFailed(String message) {
        ToastUtil.showToast(mActivity, message);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_settlement_manager;
    }
}
