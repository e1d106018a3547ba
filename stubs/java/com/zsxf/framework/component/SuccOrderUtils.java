// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.component;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.BaseRequest;

import okhttp3.Call;

/** Scrolls the latest paid orders ("xx 开通了 yy") through a ViewFlipper; it stays as it is when there are none. */
public class SuccOrderUtils {

    public static void getSuccOrderList(ReqOrderBean bean, final Activity activity, final ViewFlipper flipper) {
        BaseRequest.post("/order/success", bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                if (activity.isFinishing() || !"0".equals(json.get("code").getAsString()) || !json.has("rows")) {
                    return;
                }
                JsonArray rows = json.getAsJsonArray("rows");
                if (rows.size() == 0) {
                    return;
                }
                flipper.removeAllViews();
                for (JsonElement row : rows) {
                    JsonObject o = row.getAsJsonObject();
                    TextView tv = new TextView(activity);
                    tv.setText(o.get("userName").getAsString() + " 开通了 " + o.get("productName").getAsString());
                    flipper.addView(tv);
                }
                flipper.setVisibility(View.VISIBLE);
                if (rows.size() > 1) {
                    flipper.startFlipping();
                }
            }
        });
    }
}
