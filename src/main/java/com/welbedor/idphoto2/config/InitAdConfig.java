/*
 * Reads feature switches saved in shared preferences, where the string "0" means on, plus the
 * filing number text.
 */
package com.welbedor.idphoto2.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * 读取启动页保存的开关配置，"0" 表示打开
 */
public class InitAdConfig {

    /**
     * 支付（次数/会员）开关；还没取到配置时按打开处理
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch", "0"));
    }

    /**
     * 广告开关
     */
    public static boolean isOpenFlag() {
        // The default for an absent key is empty here, so unlike the other switches, this one
        // counts as off until a value is saved.
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch", ""));
    }

    /**
     * 个性化推荐开关，默认打开
     */
    public static boolean isOpenRecommendFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.recommend.switch", "0"));
    }

    /**
     * 备案号
     */
    public static String getUserFiling() {
        return SPUtils.getInstance().getString("app.filing.switch", "");
    }
}
