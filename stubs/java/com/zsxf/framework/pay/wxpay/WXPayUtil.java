// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

/** Billing stand-in: WeChat is not installed here, so nothing is paid. */
public class WXPayUtil {
    private static Context appContext;

    public static void registerApp(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        if (appContext != null) {
            Toast.makeText(appContext, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
        }
    }
}
