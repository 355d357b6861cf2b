package com.gardarel.agency.utils;

import com.gardarel.agency.bean.customer.CreateHouseBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Selection shared by the two tabs of ReportCollectActivity (collected projects and the agent's
 * own house lists): the projects chosen so far and the number that may still be chosen. A project
 * chosen in one tab shows as chosen in the other too ("repeat"); projects are matched by
 * projectId.
 */
public class ReportCollectUtils {

    private static final ArrayList<SelectReportHouseBean> list = new ArrayList<>();
    private static int reportNum;

    /**
     * The chosen projects (an ArrayList, so it can go into an Intent as is).
     */
    public static List<SelectReportHouseBean> getList() {
        return list;
    }

    /**
     * Adds the projects that are not chosen yet; null adds nothing. Leaves reportNum alone.
     */
    public static void addListAll(List<SelectReportHouseBean> beans) {
        if (beans == null) {
            return;
        }
        for (SelectReportHouseBean bean : beans) {
            if (bean != null) {
                addList(bean);
            }
        }
    }

    /**
     * Adds one project unless it is chosen already. Leaves reportNum alone.
     */
    public static void addList(SelectReportHouseBean bean) {
        if (indexOf(bean.getProjectId()) < 0) {
            list.add(bean);
        }
    }

    /**
     * Removes the project if it is chosen. Leaves reportNum alone.
     */
    public static void deleteList(SelectReportHouseBean bean) {
        int index = indexOf(bean.getProjectId());
        if (index >= 0) {
            list.remove(index);
        }
    }

    public static void deleteAllList() {
        list.clear();
    }

    public static int getReportNum() {
        return reportNum;
    }

    public static void setReportNum(int num) {
        reportNum = num;
    }

    /**
     * Toggles the project: a chosen one is removed (one more may be chosen), otherwise it is added
     * while reportNum allows it. The bean's select flag follows. Returns false, changing nothing,
     * when the limit is reached.
     */
    public static boolean clickRepeat(SelectReportHouseBean bean) {
        int index = indexOf(bean.getProjectId());
        if (index >= 0) {
            list.remove(index);
            bean.setSelect(false);
            reportNum++;
            return true;
        }
        if (reportNum <= 0) {
            return false;
        }
        list.add(bean);
        bean.setSelect(true);
        reportNum--;
        return true;
    }

    /**
     * Whether the whole house list fits: its projects not chosen yet must not outnumber
     * reportNum. When they fit, reportNum is lowered by their number (the caller then adds them
     * with addList).
     */
    public static boolean clickListRepeat(CreateHouseBean bean, int reportNum) {
        int need = 0;
        List<CreateHouseBean.ProjectListBean> projectList = bean.getProjectList();
        if (projectList != null) {
            for (CreateHouseBean.ProjectListBean project : projectList) {
                if (indexOf(project.getProjectId()) < 0) {
                    need++;
                }
            }
        }
        if (need > reportNum) {
            return false;
        }
        setReportNum(reportNum - need);
        return true;
    }

    /**
     * Marks each collected project selected exactly when it is chosen.
     */
    public static void setRepeatFromCollect(List<SelectReportHouseBean> datas) {
        if (datas == null) {
            return;
        }
        for (SelectReportHouseBean bean : datas) {
            bean.setSelect(indexOf(bean.getProjectId()) >= 0);
        }
    }

    /**
     * Marks each project of each house list selected exactly when it is chosen, and a house list
     * selected when all of its projects are.
     */
    public static void setRepeatFromCreate(List<CreateHouseBean> datas) {
        if (datas == null) {
            return;
        }
        for (CreateHouseBean bean : datas) {
            List<CreateHouseBean.ProjectListBean> projectList = bean.getProjectList();
            int num = 0;
            int size = 0;
            if (projectList != null) {
                size = projectList.size();
                for (CreateHouseBean.ProjectListBean project : projectList) {
                    boolean select = indexOf(project.getProjectId()) >= 0;
                    project.setSelect(select);
                    if (select) {
                        num++;
                    }
                }
            }
            bean.setSelect(num == size);
        }
    }

    /**
     * A project of a house list as a picker row, with its select flag.
     */
    public static SelectReportHouseBean change2Bean(CreateHouseBean.ProjectListBean project) {
        SelectReportHouseBean bean = new SelectReportHouseBean();
        bean.setProjectId(project.getProjectId());
        bean.setcName(project.getCName());
        // The picker rows (ReportHouseAdapter) show the project name.
        bean.setProjectName(project.getCName());
        bean.setCityCd(project.getCityCd());
        bean.setAreaCd(project.getAreaCd());
        bean.setAveragePrice(project.getAveragePrice());
        bean.setBrokerageBonus(project.getBrokerageBonus());
        bean.setBrokerageRate(project.getBrokerageRate());
        bean.setRules(project.getRules());
        bean.setIsHideFiling(project.getIsHideFiling());
        bean.setCollideCustMode(project.getCollideCustMode());
        bean.setSelect(project.isSelect());
        return bean;
    }

    /**
     * The projects of a house list as picker rows; the report-mode name comes from the
     * collide_cust_mode code map ("" for an unknown code).
     */
    public static List<SelectReportHouseBean> change2List(List<CreateHouseBean.ProjectListBean> projectList,
                                                          Map<String, String> collideCustModeMaps) {
        List<SelectReportHouseBean> beans = new ArrayList<>();
        if (projectList == null) {
            return beans;
        }
        for (CreateHouseBean.ProjectListBean project : projectList) {
            SelectReportHouseBean bean = change2Bean(project);
            String name = collideCustModeMaps == null ? null : collideCustModeMaps.get("" + project.getCollideCustMode());
            bean.setCollideCustModeName(name != null ? name : "");
            beans.add(bean);
        }
        return beans;
    }

    private static int indexOf(long projectId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProjectId() == projectId) {
                return i;
            }
        }
        return -1;
    }
}
