/*
 * Holds one picture for sharing: a url, a local path, a selected flag, an isCode flag and an
 * optional Bitmap. It supports both Java serialization and Android Parcel transfer, and the two
 * differ. The bitmap is transient, so serialization drops it, while writeToParcel carries it.
 */
package com.gardarel.agency.bean.operation;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareHousePicBean implements Serializable,Parcelable {
    /**
     * 选中、url
     */
    private boolean select;
    private String url;
    private String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Transient, so it is null after Java deserialization even if it was set before.
     */
    private transient Bitmap bitmap;
    private boolean isCode;
    private static final long serialVersionUID = -7305008386010262185L;

    /**
     * Leaves select and isCode false.
     */
    public ShareHousePicBean(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * Leaves path null.
     */
    public ShareHousePicBean(boolean select, String url, boolean isCode) {
        this.select = select;
        this.url = url;
        this.isCode = isCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: select, url, path, bitmap,
     * isCode. Changing one side without the other misreads every later field.
     */
    public ShareHousePicBean(Parcel in) {
        select = in.readByte() != 0;
        url = in.readString();
        path = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        isCode = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ShareHousePicBean> CREATOR = new Creator<ShareHousePicBean>() {
        @Override
        public ShareHousePicBean createFromParcel(Parcel in) {
            return new ShareHousePicBean(in);
        }

        @Override
        public ShareHousePicBean[] newArray(int size) {
            return new ShareHousePicBean[size];
        }
    };

    public boolean isSelect() {
        return select;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCode() {
        return isCode;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(boolean code) {
        isCode = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 for true and 0 for false, and the Parcel constructor
        // reads any non-zero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(url);
        dest.writeString(path);
        dest.writeParcelable(bitmap, flags);
        dest.writeByte((byte) (isCode ? 1 : 0));
    }
}
