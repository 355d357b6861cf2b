package com.gardarel.agency.event;

/**
 * 心管家从结算区域移动到待放款区域
 */
public class XGSettlementEvent {
}
