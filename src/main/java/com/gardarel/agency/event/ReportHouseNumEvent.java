package com.gardarel.agency.event;

/**
 * 报备成功,报备房号次数加一
 */
public class ReportHouseNumEvent {
}
