/*
 * Models one housing project in a list, pairing listing data (address, price, brokerage, GPS
 * position, status codes, tags) with per-row screen flags for selection, no-data, loading and
 * error. Unlike the report selection bean, this class is not Serializable, and getProjectName
 * returns projectName directly with no fallback. Most fields have both a getter and a setter;
 * projectDisplayId and priceDescName can only be read through this class. jKCanFiling has two
 * accessor pairs that share one field. A new instance has saleType "sale", isSBX false and every
 * state flag false.
 */
package com.gardarel.agency.bean.house;

public class HouseBean {

    /**
     * The state flags start false here and, unlike the report selection bean, each one has a
     * setter.
     */
    private boolean isNoData = false ;
    private boolean isLoding = false ;
    private boolean isError = false ;
    private boolean isSelect;


    private String addressName;
    private String areaCd;
    private String attFileName;
    private String attPathType;
    private String attThumbPath;
    private String averagePrice;
    /**
     * Numeric brokerage values, kept apart from the display string appShowBrokerage; no code here
     * converts between them.
     */
    private double brokerageBonus;
    private double brokerageRate;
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
    private long projectId;
    private String projectName;
    private String projectTags;
    private String propertyType;
    /**
     * Numeric status code that this class stores and returns without interpreting it.
     */
    private int status;
    private String vipCommisonRule;
    private int isHideFiling;   //是否隐藏报备按钮
    private int isCollectProject;//是否收藏项目
    private long createdBy;
    /**
     * Has no setter, so it can only be read through this class.
     */
    private String projectDisplayId;
    private int onSaleValidity;
    private int hotProject;  //是否热门项目
    private double cashBonus;  //现金固定奖励
    private String appShowBrokerage;
    private String priceDescName;
    
    
    /**
     * 销售类型，默认 sale
     */
    private String saleType = "sale";
    /**
     * The field is named isSBX; its accessors are isSBX() and setSBX().
     */
    private boolean isSBX;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isLoding() {
        return isLoding;
    }

    public void setLoding(boolean loding) {
        isLoding = loding;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAreaCd() {
        return areaCd;
    }

    public void setAreaCd(String areaCd) {
        this.areaCd = areaCd;
    }

    public String getAttFileName() {
        return attFileName;
    }

    public void setAttFileName(String attFileName) {
        this.attFileName = attFileName;
    }

    public String getAttPathType() {
        return attPathType;
    }

    public void setAttPathType(String attPathType) {
        this.attPathType = attPathType;
    }

    public String getAttThumbPath() {
        return attThumbPath;
    }

    public void setAttThumbPath(String attThumbPath) {
        this.attThumbPath = attThumbPath;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }
    public double getCashBonus() {
        return cashBonus;
    }

    /**
     * Takes an int, which widens into the double field, so only whole amounts can be set this way:
     * 50 is stored as 50.0.
     */
    public void setCashBonus(int cashBonus) {
        this.cashBonus = cashBonus;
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

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public String getFavorableStatus() {
        return favorableStatus;
    }

    public void setFavorableStatus(String favorableStatus) {
        this.favorableStatus = favorableStatus;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGrouponStatus() {
        return grouponStatus;
    }

    public void setGrouponStatus(String grouponStatus) {
        this.grouponStatus = grouponStatus;
    }

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public String getHotsaleStatus() {
        return hotsaleStatus;
    }

    public void setHotsaleStatus(String hotsaleStatus) {
        this.hotsaleStatus = hotsaleStatus;
    }

    /**
     * This pair and getjKCanFiling/setjKCanFiling read and write the same field. Whichever setter
     * ran last decides the value both getters return.
     */
    public String getJKCanFiling() {
        return jKCanFiling;
    }

    public void setJKCanFiling(String jKCanFiling) {
        this.jKCanFiling = jKCanFiling;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    /**
     * Read-only accessor; no setter for projectDisplayId exists in this class.
     */
    public String getProjectDisplayId() {
        return projectDisplayId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectTags() {
        return projectTags;
    }

    public void setProjectTags(String projectTags) {
        this.projectTags = projectTags;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVipCommisonRule() {
        return vipCommisonRule;
    }

    public void setVipCommisonRule(String vipCommisonRule) {
        this.vipCommisonRule = vipCommisonRule;
    }

    public int getIsHideFiling() {
        return isHideFiling;
    }

    public void setIsHideFiling(int isHideFiling) {
        this.isHideFiling = isHideFiling;
    }

    public int getIsCollectProject() {
        return isCollectProject;
    }

    public void setIsCollectProject(int isCollectProject) {
        this.isCollectProject = isCollectProject;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public String getjKCanFiling() {
        return jKCanFiling;
    }

    public void setjKCanFiling(String jKCanFiling) {
        this.jKCanFiling = jKCanFiling;
    }

    public int getOnSaleValidity() {
        return onSaleValidity;
    }

    public void setOnSaleValidity(int onSaleValidity) {
        this.onSaleValidity = onSaleValidity;
    }

    public int getHotProject() {
        return hotProject;
    }

    public void setHotProject(int hotProject) {
        this.hotProject = hotProject;
    }

    /**
     * Read-only accessor; priceDescName has no setter here.
     */
    public String getPriceDescName() {
        return priceDescName;
    }

    /**
     * Returns "sale" for a new instance. After setSaleType(null) it returns null, because the
     * default is not restored.
     */
    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public boolean isSBX() {
        return isSBX;
    }

    public void setSBX(boolean SBX) {
        isSBX = SBX;
    }

    @Override
    public String toString() {
        return "HouseBean{" +
                "isNoData=" + isNoData +
                ", isLoding=" + isLoding +
                ", isError=" + isError +
                ", isSelect=" + isSelect +
                ", addressName='" + addressName + '\'' +
                ", areaCd='" + areaCd + '\'' +
                ", attFileName='" + attFileName + '\'' +
                ", attPathType='" + attPathType + '\'' +
                ", attThumbPath='" + attThumbPath + '\'' +
                ", averagePrice='" + averagePrice + '\'' +
                ", brokerageBonus=" + brokerageBonus +
                ", brokerageRate=" + brokerageRate +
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
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", projectTags='" + projectTags + '\'' +
                ", propertyType='" + propertyType + '\'' +
                ", status=" + status +
                ", vipCommisonRule='" + vipCommisonRule + '\'' +
                ", isHideFiling=" + isHideFiling +
                ", isCollectProject=" + isCollectProject +
                ", createdBy=" + createdBy +
                ", onSaleValidity=" + onSaleValidity +
                ", hotProject=" + hotProject +
                ", saleType=" + saleType +
                ", isSBX=" + isSBX +
                '}';
    }
}
