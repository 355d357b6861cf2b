package com.rallevel.rn.weshop.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.config.ServiceContext;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.utils.CommUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit 网络请求
 * <p>
 * Builds the request interfaces (ApiProvide) against the SDK's base url. The OkHttp client is the
 * app's shared one (OkGo's, so it reaches the same hosts the same way), with the session headers
 * added: "token" (the app token) and "Authorization" (the header token), each when set. An
 * "Authorization" header on a successful answer replaces the stored one, as the app's own HTTP
 * layer does. Answers are read as JSON with Gson; interface methods return a Flowable that emits
 * the body once, or fails with retrofit2.HttpException on a non-2xx status.
 */
public class RetrofitUtils {

    private static volatile RetrofitUtils instance;

    private Retrofit mRetrofit;
    private String mBaseUrl;

    private RetrofitUtils() {
    }

    /**
     * The context is the caller's; nothing here needs more than the process-wide SDK state.
     */
    public static RetrofitUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建请求接口
     */
    public <T> T createInterface(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    /**
     * Built again when the SDK's base url has changed since the last build.
     */
    private synchronized Retrofit getRetrofit() {
        String baseUrl = WeShopSDK.get().getBaseUrl();
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new HeaderInterceptor())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new GsonConverterFactory(CommUtil.getGson()))
                    .addCallAdapterFactory(new FlowableCallAdapterFactory())
                    .build();
            mBaseUrl = baseUrl;
        }
        return mRetrofit;
    }

    /**
     * 添加会话请求头，保存返回的Authorization
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            ServiceContext sdk = WeShopSDK.get();
            Request.Builder builder = chain.request().newBuilder();
            if (sdk != null) {
                if (!TextUtils.isEmpty(sdk.getAppToken())) {
                    builder.header("token", sdk.getAppToken());
                }
                if (!TextUtils.isEmpty(sdk.getAuthorization())) {
                    builder.header("Authorization", sdk.getAuthorization());
                }
            }
            okhttp3.Response response = chain.proceed(builder.build());
            String authorization = response.header("Authorization");
            if (sdk != null && response.isSuccessful() && !TextUtils.isEmpty(authorization)) {
                sdk.setAuthorization(authorization);
            }
            return response;
        }
    }

    /**
     * Reads an answer body as JSON into the method's declared type.
     */
    private static class GsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return adapter.read(gson.newJsonReader(body.charStream()));
                } finally {
                    body.close();
                }
            };
        }
    }

    /**
     * Lets interface methods return Flowable&lt;T&gt;: one item (the body) and completion, or an
     * HttpException for a non-2xx status. Cancelling the subscription cancels the call.
     */
    private static class FlowableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Flowable.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("Flowable return type must be parameterized as Flowable<Foo>");
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Flowable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Flowable<Object> adapt(final Call<Object> call) {
                    return Flowable.create(emitter -> {
                        Call<Object> running = call.clone();
                        emitter.setCancellable(running::cancel);
                        try {
                            Response<Object> response = running.execute();
                            if (!response.isSuccessful()) {
                                emitter.tryOnError(new HttpException(response));
                                return;
                            }
                            Object body = response.body();
                            if (body == null) {
                                emitter.tryOnError(new NullPointerException("Response body was null"));
                                return;
                            }
                            emitter.onNext(body);
                            emitter.onComplete();
                        } catch (Throwable t) {
                            emitter.tryOnError(t);
                        }
                    }, BackpressureStrategy.LATEST);
                }
            };
        }
    }
}
