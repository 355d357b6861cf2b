/*
 * OrmLite entity for table tb_flex_value, with Lombok generating a getter and setter for every
 * field. Each field maps to a column of the same name. s_id is the generated row key, so the id
 * string is stored as an ordinary column and is not the key.
 */
package com.gardarel.agency.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@DatabaseTable(tableName = "tb_flex_value")
public class FlexValue implements Serializable {

    /**
     * OrmLite assigns s_id when the row is created; an object built in code keeps 0 until then.
     * Because id is not marked unique, duplicate id strings are stored as separate rows.
     */
    @DatabaseField(generatedId = true, columnName = "s_id")
    private int s_id;
    @DatabaseField(columnName = "id")
    private String id;// id
    /**
     * Primitive boolean columns default to false and cannot hold null.
     */
    @DatabaseField(columnName = "agencyAppDataSrc")
    private boolean agencyAppDataSrc;
    @DatabaseField(columnName = "attributeSortOrder")
    private String attributeSortOrder;
    /**
     * Boxed Long lets the date columns hold null, unlike a primitive long.
     */
    @DatabaseField(columnName = "creationDate")
    private Long creationDate;
    @DatabaseField(columnName = "enabledFlag")
    private String enabledFlag;
    @DatabaseField(columnName = "flexValue")
    private String flexValue;
    @DatabaseField(columnName = "flexValueMeaning")
    private String flexValueMeaning;
    @DatabaseField(columnName = "flexValueSetId")
    private String flexValueSetId;
    @DatabaseField(columnName = "flexValueSetName")
    private String flexValueSetName;
    @DatabaseField(columnName = "lastUpdateDate")
    private Long lastUpdateDate;
    @DatabaseField(columnName = "pmAppDataSrc")
    private boolean pmAppDataSrc;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "summaryFlag")
    private String summaryFlag;

    /**
     * Lists every column including s_id, so two rows with the same id string still print
     * differently.
     */
    @Override
    public String toString() {
        return "FlexValue{s_id=" + s_id + ", id='" + id + "', agencyAppDataSrc=" + agencyAppDataSrc
                + ", attributeSortOrder='" + attributeSortOrder + "', creationDate=" + creationDate + ", enabledFlag='"
                + enabledFlag + "', flexValue='" + flexValue + "', flexValueMeaning='" + flexValueMeaning
                + "', flexValueSetId='" + flexValueSetId + "', flexValueSetName='" + flexValueSetName
                + "', lastUpdateDate=" + lastUpdateDate + ", pmAppDataSrc=" + pmAppDataSrc + ", status='" + status
                + "', summaryFlag='" + summaryFlag + "'}";
    }
}
