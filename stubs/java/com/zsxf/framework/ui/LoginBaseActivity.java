// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

/**
 * Sign-in stand-in: an account name and a log-in button. The platform creates or finds the account and
 * hands back a token, which is returned under the extra named by the "resultKey" extra.
 */
public class LoginBaseActivity extends Activity {
    private EditText accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("账号登录");
        title.setTextSize(20);
        accountView = new EditText(this);
        accountView.setHint("请输入账号");
        accountView.setSingleLine(true);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        root.addView(title);
        root.addView(accountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        final String name = accountView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(getIntent().getStringExtra("myAppId"));
        bean.setLoginAccount(name);
        bean.setNickName(name);
        bean.setAccountType("1");
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                RespLoginBean resp = new Gson().fromJson(response, RespLoginBean.class);
                if (resp == null || !"0".equals(resp.getCode()) || TextUtils.isEmpty(resp.getData())) {
                    Toast.makeText(LoginBaseActivity.this, resp != null && resp.getMsg() != null ? resp.getMsg() : "登录失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String key = getIntent().getStringExtra("resultKey");
                Intent data = new Intent();
                data.putExtra(TextUtils.isEmpty(key) ? "resultKey" : key, resp.getData());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
