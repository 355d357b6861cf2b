/*
 * Callbacks for the house detail screen, mostly one per section of the page: layouts, features,
 * hot lines, album, brokerage, cooperation rules, news, commercial, supporting facilities and
 * location map. Several take nested types of HouseInfoBean rather than their own beans. Failure
 * cases have their own methods, such as a house that does not exist or was removed, and a failed
 * hot rate load. Agent type choice, collection state and inner-user checks are also reported
 * through this interface.
 */
package com.gardarel.agency.view.houses;

import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseCooperationRulesBean;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agency.bean.house.HouseHotRateBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agency.bean.house.HouseRulesBean;
import com.gardarel.agency.bean.house.ImageTxtBean;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * @Description 楼盘详情View层
 */
public interface HouseDetailView extends MvpView {

    /**
     * 获取房源详情失败,楼盘不存在/已下架
     */
    void getHouseInfoError();

    /**
     * 显示户型图
     *
     * @param hxList 户型列表
     */
    void showLayoutList(List<HouseLayoutBean> hxList);

    /**
     * 显示楼盘特色列表
     *
     * @param imgTxtList 楼盘特色
     */
    void showImageTxt(List<ImageTxtBean> imgTxtList, String str);

    /**
     * 楼盘热线
     */
    void setHotLineList(List<HouseHotLineBean> houseHotLineBeans);

    /**
     * 选择经纪人类型
     */
    void selectAgentType(AgentType agentType);

    /**
     * 设置楼盘收藏类型
     */
    void setCollectType();

    /**
     * 显示楼盘热点分析
     */
    void getHotRateSuccess(HouseHotRateBean hotRate);

    /**
     * Failure counterpart to getHotRateSuccess; it carries no message.
     */
    void getHotRateFailed();

    /**
     * 显示非内部人员提示框
     */
    void showInnerUserDialog();

    /**
     * Receives share record data in a ShareRecordBean.
     */
    void getLikeDataSuccess(ShareRecordBean shareRecordBean);

    /** 显示营业执照 */
    void showProjectInfo(HouseInfoBean.ProjectInfo projectInfo);
    /** 楼盘最新动态 */
    void showProjectNewsList(List<HouseInfoBean.ProjectNewsBean> projectNewsBeans);
    /** 商业 */
    void showProjectCommercialOffice(HouseInfoBean.CommercialOfficeDTO commercialOfficeDTO);
    /** 配套 */
    void showProjectComprehensive(HouseInfoBean.ProjectComprehensive withDtorList);
    /** 区位图 */
    void showProjectBlockPointDTORes(HouseInfoBean.BuildBlockPointDTORes projectBlockPointDTORes);
    /** 轮播图 */
    void showAlbumList(List<HouseAlbumBean> houseAlbumBeans);

    /** 佣金信息 */
    void showBrokerage(List<HouseBrokeRageBean> houseBrokeRageBeans);

    /** 合作规则 */
    void showCooperationRules(HouseCooperationRulesBean houseCooperationRulesBean);

    /**
     * Separate from showInnerUserDialog and takes no data.
     */
    void notInnerUser();

    /**
     * Receives house rules as one bean, next to showCooperationRules.
     */
    void showRules(HouseRulesBean houseRulesBeans);
}
