// Stand-in for the kongzue Dialog v2 library (not served here): a short tip (warning / error / finish) that closes itself.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

public class TipDialog {

    // howLong: 0 短, 1 长；type: 0 警告, 1 错误, 2 完成
    private static final int SHOW_TIME_LONG = 1;
    private static final int TYPE_ERROR = 1;
    private static final int TYPE_FINISH = 2;

    private final Context context;
    private final String tip;
    private final int howLong;
    private final int type;

    private TipDialog(Context context, String tip, int howLong, int type) {
        this.context = context;
        this.tip = tip;
        this.howLong = howLong;
        this.type = type;
    }

    // 只创建，需调用 showDialog() 才显示
    public static TipDialog build(Context context, String tip, int howLong, int type) {
        return new TipDialog(context, tip, howLong, type);
    }

    public static TipDialog show(Context context, String tip, int howLong, int type) {
        TipDialog tipDialog = build(context, tip, howLong, type);
        tipDialog.showDialog();
        return tipDialog;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setPadding(pad, pad, pad, pad);
        // Text marks take the place of the library's icons; any type other than 1 or 2 gets "!".
        String mark = type == TYPE_FINISH ? "✓" : type == TYPE_ERROR ? "✕" : "!";
        textView.setText(mark + "\n" + tip);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xDD333333);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        dialog.setContentView(textView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, howLong == SHOW_TIME_LONG ? 3500 : 2000);
    }
}
