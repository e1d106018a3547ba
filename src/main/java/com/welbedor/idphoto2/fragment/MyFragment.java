/*
 * Builds the profile page from the saved user state in ResponseUtils and the switches in shared
 * preferences. updateUserView picks the logged-out or logged-in look and records which one is
 * shown in loginShown. When logged in, it also starts a server request whose answer is saved and
 * then shown. onResume redraws only when the saved user data was flagged as changed, or the login
 * state differs from what was last drawn. Taps open the login flow, other screens, or a web page
 * for customer contact.
 */
package com.welbedor.idphoto2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.FeedBackActivity;
import com.welbedor.idphoto2.activity.FrequentlyActivity;
import com.welbedor.idphoto2.activity.ReChangeActivity;
import com.welbedor.idphoto2.activity.SettingActivity;
import com.welbedor.idphoto2.activity.WebViewActivity;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.util.LoginUtils;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.UserFunctionUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import okhttp3.Call;

/**
 * “我的”页：登录、会员信息、剩余次数、会员中心、设置、反馈、常见问题、QQ/微信客服
 */
public class MyFragment extends Fragment {
    @BindView(R.id.my_user_head)
    ImageView my_user_head;
    @BindView(R.id.my_user_vip)
    ImageView my_user_vip;
    @BindView(R.id.my_user_name)
    TextView my_user_name;
    @BindView(R.id.my_user_desc)
    TextView tv_user_desc;
    @BindView(R.id.rly_vip_center)
    RelativeLayout rly_vip_center;
    @BindView(R.id.my_line_setup)
    RelativeLayout my_line_setup;
    @BindView(R.id.my_line_feedback)
    LinearLayout my_line_feedback;
    @BindView(R.id.about_contact_qq)
    TextView about_contact_qq;
    @BindView(R.id.about_contact_wx)
    TextView about_contact_wx;
    @BindView(R.id.my_line_qq)
    RelativeLayout my_line_qq;
    @BindView(R.id.linExclusive)
    LinearLayout linExclusive;
    @BindView(R.id.linProblem)
    LinearLayout linProblem;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    // 上次显示时是否已登录，登录/退出后回到本页要刷新
    private boolean loginShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // Sizes the top placeholder to the status bar height so the header starts below it.
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        // QQ群、微信群开关为 "0" 时显示
        my_line_qq.setVisibility("0".equals(SPUtils.getInstance().getString("app.qq.group.switch")) ? View.VISIBLE : View.GONE);
        // Because of this comparison against "0", a switch that was never saved hides its row.
        linExclusive.setVisibility("0".equals(SPUtils.getInstance().getString("app.wx.group.switch")) ? View.VISIBLE : View.GONE);
        // Draws the initial state; onResume only redraws on changes from here.
        updateUserView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws when another screen flagged user data as changed, or on login or logout; for
        // example, the page was shown logged out but the user is now logged in.
        if (ResponseUtils.isUserDataUpdate() || loginShown != ResponseUtils.isLogin()) {
            updateUserView();
            // Cleared after redrawing so the same change is not applied twice.
            ResponseUtils.clearUserDataUpdate();
        }
    }

    private void updateUserView() {
        // Recorded before drawing, so onResume compares against the state actually shown.
        loginShown = ResponseUtils.isLogin();
        if (loginShown) {
            showUserInfo();
            // Saved values show at once, and the request refreshes them when it returns.
            getUserInfo();
        } else {
            my_user_name.setText("点击登录");
            my_user_vip.setVisibility(View.GONE);
            tv_user_desc.setVisibility(View.GONE);
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription.setText("您还暂未登录");
            Glide.with(this).load(R.mipmap.profile_picture).fitCenter().into(my_user_head);
        }
    }

    /**
     * 显示已保存的用户信息
     */
    private void showUserInfo() {
        my_user_name.setText(ResponseUtils.getUserName());
        // An empty avatar address falls back to the bundled default picture.
        if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
            Glide.with(this).load(R.mipmap.profile_picture).fitCenter().into(my_user_head);
        } else {
            Glide.with(this).load(ResponseUtils.getUserAvatar()).fitCenter().into(my_user_head);
        }
        // Members see their expiry date; others see their remaining uses only when the pay switch
        // is on.
        if (ResponseUtils.isVipUser()) {
            my_user_vip.setVisibility(View.VISIBLE);
            tv_user_desc.setVisibility(View.VISIBLE);
            tv_user_desc.setText("会员到期时间：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
            txtDescription.setVisibility(View.GONE);
        } else {
            my_user_vip.setVisibility(View.GONE);
            tv_user_desc.setVisibility(View.GONE);
            if (InitAdConfig.isOpenPayFlag()) {
                txtDescription.setVisibility(View.VISIBLE);
                // Shows the locally kept count first, then replaces it with the number the
                // callback delivers.
                txtDescription.setText("剩余次数: " + MusicBeanUtils.getUserFunction() + " 次");
                // Both success and error deliver a count, and the text is updated the same way in
                // each.
                UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                    @Override
                    public void success(Long num) {
                        txtDescription.setText("剩余次数: " + num + " 次");
                    }

                    @Override
                    public void error(Long num) {
                        txtDescription.setText("剩余次数: " + num + " 次");
                    }
                });
            } else {
                txtDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从服务器取用户名、头像、会员类型和到期时间，保存后刷新
     */
    private void getUserInfo() {
        try {
            ReqUser reqUser = new ReqUser();
            // The token marks whose data is fetched; the logged-in state is checked before this
            // method is called.
            reqUser.setAppId("idphoto2");
            reqUser.setToken(ResponseUtils.getUserToken());
            RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is unwrapped first, and only a response judged successful is
                    // parsed; otherwise nothing changes.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        // All four fields are saved before the redraw so that showUserInfo reads
                        // the new values.
                        RespUserInfoBean.UserInfo userInfo = new Gson().fromJson(realResponse, RespUserInfoBean.class).getData();
                        ResponseUtils.setUserName(userInfo.getUserName());
                        ResponseUtils.setUserAvatar(userInfo.getAvatar());
                        ResponseUtils.setUserType(userInfo.getUserType());
                        ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        // The response can arrive after the fragment is detached; in that case the
                        // redraw is skipped, but the saved values stay.
                        if (isAdded()) {
                            showUserInfo();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are printed, and the page keeps its
            // saved values.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.my_user_head, R.id.my_user_name, R.id.rly_vip_center, R.id.my_line_setup,
            R.id.my_line_feedback, R.id.my_line_qq, R.id.linExclusive, R.id.linProblem})
    void onClick(View view) {
        // The head and the name share one case: they start login only while logged out and do
        // nothing otherwise.
        switch (view.getId()) {
            case R.id.my_user_head:
            case R.id.my_user_name:
                // 登录结果（请求码 2457）由 MainActivity 处理
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                }
                break;
            case R.id.rly_vip_center:
                startActivity(new Intent(getActivity(), ReChangeActivity.class));
                break;
            case R.id.my_line_setup:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_line_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.linProblem:
                Intent intent = new Intent(getActivity(), FrequentlyActivity.class);
                // Passes true when the problems switch is "0", and false otherwise, including when
                // it was never saved.
                intent.putExtra("frequentlyBoole", "0".equals(SPUtils.getInstance().getString("app.frequently.switch")));
                startActivity(intent);
                break;
            case R.id.my_line_qq:
                // Both contact rows open an address read from shared preferences, with the page
                // titled by the first argument.
                toContact("QQ客服", SPUtils.getInstance().getString("app.contact.qq.url"));
                break;
            case R.id.linExclusive:
                toContact("微信客服", SPUtils.getInstance().getString("app.contact.url"));
                break;
        }
    }

    /**
     * 打开后台配置的客服页面
     */
    private void toContact(String title, String url) {
        // An empty or unsaved address does nothing, so the tap has no effect.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
