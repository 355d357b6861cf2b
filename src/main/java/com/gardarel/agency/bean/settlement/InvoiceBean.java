/*
 * Represents one invoice image: either a picked local AlbumFile that has not been uploaded, or a
 * server URL. Each one-argument constructor fills one field and leaves the other null, and the
 * no-argument constructor leaves both null.
 */
package com.gardarel.agency.bean.settlement;

import com.yanzhenjie.album.AlbumFile;

public class InvoiceBean {
    private AlbumFile local; //本地图片，未上传服务器
    private String url; //服务器图片

    public InvoiceBean() {
    }

    public InvoiceBean(String url) {
        this.url = url;
    }

    public InvoiceBean(AlbumFile local) {
        this.local = local;
    }

    public AlbumFile getLocal() {
        return local;
    }

    public String getUrl() {
        return url;
    }

    public void setLocal(AlbumFile local) {
        this.local = local;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints both fields, so a field that is not set appears as the text null.
        return "InvoiceBean{" +
                "local=" + local +
                ", url='" + url + '\'' +
                '}';
    }
}
