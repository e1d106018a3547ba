// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqConfig;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestConfig {

    public static void getData(ReqConfig bean, StringCallback callback) {
        BaseRequest.post("/config/get", bean, callback);
    }
}
