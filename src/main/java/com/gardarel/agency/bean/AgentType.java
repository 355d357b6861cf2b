/*
 * Read-only agent type result carrying a type code ("2" matches PERSON) and a message, both
 * exposed through Lombok getters.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

import lombok.Getter;

public class AgentType implements Serializable {

    public static final String PERSON = "2";
    public static final String RELOGIN = "0004";
    @Getter
    private String agentTypeCode;//1 公司，2个人
    @Getter
    private String message;//提示信息
}
