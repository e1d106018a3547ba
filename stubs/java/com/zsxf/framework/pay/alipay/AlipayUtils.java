// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.BaseRequest;

import java.util.Collections;

import okhttp3.Call;

/** Billing stand-in: there is no Alipay client here, so a payment never goes through (the order stays unpaid). */
public class AlipayUtils {
    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> listener.error("支付宝不可用，未支付"));
    }

    /** Asks the platform about the order's payment state (the platform alone decides whether it was paid). */
    public static void notifyOrder(String prepayid) {
        BaseRequest.post("/order/notify", Collections.singletonMap("prepayid", prepayid), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("AlipayUtils", "notifyOrder: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("AlipayUtils", "notifyOrder: " + response);
            }
        });
    }
}
