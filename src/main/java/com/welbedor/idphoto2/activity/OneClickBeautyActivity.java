/*
 * Lets the user smooth and whiten the skin in one photo and save it, with saving gated by login
 * and, when paying is switched on, by VIP status or a remaining use count. The path arrives in the
 * IMG_PATH extra, and LoadImageTask decodes a downsampled bitmap into mainBitmap. Releasing either
 * seek bar runs BeautyTask on a mutable copy and shows the result through a weak reference. Saving
 * writes mainBitmap as a JPEG with SaveImageTask and then opens CompleteActivity. Login goes
 * either to LoginBaseActivity under request code 2457, whose returned token is stored before user
 * info is fetched, or through social authorization followed by a login request.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.UserFunctionUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Implements the seek bar listener so that a release on either slider is routed to doBeautyTask.
 */
public class OneClickBeautyActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    private static String TAG = "OneClickBeautyActivity";
    /**
     * Raw value of the IMG_PATH extra, read once in initData and handed straight to the loading
     * task.
     */
    private String mPath;
    /**
     * Fixed once per activity in initData, so every save from this screen writes to the same file;
     * it is also passed on to CompleteActivity.
     */
    public String saveFilePath;

    @BindView(R.id.main_image)
    ImageViewTouch mainImage;
    @BindView(R.id.smooth_value_bar)
    SeekBar mSmoothValueBar;
    @BindView(R.id.white_skin_value_bar)
    SeekBar mWhiteValueBar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Latest BeautyTask output, held weakly; it stays null until the first BeautyTask completes
     * and is not cleared when both sliders return to zero.
     */
    private WeakReference<Bitmap> mResultBitmapRef;

    /**
     * Slider values captured in doBeautyTask when a slider is released; both being zero means no
     * effect, both there and in importImage.
     */
    private int mSmooth = 0;
    private int mWhiteSkin = 0;

    /**
     * Half the screen size in pixels, used as the bounds for sampling the loaded image; a
     * 1080x2340 screen gives 540x1170.
     */
    private int imageWidth, imageHeight;




    /**
     * Only one task of each kind is tracked; loadImage, doBeautyTask and doSaveImage each cancel
     * the tracked task before starting a new one.
     */
    private LoadImageTask mLoadImageTask;
    private BeautyTask mHandleTask;
    private SaveImageTask mSaveImageTask;

    /**
     * mainBitmap is the source that each beauty pass copies from and the bitmap that saving
     * writes.
     */
    private Bitmap mainBitmap, generateBitmap;

    private Context mContext;
    private Activity mActivity;

    /**
     * Shows the loading, success and error states of the social login flow.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_click_beauty);
        // Binding has to happen before initView and initData, which use the bound views and seek
        // bars.
        ButterKnife.bind(this);
        // Both fields point at this activity; the listeners, dialogs and tasks use them as their
        // context.
        mActivity = this;
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Halving the display size keeps the decoded bitmap small; a 720-pixel-wide screen asks
        // for about 360 pixels of width.
        imageWidth = dm.widthPixels / 2;
        imageHeight = dm.heightPixels / 2;

        promptDialog = new PromptDialog(this);
        //可设置dialog的显示动画，时长
        promptDialog.setViewAnimDuration(800);
    }


    private void initData() {
        // The path may come from any caller; it is not checked here before being passed to the
        // loader.
        mPath = getIntent().getStringExtra("IMG_PATH");

        // Saves go to the camera folder on external storage; mkdir creates only the last directory
        // level, so DCIM has to exist already.
        File parentFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!parentFile.exists()){
            parentFile.mkdir();
        }

        // Naming is to the second, so a save at 14:05:09 produces a file name ending in 140509.jpg
        // after the meika_ prefix and the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        saveFilePath = parentFile.getPath() + "/meika_" +sdf.format(date) + ".jpg";

        // Loading is asynchronous, so mainBitmap is still null when the slider listeners are
        // attached below.
        loadImage(mPath);

        mSmoothValueBar.setOnSeekBarChangeListener(this);
        mWhiteValueBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Cancelling the earlier load keeps its onPostExecute from running, so only the latest path
     * reaches changeMainBitmap.
     */
    public void loadImage(String imagePath) {
        if (mLoadImageTask != null) {
            mLoadImageTask.cancel(true);
        }
        mLoadImageTask = new LoadImageTask();
        mLoadImageTask.execute(imagePath);
    }

    /**
     * Drops null results, and it swaps the displayed bitmap only when given a different object, so
     * passing the current bitmap again does nothing.
     */
    public void changeMainBitmap(Bitmap newBit) {
        if (newBit == null) {
            return;
        }

        if (mainBitmap == null || mainBitmap != newBit) {
            mainBitmap = newBit;
            mainImage.setImageBitmap(mainBitmap);
            // Each new source bitmap is refitted to the whole view.
            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }
    }

    /**
     * The back icon and the save text share this handler.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    protected void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back asks for confirmation: only the first button finishes the activity, the
                // second does nothing, and the dialog can also be dismissed.
                SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？",
                        "确认放弃", (dialog, which) -> {
                            supportFinishAfterTransition();
                        }, "继续操作", (dialog, which) -> {

                        }).setCanCancel(true);
                break;

            case R.id.tv_save:
                // Without a login the user is sent to the login screen, and the result comes back
                // through onActivityResult with the same code 2457. With a login, the save goes
                // ahead at once unless paying is on and the user is not VIP, in which case
                // setFunction checks the remaining uses first.
                if (!ResponseUtils.isLogin()) { //是否登录
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                } else {
                    boolean flag = InitAdConfig.isOpenPayFlag();
                    if (flag) { //打开付费
                        if (ResponseUtils.isVipUser()) {
                            importImage(); //导出图片
                        } else {
                            setFunction(); //设置功能
                        }
                    } else {
                        importImage();//导出图片
                    }
                }
                break;
        }
    }


    /**
     * 设置功能使用
     */
    private void setFunction() {
        // Both callbacks handle the count in the same way: a positive count saves, and zero or a
        // negative count opens ReChangeActivity. Parsing the Long's text as an int throws for
        // values outside the int range.
        try {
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

    private void importImage(){

        // Login is checked again here because this method is also reached from the setFunction
        // callbacks.
        if (!ResponseUtils.isLogin()){   //是否登录
            Intent intent = new Intent(this, LoginBaseActivity.class);
            intent.putExtra("myAppId", "idphoto2");
            intent.putExtra("requestCode", 2457);
            intent.putExtra("resultKey", "resultKey");
            intent.putExtra("appVersion", "1.2.7");
            intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            intent.putExtra("platform", "android");
            startActivityForResult(intent, 2457);
        } else {
            // With both sliders at zero, the loaded image is shown again and saved as it is.
            if (mSmooth == 0 && mWhiteSkin == 0){
                // Both sliders at zero puts the loaded bitmap back on screen and saves mainBitmap
                // unchanged.
                mainImage.setImageBitmap(getMainBit());
                doSaveImage();
            } else {
                // Promoting the processed bitmap into mainBitmap makes doSaveImage write the
                // filtered image, and later beauty passes then copy from that filtered bitmap. If
                // the weak reference has been cleared, the unfiltered mainBitmap is saved instead.
                if (mResultBitmapRef.get() != null){
                    if (mSmooth != 0 || mWhiteSkin != 0){
                        changeMainBitmap(mResultBitmapRef.get());
                    }
                }
                doSaveImage();
            }
        }
    }

    /**
     * Writes the bitmap to saveFilePath as a JPEG, adds it to the media store and asks the scanner
     * to index the file, with a loading dialog shown meanwhile. Success opens CompleteActivity
     * with the path, and failure shows a toast.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

        private Dialog dialog;

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // An empty path reports failure without touching the file system.
            if (TextUtils.isEmpty(saveFilePath))
                return false;
            FileOutputStream fos = null;
            try {
                File dst = new File(saveFilePath);
                fos = new FileOutputStream(dst);
                // 100 is the highest JPEG quality setting.
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // The stream is closed before the media store reads the file; the quiet close in
                // finally covers the exception path and tolerates the repeat close.
                fos.close();
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), dst.getAbsolutePath(), "证件照", null);
                Uri uri = Uri.fromFile(dst);
                // The broadcast carries a file Uri for the saved path so the scanner indexes it.
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                CloseUtils.closeIOQuietly(fos);
            }
        }

        /**
         * Both cancel overloads dismiss the dialog, because onPostExecute does not run for a
         * cancelled task.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            dialog.dismiss();
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the main thread before doInBackground starts, so the later
            // callbacks have one to dismiss.
            dialog = EditImageActivity.getLoadingDialog(mContext, R.string.saving_image, false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result){
                Intent intent = new Intent(mContext, CompleteActivity.class);
                intent.putExtra("IMG_PATH",saveFilePath);
                startActivity(intent);
            } else {
                Toast.makeText(mContext, R.string.save_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels a pending save, then writes whatever importImage last left in mainBitmap. The use is
     * logged through editUseNum as soon as the task starts, not after the write succeeds.
     */
    protected void doSaveImage() {
        if (mSaveImageTask != null) {
            mSaveImageTask.cancel(true);
        }

        mSaveImageTask = new SaveImageTask();
        mSaveImageTask.execute(mainBitmap);

        //使用了,在使用日志
        UserFunctionUtil.editUseNum(MusicBeanUtils.getFuncId());
    }

    @Override
    public void onBackPressed() {
        // Shows the same confirmation as the back icon; super is not called, so the back key alone
        // never closes this screen.
        SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？",
                "确认放弃", (dialog, which) -> {
                    supportFinishAfterTransition();
                }, "继续操作", (dialog, which) -> {

                }).setCanCancel(true);
    }

    /**
     * 登录
     */
    public void authLogin() {
        // Phone is always offered, and qq and weixin are added when their init flags are set; with
        // only WX_INIT_FLAG set, the array is {phone, weixin}.
        List<String> loginType = new ArrayList<>();
        loginType.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            loginType.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            loginType.add("weixin");
        }

        String[] loginTypes = new String[loginType.size()];
        // toArray fills the presized array in list order.
        loginType.toArray(loginTypes);

        LoginDialogUtil.showLoginDialog(mActivity, loginTypes, new LoginDialogUtil.LoginListener() {

            @Override
            public void loginFromWX() {
                // Each social login checks that its client app is installed, then shows the
                // loading prompt and starts authorization, whose result goes to umAuthListener.
                if (Utils.isWeixinAvilible(App.getContext())) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("请先安装微信!");
                }

            }

            @Override
            public void loginFromQQ() {
                if (Utils.isQQClientAvailable(mContext)) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

            @Override
            public void loginFromAccount() {
                // Account login uses the same intent as the save path, so its result is also
                // handled in onActivityResult.
                Intent intent = new Intent(mContext, LoginBaseActivity.class);
                intent.putExtra("myAppId", "idphoto2");
                intent.putExtra("requestCode", 2457);
                intent.putExtra("resultKey", "resultKey");
                intent.putExtra("appVersion", "1.2.7");
                intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                intent.putExtra("platform", "android");
                startActivityForResult(intent, 2457);
            }
        });
    }

    /**
     * On completion the returned map becomes a login request; errors and cancels only close the
     * loading prompt.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            Log.d(TAG, "onStart" + platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d(TAG, "onComplete map");
            Log.d(TAG, "onComplete" + platform);
            // A platform whose text equals QQ gives type 3, and any other platform, here WEIXIN,
            // gives type 2.
            String type = TextUtils.equals("QQ", platform.toString()) ? "3" : "2";
            ReqLoginBean userInfo = ResponseUtils.getUserInfo(data, type);
            sendLogin(userInfo); //发送登录请求
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d(TAG, "onError" + platform);
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d(TAG, "onCancel" + platform);
            promptDialog.dismiss();
        }
    };

    /**
     * 发送登陆
     *
     * @param userInfo
     */
    private void sendLogin(ReqLoginBean userInfo) {
        try {
            userInfo.setAppId("idphoto2");
            RequestLogin.login(userInfo, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The success check and parsing both use the result of getRealResponse, not
                    // the raw body.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse");
                    // The success prompt and the token come only with a body that reports success.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");
                        RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        ResponseUtils.setUserToken(respLoginBean.getData());
                    } else {
                        promptDialog.showError("登录失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2457 with non-null result data is handled, and resultCode is not looked at.
        // A non-empty resultKey extra is stored as the token and then triggers a user-info
        // refresh, while an empty key changes nothing.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        try {
            // The request is sent only when ResponseUtils reports a login, which after
            // onActivityResult follows from the token just stored.
            if (ResponseUtils.isLogin()) {
                ReqUser user = new ReqUser();
                user.setAppId("idphoto2");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        // A success body refreshes the stored name, avatar, type and expiry date
                        // and sets the update flag; any other body leaves the stored data as it
                        // was.
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = respUserInfoBean.getData();
                            ResponseUtils.setUserName(data.getUserName());
                            ResponseUtils.setUserAvatar(data.getAvatar());
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            ResponseUtils.setUserDataUpdate("1");

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Progress during a drag is ignored; processing starts only when the touch on a slider ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
       // Each release runs one full pass with the current values of both sliders.
       doBeautyTask();
    }

    protected void doBeautyTask(){
        // Cancelling the running pass keeps its onPostExecute from replacing the newer result,
        // though its background work may still finish.
        if (mHandleTask != null && !mHandleTask.isCancelled()) {
            mHandleTask.cancel(true);
        }

        mSmooth = mSmoothValueBar.getProgress();
        mWhiteSkin = mWhiteValueBar.getProgress();
        // Both sliders at zero show mainBitmap again without a task. Otherwise the two progress
        // values become the float arguments of a new BeautyTask, so progress 30 and 0 give
        // smoothVal 30.0 and whiteVal 0.0.
        if (mSmooth == 0 && mWhiteSkin == 0){
            mainImage.setImageBitmap(getMainBit());
        } else {
            mHandleTask = new BeautyTask(mSmooth, mWhiteSkin);
            mHandleTask.execute(0);
        }
    }

    // get current Image
    public Bitmap getMainBit() {
        // Read on the main thread and also from BeautyTask's background thread.
        return mainBitmap;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Only the beauty task is cancelled here; the load and save tasks keep their own course.
        if (mHandleTask != null && !mHandleTask.isCancelled()) {
            mHandleTask.cancel(true);
        }
    }

    /**
     * Decodes the file sampled toward imageWidth by imageHeight off the main thread, then hands
     * the bitmap to changeMainBitmap, which drops a null result.
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return BitmapUtils.getSampledBitmap(params[0], imageWidth, imageHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            changeMainBitmap(result);
        }
    }

    /**
     * One filter pass with the slider values fixed at construction, shown behind a loading dialog.
     */
    private final class BeautyTask extends AsyncTask<Integer, Void, Bitmap> {

        private Dialog dialog;
        private float smoothVal;
        private float whiteVal;
        private Bitmap srcBitmap;

        public BeautyTask(float smoothVal, float whiteVal) {
            this.smoothVal = smoothVal;
            this.whiteVal = whiteVal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = getLoadingDialog(mContext, R.string.handing, false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The mutable ARGB_8888 copy keeps mainBitmap unchanged while the filter modifies the
            // new bitmap.
            srcBitmap = Bitmap.createBitmap(getMainBit().copy(Bitmap.Config.ARGB_8888, true));
            // the filter works on srcBitmap in place
            PhotoProcessing.handleSmoothAndWhiteSkin(srcBitmap, smoothVal, whiteVal);
            return srcBitmap;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The dialog is dismissed on cancel as well, because onPostExecute is skipped then.
            dialog.dismiss();
        }

        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            dialog.dismiss();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null result leaves both the view and mResultBitmapRef as they were.
            if (result == null)
                return;
            // Only the weak reference and the image view keep the result; importImage promotes it
            // to mainBitmap when saving.
            mResultBitmapRef = new WeakReference<Bitmap>(result);
            mainImage.setImageBitmap(mResultBitmapRef.get());
        }

    }
}
