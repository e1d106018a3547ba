// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqUser;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        BaseRequest.post("/user/info", bean, callback);
    }

    public static void userLogOff(ReqUser bean, StringCallback callback) {
        BaseRequest.post("/user/logoff", bean, callback);
    }
}
