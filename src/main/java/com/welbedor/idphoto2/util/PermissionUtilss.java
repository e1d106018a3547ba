/*
 * Asks for a permission set and reports the result to a PermissionListener. If the permissions are
 * already granted, it reports true at once. Otherwise a two-button dialog either starts the system
 * request or reports false. The answer can arrive after check returns, so callers have to continue
 * inside allow.
 */
package com.welbedor.idphoto2.util;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;

import java.util.List;

public class PermissionUtilss {
    public static final String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    private static String PERMISSION_FLAG = "permission_flag";

    /**
     * The stored flag counts denials. After two denials the listener gets the current grant state
     * straight away, without asking again.
     */
    public static void check(Activity activity, String err, String[] permissions, PermissionListener permissionListener) {
        // The flag is read once per call. For example, at 1, a further denial stores 2, and every
        // later check skips the dialogs.
        int flag = SPUtils.getInstance().getInt(PERMISSION_FLAG, 0);
        if (flag > 1) {
            permissionListener.allow(PermissionUtils.isGranted(permissions));
            return;
        }
        if (!PermissionUtils.isGranted(permissions)) {
            SelectDialog.show(activity, "温馨提示", err, "去获取权限", (dialog, which) -> {
                PermissionUtils.permission(permissions)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                permissionListener.allow(true);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Only a denial in the system prompt raises the count; tapping the
                                // decline button does not.
                                SPUtils.getInstance().put(PERMISSION_FLAG, flag + 1);

                                permissionListener.allow(false);
                            }
                        })
                        .request();
            }, "暂不使用", (dialog, which) -> {
                permissionListener.allow(false);
            }).setCanCancel(true);
        } else {
            permissionListener.allow(true);
        }
    }

    /**
     * Receives a single result per outcome: true when the permissions are granted, false
     * otherwise.
     */
    public interface PermissionListener {
        void allow(boolean allowed);
    }
}
