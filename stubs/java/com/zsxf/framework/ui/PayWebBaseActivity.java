// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

/** Billing stand-in for the H5 payment page: the payment never completes, so it returns RESULT_CANCELED. */
public class PayWebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        String text = getIntent().getStringExtra("title");
        title.setText(text == null ? "支付" : text);
        title.setTextSize(20);
        TextView state = new TextView(this);
        state.setText("支付未完成（订单 " + getIntent().getStringExtra("outTradeNo") + " 未支付）");
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(state);
        root.addView(back);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }

    @Override
    public void finish() {
        // 本地支付状态: 未支付 (SingleSaveActivity polls "payPhotoStatus": "1" paid, "2" not paid)
        SPUtils.getInstance().put("payPhotoStatus", "2");
        super.finish();
    }
}
