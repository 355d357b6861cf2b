package com.gardarel.agency.event;

/**
 * 修改主页全局切换门店或者项目后通知
 */
public class ChooseStoreOrProjectEvent {
}
