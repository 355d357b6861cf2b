/*
 * Carries one picture-text descriptor string, exposed through a single getter with no setter.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class ImageTxtBean implements Serializable {
    /*
    * 楼盘图文 信息
    * */
    private String attUrlNameDesc;

    public String getAttUrlNameDesc() {
        return attUrlNameDesc;
    }
}
