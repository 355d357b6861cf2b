package com.rallevel.rn.weshop.net.mutual;

/**
 * 网络请求回调
 * <p>
 * BaseModel calls exactly one of the two on the main thread for each answer.
 *
 * @param <T> 返回的数据
 */
public interface Callback<T> {

    /**
     * 请求失败，或业务状态码不是成功
     *
     * @param error    the cause
     * @param errorMsg the server's message or the cause's message; may be null
     */
    void onErrorResponse(Throwable error, String errorMsg);

    /**
     * 请求成功
     */
    void onResponse(T response);
}
