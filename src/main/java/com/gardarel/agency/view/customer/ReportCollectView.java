package com.gardarel.agency.view.customer;

/**
 * @Description 推荐收藏
 */
public interface ReportCollectView extends SelectReportHouseView{

}
