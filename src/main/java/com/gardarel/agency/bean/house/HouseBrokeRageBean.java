package com.gardarel.agency.bean.house;

import java.io.Serializable;

/**
 * One commission plan of a project. appShowBrokerage, when set, is shown as is; otherwise the
 * bonus (元) and the rate (%) are shown. Passed to BrokeragesDetailActivity as a Serializable extra.
 */
public class HouseBrokeRageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String planName;  // 方案名称
    private String planDesc;  // 方案描述
    private String appShowBrokerage;  // app显示的佣金
    private double bonusTotal;  // 奖励金额
    private double scaleTotal;  // 佣金比例
    private String settleCondition;  // 结算条件

    public String getPlanName() {
        return planName;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public String getAppShowBrokerage() {
        return appShowBrokerage;
    }

    public double getBonusTotal() {
        return bonusTotal;
    }

    public double getScaleTotal() {
        return scaleTotal;
    }

    public String getSettleCondition() {
        return settleCondition;
    }
}
