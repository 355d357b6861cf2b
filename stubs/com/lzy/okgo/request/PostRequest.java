// Stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request): a POST whose params go in a form body
// (repeated params as repeated fields), or, after upJson, a JSON body (params then go in the query).
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends the string as the JSON body. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        if (json != null) {
            return builder.url(urlWithParams()).post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
