package com.gardarel.agency.view;

import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * View of the city picker (CityPresenter).
 */
public interface CityView extends MvpView {

    /**
     * 显示城市列表
     */
    void setCityList(List<CityBean> cityList);
}
