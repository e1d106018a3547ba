// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.BaseRequest;

import okhttp3.Call;

/** Asks the platform whether a newer version exists and tells the user. */
public class UpdateChecker {
    private final Activity activity;
    private final ReqVersion version;
    private final boolean showTip;

    private UpdateChecker(Activity activity, ReqVersion version, boolean showTip) {
        this.activity = activity;
        this.version = version;
        this.showTip = showTip;
    }

    /** showTip: also tell the user when there is nothing new (a check the user asked for). */
    public static UpdateChecker getInstance(Activity activity, ReqVersion version, boolean showTip) {
        return new UpdateChecker(activity, version, showTip);
    }

    public void checkForUpdates() {
        BaseRequest.post("/version/check", version, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (showTip && !activity.isFinishing()) {
                    Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (activity.isFinishing()) {
                    return;
                }
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : null;
                if (data != null && "1".equals(data.get("hasNew").getAsString())) {
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本 " + data.get("versionName").getAsString())
                            .setMessage(data.get("msg").getAsString())
                            .setPositiveButton("知道了", null)
                            .show();
                } else if (showTip) {
                    String msg = data != null ? data.get("msg").getAsString() : "检查更新失败";
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
