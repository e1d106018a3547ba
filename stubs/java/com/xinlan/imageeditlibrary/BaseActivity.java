// Stand-in for the xinlan ImageEditor library (not served here): the AppCompatActivity base with its loading-dialog helper.
package com.xinlan.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    // 返回一个未显示的等待框，文字取自 titleId
    public static Dialog getLoadingDialog(Context context, int titleId, boolean canCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(canCancel);
        dialog.setMessage(context.getString(titleId));
        return dialog;
    }
}
