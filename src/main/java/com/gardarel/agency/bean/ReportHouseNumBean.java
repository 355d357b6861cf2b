/*
 * Serializable holder of a single int count, written through setNum and read through getNum,
 * reading 0 until set.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * 客户报备楼盘数统计bean
 */

public class ReportHouseNumBean implements Serializable{

    private static final long serialVersionUID = -504388176568766521L;

    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
