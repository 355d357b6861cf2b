/*
 * Holds a year code and its list of commission entries per time period. Each nested entry carries
 * a sequence, time code, time id, name, amount and display text. Both levels are read-only through
 * getters, and getDataList guards callers against a null list.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommissionInfoBean implements Serializable {
    private String yearCode;
    private List<CommissionInfoListBean> dataList;

    public String getYearCode() {
        return yearCode;
    }

    public List<CommissionInfoListBean> getDataList() {
        // Returns a fresh empty list when dataList is null, so callers can iterate without a null
        // check. Items added to that empty list are lost, because it is never stored back into the
        // field.
        return dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public String toString() {
        return "CommissionInfoBean{" +
                "yearCode='" + yearCode + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    /**
     * Nested entry for one time period; it has no setters, so its values are filled at field
     * level.
     */
    public static class CommissionInfoListBean implements Serializable {
        /**
         * 序号
         */
        private String seq;
        /**
         * 时期代码
         */
        private String timeCode;
        /**
         * 时期id
         */
        private long timeId;
        /**
         * 时期名称
         */
        private String timeName;
        /**
         * 交易佣金
         */
        private float totalAmt;

        private String timeDisplay;

        public String getSeq() {
            return seq;
        }

        public String getTimeCode() {
            return timeCode;
        }

        public long getTimeId() {
            return timeId;
        }

        public String getTimeName() {
            return timeName;
        }

        /**
         * A float keeps only about seven significant digits, so a total such as 12345678.9 is
         * stored as 12345679.
         */
        public float getTotalAmt() {
            return totalAmt;
        }

        public String getTimeDisplay() {
            return timeDisplay;
        }

        @Override
        public String toString() {
            // Quotes every value, including the numeric timeId and totalAmt, for example
            // timeId='0'.
            return "CommissionInfoBean{" +
                    "seq='" + seq + '\'' +
                    ", timeCode='" + timeCode + '\'' +
                    ", timeId='" + timeId + '\'' +
                    ", timeName='" + timeName + '\'' +
                    ", totalAmt='" + totalAmt + '\'' +
                    ", timeDisplay='" + timeDisplay + '\'' +
                    '}';
        }
    }
}
