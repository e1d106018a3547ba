/*
 * Blocks app use behind a consent dialog and reports the outcome through YsDialogListener.
 * showYsDialog skips the dialog and reports success when the stored ysxy value is "1"; otherwise
 * Builder inflates the layout and create wires up the buttons. Accepting requires the yszcBox
 * tick, stores "1" so later calls skip the dialog, and calls success. Declining stores nothing and
 * calls error, so the dialog appears again next time.
 */
package com.welbedor.idphoto2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.WebViewActivity;

import me.leefeng.promptlibrary.PromptDialog;

public class YsDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.
     */
    private YsDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 监听器
     */
    public interface YsDialogListener {
        /**
         * Called when consent is given now or was stored earlier.
         */
        void success();

        /**
         * Called when the decline button closes the dialog.
         */
        void error();
    }

    public static void showYsDialog(final Context context, YsDialogListener listener) {
//0显示弹窗 1，不显示
        if (SPUtils.getInstance().getString("ysxy","0").equals("1")) {
            if (listener != null) {
                listener.success();
            }
        } else {
            // A new Builder is made on each call, so each display inflates a fresh layout.
            Builder builder = new Builder(context, listener);
            builder.create().show();
        }

    }


    public static class Builder {
        private View mLayout;
        private YsDialog mDialog;
        private Context mContext;
        private TextView mClose;
        private TextView mFinish;
        private TextView mDescribe;
        //隐私
        private TextView mTvYS;
        //用户协议
        private TextView mTvYH;

        private YsDialogListener mlistener;
        private PromptDialog promptDialog;
        private AnimCheckBox yszcBox;

        /**
         * context must be an Activity, because it is cast for PromptDialog and also used to start
         * WebViewActivity.
         */
        public Builder(Context context, YsDialogListener listener) {
            this.mlistener = listener;
            this.mContext = context;
            promptDialog = new PromptDialog((Activity) context);
            mDialog = new YsDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_yinsi, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mClose = mLayout.findViewById(R.id.tv_close);
            mFinish = mLayout.findViewById(R.id.tv_finish);
            mDescribe = mLayout.findViewById(R.id.tv_desc);
            mTvYS = mLayout.findViewById(R.id.tv_ys);
            mTvYH = mLayout.findViewById(R.id.tv_yh);
            yszcBox = mLayout.findViewById(R.id.yszcBox);

        }


        public YsDialog create() {

            // Accept path: without the tick, only a toast appears and the dialog stays open; with
            // it, "1" is stored before success runs, so a showYsDialog call made inside success
            // already skips the dialog.
            mClose.setOnClickListener(view -> {
                if (yszcBox.isChecked()) {
                    mDialog.dismiss();
                    SPUtils.getInstance().put("ysxy","1");
                    if (mlistener != null) {
                        mlistener.success();
                    }
                } else {
                    Toast.makeText(mContext, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                }
            });

            // Declining leaves ysxy unchanged, so the next showYsDialog shows the dialog again.
            mFinish.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mlistener != null) {
                    mlistener.error();
                }
            });
            mDescribe.setText("   欢迎使用本产品!\n\n" +
                    "请您先阅读并了解《用户协议》和《隐私协议》我们将严格按照上述协议为你提供服务，为向您提供安全稳定的服务、保障您的账户财产安全、预防冒名登录，我们需要记录您的设备型号、MAC地址、IP地址、设备软件版本信息、设备序列号、设备传感器数据、唯一移动设备识别码（IMEI、IMSI、MEID、Android ID、UUID、IDFA、IDFV 、ICCID、OAID、SIM卡序列号）、已安装APP信息或运行中的进程信息。如果您不同意我们记录前述信息，可能无法完成风控验证，而无法使用我们的软件，点击同意表示您已阅读并同意全部条款，可以继续使用我们的产品和服务\n");
            mDialog.setContentView(mLayout);
            // The back key can still cancel the dialog, and that path calls neither success nor
            // error; only touches outside are ignored.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);


            SpannableString spanYs = new SpannableString("《隐私政策》");
            SpannableString spanYh = new SpannableString("《用户协议》");

            // Both links start WebViewActivity with a title and a config key as extras and do not
            // dismiss the dialog, which stays open underneath.
            mTvYS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(mContext,
                            WebViewActivity.class);
                    mainIntent.putExtra("title", "隐私政策");
                    mainIntent.putExtra("configKey", "app.privacy.url");
                    mContext.startActivity(mainIntent);
                }
            });
            mTvYH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(mContext,
                            WebViewActivity.class);
                    mainIntent.putExtra("title", "用户协议");
                    mainIntent.putExtra("configKey", "app.protocol.url");
                    mContext.startActivity(mainIntent);
                }
            });

            // Calling create again replaces the listeners on the same views rather than adding
            // more.
            return mDialog;
        }

    }
}
