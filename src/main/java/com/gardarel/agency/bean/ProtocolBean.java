package com.gardarel.agency.bean;

/**
 * Agreement text (selectInformationByTitle); content is HTML.
 */
public class ProtocolBean {

    private String content;  // 协议内容 (html)

    public String getContent() {
        return content;
    }
}
