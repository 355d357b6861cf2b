/*
 * Serializable holder for the user's selected city code and name. Both start as empty strings
 * rather than null, though the setters accept null.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

public class CityInfoBean implements Serializable {

    /**
     * 用户选择的当前城市代码(id)
     */
    private String selectCityCode = "";
    /**
     * 用户选择的当前城市名称
     */
    private String selectCityName = "";

    public String getSelectCityCode() {
        return selectCityCode;
    }

    public void setSelectCityCode(String selectCityCode) {
        this.selectCityCode = selectCityCode;
    }

    public String getSelectCityName() {
        return selectCityName;
    }

    public void setSelectCityName(String selectCityName) {
        this.selectCityName = selectCityName;
    }

    @Override
    public String toString() {
        // The code is printed unquoted and the name quoted, for example
        // CityInfoBean{selectCityCode=110, selectCityName='A'}.
        return "CityInfoBean{" +
                "selectCityCode=" + selectCityCode +
                ", selectCityName='" + selectCityName + '\'' +
                '}';
    }
}
