/*
 * Read-only commission detail row with a name, sequence, total amount and total count, all kept as
 * strings. With no setters, the fields keep null unless filled at field level, and toString lists
 * all four.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class CommissionDetailBean implements Serializable {
    private String seq;
    /**
     * Amount and count are strings, so any arithmetic needs the caller to parse them first.
     */
    private String totalAmt;
    private String name;
    private String totalNum;

    public String getName() {
        return name;
    }

    public String getSeq() {
        return seq;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTotalNum() {
        return totalNum;
    }

    @Override
    public String toString() {
        return "CommissionDetailBean{" +
                "name='" + name + '\'' +
                ", seq='" + seq + '\'' +
                ", totalAmt='" + totalAmt + '\'' +
                ", totalNum='" + totalNum + '\'' +
                '}';
    }
}
