// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

/** Every framework request is a JSON POST of its request bean to the platform server. */
public class BaseRequest {
    /** SPUtils key holding the platform's base URL, e.g. http://127.0.0.1:PORT/platform */
    public static final String SERVER_URL_KEY = "framework.server.url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/platform";

    public static String baseUrl() {
        return SPUtils.getInstance().getString(SERVER_URL_KEY, DEFAULT_SERVER_URL);
    }

    public static void post(String path, Object bean, StringCallback callback) {
        OkHttpUtils.postString()
                .url(baseUrl() + path)
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(callback);
    }
}
