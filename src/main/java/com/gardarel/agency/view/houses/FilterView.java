/*
 * One filter callback passes the options, a title and whether several options may be picked.
 */
package com.gardarel.agency.view.houses;

import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * @Description 筛选View
 */
public interface FilterView extends MvpView {

    void showItem(List<FilterBean> filterBeans, String title, boolean isMultiSelect);
}
