/*
 * Holds one project row in the list used when reporting a customer to a project. It combines
 * listing data (price, brokerage, location, status codes) with per-row screen state: two selection
 * flags, a delete flag and the no-data, loading and error flags. The displayed name comes from
 * getcName, which prefers projectName and falls back to cName. Most listing fields from
 * addressName on have only getters, so this class can read them but not change them; projectName
 * is the one with a setter. hadSelect is the only field that toString does not print.
 */
package com.gardarel.agency.bean.customer;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SelectReportHouseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes,
     * such as adding a field.
     */
    private static final long serialVersionUID = -6106727145952808210L;

    /**
     * This is the fallback name. getcName returns it only when projectName is null or empty.
     */
    private String cName;//楼盘名称
    private String cityCd;//城市
    private String areaCd;//区域
    private String averagePrice;//均价
    /**
     * brokerageBonus and brokerageRate are stored as numbers, while appShowBrokerage is a separate
     * ready-made display string. No code here derives either one from the other.
     */
    private double brokerageBonus;//经纪人奖励
    private double brokerageRate;//佣金比例
    private String appShowBrokerage;//app 端显示的佣金
    private long projectId ;
    private int rules;
    private boolean isSelect;
    private String personName;  //销售人姓名
    private long projectSaleItemId;
    /**
     * Serializing an instance with a non-null list needs the list and each ProjectSalesBean in it
     * to be serializable.
     */
    private List<ProjectSalesBean> counselorList;
    private String counselorName; // 顾问姓名
    /**
     * Starts at 0, which is the same value an unset int field would hold anyway.
     */
    private int intentLevel = 0 ;  // 意向等级
    private boolean isDelete ;  //列表点击删除
    /**
     * These three flags start false and have only getters in this class, so none of its methods
     * can change them.
     */
    private boolean isNoData = false ;
    private boolean isLoding = false ;
    private boolean isError = false ;
    /**
     * Held as an int rather than a boolean; this class does not interpret its values.
     */
    private int isHideFiling;  //是否隐藏报备按钮
    /**
     * Starts at -1, so an instance whose mode was never set reports -1 instead of 0.
     */
    private int collideCustMode = -1;    //项目撞号后报备规则
    private String collideCustModeName;  //项目撞号后报备规则 Name

    private String addressName;
    private String attFileName;
    private String attPathType;
    private String attThumbPath;
    private String priceDescName;
    private double cashBonus;
    private String coverImagePath;
    private long creationDate;
    private String favorableStatus;
    private double gpsLatitude;
    private double gpsLongitude;
    private String grouponStatus;
    private String hotLine;
    private String hotsaleStatus;
    private String jKCanFiling;
    private long lastUpdateDate;
    private String newsTitle;
    private String projectDisplayId;
    private String projectName;
    private String projectTags;
    private String propertyType;
    private int status;
    private String vipCommisonRule;
    /**
     * Held as an int flag, like isHideFiling; it is read here but never set.
     */
    private int isCollectProject;//是否收藏项目
    private long createdBy;
    private int onSaleValidity;
    private int hotProject;
    /**
     * Separate from isSelect: setting either one leaves the other unchanged, so code must check
     * the one it actually set.
     */
    private boolean hadSelect;//是否选中

    /**
     * The field is named isDelete, but its accessors are isDelete() and setDelete(), following the
     * boolean naming style.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
    public String getCounselorName() {
        return counselorName;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public int getIntentLevel() {
        return intentLevel;
    }

    public void setIntentLevel(int intentLevel) {
        this.intentLevel = intentLevel;
    }
    public List<ProjectSalesBean> getCounselorList() {
        return counselorList;
    }

    public void setCounselorList(List<ProjectSalesBean> counselorList) {
        this.counselorList = counselorList;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public long getProjectSaleItemId() {
        return projectSaleItemId;
    }

    public void setProjectSaleItemId(long projectSaleItemId) {
        this.projectSaleItemId = projectSaleItemId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. With projectName "A" and cName "B" it
     * returns "A". With projectName null or "" it returns "B", and it returns null if both are
     * unset.
     */
    public String getcName() {
        if (!TextUtils.isEmpty(projectName)){
            return projectName;
        }
        return cName;
    }

    /**
     * Changing cName only changes what getcName shows while projectName is null or empty.
     */
    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getCityCd() {
        return cityCd;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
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

    public double getBrokerageBonus() {
        return brokerageBonus;
    }

    public void setBrokerageBonus(double brokerageBonus) {
        this.brokerageBonus = brokerageBonus;
    }

    public double getBrokerageRate() {
        return brokerageRate;
    }

    public void setBrokerageRate(double brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public String getAppShowBrokerage() {
        return appShowBrokerage;
    }

    public void setAppShowBrokerage(String appShowBrokerage) {
        this.appShowBrokerage = appShowBrokerage;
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

    public int getIsHideFiling() {
        return isHideFiling;
    }

    public void setIsHideFiling(int isHideFiling) {
        this.isHideFiling = isHideFiling;
    }

    /**
     * Only getters exist for the three state flags here, so for instances built through this class
     * they always report false.
     */
    public boolean isNoData() {
        return isNoData;
    }

    public boolean isLoding() {
        return isLoding;
    }

    public boolean isError() {
        return isError;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAttFileName() {
        return attFileName;
    }

    public String getAttPathType() {
        return attPathType;
    }

    public String getAttThumbPath() {
        return attThumbPath;
    }

    public String getPriceDescName() {
        return priceDescName;
    }

    public double getCashBonus() {
        return cashBonus;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public String getFavorableStatus() {
        return favorableStatus;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public String getGrouponStatus() {
        return grouponStatus;
    }

    public String getHotLine() {
        return hotLine;
    }

    public String getHotsaleStatus() {
        return hotsaleStatus;
    }

    /**
     * Read-only accessor, spelled with a lowercase j to match the field name.
     */
    public String getjKCanFiling() {
        return jKCanFiling;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getProjectDisplayId() {
        return projectDisplayId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Setting a non-empty name makes getcName return it whatever cName holds. Setting null or ""
     * brings the cName fallback back.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectTags() {
        return projectTags;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public int getStatus() {
        return status;
    }

    public String getVipCommisonRule() {
        return vipCommisonRule;
    }

    public int getIsCollectProject() {
        return isCollectProject;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public int getOnSaleValidity() {
        return onSaleValidity;
    }

    public int getHotProject() {
        return hotProject;
    }

    public boolean isHadSelect() {
        return hadSelect;
    }

    public void setHadSelect(boolean hadSelect) {
        this.hadSelect = hadSelect;
    }

    /**
     * Returns -1 until setCollideCustMode stores another value.
     */
    public int getCollideCustMode() {
        return collideCustMode;
    }

    public void setCollideCustMode(int collideCustMode) {
        this.collideCustMode = collideCustMode;
    }

    public String getCollideCustModeName() {
        return collideCustModeName;
    }

    public void setCollideCustModeName(String collideCustModeName) {
        this.collideCustModeName = collideCustModeName;
    }

    @Override
    public String toString() {
        return "SelectReportHouseBean{" +
                "cName='" + cName + '\'' +
                ", cityCd='" + cityCd + '\'' +
                ", areaCd='" + areaCd + '\'' +
                ", averagePrice=" + averagePrice +
                ", brokerageBonus=" + brokerageBonus +
                ", brokerageRate=" + brokerageRate +
                ", appShowBrokerage='" + appShowBrokerage + '\'' +
                ", projectId=" + projectId +
                ", rules=" + rules +
                ", isHideFiling=" + isHideFiling +
                ", isSelect=" + isSelect +
                ", personName='" + personName + '\'' +
                ", projectSaleItemId=" + projectSaleItemId +
                ", counselorList=" + counselorList +
                ", counselorName='" + counselorName + '\'' +
                ", intentLevel=" + intentLevel +
                ", isDelete=" + isDelete +
                ", isNoData=" + isNoData +
                ", isLoding=" + isLoding +
                ", isError=" + isError +
                ", addressName='" + addressName + '\'' +
                ", attFileName='" + attFileName + '\'' +
                ", attPathType='" + attPathType + '\'' +
                ", attThumbPath='" + attThumbPath + '\'' +
                ", priceDescName='" + priceDescName + '\'' +
                ", cashBonus=" + cashBonus +
                ", coverImagePath='" + coverImagePath + '\'' +
                ", creationDate=" + creationDate +
                ", favorableStatus='" + favorableStatus + '\'' +
                ", gpsLatitude=" + gpsLatitude +
                ", gpsLongitude=" + gpsLongitude +
                ", grouponStatus='" + grouponStatus + '\'' +
                ", hotLine='" + hotLine + '\'' +
                ", hotsaleStatus='" + hotsaleStatus + '\'' +
                ", jKCanFiling='" + jKCanFiling + '\'' +
                ", lastUpdateDate=" + lastUpdateDate +
                ", newsTitle='" + newsTitle + '\'' +
                ", projectDisplayId='" + projectDisplayId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectTags='" + projectTags + '\'' +
                ", propertyType='" + propertyType + '\'' +
                ", status=" + status +
                ", vipCommisonRule='" + vipCommisonRule + '\'' +
                ", isCollectProject=" + isCollectProject +
                ", createdBy=" + createdBy +
                ", onSaleValidity=" + onSaleValidity +
                ", hotProject=" + hotProject +
                ", collideCustMode=" + collideCustMode +
                ", collideCustModeName=" + collideCustModeName +
                '}';
    }
}
