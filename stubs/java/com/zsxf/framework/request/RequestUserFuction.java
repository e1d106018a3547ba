// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction bean, StringCallback callback) {
        BaseRequest.post("/function/get", bean, callback);
    }

    public static void editUseNum(ReqUserFuction bean, StringCallback callback) {
        BaseRequest.post("/function/use", bean, callback);
    }
}
