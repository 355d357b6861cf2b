package com.gardarel.agency.view.houses;

import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * Description: 楼盘列表
 */

public interface HousesView extends MvpView {

    /** 显示楼盘列表数据 */
    void showHouseList(List<HouseBean> houseBeanList, int pageno);

    /** 获取楼盘列表数据失败 */
    void showHouseListError();

    /** 收藏楼盘 */
    void collectProjectItem(int position, int type);

}
