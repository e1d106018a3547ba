// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean bean, StringCallback callback) {
        BaseRequest.post("/product/list", bean, callback);
    }
}
