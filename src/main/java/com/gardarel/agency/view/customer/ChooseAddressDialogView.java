/*
 * Address picker callbacks that receive province, city and area lists, one level per method.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.bean.ProvinceBean;
import com.gardarel.agency.bean.RegionBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface ChooseAddressDialogView extends MvpView {
    /**
     * Despite the get prefix, these methods receive lists.
     */
    void getProvinceList(List<ProvinceBean> provinceBeans);
    void getCityList(List<CityBean> cityBeans);
    void getCityAreaList(List<RegionBean> regionBeans);
}
