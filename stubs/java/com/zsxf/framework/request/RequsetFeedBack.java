// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.request;

import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequsetFeedBack {

    public static void addData(ReqFeedBack bean, StringCallback callback) {
        BaseRequest.post("/feedback/add", bean, callback);
    }

    public static void getData(ReqFeedBackList bean, StringCallback callback) {
        BaseRequest.post("/feedback/list", bean, callback);
    }
}
