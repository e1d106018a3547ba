/*
 * Collects a contact and a comment, checks them, and sends them as feedback. initView wires the
 * back icon, the submit button and the link to FeedBackResultActivity to onClick. Submit runs
 * submitFeedBack, which shows an error prompt and stops at the first failed check; otherwise it
 * schedules sendMsg half a second later. sendMsg builds a ReqFeedBack from the two fields plus
 * device, channel, version and token values and sends it through RequsetFeedBack. The shared
 * promptDialog shows loading, success or failure, and only a response code of 0 clears the form
 * and opens the result screen.
 */
package com.welbedor.idphoto2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.EmptyUtils;
import com.zsxf.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackActivity extends AppCompatActivity  implements View.OnClickListener{

    private String TAG = "FeedBackActivity";
    /**
     * A single dialog reused for validation errors, the loading state and the result of the
     * request.
     */
    private PromptDialog promptDialog;
    private Context context;
    private EditText feedbackContact;
    private EditText feedbackComment;
    private TextView feedbackSubmit;
    private TextView feedback_more_btn;

    private ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        /**set animation duration*/
        promptDialog.setViewAnimDuration(1000);
        // context is kept for the success callback, where this refers to the anonymous callback
        // and not the activity.
        context = this;
        initView();

    }

    /**
     * 初始化UI
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight( findViewById(R.id.my_topbar),this);
        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.feedback_more_btn:

                Intent intent = new Intent(this, FeedBackResultActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back finishes with the same transition as the title-bar back icon.
        supportFinishAfterTransition();
    }

    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        // Checks run in this order: contact present, contact is a phone number or an email
        // address, comment present. The first failure shows its message and returns without
        // sending.
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        } else {
            String phoneEmailNum = feedbackContact.getText().toString();
            if (ValidUtils.isPhone(phoneEmailNum) || ValidUtils.isEmail(phoneEmailNum)) {

            } else {
                promptDialog.showError("请输入正确的联系方式");
                return;
            }
        }
        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        }
        // Handler() uses the calling thread's looper. onClick runs on the main thread, so sendMsg
        // and its dialog calls also run there, 500 ms after the tap. Each valid tap schedules its
        // own send, and nothing here cancels an earlier one.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sendMsg();
            }
        };
        handler.postDelayed(runnable, 500);
        return;
    }

    private void sendMsg() {
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack reqFeed = new ReqFeedBack();
            reqFeed.setApp_id("idphoto2");
            reqFeed.setPhone_num(feedbackContact.getText().toString());
            reqFeed.setFeed_back(feedbackComment.getText().toString());
            // The device UUID is the default identifier; a non-empty app_aoid stored in SPUtils
            // replaces it.
            String imeiStr = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String app_aoid = SPUtils.getInstance().getString("app_aoid","");
            if (!StringUtils.isEmpty(app_aoid)) {
                imeiStr = app_aoid;
            }
            reqFeed.setImei(imeiStr);
            // The channel number comes from stored preferences with a fixed fallback; the app code
            // and app ids are constants.
            reqFeed.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqFeed.setAppCode("1.2.7");
            reqFeed.setAppId("idphoto2");
            reqFeed.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.addData(reqFeed, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure dismisses the loading prompt before showing the error.
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                    Log.e(TAG, "errr:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();

                    // The raw body is first unwrapped by ResponseBaseUtils.getRealResponse; an
                    // empty result is reported as a failure.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp : " + response);
                    if (!EmptyUtils.isEmpty(response)) {

                        Gson gson = new Gson();
                        JsonObject json = gson.fromJson(response, JsonObject.class);
                        // Only code 0 counts as success: the form is cleared and the result screen
                        // opened. Any other code, such as 1, shows the failure prompt.
                        int status = json.get("code").getAsInt();
                        switch (status) {
                            case 0:
                                promptDialog.showSuccess("反馈成功");
                                feedbackContact.setText("");
                                feedbackComment.setText("");
                                Intent intent = new Intent(FeedBackActivity.this.context, FeedBackResultActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                promptDialog.showError("反馈失败");
                                break;


                        }
                    } else {
                        promptDialog.showError("反馈失败");
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request inside this try show the
            // failure prompt.
            promptDialog.showError("反馈失败");
        }
    }

}
