/*
 * Describes one attachment by name, extension, URL and type code. It is serializable and mutable
 * through setters.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class FeedBackBean implements Serializable {
    private static final long serialVersionUID = 8941047782415467956L;

    /**
     * Leaves all four fields null, including the type code that the path constructor fills in.
     */
    public FeedBackBean(){

    }

    /**
     * Builds an attachment from a path alone. The path becomes the URL and the type is set to "1";
     * name and extension stay null until their setters run.
     */
    public FeedBackBean(String path){
        this.attUrl = path;
        this.attType = "1";
    }
    /**
     * 附件数据数组
     */
    private String attName;
    private String attExtension;
    private String attUrl;
    private String attType;

    public String getAttName() {
        return attName;
    }

    public String getAttExtension() {
        return attExtension;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public void setAttExtension(String attExtension) {
        this.attExtension = attExtension;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }
}
