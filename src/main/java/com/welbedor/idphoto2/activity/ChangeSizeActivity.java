/*
 * Lets a user pick one photo and re-encode it as a JPEG no larger than a kilobyte limit typed into
 * a field, gated behind login and, when payment is switched on, VIP status or a remaining use
 * count. A tap on the import text runs the gate, then importImage validates the two size fields
 * and the picked path and hands compression to a worker thread, which reports back through
 * mHandler on the main thread. A successful save opens CompleteActivity with the new file path.
 * Picker and login results both arrive in onActivityResult, which either sets srcPath or stores a
 * token and refreshes profile data, while QQ and WeChat login run through authLogin,
 * umAuthListener and sendLogin.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.ToastUtil;
import com.welbedor.idphoto2.util.UserFunctionUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ChangeSizeActivity extends AppCompatActivity {
    /**
     * Static because the static helper compressByResolution also logs with it.
     */
    private static String TAG = "ChangeSizeActivity";
    /**
     * Both this and mContext hold the activity itself; mContext feeds dialogs, intents and Glide,
     * mActivity feeds the login dialog and the social auth calls.
     */
    private Activity mActivity;
    private Context mContext;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_min)
    EditText et_min;
    @BindView(R.id.et_max)
    EditText et_max;
    @BindView(R.id.rl_upload_container)
    RelativeLayout rl_upload_container;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_import_img)
    TextView tv_import_img;

    /**
     * Last picker result, passed back to the picker as IMAGES so it can show the earlier
     * selection; its first item's path becomes srcPath.
     */
    ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;
    /**
     * Path of the chosen image, empty until a picker result arrives; initEdit refuses to start
     * compression while it is empty.
     */
    private String srcPath;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so messages posted by the worker are handled where dialogs and startActivity may be
     * called.
     */
    private Handler mHandler = new Handler() {
        private String filePath;

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the saved file path; what 2 means compression failed and its obj is a
            // fixed text that this branch just logs.
            if (msg.what == 1) {
                String filePath = msg.obj.toString();
                Log.e("result", filePath);
                // editUseNum is called here and not in the failure branch, so it follows
                // successful saves alone.
                UserFunctionUtil.editUseNum(MusicBeanUtils.getFuncId());
                WaitDialog.dismiss();
                TipDialog.show(mContext, "完成", 0, 2);
                Intent mIntent = new Intent(mContext, CompleteActivity.class);
                mIntent.putExtra("IMG_PATH", filePath);
                startActivity(mIntent);
            } else if (msg.what == 2) {
                Log.e("result", msg.obj.toString());
                WaitDialog.dismiss();
                // The toast quotes the current et_max text, which is the limit the worker tried
                // and failed to meet.
                ToastUtil.show(getApplicationContext(),"无法压缩至"+et_max.getText().toString()+"KB内");
            }
        }
    };
    private PromptDialog promptDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_size);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; before inflation they would stay null.
        ButterKnife.bind(this);

        mActivity = this;
        mContext = this;
        initView();
    }


    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // Used by the QQ and WeChat login paths for loading, success and error prompts.
        promptDialog = new PromptDialog(this);
        //设置对话框动画时长
        promptDialog.setViewAnimDuration(800L);
        // ImagePicker hands out one shared instance; crop stays off so the picked file's own path
        // is what srcPath receives.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader1());
        imagePicker.setCrop(false);        //不需要开启裁剪
    }

    @OnClick({R.id.iv_back, R.id.rl_upload_container, R.id.tv_import_img})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upload_container:
                // The shared picker is configured again right before launch so this screen gets
                // single selection without a camera tile whatever it was set to earlier.
                imagePicker.setImageLoader(new GlideImageLoader1());
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(mContext, MyImageGridActivity.class);
                // Request code 100 routes the result to the picker branch of onActivityResult.
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_import_img:
                // A logged-out user goes to the login screen under request code 2457; a logged-in
                // user goes straight to importImage unless payment is on and they are not VIP, in
                // which case setFunction checks the remaining count first.
                if (!ResponseUtils.isLogin()) {
                    Intent intent1 = new Intent(ChangeSizeActivity.this, LoginBaseActivity.class);
                    intent1.putExtra("myAppId", "idphoto2");
                    intent1.putExtra("requestCode", 2457);
                    intent1.putExtra("resultKey", "resultKey");
                    intent1.putExtra("appVersion", "1.2.7");
                    intent1.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent1.putExtra("platform", "android");
                    startActivityForResult(intent1, 2457);
                } else if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        importImage();
                    } else {
                        setFunction();
                    }
                } else {
                    importImage();
                }
                break;
            case R.id.iv_back:
                // Leaving needs confirmation: the first button finishes the activity, the second
                // does nothing, and the dialog may also be cancelled.
                SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？", "确认放弃",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChangeSizeActivity.this.supportFinishAfterTransition();
                            }
                        }, "继续操作", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCanCancel(true);
                break;
        }
    }


    private void setFunction() {
        try {
            // Both callbacks apply the same rule to the count they get: above zero starts
            // importImage, zero or less opens ReChangeActivity.
            UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                @Override
                public void success(Long count) {
                    if (Integer.parseInt(count.toString()) > 0) {
                        importImage();
                    } else {
                        Intent intent = new Intent(mContext, ReChangeActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void error(Long count) {
                    if (Integer.parseInt(count.toString()) > 0) {
                        importImage();
                    } else {
                        Intent intent = new Intent(mContext, ReChangeActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void importImage() {
        // Repeats the login gate, so a call without a stored token still ends at the login screen
        // instead of compressing.
        if (!ResponseUtils.isLogin()) {
            Intent intent1 = new Intent(ChangeSizeActivity.this, LoginBaseActivity.class);
            intent1.putExtra("myAppId", "idphoto2");
            intent1.putExtra("requestCode", 2457);
            intent1.putExtra("resultKey", "resultKey");
            intent1.putExtra("appVersion", "1.2.7");
            intent1.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            intent1.putExtra("platform", "android");
            startActivityForResult(intent1, 2457);
        } else {
            //图片保存路径
            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
            // 文件夹不存在，则创建它
            if (!mFile.exists()) {
                mFile.mkdir();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name has one-second resolution: two saves within the same second get the same
            // path, and the later FileOutputStream write replaces the earlier file.
            String mFilePath = mFile.getPath() + "/meika_" + format.format(new Date()) + ".jpg";
            // Nothing starts unless initEdit accepts both size fields and a picked image; on
            // rejection it shows its own toast and no wait dialog appears.
            if (initEdit(et_min.getText().toString().trim(), et_max.getText().toString().trim())) {
                WaitDialog.show(ChangeSizeActivity.this, "图片处理中。。。");
                // Decoding and repeated JPEG encoding run off the main thread, with et_max parsed
                // as the KB ceiling; the outcome returns as message 1 with the path or message 2
                // with a failure text.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = compressBitmap(srcPath, Integer.parseInt(et_max.getText().toString()), mFilePath);
                        if (flag) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mFilePath;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = "图片处理失败。";
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are recognized by ImagePicker.RESULT_CODE_ITEMS, not by request code; any
        // other result code falls through to the login branch.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            try {
                // A picker result without data, or with a request code other than 100, shows the
                // no-data tip instead.
                if (data != null && requestCode == 100) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        // Selection is limited to one, so the first item is previewed in iv_image
                        // and stored as srcPath.
                        Glide.with(mContext).load(images.get(0).path).into(iv_image);
                        srcPath = images.get(0).path;
                    }
                } else {
                    TipDialog.show(mContext, "暂无数据", 1, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The login screen returns its token under the key sent as resultKey; a non-empty
            // token is stored, then the profile fields are fetched.
            if (requestCode == 2457) {
                if (data != null) {
                    try {
                        String token = data.getStringExtra("resultKey");
                        if (!StringUtils.isEmpty(token)) {
                            ResponseUtils.setUserToken(token);
                            getUserInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    //通过尺寸对图片进行压缩
    private static Bitmap compressByResolution(String path, int width, int height) {
        // The first decode reads just the bounds, the second decodes with a sample factor equal to
        // the smaller of the two ratios to the target, so the requested factor keeps both sides at
        // or above the target. Example for 1024x720: a 4000x3000 image gives 4000/1024 = 3 and
        // 3000/720 = 4, so 3 is used; an image smaller than the target on either side gets ratio
        // 0, clamped to 1. If the file cannot be decoded, null comes back and compressBitmap
        // treats it as failure.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        final int w = opts.outWidth;  //实际宽
        final int h = opts.outHeight; //实际高
        int wSample = w / width;
        int hSample = h / height;
        int inSampleSize = wSample >= hSample ? hSample : wSample; //取较小的因子
        inSampleSize = inSampleSize >= 1 ? inSampleSize : 1;
        Log.i(TAG, "图片分辨率压缩比例：" + inSampleSize);
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap;
    }

    //通过文件大小对图片进行压缩
    public boolean compressBitmap(String srcPath, int maxSize, String desPath) {
        // Starts at quality 100 and lowers it by steps chosen by setSubstractSize from the current
        // size until the JPEG fits maxSize KB; a step that would push quality below zero returns
        // false. Example with maxSize 200: 1200 KB drops quality by 60 to 40; if that gives 600
        // KB, by 20 to 20; at 300 KB, by 10 to 10; still too big, 0 is tried; one more step gives
        // -10 and the method returns false.
        Log.i(TAG, "图片处理开始..");
        Bitmap bitmap = compressByResolution(srcPath, 1024, 720);
        if (bitmap == null) {
            Log.i(TAG, "bitmap 为空");
            return false;
        }
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        Log.i(TAG, "图片分辨率压缩后：" + baos.toByteArray().length / 1024 + "KB");
        // The comparison is in bytes against maxSize*1024, while the step size is picked from the
        // length in whole KB.
        while (baos.toByteArray().length > maxSize * 1024) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            int sSize = setSubstractSize(baos.toByteArray().length / 1024);
            // reset empties the stream so each pass measures just the newest encoding, not the sum
            // of all passes.
            baos.reset(); // 重置baos即清空baos
            quality = quality - sSize;
            if (quality < 0) {
                return false;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里按quality%压缩，把压缩后的数据存放到baos中
            Log.i(TAG, "图片压缩后：" + baos.toByteArray().length / 1024 + "KB");
        }
        Log.i(TAG, "图片处理完成!" + baos.toByteArray().length / 1024 + "KB");
        FileOutputStream fos = null;
        try {
            // The bytes go to the destination file, which is then also handed to MediaStore and
            // announced by a scan broadcast so the gallery picks it up; any exception in this
            // block makes the method return false.
            File destFile = new File(desPath);
            fos = new FileOutputStream(destFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            //该方法是把图片插入到系统图库
            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), destFile.getAbsolutePath(), "证件照", null);
            System.out.println("发送广播通知系统图库刷新数据");
            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(destFile);
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // closeIOQuietly runs on every exit from the try, including an exception thrown before
            // fos.close was reached.
            CloseUtils.closeIOQuietly(fos);
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        return true;
    }

    //设置压缩率  质量压缩系数
    private static int setSubstractSize(int fileLength) {

        // Maps the current size in KB to a quality drop: over 1000 gives 60, over 750 gives 40,
        // over 500 gives 20, anything else 10. The bounds are exclusive, so exactly 1000 KB gives
        // 40 and exactly 500 KB gives 10.
        int substract = 10;
        if (fileLength > 1000) {
            substract = 60;
        } else if (fileLength > 750) {
            substract = 40;
        } else if (fileLength > 500) {
            substract = 20;
        }
        return substract;
    }

    private boolean initEdit(String min, String max) {

        // Checks run in order and the first failure shows its toast and returns false: min present
        // and at least 5, max present, max not below min, max at most 5120 KB, then an image
        // picked. Example: min 10 with max 8 fails the ordering check before the image is looked
        // at.
        if (TextUtils.isEmpty(min)) {
            ToastUtil.show(ChangeSizeActivity.this, "请输入保存照片大小最小值");
            return false;
        } else if (Integer.parseInt(min) < 5) {
            ToastUtil.show(ChangeSizeActivity.this, "最小值需要大于5KB");
            return false;
        } else if (TextUtils.isEmpty(max)) {
            ToastUtil.show(ChangeSizeActivity.this, "请输入保存照片大小最大值");
            return false;
        } else if (Integer.parseInt(max) < Integer.parseInt(min)) {
            ToastUtil.show(ChangeSizeActivity.this, "最大值必须大于最小值");
            return false;
        } else if (Integer.parseInt(max) > 5120) {
            ToastUtil.show(ChangeSizeActivity.this, "最大值需小于5M");
            return false;
        } else if (TextUtils.isEmpty(srcPath)) {
            ToastUtil.show(ChangeSizeActivity.this, "请上传需要修改文件大小的图片");
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; it raises the
        // same confirmation as the back icon.
        SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？", "确认放弃",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChangeSizeActivity.this.supportFinishAfterTransition();
                    }
                }, "继续操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCanCancel(true);
    }


    public void authLogin() {
        // Phone login is always offered; QQ and WeChat are appended when their init flags in
        // InitPayConfig are set.
        List<String> authLoginList = new ArrayList<>();
        authLoginList.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            authLoginList.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            authLoginList.add("weixin");
        }
        String[] authLoginArrays = authLoginList.toArray(new String[authLoginList.size()]);
        LoginDialogUtil.showLoginDialog(mActivity, authLoginArrays, new LoginDialogUtil.LoginListener() {

            @Override
            public void loginFromWX() {
                // Each social path checks that the client app is installed, shows a loading
                // prompt, then asks UMShareAPI for the platform profile, which umAuthListener
                // receives.
                if (Utils.isWeixinAvilible(App.getContext())) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("请先安装微信!");
                }
            }

            @Override
            public void loginFromQQ() {
                boolean isInstall = Utils.isQQClientAvailable(mContext);
                if (isInstall) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

            /**
             *  手机号登录
             **/
            @Override
            public void loginFromAccount() {
                // Uses the same login screen and request code 2457 as the gate in OnClick, so the
                // token comes back through onActivityResult.
                Intent intent1 = new Intent(ChangeSizeActivity.this, LoginBaseActivity.class);
                intent1.putExtra("myAppId", "idphoto2");
                intent1.putExtra("requestCode", 2457);
                intent1.putExtra("resultKey", "resultKey");
                intent1.putExtra("appVersion", "1.2.7");
                intent1.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                intent1.putExtra("platform", "android");
                startActivityForResult(intent1, 2457);
            }
        });


    }


    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
            Log.d(TAG, "onStart" + platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // loginType defaults to 2; QQ changes it to 3 and the WEIXIN branch leaves it at 2.
            String loginType = "2";
            if ("QQ".equals(platform.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
            }
            // The profile map from the platform is turned into a login request and sent to the
            // server.
            ReqLoginBean loginBean = ResponseUtils.getUserInfo(data, loginType);
            sendLogin(loginBean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
//授权错误的回调
            Log.d(TAG, "onError" + platform);
            // Error and cancel both just clear the loading prompt; no login request is made.
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
//授权取消的回调
            Log.d(TAG, "onCancel" + platform);
            promptDialog.dismiss();
        }
    };

    private void sendLogin(ReqLoginBean loginBean) {
        try {
            // The app id is set on the request before sending, whichever platform built it.
            loginBean.setAppId("idphoto2");
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    // getRealResponse unwraps the raw body before the success check and the Gson
                    // parse.
                    s = ResponseBaseUtils.getRealResponse(s);
                    // 响应中含有登录令牌，不写入日志
                    Log.e(TAG, "sendLogin onResponse, success = " + ResponseUtils.isSuccess(s));

                    if (ResponseUtils.isSuccess(s)) {
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");
                        Gson gson = new Gson();
                        RespLoginBean loginBean = gson.fromJson(s, RespLoginBean.class);
                        // On success the server's data field is stored as the token and the update
                        // flag set to 1; profile fields are not fetched here, unlike the path
                        // through request code 2457.
                        ResponseUtils.setUserToken(loginBean.getData());
                    } else {
                        promptDialog.showError("登录失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {

        try {
            // Without a stored login nothing is requested.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("idphoto2");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The body is unwrapped first, as in sendLogin, so the success check and
                        // parse see the inner response.
                        s = ResponseBaseUtils.getRealResponse(s);
                        Log.d(TAG, "getUserInfo resp:" + s);
                        if (ResponseUtils.isSuccess(s)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // On success name, avatar, user type and end date are copied into
                            // ResponseUtils storage and the update flag set to 1; an unsuccessful
                            // response leaves the stored values as they were.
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
