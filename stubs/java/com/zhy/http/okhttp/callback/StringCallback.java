// Stand-in for zhy okhttputils (com.zhy.http.okhttp, not served): the callback that receives a response body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Network failure or a non-2xx answer; called on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx answer; called on the main thread. */
    public abstract void onResponse(String response, int id);
}
