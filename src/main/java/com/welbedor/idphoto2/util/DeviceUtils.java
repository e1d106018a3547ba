/*
 * Reports this device to the backend. It fills a request with a device number, channel name,
 * manufacturer and a fixed app id, logs the request as JSON, then sends it asynchronously. The
 * device number comes from DeviceUuidFactory unless a non-empty "app_aoid" preference is stored.
 * Exceptions thrown while building or sending the request are caught and logged, so callers never
 * receive one.
 */
package com.welbedor.idphoto2.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zsxf.framework.request.RequsetDevice;

import okhttp3.Call;

public class DeviceUtils {
    private static String TAG = "DeviceUtils";
    public static void addDevice(Context context){
        try {
            ReqAddDevice reqAddDevice = new ReqAddDevice();
            String androidId = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            // A stored non-empty "app_aoid" replaces the UUID as the device number; an absent or
            // empty value keeps the UUID.
            String appAoId = SPUtils.getInstance().getString("app_aoid","");
            if(!StringUtils.isEmpty(appAoId)){
                androidId = appAoId;
            }

            reqAddDevice.setChannelId(UmUtils.getChannelName(context));
            reqAddDevice.setDeviceNo(androidId);
            reqAddDevice.setDeviceName(Build.MANUFACTURER);
            reqAddDevice.setAppId("idphoto2");

            Log.e("addDevice", "开始设备上报..." + new Gson().toJson(reqAddDevice));
            // The call returns before the reply arrives, and both callbacks only log, so the
            // outcome never reaches the caller.
            RequsetDevice.addData(reqAddDevice, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "error :" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp:" + resp);
                }
            });

        }catch (Exception e){
            Log.e(TAG, "设备上报异常err ="+e.getMessage());
        }

    }
}
