package com.rallevel.rn.weshop.net.mutual;

import com.rallevel.rn.weshop.ali.AliOssResponse;
import com.rallevel.rn.weshop.bean.AliSpeech;
import com.rallevel.rn.weshop.bean.NewLoginBean;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络请求接口
 * <p>
 * Paths are relative to the SDK's base url (WSConfigOptions, e.g. "https://api.agency.example/").
 * RetrofitUtils adds the session headers and turns each answer's JSON into the declared type; a
 * non-2xx answer fails the Flowable with retrofit2.HttpException.
 */
public interface ApiProvide {

    /**
     * 获取阿里云OSS临时凭证(STS)，由服务器选择bucket。The answer is an AliOssResponse without envelope.
     */
    @POST("weshop/shop/aliyunsts")
    Flowable<AliOssResponse> queryAliyun(@Query("WdToken") String wdToken);

    /**
     * 获取阿里云OSS临时凭证(STS)，body为 {"bucket": bucketName}，返回该bucket的域名(OssUrl)
     */
    @POST("weshop/shop/aliyunsts")
    Flowable<AliOssResponse> queryAliyun(@Query("WdToken") String wdToken, @Body RequestBody body);

    /**
     * 登录，body为 {"userName": 账号, "password": RSA加密后的密码}
     */
    @POST("jike/newLogin")
    Flowable<DataBean<NewLoginBean>> newLogin(@Body RequestBody body);

    /**
     * 获取阿里云语音识别token
     */
    @POST("jike/aliSpeech/getToken")
    Flowable<DataBean<AliSpeech>> getAliSpeechToken();
}
