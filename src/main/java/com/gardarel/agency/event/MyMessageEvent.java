package com.gardarel.agency.event;

/**
 * 消息已读未读通知
 */
public class MyMessageEvent {
}
