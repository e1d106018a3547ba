// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean.req;

public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;
    private Integer useNum;
    private Long funcId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setUseNum(Integer useNum) {
        this.useNum = useNum;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }
}
