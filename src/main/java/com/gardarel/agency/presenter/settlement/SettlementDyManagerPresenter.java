/*
 * Loads the paged list of commission records for a status string and asks the server to settle one
 * order normally, reporting each result to the attached SettlementDyManagerView. The page counter
 * is shared between successive getData calls: a fresh load resets it, a load-more advances it
 * before sending, and the error path moves it back. A successful settlement toasts, asks the view
 * to reload and broadcasts a SettlementStateChangeEvent.
 */
package com.gardarel.agency.presenter.settlement;

import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.event.SettlementStateChangeEvent;
import com.gardarel.agency.module.IConstant;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.settlement.SettlementDyManagerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SettlementDyManagerPresenter extends BasePresenter<SettlementDyManagerView> {

    /**
     * Page number sent by the most recent getData request, starting from 1; only getData changes
     * it.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 佣金列表数据
     *
     * @param dyStatus
     * @param loadMore
     */
    public void getData(String dyStatus, final boolean loadMore) {
        // The page moves before the request is built, so the params below carry the new value; a
        // load-more from page 2 sends page 3.
        if (!loadMore) page = 1;
        else page++;
        PostRequest request = OkGo.post("https://api.agency.example/jike/dianyong/listDianyInfoByPage").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("dyStatus", dyStatus);
        request.execute(new BeanCallback<ListResponse<SettlementDyBean>>() {
            @Override
            public void onSuccess(ListResponse<SettlementDyBean> settlementDyBeanListResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    // Null rows are replaced with an empty list; total and the loadMore flag pass
                    // through unchanged.
                    getMvpView().onLoadSuccess(
                            settlementDyBeanListResponse.data.rows == null ? new ArrayList<>() : settlementDyBeanListResponse.data.rows,
                            settlementDyBeanListResponse.data.total, loadMore);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().onLoadFailed();
                }
                // Undoes the increment so the next load-more asks for the same page: page 3 fails,
                // page returns to 2, and the retry sends 3 again.
                if (loadMore) page--;
            }
        });
    }

    /**
     * 申请正常结算
     *
     * @param orderId
     */
    public void normalSettle(String orderId) {
        OkGo.<BaseResponse<Object>>post(IConstant.NORMAL_SETTLE).tag(getMvpView())
                .params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("申请正常结算成功");
                            getMvpView().reLoad();
                        }
                        // Sent outside the view check, so the event goes out even when this view
                        // is already detached.
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A toast appears only for a non-null exception with a non-null message.
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
