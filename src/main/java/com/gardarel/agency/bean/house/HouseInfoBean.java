/*
 * Groups the data for one real-estate project into a single holder object with public fields.
 * Those fields cover office details, a comprehensive project profile, the basic project record,
 * news items, block plan points, a picture list and a block-picture descriptor. Every type except
 * ImageTxtBean is a static nested class in this file. All members are public fields with no
 * accessors, so any code holding a reference can read or replace them and no invariant is
 * enforced. Only ProjectInfo, ProjectComprehensive and CommercialOfficeDTO implement Serializable;
 * the holder and the other nested classes do not.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HouseInfoBean {
    /*
    * 楼盘信息 基本 相关楼盘等
    * */
    public CommercialOfficeDTO commercialOfficeDTO;
    /**
     * Nothing in this class initialises the seven top-level fields, so a freshly constructed
     * HouseInfoBean has all of them null. Callers must null-check each one, lists included, before
     * dereferencing it.
     */
    public ProjectComprehensive projectComprehensive;
    public ProjectInfo projectInfo;
    public List<ProjectNewsBean> projectNewsList;
    public List<BuildBlockPointDTORes> buildBlockPointDTORes;

    public List<ImageTxtBean> buildPictureList;
    public BuildBlockDescResultDTO buildBlockDescResultDTO;

    /**
     * One news item for the project; its dates are raw long values and status is an int code, with
     * nothing here converting or checking them.
     */
    public static class ProjectNewsBean{
        public long creationDate;
        public long lastUpdateDate;
        public long newsID;
        public String newsTitle;
        public String newsURL;
        public String projectName;
        public long startDate;
        public int status;
    }


    /**
     * Basic record of a project. The explicit serialVersionUID keeps serialized instances readable
     * across compatible field changes, and changing the constant makes data serialized earlier
     * fail to load.
     */
    public static class ProjectInfo implements Serializable {
        private static final long serialVersionUID = 4050173674990433256L;

        public String areaCd;
        /**
         * Flags such as canFiling, hotProject, isCollectProject and onSaleValidity are plain ints;
         * nothing restricts them to particular values.
         */
        public int canFiling;
        public int collideCustMode;
        public String collideCustModeName;
        public long coEndDate;
        public long coStartDate;
        public String cooperationRules;
        public long creationDate;

        public double gpsLatitude;
        public double gpsLongitude;

        public String grouponFavorable;
        public long grouponId;
        public String grouponStatus;
        public String hotLine;
        public int hotProject;
        public String hotsaleStatus;
        public int isCollectProject;
        public int onSaleValidity;
        /**
         * projectId is an int here and in ProjectComprehensive but a long in HouseGroupBean. A
         * value above Integer.MAX_VALUE (2147483647) wraps around when narrowed into these
         * classes.
         */
        public int projectId;
        public String projectName;
        public String regionCd;
        public String averagePrice;
        public String vipCoRules;
        public String priceDescName;
        public String attType;
        public String jikeShareUrl;
        public String jkProjectDetailShareUrl;
        public long lastUpdateDate;
        /**
         * saleType is the only field with an initialiser. A ProjectInfo created with new starts
         * with "sale", while every other field starts at null or 0.
         */
        public String saleType = "sale";
        public int status;
        public String streetName;
    }

    /**
     * One marked point on a building block. pointX and pointY are whole-number longs, and nothing
     * here ties them to a coordinate system or image size.
     */
    public static class BuildBlockPointDTORes {
        public long blockDescId;
        public long blockId;
        public String blockName;
        public String blockNameStr;
        public int floorNum;
        public int hourseNum;
        public long pointId;
        public long pointX;
        public long pointY;
        public String saleStatus;
        public long unitNumber;
    }

    /**
     * Full project profile. It implements Serializable without a serialVersionUID, so its ID is
     * computed from the class structure and any field change breaks reading earlier serialized
     * copies. The propertyTypes Map and presalePermits List are left null until assigned.
     */
    public static class ProjectComprehensive implements Serializable {
        public String addressName;
        public String areaCd;
        public String averagePrice;
        public String coveredArea;
        public long creationDate;
        public String decorateTypeCd;
        public String developerId;
        public String developerName;
        public long enterDate;
        public String eqiotyTerm;
        public String floorArea;

        /**
         * Builds a one-line dump of every field by string concatenation, so a null field prints as
         * the text null, for example addressName='null'. The Map and List fields print through
         * their own toString inside quotes, so an ArrayList holding A and B gives
         * presalePermits='[A, B]'. A field added to the class appears here only if it is also
         * added to this expression by hand.
         */
        @Override
        public String toString() {
            return "ProjectComprehensive{" +
                    "addressName='" + addressName + '\'' +
                    ", areaCd='" + areaCd + '\'' +
                    ", averagePrice='" + averagePrice + '\'' +
                    ", coveredArea='" + coveredArea + '\'' +
                    ", creationDate=" + creationDate +
                    ", decorateTypeCd='" + decorateTypeCd + '\'' +
                    ", developerId='" + developerId + '\'' +
                    ", developerName='" + developerName + '\'' +
                    ", enterDate=" + enterDate +
                    ", eqiotyTerm='" + eqiotyTerm + '\'' +
                    ", floorArea='" + floorArea + '\'' +
                    ", roomNum='" + roomNum + '\'' +
                    ", parkingSpaceRatio='" + parkingSpaceRatio + '\'' +
                    ", cooperateBank='" + cooperateBank + '\'' +
                    ", greeningRate=" + greeningRate +
                    ", lastUpdateDate=" + lastUpdateDate +
                    ", openDate=" + openDate +
                    ", overgroundParking=" + overgroundParking +
                    ", plotRation=" + plotRation +
                    ", predictHandingDate=" + predictHandingDate +
                    ", predictOpenDate=" + predictOpenDate +
                    ", presalePermit='" + presalePermit + '\'' +
                    ", projectDesc='" + projectDesc + '\'' +
                    ", sellingPoint='" + sellingPoint + '\'' +
                    ", complementDesc='" + complementDesc + '\'' +
                    ", projectId=" + projectId +
                    ", projectName='" + projectName + '\'' +
                    ", projectTags='" + projectTags + '\'' +
                    ", propertyTypes='" + propertyTypes + '\'' +
                    ", salesOffices='" + salesOffices + '\'' +
                    ", status=" + status +
                    ", undergroundParking=" + undergroundParking +
                    ", distribute='" + distribute + '\'' +
                    ", deInventory='" + deInventory + '\'' +
                    ", tenementCompany='" + tenementCompany + '\'' +
                    ", propertyFee='" + propertyFee + '\'' +
                    ", projectMarketPt='" + projectMarketPt + '\'' +
                    ", priceDescName='" + priceDescName + '\'' +
                    ", saleStatusNameDesc='" + saleStatusNameDesc + '\'' +
                    ", projectTypeNameDesc='" + projectTypeNameDesc + '\'' +
                    ", powersupplyNameDesc='" + powersupplyNameDesc + '\'' +
                    ", watersupplyNameDesc='" + watersupplyNameDesc + '\'' +
                    ", heatingNameDesc='" + heatingNameDesc + '\'' +
                    ", households='" + households + '\'' +
                    ", buildSupporting='" + buildSupporting + '\'' +
                    ", presalePermits='" + presalePermits + '\'' +
                    '}';
        }

        /**
         * These fields are declared after toString; Java lets the method refer to them regardless
         * of declaration order.
         */
        public String roomNum;
        public String parkingSpaceRatio;
        public String cooperateBank;
        /**
         * greeningRate and plotRation are doubles, while measurements such as coveredArea and
         * floorArea are Strings. Only these two can be compared numerically without parsing first.
         */
        public double greeningRate;
        public long lastUpdateDate;
        public long openDate;
        public long overgroundParking;
        public double plotRation;
        public long predictHandingDate;
        public long predictOpenDate;
        public String presalePermit;
        public String projectDesc;
        public String sellingPoint;
        public String complementDesc;
        public int projectId;
        public String projectName;
        public String projectTags;
        public Map<String, String> propertyTypes;
        public String salesOffices;
        public int status;
        public long undergroundParking;
        public String distribute;
        public String deInventory;
        public String tenementCompany;
        public String propertyFee;
        public String projectMarketPt;
        public String priceDescName;
        public String saleStatusNameDesc;
        public String projectTypeNameDesc;
        public String powersupplyNameDesc;
        public String watersupplyNameDesc;
        public String heatingNameDesc;
        public String households;
        public String buildSupporting;
        public List<String> presalePermits;
    }

    /**
     * Office-building details. The numeric measurements are doubles that default to 0.0, so an
     * unset height reads the same as a zero one. Code/description pairs such as decoration and
     * decorationDesc, or ownerType and ownerTypeDesc, are independent Strings that nothing here
     * keeps consistent.
     */
    public static class CommercialOfficeDTO implements Serializable{
        /*
         * 写字楼
         * */

        public String mainCustType;// 主力客户群
        public double netHeight;// 净高
        public String brokerage;// 招佣金
        public String decoration; // 装修情况 0:精装修 1:简装修/清水
        public String decorationDesc; // 装修情况 0:精装修 1:简装修/清水
        public String deliveryStandard; // 交房标准
        public String deliveryTime;// 交付时间
        public String elevatorSystem; // 电梯系统
        public String entryTime; // 入场时间
        public String esgQualification; // 环评
        public double floorHeight; // 层高
        public String floorNum; // 楼层
        public double hallHeight;// 厅高
        public double buildingHeight;// 楼栋高度
        public double officeArea;// 面积
        //  ownerType 产权性质 0:整售 1:零售/分割销售
        //  ownerTypeDesc 产权性质 0:整售 1:零售/分割销售
        // parkFeeStandard 停车费标准
        public double practicalRate;//使用率
        // rentAreaRange 租赁面积范围
        // standardAreaRange 标准户型面积范围
        // subways 地铁
        // toilet 卫生间
        public String orientation;
        public String orientationDesc;
        public String ownerType;
        public String ownerTypeDesc;
        public String parkFeeStandard;
        public String rentAreaRange;
        public String standardAreaRange;
        public String subways;
        public String toilet;
        public String adContent;
        public String conditioningSystem;//空调系统
        /**
         * buildId is the only identifier in this class, and nothing in this file links it to the
         * projectId held in the sibling objects.
         */
        public long buildId;
    }


    /**
     * Picture descriptor for a building block, holding three separate URL strings (aliPicURL,
     * fullPictureUrl, pictureUrl) with no rule here about which one is filled or preferred.
     */
    public static class BuildBlockDescResultDTO {
        public String aliPicURL;
        public long blockDescId;
        public long buildId;
        public String fullPictureUrl;
        public long lastUpdateDate;
        public String pictureUrl;

    }


}
