// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestLogin {

    public static void login(ReqLoginBean bean, StringCallback callback) {
        BaseRequest.post("/user/login", bean, callback);
    }
}
