/*
 * Loads the broker's SongTa orders page by page. transData turns each order into a run of rows for
 * a mixed-type list: a header row, one row per goods item, then a totals row. Paging state (page
 * and count) is shared across calls. A fresh load resets both, and a load-more advances page
 * before sending. Each success adds that page's order count, so hasMore can compare it with the
 * server's total.
 */
package com.gardarel.agency.presenter.orders;

import com.gardarel.agency.bean.orders.SongTaOrdersBean;
import com.gardarel.agency.bean.orders.SongTaOrdersGoodsItemBean;
import com.gardarel.agency.bean.orders.SongTaOrdersInfoBean;
import com.gardarel.agency.bean.orders.SongTaOrdersPayInfoBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.orders.SongTaOrdersActivityView;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SongTaOrdersPresenter extends BasePresenter<SongTaOrdersActivityView> {

    private int page = 1;
    /**
     * Fixed page size, sent with every request.
     */
    private int pageSize = 10;
    /**
     * Number of orders received since the last fresh load, counted before flattening into rows.
     */
    private int count;

    /**
     * One page of the broker's orders in a tab (type 0 all, 1 待付款, 2 已付款, 3 已完成), flattened into rows by
     * transData; count holds the orders loaded so far, against the total for hasMore.
     */
    public void getDatas(int type, final boolean loadMore) {
        if (!loadMore) {
            page = 1;
            count = 0;
        } else {
            page++;
        }
        OkGo.<ListResponse<SongTaOrdersBean>>post("https://api.agency.example/jike/songta/selectOrderList").tag(getMvpView())
                .params("type", type)
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(new BeanCallback<ListResponse<SongTaOrdersBean>>() {
                    @Override
                    public void onSuccess(ListResponse<SongTaOrdersBean> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Counts orders rather than flattened rows, so it is in the same unit
                            // as total. With total 25 and pageSize 10, count goes 10, 20, 25, and
                            // hasMore reports true, true, false.
                            count += responseData.data.rows.size();
                            getMvpView().onLoadSuccess(transData(responseData.data.rows), loadMore);
                            // hasMore is called after onLoadSuccess, so the view already holds the
                            // new rows when it learns whether more exist.
                            getMvpView().hasMore(count < responseData.data.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the advance so the next load-more asks for the same page. count
                        // is left alone because no orders arrived.
                        if (loadMore) page--;
                        if (getMvpView() != null) {
                            getMvpView().onLoadFaild();
                        }
                    }
                });
    }

    /**
     * The row order is fixed: header, items, totals for each order in turn. An order whose two
     * items have buyNum 2 and 3 and sumAmount 100.0 and 50.5 yields four rows. Its totals row
     * holds orderNum 5 and orderAmount 150.5.
     */
    private List<Object> transData(List<SongTaOrdersBean> datas) {
        List<Object> result = new ArrayList<>();
        for (SongTaOrdersBean data : datas) {
            SongTaOrdersPayInfoBean songTaOrdersPayInfoBean = new SongTaOrdersPayInfoBean();
            songTaOrdersPayInfoBean.id = data.id;
            songTaOrdersPayInfoBean.orderDate = data.orderDate;
            songTaOrdersPayInfoBean.orderNo = data.orderNo;
            // orderStatus is copied only when it is 6 or above. Lower statuses leave the header's
            // field at whatever a new bean holds.
            if (data.orderStatus >= 6) {
                songTaOrdersPayInfoBean.orderStatus = data.orderStatus;
            }
            result.add(songTaOrdersPayInfoBean);
            double allEstimateAmount = 0;
            double allOrderAmount = 0;
            double allDeductAmount = 0;
            int orderNum = 0;
            // An order with a null item list still yields a header row and a totals row, with
            // every sum at zero.
            if (data.detailVOs != null) {
                for (SongTaOrdersGoodsItemBean detailVO : data.detailVOs) {
                    // Each item row is stamped with its order's id, which links it to the header
                    // and totals rows of the same order.
                    detailVO.id = data.id;
                    result.add(detailVO);
                    allEstimateAmount += detailVO.estimateAmount;
                    allOrderAmount += detailVO.sumAmount;
                    allDeductAmount += detailVO.deductAmount;
                    orderNum += detailVO.buyNum;
                }
            }
            // The totals row is added only after every item row, so it sits last in its order's
            // run.
            SongTaOrdersInfoBean songTaOrdersInfoBean = new SongTaOrdersInfoBean();
            songTaOrdersInfoBean.id = data.id;
            songTaOrdersInfoBean.estimateAmount = allEstimateAmount;
            songTaOrdersInfoBean.orderAmount = allOrderAmount;
            songTaOrdersInfoBean.orderNum = orderNum;
            songTaOrdersInfoBean.deductAmount = allDeductAmount;
            result.add(songTaOrdersInfoBean);
        }

        return result;
    }
}
