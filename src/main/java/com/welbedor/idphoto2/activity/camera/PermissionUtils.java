/*
 * Requests Android runtime permissions through AndPermission and reports the result to a
 * PermissionListener. Both overloads work the same way. Below API 23, or when every permission is
 * already granted, onSuccess runs at once on the calling thread. Otherwise a request is started,
 * and onSuccess or onFailed runs from its granted or denied callback.
 */
package com.welbedor.idphoto2.activity.camera;

import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;

public class PermissionUtils {
    /**
     * Overload taking permission groups, each an array of permission strings, passed to
     * AndPermission unchanged.
     */
    public static void applicationPermissions(Context context, final PermissionListener permissionListener, String[]... permissions) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//如果API低于23只需要在清单中添加即可
            if (!AndPermission.hasPermissions(context, permissions)) {
                // The rationale step calls execute right away, so a previously refused permission
                // is asked for again without an explanation screen.
                AndPermission.with(context)
                        .runtime()
                        .permission(permissions)
                        .rationale((c, p, e) -> e.execute())//添加一个权限询问被拒绝回调
                        .onGranted(s -> permissionListener.onSuccess(context))
                        .onDenied(s -> {
                            permissionListener.onFailed(context);
                        }).start();
            } else {
                permissionListener.onSuccess(context);
            }
        } else {
            permissionListener.onSuccess(context);
        }
    }

    /**
     * Same flow as the group overload, for individually listed permission strings.
     */
    public static void applicationPermissions(Context context, final PermissionListener permissionListener, String... permissions) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//如果API低于23只需要在清单中添加即可
            if (!AndPermission.hasPermissions(context, permissions)) {
                AndPermission.with(context)
                        .runtime()
                        .permission(permissions)
                        .rationale((c, p, e) -> e.execute())//添加一个权限询问被拒绝回调
                        .onGranted(s -> permissionListener.onSuccess(context))
                        .onDenied(s -> {
                            permissionListener.onFailed(context);
                        }).start();
            } else {
                permissionListener.onSuccess(context);
            }
        } else {
            permissionListener.onSuccess(context);
        }
    }

    public interface PermissionListener {
        void onSuccess(Context context);

        void onFailed(Context context);
    }
}
