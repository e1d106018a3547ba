/*
 * Keeps the signed-in user's session in SharedPreferences through SPUtils and keeps it in step
 * with the server. isSuccess counts a JSON answer as successful only when its code is "0", and
 * updateLogin uses that test either to refresh the stored type, expiry, name and avatar or to wipe
 * the session through loginOut. The expiry helpers reformat the stored date and turn it into a day
 * count, getUserInfo turns a third-party login map into a login request, and a separate "1"/"0"
 * flag marks pending user-data updates.
 */
package com.welbedor.idphoto2.util;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.base.DateUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.EmptyUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseUtils {

    /**
     * Returns true only when the text is non-empty, parses as RespCommon and carries code "0";
     * malformed JSON is caught and gives false, as does a null code.
     */
    public static boolean isSuccess(String result){
        try {
            if(!EmptyUtils.isEmpty(result)){
                RespCommon respCommon = new Gson().fromJson(result,RespCommon.class);
                if("0".equals(respCommon.getCode())){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passing "" is how loginOut clears the session, because isLogin treats an empty token as
     * logged out.
     */
    public static void setUserToken(String userToken){
        SPUtils.getInstance().put("login_token", userToken);
    }
    public static String getUserToken(){
        return SPUtils.getInstance().getString("login_token","");
    }
    public static boolean isLogin(){
        String token = SPUtils.getInstance().getString("login_token", "");
        if(EmptyUtils.isNotEmpty(token)){
            return true;
        }
        return false;
    }
    /**
     * 设置用户类型
     * @param userType 用户类型（String）：0-普通用户，1-vip用户
     */
    public static void setUserType(String userType){
        // isVipUser checks for exactly "1", so any other value, including the "0" written by
        // loginOut, means not VIP.
        SPUtils.getInstance().put("user_type", userType);
    }
    /**
     * 设置用户名称
     * @param userName 用户名称（String）：
     */
    public static void setUserName(String userName){
        SPUtils.getInstance().put("user_name", userName);
    }
    public static String getUserName(){
        String userName = SPUtils.getInstance().getString("user_name", "");
        return userName;
    }
    /**
     * 设置用户头像
     * @param userAvatar 用户头像（String）：
     */
    public static void setUserAvatar(String userAvatar){
        SPUtils.getInstance().put("user_avatar", userAvatar);
    }
    public static String getUserAvatar(){
        String userAvatar = SPUtils.getInstance().getString("user_avatar", "");
        return userAvatar;
    }

    /**
     * 设置用户vip到期时间
     */
    public static void setExpiresDate(String expiresDate){
        // Stored as given and only reformatted on read by getExpiresDate, so it must be a date
        // that DateUtils.dateToString can parse.
        SPUtils.getInstance().put("expires_date", expiresDate);
    }

    /**
     * 获取用户vip到期时间
     */
    public static String getExpiresDate(String format){
        // With no key, SPUtils returns "", so an unset or cleared expiry returns "" without
        // formatting; a parse failure also ends in "".
        try {
            String expxiresDate = SPUtils.getInstance().getString("expires_date");
            if(EmptyUtils.isNotEmpty(expxiresDate)){
                expxiresDate = DateUtils.dateToString(expxiresDate, format);
                return expxiresDate;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取用户vip剩余天数
     *
     */
    public static String getExpiresDateDays(){
        // Reformats the stored expiry to a fixed pattern, parses that back into a Date and passes
        // the current time and the expiry to DateUtils.differentDays; an empty expiry or any
        // exception gives "0".
        try {
            String expxiresDate = getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if(EmptyUtils.isNotEmpty(expxiresDate)){
                //截止时间
                Date expiresDate = DateUtils.parseDate(expxiresDate, "yyyy-MM-dd HH:mm:ss");
                return String.valueOf(DateUtils.differentDays(new Date(), expiresDate));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取是否为vip
     */
    public static boolean isVipUser(){
        String userType = SPUtils.getInstance().getString("user_type", "");
        if(EmptyUtils.isNotEmpty(userType) && "1".equals(userType)){
            return true;
        }
        return false;
    }

    /**
     * 退出登录
     */
    public static void loginOut(){
        // Clears only the token, the VIP type and the expiry; the stored name and avatar are left
        // in place.
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }
    /**
     * 更新登录状态或信息
     */
    public static void updateLogin(){
        try {
            // Runs only when a token is stored, and the request is answered through the callback,
            // so the stored values change after this method returns.
            if(ResponseUtils.isLogin()){
                ReqUser user = new ReqUser();
                user.setAppId("idphoto2");
                user.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure keeps the stored login; only a refused token (a
                        // failure answer, below) clears it.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseBaseUtils.getRealResponse(response);
                        // A parsed answer with code "0" refreshes four fields; any other answer,
                        // including an empty or unparseable one, logs the user out.
                        if (ResponseUtils.isSuccess(result)) {
                            RespUserInfoBean userInfoBean = new Gson().fromJson(result,RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = userInfoBean.getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                        }else{
                            //清除登录信息
                            ResponseUtils.loginOut();
                        }
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取三方登录后的用户信息
     */
    public static ReqLoginBean getUserInfo(Map<String, String> sinaUser,String accountType) {
        // Copies the uid, gender, icon URL and screen name from the map, and tags the request with
        // the given account type and the fixed app id.
        ReqLoginBean user = new ReqLoginBean();

        String loginAccount = sinaUser.get("uid");
        String sex = sinaUser.get("gender");
        String avatar = sinaUser.get("iconurl");
        String name = sinaUser.get("screen_name");

        user.setAccountType(accountType);
        user.setAvatar(avatar);
        user.setLoginAccount(loginAccount);
        user.setNickName(name);
        user.setAppId("idphoto2");
        // Gender maps "男" to "0" and "女" to "1"; any other value, or a missing key (null), becomes
        // "2".
        if("男".equals(sex)){
            user.setSex("0");
        }else if("女".equals(sex)){
            user.setSex("1");
        }else{
            user.setSex("2");
        }

        return user;
    }

    /**
     * isUserDataUpdate reads only "1" as true, so callers should pass "1" or "0".
     */
    public static void setUserDataUpdate(String isUpdate){
        SPUtils.getInstance().put("user_data_update", isUpdate);
    }
    public static void clearUserDataUpdate(){
        SPUtils.getInstance().put("user_data_update", "0");
    }
    public static boolean isUserDataUpdate(){
        // An unset flag defaults to "0", so it reads as false until it is explicitly set to "1".
        String isUpdate = SPUtils.getInstance().getString("user_data_update","0");
        if("1".equals(isUpdate)){
            return true;
        }
        return false;
    }


}
