/*
 * One filter option (id, code, value and description) together with whether its tag is checked, so
 * the choice state travels with the option itself.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class FilterBean implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized options deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -5388195166532573411L;

    private String flexId;
    private String flexCode;
    private String flexValue;
    private String desc;
    /**
     * Starts false. The accessors are isTagCheck() and setTagCheck(), dropping the field's "is"
     * prefix from the setter.
     */
    private boolean isTagCheck ;

    public boolean isTagCheck() {
        return isTagCheck;
    }

    public void setTagCheck(boolean tagCheck) {
        isTagCheck = tagCheck;
    }

    public String getFlexValue() {
        return flexValue;
    }

    public void setFlexValue(String flexValue) {
        this.flexValue = flexValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFlexId() {
        return flexId;
    }

    public void setFlexId(String flexId) {
        this.flexId = flexId;
    }

    public String getFlexCode() {
        return flexCode;
    }

    public void setFlexCode(String flexCode) {
        this.flexCode = flexCode;
    }

}
