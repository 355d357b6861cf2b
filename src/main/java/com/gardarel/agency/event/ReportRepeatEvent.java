package com.gardarel.agency.event;

/**
 * 报备楼盘选择变化通知 between the two tabs of the report-project picker: the tab that changed the
 * selection posts its FROM_* value, and the other tab refreshes its repeat marks.
 */
public class ReportRepeatEvent {

    /**
     * 来自自建楼盘(楼单)页
     */
    public static final int FROM_CREATE_HOUSE = 0;
    /**
     * 来自收藏楼盘页
     */
    public static final int FROM_COLLECT_HOUSE = 1;

    private int type;

    public ReportRepeatEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
