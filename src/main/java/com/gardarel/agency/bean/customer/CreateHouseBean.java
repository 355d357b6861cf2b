/*
 * Describes one bookmark group of projects: its id, title, project count and list of projects,
 * each a nested ProjectListBean with location codes, average price, brokerage bonus and rate, a
 * filing visibility flag, rules and a customer-collision mode. Both levels also carry selection
 * state (isSelect on each, plus isClick on the group) that starts false and changes only through
 * its setter. projectCount is stored separately from projectList, so nothing here keeps it equal
 * to the list's size.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CreateHouseBean implements Serializable {
    /**
     * bookMarkId : 2
     * bookMarkTitle : bookMarkTitle
     * projectCount : 1
     * projectList : [{"projectId":1,"averagePrice":"9999","brokerageBonus":1999,"brokerageRate":0.045,"areaCd":"4730","cityCd":"0930","cName":"厦门","isHideFiling":1}]
     */

    private long bookMarkId;
    private String bookMarkTitle;
    private int projectCount;
    private List<ProjectListBean> projectList;
    private static final long serialVersionUID = 1227788320114812784L;

    /**
     * Static nested, so instances exist without an enclosing group and can be serialized alone; it
     * declares no serialVersionUID, so the JVM derives one from the class shape and any field
     * change alters it.
     */
    public static class ProjectListBean implements Serializable {
        /**
         * projectId : 1
         * areaCd : 4730
         * averagePrice : 9999
         * brokerageBonus : 1999
         * brokerageRate : 0.045
         * cityCd : 0930
         * isHideFiling : 1
         * cName : 厦门
         */

        private long projectId;
        private String areaCd;
        private String averagePrice;
        private int brokerageBonus;
        /**
         * A float fraction such as 0.045; float holds that value only approximately, so printing
         * it after widening to double or multiplying it may show small rounding digits.
         */
        private float brokerageRate;
        private String cityCd;
        private int isHideFiling;
        private String cName;
        private int rules;
        /**
         * Starting at -1 means an instance whose mode was never set reports -1 rather than the int
         * default 0.
         */
        private int collideCustMode = -1;//0 可查, 1 不可查,   -1 在后面为默认 表示不可见

        //辅助字段
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getAreaCd() {
            return areaCd;
        }

        public void setAreaCd(String areaCd) {
            this.areaCd = areaCd;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public int getBrokerageBonus() {
            return brokerageBonus;
        }

        public void setBrokerageBonus(int brokerageBonus) {
            this.brokerageBonus = brokerageBonus;
        }

        public float getBrokerageRate() {
            return brokerageRate;
        }

        public void setBrokerageRate(float brokerageRate) {
            this.brokerageRate = brokerageRate;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getCityCd() {
            return cityCd;
        }

        public void setCityCd(String cityCd) {
            this.cityCd = cityCd;
        }


        public int getIsHideFiling() {
            return isHideFiling;
        }

        public void setIsHideFiling(int isHideFiling) {
            this.isHideFiling = isHideFiling;
        }

        public long getProjectId() {
            return projectId;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public int getRules() {
            return rules;
        }

        public void setRules(int rules) {
            this.rules = rules;
        }

        public int getCollideCustMode() {
            return collideCustMode;
        }

        public void setCollideCustMode(int collideCustMode) {
            this.collideCustMode = collideCustMode;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    //辅助字段
    private boolean isSelect = false;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Second group flag, independent of isSelect; both start false.
     */
    private boolean isClick = false;

    public long getBookMarkId() {
        return bookMarkId;
    }

    public void setBookMarkId(long bookMarkId) {
        this.bookMarkId = bookMarkId;
    }

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }

}
