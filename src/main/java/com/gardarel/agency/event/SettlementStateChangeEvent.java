package com.gardarel.agency.event;

/**
 * 拓客从结算区域移动到待放款区域
 */
public class SettlementStateChangeEvent {
}
