// Stand-in for the kongzue Dialog v2 library (not served here): one app-wide loading dialog over android.app.ProgressDialog.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    private static ProgressDialog progressDialog;

    private WaitDialog() {
    }

    // 同一时间只显示一个等待框：再次 show 时先关掉上一个
    public static WaitDialog show(Context context, String tip) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(tip);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return new WaitDialog();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
