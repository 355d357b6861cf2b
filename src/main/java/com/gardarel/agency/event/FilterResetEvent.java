package com.gardarel.agency.event;

/**
 * 重置
 */
public class FilterResetEvent {
}
