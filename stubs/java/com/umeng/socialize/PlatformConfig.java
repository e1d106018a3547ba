// Stand-in for the Umeng share/login SDK (not served here): keeps the WeChat and QQ app keys that the app configures.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId, weixinSecret, qqId, qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }
}
