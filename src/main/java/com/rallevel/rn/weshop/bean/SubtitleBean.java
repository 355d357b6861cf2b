/*
 * Holds one string, read only through getContent, which stays null unless the field gets filled.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 字幕内容，由H5以JSON传入
 */
public class SubtitleBean implements Serializable {

    private static final long serialVersionUID = -3712245806620379718L;

    private String content;

    public String getContent() {
        return content;
    }
}
