// Stand-in for the XPopup library (not served here): the Builder that makes confirm popups and shows custom ones.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    /**
     * Only these three options are kept here, unlike XPopup's Builder, which also offers shadow,
     * outside-touch dismissal and many other settings.
     */
    public static class Builder {
        private final Context context;
        private boolean moveUpToKeyboard = true;
        private boolean enableDrag = true;
        private boolean destroyOnDismiss = false;

        public Builder(Context context) {
            this.context = context;
        }

        // 软键盘弹出时弹窗是否上移
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        // 底部弹窗是否可以向下拖动关闭
        public Builder enableDrag(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        // 关闭后是否释放弹窗（之后不能再 show）
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(moveUpToKeyboard, enableDrag, destroyOnDismiss);
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel);
            popupView.setOptions(moveUpToKeyboard, false, destroyOnDismiss);
            return popupView;
        }
    }
}
