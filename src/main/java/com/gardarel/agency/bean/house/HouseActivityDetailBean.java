package com.gardarel.agency.bean.house;

import java.util.List;

/**
 * A themed activity with its projects (selectJikeThemeDetail).
 */
public class HouseActivityDetailBean {

    private List<HouseBean> projectList;  // 活动楼盘

    public List<HouseBean> getProjectList() {
        return projectList;
    }
}
