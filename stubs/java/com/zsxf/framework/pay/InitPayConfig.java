// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.pay;

/** Which payment/sign-in SDKs were set up: no WeChat or QQ SDK here; the Alipay choice is offered. */
public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = true;
    public static boolean QQ_INIT_FLAG = false;
    public static boolean WX_INIT_FLAG = false;
}
