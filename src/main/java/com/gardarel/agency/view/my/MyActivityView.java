/*
 * Activity list callbacks: a page with its number and load-more flag, or a failure without
 * message.
 */
package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.MyActivityBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface MyActivityView extends MvpView {
    void onLoadSucess(List<MyActivityBean> activityListBeans, int pageno, boolean isLoadMore);

    void onLoadFaild();
}
