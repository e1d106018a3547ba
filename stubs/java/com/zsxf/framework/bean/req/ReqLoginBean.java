// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean.req;

public class ReqLoginBean {
    private String appId;
    private String accountType;
    private String avatar;
    private String loginAccount;
    private String nickName;
    private String sex;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
