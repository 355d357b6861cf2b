package com.gardarel.agency.bean;

/**
 * One entry of the static code table (queryFrontValueSetList); SynDataService copies it into a
 * FlexValue row (typeName = meaning, typeCode = value).
 */
public class NewFlexBean {

    private long typeId;  // id
    private String typeName;  // 显示名称
    private String typeCode;  // 编码值
    private String attributeSortOrder;  // 排序

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getAttributeSortOrder() {
        return attributeSortOrder;
    }
}
