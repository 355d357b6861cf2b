package com.gardarel.agency.fragment.settlement;

import com.gardarel.agency.bean.settlement.SettlementManagerBean;

/**
 * Row actions from the settlement list adapters, each given that row's bean.
 * SettlementManagerFragment implements this and passes itself to every adapter it builds.
 */
public interface SettlementAdapterListener {
    /**
     * 去确认
     */
    void confirm(SettlementManagerBean data);

    /**
     * 获取发票、快递信息
     * @param data
     */
    void invoiceInfo(SettlementManagerBean data);

    /**
     * 上传发票
     * @param data
     */
    void uploadInvoice(SettlementManagerBean data);

    /**
     * 查看账单
     * @param data
     */
    void toDyBills(SettlementManagerBean data);

    /**
     * 查看发票
     * @param data
     */
    void showInvoice(SettlementManagerBean data);

    /**
     * 查看详情
     * @param data
     */
    void toDetail(SettlementManagerBean data);

    /**
     * 上传快递
     * @param data
     */
    void uploadExpress(SettlementManagerBean data);
}
