package com.rallevel.rn.weshop.net.mutual;

import java.io.Serializable;

/**
 * 服务器返回的基本结构 {"code","message"}
 * <p>
 * code "0001" (or "1") is success; BaseModel.subscribe reads the other codes.
 */
public class HttpResponse implements Serializable {

    private static final long serialVersionUID = 2868183826893880497L;

    public String code;
    public String message;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
