// Stand-in for the XPopup library (not served here): a popup that is itself a View holding its content, shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    protected boolean enableDrag = true;
    private boolean moveUpToKeyboard = true;
    private boolean destroyOnDismiss = false;
    private boolean created = false;
    private Dialog dialog;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    // 子类返回内容布局；为 0 时由子类自己在 onCreate 里加内容
    protected int getImplLayoutId() {
        return 0;
    }

    // 内容布局已加入本 View 之后调用
    protected void onCreate() {
    }

    public void setOptions(boolean moveUpToKeyboard, boolean enableDrag, boolean destroyOnDismiss) {
        this.moveUpToKeyboard = moveUpToKeyboard;
        this.enableDrag = enableDrag;
        this.destroyOnDismiss = destroyOnDismiss;
    }

    // 子类设置窗口位置与大小
    protected void onWindowCreated(Window window) {
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (!created) {
                if (getImplLayoutId() != 0) {
                    LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
                }
                created = true;
                onCreate();
            }
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setSoftInputMode(moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                onWindowCreated(window);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDismissed();
                }
            });
        }
        // Shown in a plain Dialog with no enter or exit animation, unlike the library, whose
        // popups animate in and out.
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 关闭动作完成后再执行 runnable
    public void dismissWith(Runnable runnable) {
        if (dialog != null && dialog.isShowing()) {
            afterDismiss = runnable;
            dialog.dismiss();
        } else if (runnable != null) {
            runnable.run();
        }
    }

    private void onDismissed() {
        if (destroyOnDismiss && dialog != null) {
            dialog.setContentView(new FrameLayout(getContext()));
            dialog = null;
        }
        Runnable runnable = afterDismiss;
        afterDismiss = null;
        if (runnable != null) {
            runnable.run();
        }
    }
}
