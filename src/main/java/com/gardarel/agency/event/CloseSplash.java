package com.gardarel.agency.event;

/**
 * 关闭闪屏
 */
public class CloseSplash {
}
