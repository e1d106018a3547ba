/*
 * Sends JSON POST requests that carry a fixed API key header; the caller's callback gets the
 * response asynchronously.
 */
package com.welbedor.idphoto2.request;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestAPIData {
    private static String apiKey = "YOUR_API_KEY";


    /**
     * 异步post 请求的数据
     */
    public static void getPostData(String url, Map<String, Object> requestData, StringCallback callback) {
        // getHeaders returns a new map on each call, so adding Content-type here leaves no header
        // behind for later requests.
        Map<String, String> headers = getHeaders();
        headers.put("Content-type", "application/json;charset=UTF-8");
        // The whole map becomes one JSON object, e.g. {"id":3} for a map holding id=3.
        String requestBody = new Gson().toJson(requestData);
        Log.d("userinfo ", requestBody);
        OkHttpUtils
                .postString()
                .url(url)//请求的url
                .content(requestBody)
                .headers(headers)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);//开启异步线程访问网络请求数据
    }


    private static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("APIKEY", apiKey);
        return headers;
    }

}
