// Stand-in for zhy okhttputils (com.zhy.http.okhttp, not served): runs a built request off the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike okhttputils, which reports a non-2xx answer as an IOException carrying only the status
 * code, this stub reads the body into that message, and it always passes id 0.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Sends the request on okhttp's worker threads; the callback hears the outcome on the main thread. */
    public void execute(final StringCallback callback) {
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(c, new IOException("HTTP " + response.code() + ": " + body), callback);
                        return;
                    }
                    if (callback != null) {
                        OkHttpUtils.getMainHandler().post(() -> callback.onResponse(body, 0));
                    }
                } catch (IOException e) {
                    deliverError(c, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Call call, final Exception e, final StringCallback callback) {
        if (callback != null) {
            OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, 0));
        }
    }
}
