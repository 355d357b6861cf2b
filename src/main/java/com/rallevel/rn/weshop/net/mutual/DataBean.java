package com.rallevel.rn.weshop.net.mutual;

import java.io.Serializable;

/**
 * 服务器返回的数据结构 {"code","message","data"}
 * <p>
 * code "0001" (or "1") is success; BaseModel.subscribeOtherData reads the other codes.
 *
 * @param <T> data的类型
 */
public class DataBean<T> implements Serializable {

    private static final long serialVersionUID = -4126735340384618935L;

    public String code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "DataBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
