/*
 * Resolves the channel name, falls back to a fixed name when it is null or empty, and saves the
 * result to shared preferences.
 */
package com.welbedor.idphoto2.config;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welbedor.idphoto2.util.UmUtils;

/**
 * 友盟初始化配置（同意隐私协议之后调用）
 */
public class InitUmConfig {

    public static void init(Context context) {
        // 渠道号：各处请求都从 SP "app_channel_no" 读取
        String channel = UmUtils.getChannelName(context);
        if (StringUtils.isEmpty(channel)) {
            channel = "Umeng";
        }
        SPUtils.getInstance().put("app_channel_no", channel);
        // 代码里没有友盟 appkey，所以不调用 UMConfigure.init；统计（MobclickAgent）照常使用
    }
}
