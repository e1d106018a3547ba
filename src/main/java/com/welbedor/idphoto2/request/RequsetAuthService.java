/*
 * Makes the two calls to Baidu's AI service: one gets an OAuth access token with the
 * client-credentials grant, the other sends a base64 image for body segmentation using that token.
 * Keys and the base address come from SPUtils preferences with built-in defaults, and both calls
 * return through a callback.
 */
package com.welbedor.idphoto2.request;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequsetAuthService {


    /**
     * The response to this call carries the access token that idPhotoData needs, so it must finish
     * first.
     */
    public static void checkData(StringCallback callback) {
        String appAPIKey = SPUtils.getInstance().getString("app.baidu.ai.apikey", "YOUR_BAIDU_API_KEY");
        String appSecureKey = SPUtils.getInstance().getString("app.baidu.ai.secretKey", "YOUR_BAIDU_SECRET_KEY");
        String query = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/oauth/2.0/token?grant_type=client_credentials&client_id=%s&client_secret=%s";
        // The two %s slots are filled in order, the key as client_id and the secret as
        // client_secret.
        String url = String.format(query, appAPIKey, appSecureKey);
        // Log the template only, so the credentials stay out of the log
        Log.d("TAG", "-BAIDU-toke-url-" + query);
        OkHttpUtils
                .post()
                .url(url)//请求的url
                .build()
                .execute(callback);//开启异步线程访问网络请求数据
    }

    /**
     * The image goes as a form field, not as JSON; type=foreground asks for the cut-out foreground
     * rather than a mask.
     */
    public static void idPhotoData(String accessToken,String base64Image,StringCallback callback) {
        String baseUrl = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/rest/2.0/image-classify/v1/body_seg?access_token=";
        String url = baseUrl + accessToken;
        // The access token is not logged
        Log.d("TAG", "-BAIDU-toke-url-" + baseUrl);

        OkHttpUtils
                .post()
                .url(url)//请求的url
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParams("image", base64Image)
                .addParams("type", "foreground")
                .build()
                .execute(callback);//开启异步线程访问网络请求数据
    }
}
