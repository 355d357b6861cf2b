/*
 * Serializable holder for one commodity's detail data: an id, a link, commission and price ranges,
 * a name, a title icon and a list of attached file entries. The accessors read and write the
 * fields directly, with no checks and no copying. The nested entry type is serializable too, so
 * the whole object graph can go through Java serialization when the list implementation allows it.
 */
package com.gardarel.agency.bean.songta;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息
 */

public class PopularizeInfoBean implements Serializable {
    /**
     * Fixed stream version id; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7381207979901433280L;
    private int id;
    private String linkUrl;
    /**
     * The min and max bounds are set independently, and nothing here keeps min at or below max.
     */
    private double maxCommission;
    private double minCommission;
    private double maxPrice;
    private double minPrice;
    private String slName;
    private String titleIcon;
    /**
     * The list is stored and returned by reference, so edits a caller makes to it show up in this
     * bean.
     */
    private List<ShelvesItem> shelvesFileVo;

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public double getMaxCommission() {
        return maxCommission;
    }

    public double getMinCommission() {
        return minCommission;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getSlName() {
        return slName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaxCommission(double maxCommission) {
        this.maxCommission = maxCommission;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setSlName(String slName) {
        this.slName = slName;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public List<ShelvesItem> getShelvesFileVo() {
        return shelvesFileVo;
    }

    public void setShelvesFileVo(List<ShelvesItem> shelvesFileVo) {
        this.shelvesFileVo = shelvesFileVo;
    }

    /**
     * Static, so entries hold no reference to an outer bean. It has public fields with no
     * accessors and no declared version id, so one is computed from the class shape.
     */
    public static class ShelvesItem implements Serializable{
        public String fileClass;
        public String fileName;
        public String fileType;
        public String fileUrl;
        public int id;
        public int relationId;
    }
}
