package com.gardarel.agency.bean.house;

/**
 * One collected project (selectCollects) or a project of a house list. select is the row's check
 * state in the edit mode of the collection screens.
 */
public class CollectHouseBean {

    private long projectId;  // 项目id
    private String projectExtendName;  // 项目名称
    private String collectionContent;  // 收藏标题
    private String imagePath;  // 图片
    private String city;  // 城市
    private String area;  // 区域
    private String averagePrice;  // 均价
    private String averagePriceStr;  // 均价文字
    private String priceDescName;  // 价格单位
    private String saleType;  // sell 出售 / rent 出租
    private String propertyType;  // 物业类型
    private String shareUrl;  // 分享地址
    private String jkProjectDetailShareUrl;  // 项目详情分享地址
    private boolean select;  // 是否选中

    public long getProjectId() {
        return projectId;
    }

    public String getProjectExtendName() {
        return projectExtendName;
    }

    public String getCollectionContent() {
        return collectionContent;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getAveragePriceStr() {
        return averagePriceStr;
    }

    public String getPriceDescName() {
        return priceDescName;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getJkProjectDetailShareUrl() {
        return jkProjectDetailShareUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
