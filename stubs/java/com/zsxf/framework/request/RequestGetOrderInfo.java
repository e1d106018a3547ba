// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean bean, StringCallback callback) {
        BaseRequest.post("/order/create", bean, callback);
    }
}
