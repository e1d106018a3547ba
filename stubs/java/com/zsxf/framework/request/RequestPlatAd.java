// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback callback) {
        BaseRequest.post("/ad/get", bean, callback);
    }
}
