package com.gardarel.agency.utils;

import com.gardarel.agency.bean.customer.SelectReportHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection shared by the report-project picker (SelectReportHouseActivity): the projects chosen
 * so far and the number of projects that may still be chosen. Projects are matched by projectId.
 */
public class ReportSelectUtils {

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
            if (bean != null && indexOf(bean.getProjectId()) < 0) {
                list.add(bean);
            }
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
     * Marks each row selected exactly when its project is chosen.
     */
    public static void setRepeatFromSelect(List<SelectReportHouseBean> datas) {
        if (datas == null) {
            return;
        }
        for (SelectReportHouseBean bean : datas) {
            bean.setSelect(indexOf(bean.getProjectId()) >= 0);
        }
    }

    /**
     * Toggles the row's project: a chosen one is removed (one more may be chosen), otherwise it is
     * added while reportNum allows it. Returns false, changing nothing, when the limit is reached.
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

    private static int indexOf(long projectId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProjectId() == projectId) {
                return i;
            }
        }
        return -1;
    }
}
