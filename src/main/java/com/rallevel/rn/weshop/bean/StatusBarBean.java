package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * @details 状态栏基本设置数据
 */

public class StatusBarBean implements Serializable{

    /**
     * 是否隐藏
     */
    public boolean isHide;
    /**
     * 是否为字体黑色 true为黑色 否则为白色
     */
    public boolean isBlack;
    /**
     * 状态栏颜色值 #6d5653
     */
    public String statusBarColor;

    /**
     * 状态栏高度
     */
    public int statusBarHeight;

}
