/*
 * Carries a yearly record with an update time, a year code and a list of per-period rows; each row
 * holds counts and rates for hign, mid, low and no levels, plus a total and time labels. Neither
 * class has a setter or a constructor that assigns a field, so values only arrive through
 * something that writes fields directly, such as Java deserialization. Neither class declares a
 * serialVersionUID. The JVM therefore computes one from the class shape, and adding, removing or
 * retyping a field stops older serialized data from loading.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeInfoBean implements Serializable {

    private String alterTime;

    public String getAlterTime() {
        return alterTime;
    }

    public String getYearCode() {
        return yearCode;
    }

    /**
     * Never returns null. When the list is missing it builds a fresh empty ArrayList that is not
     * stored, so anything added to that returned list is lost on the next call.
     */
    public List<TradeInfoListBean> getDataList() {
        return dataList == null ? new ArrayList<>() : dataList;
    }

    private String yearCode;
    private List<TradeInfoListBean> dataList;

    @Override
    public String toString() {
        // Prints the raw field, so a missing list shows as dataList=null even though getDataList
        // would return an empty list.
        return "TradeInfoBean{" +
                "alterTime='" + alterTime + '\'' +
                ", yearCode='" + yearCode + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    /**
     * A static nested class, so serializing a row does not pull in an enclosing TradeInfoBean.
     */
    public static class TradeInfoListBean implements Serializable {
        private String alterTime;
        private int hignLevelNum;
        private float hignLevelRate;
        private int midLevelNum;
        private float midLevelRate;
        private int lowLevelNum;

        public String getAlterTime() {
            return alterTime;
        }

        public int getHignLevelNum() {
            return hignLevelNum;
        }

        public float getHignLevelRate() {
            return hignLevelRate;
        }

        public int getMidLevelNum() {
            return midLevelNum;
        }

        public float getMidLevelRate() {
            return midLevelRate;
        }

        public int getLowLevelNum() {
            return lowLevelNum;
        }

        public float getLowLevelRate() {
            return lowLevelRate;
        }

        public String getSeq() {
            return seq;
        }

        public String getTimeCode() {
            return timeCode;
        }

        public String getTimeId() {
            return timeId;
        }

        public String getTimeName() {
            return timeName;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public String getTimeDisplay() {
            return timeDisplay;
        }

        /**
         * Like every numeric field here, this reads 0 or 0.0f when never set, and the class cannot
         * tell a real zero from an absent value.
         */
        private float lowLevelRate;
        private String seq;
        private String timeCode;
        private String timeId;
        private String timeName;
        private int totalNum;
        private String timeDisplay;
        private int noLevelNum;

        public int getNoLevelNum() {
            return noLevelNum;
        }

        public float getNoLevelRate() {
            return noLevelRate;
        }

        private float noLevelRate;

        @Override
        public String toString() {
            return "TradeInfoListBean{" +
                    "alterTime='" + alterTime + '\'' +
                    ", hignLevelNum=" + hignLevelNum +
                    ", hignLevelRate=" + hignLevelRate +
                    ", midLevelNum=" + midLevelNum +
                    ", midLevelRate=" + midLevelRate +
                    ", lowLevelNum=" + lowLevelNum +
                    ", lowLevelRate=" + lowLevelRate +
                    ", seq='" + seq + '\'' +
                    ", timeCode='" + timeCode + '\'' +
                    ", timeId='" + timeId + '\'' +
                    ", timeName='" + timeName + '\'' +
                    ", totalNum=" + totalNum +
                    ", timeDisplay='" + timeDisplay + '\'' +
                    ", noLevelNum=" + noLevelNum +
                    ", noLevelRate=" + noLevelRate +
                    '}';
        }
    }
}
