package com.gardarel.agency.event;

/**
 * 更新客户数量通知事件
 */
public class CustomerCountEvent {
}
