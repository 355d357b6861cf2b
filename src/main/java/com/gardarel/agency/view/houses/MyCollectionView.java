/*
 * Collection screen callbacks for recommended forms and collected houses, with deletion by bean or
 * by list position and a reload trigger.
 */
package com.gardarel.agency.view.houses;

import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface MyCollectionView extends MvpView {

    /**
     * 显示推荐表单
     * @param collectFormBeans 推荐表单
     */
    void showFormList(List<CollectFormBean> collectFormBeans);

    /**
     * 显示楼盘列表
     * @param collectHouseBeans 楼盘列表
     */
    void showHouseList(List<CollectHouseBean> collectHouseBeans);

    /**
     * 加载数据异常
     * @param msg 异常提示语
     */
    void loadDataError(String msg);

    /**
     * 删除楼盘收藏
     */
    void deleteHouseItem(CollectHouseBean collectHouseBean);

    /**
     * Overload removing a house by list position instead of by bean.
     */
    void deleteHouseItem(int itemPosition);

    /**
     * Removes a form entry by its list position.
     */
    void deleteFormItem(int itemPosition);

    void reLoad();
}
