// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean.req;

public class ReqFeedBackList {
    private String appId;
    private String token;
    private String imei;
    private String appCode;
    private String pageSize;
    private String pageIndex;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
