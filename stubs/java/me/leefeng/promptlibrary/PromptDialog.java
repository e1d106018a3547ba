// Stand-in for the leefeng PromptLibrary (not served here): loading / error / success / info prompts in a small Dialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    // 错误、成功、提示信息显示多久后自动关闭
    private static final long AUTO_DISMISS_MS = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private long viewAnimDuration = 300;
    private Dialog dialog;
    private LinearLayout box;
    private ProgressBar progressBar;
    private TextView textView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    // 提示框淡入动画时长
    public void setViewAnimDuration(long duration) {
        viewAnimDuration = duration;
    }

    public void showLoading(String msg) {
        show(null, msg, false);
    }

    public void showError(String msg) {
        show("✕", msg, true);
    }

    public void showSuccess(String msg) {
        show("✓", msg, true);
    }

    public void showInfo(String msg) {
        show("i", msg, true);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String mark, String msg, boolean autoDismiss) {
        handler.removeCallbacks(dismissTask);
        if (dialog == null) {
            create();
        }
        progressBar.setVisibility(mark == null ? View.VISIBLE : View.GONE);
        textView.setText(mark == null ? msg : mark + "\n" + msg);
        if (!dialog.isShowing()) {
            box.setAlpha(0f);
            box.animate().alpha(1f).setDuration(viewAnimDuration);
            dialog.show();
        }
        if (autoDismiss) {
            handler.postDelayed(dismissTask, AUTO_DISMISS_MS);
        }
    }

    private void create() {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (18 * density);
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xDD222222);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        progressBar = new ProgressBar(activity);
        box.addView(progressBar);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        box.addView(textView);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
