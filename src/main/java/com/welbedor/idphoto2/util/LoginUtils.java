/*
 * Drives user login for an activity. authLogin opens the framework login screen for a result.
 * umAuthListener handles a third-party authorization: it maps the platform to a login type and
 * hands the built request to sendLogin. On success, sendLogin stores the returned token and chains
 * getUserInfo, which saves the profile fields through ResponseUtils. The instance's prompt dialog
 * is shared by these callbacks for progress and outcome messages. getUserInfo is static, so it can
 * refresh the profile on its own whenever a login is stored.
 */
package com.welbedor.idphoto2.util;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtils {
    /**
     * Launches the login screen and anchors the confirm popup; it is kept for the helper's
     * lifetime.
     */
    private Activity activity;
    /**
     * Created with the activity. Auth completion, error and cancel dismiss it, and login replies
     * reuse it for the success or error message.
     */
    private PromptDialog promptDialog;

    public LoginUtils(Activity activity){
        this.activity=activity;
       promptDialog = new PromptDialog(activity);
    }

    public void authLogin() {
        // 2457 is passed both as an extra and to startActivityForResult, so the caller's
        // onActivityResult has to match that code.
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "idphoto2");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // The channel falls back to "Umeng" when no "app_channel_no" preference is stored.
        String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("appVersion", "1.2.7");
        intent.putExtra("platform", "android");
        activity.startActivityForResult(intent, 2457);
    }

    /**
     * Only onComplete continues to the server login; error and cancel just dismiss the dialog, and
     * onStart does nothing.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            promptDialog.dismiss();
            String type = "";
            // QQ maps to type "3"; WEIXIN and any other platform map to "2".
            if ("QQ".equals(platform.toString())) {
                type = "3";
            }else if ("WEIXIN".equals(platform.toString())) {
                type = "2";
            }else {
                type = "2";
            }

            ReqLoginBean reqUserData = ResponseUtils.getUserInfo(data,type);
            sendLogin(reqUserData);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            promptDialog.dismiss();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            promptDialog.dismiss();
        }
    };

    /**
     * The order on success matters: getUserInfo sends the stored token, so it is called only after
     * setUserToken has saved the new one. The data-update flag is set to "1" here and again once
     * the profile is saved.
     */
    private void sendLogin(ReqLoginBean reqUserData) {
        try {
            reqUserData.setAppId("idphoto2");

            RequestLogin.login(reqUserData, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String respLogin = ResponseBaseUtils.getRealResponse(response);
                    boolean success = ResponseUtils.isSuccess(respLogin);
                    if(success){
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean respLoginBean = new Gson().fromJson(respLogin, RespLoginBean.class);
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        ResponseUtils.setUserDataUpdate("1");


                        getUserInfo();

                    }else {
                        RespCommon resp = new Gson().fromJson(respLogin, RespCommon.class);
                        // An empty server message shows the generic error. Otherwise the dialog is
                        // dismissed and the message appears in a confirm popup whose buttons both
                        // do nothing.
                        if(StringUtils.isEmpty(resp.getMsg())){
                            promptDialog.showError("登录失败");
                        }else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity)
                                    .asConfirm("提示", resp.getMsg(), "", "确定", () -> {
                                    }, () -> {
                                    }, false)

                                    .show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless ResponseUtils.isLogin() is true. On success it overwrites the stored
     * name, avatar, user type and expiry date, then flags the data as updated.
     */
    public static void getUserInfo(){
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("idphoto2");
                reqUser.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String resp = ResponseBaseUtils.getRealResponse(response);
                        boolean success = ResponseUtils.isSuccess(resp);
                        // A non-success reply leaves the stored user data unchanged.
                        if (success) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(resp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            ResponseUtils.setUserDataUpdate("1");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
