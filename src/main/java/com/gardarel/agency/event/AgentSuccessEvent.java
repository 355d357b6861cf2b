package com.gardarel.agency.event;

/**
 * 代理提交成功
 */
public class AgentSuccessEvent {
}
