/*
 * Serializable wrapper for one info string, which BaseModel turns into JSON properties for its
 * RequestError and BusinessError events.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * @desc 服务器返回错误Bean
 * */
public class RequestErrorBean implements Serializable {
    private static final long serialVersionUID = -703789424316302856L;
   /** 错误信息*/
   private String info;

   public RequestErrorBean(String info) {
      this.info = info;
   }

    @Override
    public String toString() {
        return "RequestErrorBean{" +
                "info='" + info + '\'' +
                '}';
    }
}
