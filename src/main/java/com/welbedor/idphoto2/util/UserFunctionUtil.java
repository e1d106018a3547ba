/*
 * Queries and updates the user's remaining uses of the fixed "generate-meika" function through
 * asynchronous requests, using the stored login token and app id. On a success answer,
 * getUserFunction stores the remaining count and the function id in MusicBeanUtils before calling
 * FunListener.success. A code "1" answer stores zero and calls FunListener.error. editUseNum
 * reports one use against a function id and only logs the reply.
 */
package com.welbedor.idphoto2.util;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

public class UserFunctionUtil {

    private static final String TAG= "UserFunctionUtil";

    /**
     * 获取用户的使用权限
     */
    public static void getUserFunction(FunListener fun){
        try {
            // Logs whether a token is present rather than the token value itself.
            Log.d(TAG, "token-to: "+(EmptyUtils.isNotEmpty(ResponseUtils.getUserToken()) ? "present" : "empty"));
            ReqUserFuction user = new ReqUserFuction();
            user.setAppId("idphoto2");
            user.setToken(ResponseUtils.getUserToken());
            user.setProductCode("generate-meika");

            RequestUserFuction.getUserFunction(user, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError: "+e.getMessage() );
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        Log.d(TAG, "onResponse: "+result);
                        RespReqUserFuctionBean respReqUserFuctionBean = new Gson().fromJson(result, RespReqUserFuctionBean.class);
                        // Remaining uses are the allowed maximum minus the uses so far; for
                        // example a maxNum of 10 and a useNum of 3 give 7.
                        long num = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        long fcId=respReqUserFuctionBean.getData().getId();
                        // Math.toIntExact throws ArithmeticException if the remaining count does
                        // not fit in an int.
                        MusicBeanUtils.setUserFunction(Math.toIntExact(num));
                        MusicBeanUtils.setFuncId(fcId);
                        // The count and function id are stored before the listener runs.
                        fun.success(num);
                    }else{
                        // Only code "1" (no uses left) reaches the listener, through error(0L);
                        // other failure answers or an empty result call neither listener method.
                        if(!EmptyUtils.isEmpty(result)){
                            RespCommon respCommon = new Gson().fromJson(result,RespCommon.class);
                            if("1".equals(respCommon.getCode())){//无使用次数
                                MusicBeanUtils.setUserFunction(0);
                                fun.error(0L);
                            }
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * success receives the remaining-use count; error is currently called only with 0.
     */
    public interface FunListener {
        public void success(Long num);
        public void error(Long num);
    }

    /**
     * 修改使用次数
     */
    public static void editUseNum(long id){
        try {
            ReqUserFuction user = new ReqUserFuction();
            user.setAppId("idphoto2");
            user.setToken(ResponseUtils.getUserToken());
            // Each call reports exactly one use for the given function id; the locally stored
            // count is not changed here.
            user.setUseNum(1);
            user.setFuncId(id);
            user.setProductCode("generate-meika");

            RequestUserFuction.editUseNum(user, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError: "+e.getMessage() );
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "使用次数: "+ResponseBaseUtils.getRealResponse(response));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
