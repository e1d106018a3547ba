// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;

/** A dialog that lists the sign-in ways ("phone", "qq", "weixin") and reports the one picked. */
public class LoginDialogUtil {

    public interface LoginListener {
        void loginFromWX();

        void loginFromQQ();

        void loginFromAccount();
    }

    public static void showLoginDialog(Activity activity, final String[] types, final LoginListener listener) {
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = "qq".equals(types[i]) ? "QQ登录" : "weixin".equals(types[i]) ? "微信登录" : "账号登录";
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择登录方式")
                .setItems(names, (dialog, which) -> {
                    if ("qq".equals(types[which])) {
                        listener.loginFromQQ();
                    } else if ("weixin".equals(types[which])) {
                        listener.loginFromWX();
                    } else {
                        listener.loginFromAccount();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
