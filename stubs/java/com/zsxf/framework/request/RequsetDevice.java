// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequsetDevice {

    public static void addData(ReqAddDevice bean, StringCallback callback) {
        BaseRequest.post("/device/add", bean, callback);
    }
}
