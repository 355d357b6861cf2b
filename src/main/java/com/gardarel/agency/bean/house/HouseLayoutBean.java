/*
 * Describes one floor-plan layout of a project as a mutable bean, with a getter and setter for
 * each private field and no parsing or checks. It implements Serializable without a
 * serialVersionUID, so its serialized form changes whenever the fields do.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class HouseLayoutBean implements Serializable {

    /**
     * buildArea : 127.04--133.35
     * creationDate : 1446610043000
     * decorateTypecd : 1
     * giftsArea : 无
     * houseType : T30
     * houseTypeName : A1户型,A3户型,A4户型
     * id : 470270
     * ladderType : SH00
     * lastUpdateDate : 1446610043000
     * layoutSourceImg : 无
     * mainFlag : 2
     * pathName : /group9/M00/00/4B/CiI_AlY1HUqAWLCCAAgXb-OXom0154.jpg,/group9/M00/00/4B/CiI_AlY1HUqAWLCCAAgXb-OXom0154.jpg
     * pathType : image/png,image/png
     * status : 9
     * stock : 0
     * stockMeaning : 无
     */

    private String buildArea;
    private long creationDate;
    private String decorateTypecd;
    private String giftsArea;
    private String houseType;
    private String houseTypeName;
    /**
     * houseTypedesc does not appear in the sample above; like the other fields, it stays null
     * until it is set.
     */
    private String houseTypedesc;
    private long id;
    private String ladderType;
    private long lastUpdateDate;
    private String layoutSourceImg;
    /**
     * mainFlag, status and stock are raw int codes with no named constants. stockMeaning is a
     * separate String, and nothing keeps it consistent with stock.
     */
    private int mainFlag;
    /**
     * pathName and pathType are single Strings that, as in the sample, can hold several
     * comma-separated entries. The i-th path matches the i-th type only by position, and nothing
     * here splits them or checks that the counts agree.
     */
    private String pathName;
    private String pathType;
    private int status;
    private int stock;
    private String stockMeaning;

    /**
     * The accessors are not in field order; each one simply reads or overwrites its field with no
     * checks.
     */
    public String getLadderType() {
        return ladderType;
    }

    public void setLadderType(String ladderType) {
        this.ladderType = ladderType;
    }

    public String getDecorateTypecd() {
        return decorateTypecd;
    }

    public void setDecorateTypecd(String decorateTypecd) {
        this.decorateTypecd = decorateTypecd;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Returns buildArea unparsed; for the sample value 127.04--133.35, a caller that needs the two
     * bounds must split on the double dash itself.
     */
    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public String getGiftsArea() {
        return giftsArea;
    }

    public void setGiftsArea(String giftsArea) {
        this.giftsArea = giftsArea;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLayoutSourceImg() {
        return layoutSourceImg;
    }

    public void setLayoutSourceImg(String layoutSourceImg) {
        this.layoutSourceImg = layoutSourceImg;
    }

    public int getMainFlag() {
        return mainFlag;
    }

    public void setMainFlag(int mainFlag) {
        this.mainFlag = mainFlag;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getPathType() {
        return pathType;
    }

    public void setPathType(String pathType) {
        this.pathType = pathType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStockMeaning() {
        return stockMeaning;
    }

    public void setStockMeaning(String stockMeaning) {
        this.stockMeaning = stockMeaning;
    }

    public String getHouseTypedesc() {
        return houseTypedesc;
    }

    public void setHouseTypedesc(String houseTypedesc) {
        this.houseTypedesc = houseTypedesc;
    }
}
