/*
 * Shows a paid save screen for a single ID photo. It renders the photo and its size specification
 * from the launching intent, loads purchasable products into a horizontal list, then takes the
 * user through login and payment before writing the photo to the gallery. The chosen product is
 * held in rechageList, currentPosition and saleType: the product request and the list click
 * listener fill them, and toPay reads them. For WeChat payment, checkOrder polls the
 * "payPhotoStatus" preference on a Timer thread and passes the result to mHandler, which calls
 * saveImage on status "1". Login results come back from LoginBaseActivity through
 * onActivityResult, or from social logins through umAuthListener and sendLogin, and a successful
 * login stores a token in ResponseUtils.
 */
package com.welbedor.idphoto2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.lxj.xpopup.XPopup;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.SingleSaveAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.view.PayCommentPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;
import com.zsxf.framework.util.EmptyUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * desc ：单独保存
 */
public class SingleSaveActivity extends AppCompatActivity {

    /**
     * Tag passed to every Log call in this activity.
     */
    private static String TAG = "SingleSaveActivity";
    /**
     * Both mActivity and context point to this activity once onCreate has run; the anonymous
     * callbacks use them for popups and dialogs, because inside those callbacks "this" is the
     * callback object.
     */
    private Activity mActivity;
    /**
     * Decoded once from imageBytes in initData. The nine image views show it, and saveImage writes
     * it out after a payment status of "1".
     */
    private Bitmap bitmap;
    /**
     * Size specification read from the "IdPhotoSpec" intent extra. initData calls its getters
     * without a null check, so the launching intent must supply it.
     */
    private IdPhotoBean mIdPhotoBean;
    private byte[] imageBytes;
    private Context context;
    @BindView(R.id.tv_spec_name)
    TextView tv_spec_name;
    @BindView(R.id.tv_spec_mm)
    TextView tv_spec_mm;
    @BindView(R.id.tv_spec_px)
    TextView tv_spec_px;
    @BindView(R.id.tv_spec_dpi)
    TextView tv_spec_dpi;
    @BindView(R.id.tv_img_size)
    TextView tv_img_size;
    @BindView(R.id.iv_idphoto_demo)
    ImageView iv_idphoto_demo;
    /**
     * image1 to image8 each receive the same bitmap as the preview in initData.
     */
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.image7)
    ImageView image7;
    @BindView(R.id.image8)
    ImageView image8;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Shows the price of the selected product. The click listener updates it, and so does the
     * product response, which uses its first entry.
     */
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.vipView)
    RecyclerView vipView;//vip展示View
    private SingleSaveAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by the server list when the product response arrives.
     * The click listener and toPay both index into whichever list is current.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Stays 0 until the user taps an item, which matches the first product whose price the
     * response already shows.
     */
    private int currentPosition = 0; //购买条目的位置
    /**
     * Holds 30 until products load, then the sign type of the selected product. It is handed to
     * PayCommentPopup when the pay button is tapped.
     */
    private int saleType = 30;

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_save);
        // Binding must happen before initView and initData, because both write to the injected
        // views; otherwise they would still be null.
        ButterKnife.bind(this);
        mActivity = this;
        context = this;
        initView();
        initData();
        // Registers the app with WeChat pay here, so the WXPayUtil.startPay call in toPay finds it
        // registered.
        WXPayUtil.registerApp(this);
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        // Created before any request is sent, because the request and login callbacks show their
        // errors and progress on it.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);

        initVip();
    }

    private void initVip() {
        // The product request is asynchronous. Its callback uses adapter, which is assigned a few
        // lines further down in this same method.
        getProductDataList();
        // One span in horizontal orientation gives a single row that scrolls sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        adapter = new SingleSaveAdapter(this, rechageList);
        vipView.setLayoutManager(layoutManager);
        vipView.setAdapter(adapter);
        adapter.setOnItemClickListener(clickPosition -> {
            try {
                // The bounds check drops positions outside the current list. With three products,
                // a click on 2 selects the third one, while 3 or -1 changes nothing.
                if (clickPosition >= 0 && clickPosition < rechageList.size()) {
                    currentPosition = clickPosition;
                    RechageBean rechageBean = rechageList.get(clickPosition);
                    tv_price1.setText("\uffe5 " + rechageBean.getSalePrice());
                    saleType = rechageBean.getSignType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    //获取可购买的商品信息
    private void getProductDataList() {
        try {
            ReqRechageBean bean = new ReqRechageBean();
            // Request parameters are fixed except the channel, which comes from the
            // "app_channel_no" preference and falls back to "huawei" when it is unset.
            bean.setUseType("0");
            bean.setAppId("idphoto2");
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.2.7");
            RequestGetProductInfo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "\u7f51\u7edc\u9519\u8bef:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    // The raw body is unwrapped by ResponseBaseUtils.getRealResponse before the
                    // success check and JSON parsing. The list is only accepted when the code is
                    // "0" and data is non-null.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h\u8fd4\u56de:" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespRechageBean respBean = new Gson().fromJson(realResponse, RespRechageBean.class);
                        if (respBean != null) {
                            if ("0".equals(respBean.getCode()) && respBean.getData() != null) {
                                // Replacing the list reference means later clicks and toPay index
                                // the server's products rather than the initial empty list.
                                rechageList = respBean.getData();
                                adapter.updateData(respBean.getData());
                                // An empty product list leaves the price text and saleType at
                                // their previous values.
                                if (!respBean.getData().isEmpty()) {
                                    tv_price1.setText("\uffe5 " + respBean.getData().get(0).getSalePrice());
                                    saleType = respBean.getData().get(0).getSignType();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h\u8fd4\u56de:" + e);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mIdPhotoBean = (IdPhotoBean) intent.getSerializableExtra("IdPhotoSpec");
        imageBytes = intent.getByteArrayExtra("imagebytes");
        // Every image view below shows this single decoded bitmap.
        bitmap = ConvertUtils.bytes2Bitmap(imageBytes);
        //证件照 demo
        iv_idphoto_demo.setImageBitmap(bitmap);
        image1.setImageBitmap(bitmap);
        image2.setImageBitmap(bitmap);
        image3.setImageBitmap(bitmap);
        image4.setImageBitmap(bitmap);
        image5.setImageBitmap(bitmap);
        image6.setImageBitmap(bitmap);
        image7.setImageBitmap(bitmap);
        image8.setImageBitmap(bitmap);
        tv_spec_name.setText(mIdPhotoBean.getSpec_name());
        tv_spec_mm.setText(String.format("%s*%smm", mIdPhotoBean.getWidth_mm(), mIdPhotoBean.getHeight_mm()));
        tv_spec_px.setText(String.format("%s*%spx", mIdPhotoBean.getWidth_px(), mIdPhotoBean.getHeight_px()));
        tv_spec_dpi.setText(String.format("%sDPI", mIdPhotoBean.getPpi()));
        // The four branches cover each null combination of the two bounds. With neither set, a
        // fixed text is shown. With only a maximum or only a minimum, that size is shown with a
        // suffix. With both, the text is "min~max": for example, 10240 and 40960 give "10KB~40KB".
        if (mIdPhotoBean.getFile_size_min() == null && mIdPhotoBean.getFile_size_max() == null) {
            tv_img_size.setText("\u65e0\u8981\u6c42");
        } else if (mIdPhotoBean.getFile_size_min() == null && mIdPhotoBean.getFile_size_max() != null) {
            tv_img_size.setText(getPrintSize(mIdPhotoBean.getFile_size_max()) + "\u4ee5\u5185");
        } else if (mIdPhotoBean.getFile_size_min() != null && mIdPhotoBean.getFile_size_max() == null) {
            tv_img_size.setText(getPrintSize(mIdPhotoBean.getFile_size_min()) + "\u4ee5\u4e0a");
        } else if (mIdPhotoBean.getFile_size_min() != null && mIdPhotoBean.getFile_size_max() != null) {
            tv_img_size.setText(getPrintSize(mIdPhotoBean.getFile_size_min()) + "~" + getPrintSize(mIdPhotoBean.getFile_size_max()));
        }
    }

    /**
     * 格式化单位
     */
    public String getPrintSize(long size) {
        // Sizes are divided by 1024 in integer steps, so fractions are truncated. For example,
        // 5000 bytes becomes 4 and returns "4KB", and 1023 returns "1023B".
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            size = size * 100;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "MB";
        } else {
            // For sizes of 1024 MB and above, the value is scaled by 100 before the last division
            // to keep two fraction digits. For example, 1536 MB gives 153600/1024 = 150, which is
            // printed as "1.50GB".
            size = size * 100 / 1024;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "GB";
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_vip_center, R.id.tv_pay})
    protected void OnClick(View view) {
        // Dispatches the three click targets bound in the annotation: back, the membership screen,
        // and payment.
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.rl_vip_center:  //充值会员
                startActivity(new Intent(getApplicationContext(), ReChangeActivity.class));
                break;
            case R.id.tv_pay:  //去支付
                // Clearing the stored status before a new payment means the poll started in
                // checkOrder reacts only to a status written after this tap, not to one left from
                // an earlier payment.
                SPUtils.getInstance().remove("payPhotoStatus");
                selectPayType();
                break;
        }
    }

    private void selectPayType() {
        // The popup receives the current saleType and is destroyed when dismissed, so each tap
        // builds a fresh one.
        new XPopup.Builder(mActivity).moveUpToKeyboard(false).enableDrag(true)
                .isDestroyOnDismiss(true).asCustom(new PayCommentPopup(mActivity, saleType)).show();
    }

    /**
     * 支付
     */
    public void toPay(int payType) {
        try {
            // A user who is not logged in is sent to LoginBaseActivity with request code 2457, and
            // onActivityResult stores the returned token. No order is created on that path.
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("\u83b7\u53d6\u4e0d\u5230\u652f\u4ed8\u4ea7\u54c1");
                }
                // Guards the list access, so an empty list or an out-of-range position sends no
                // order request.
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    // The order names the chosen product and the payment type, and carries the
                    // user's stored token.
                    ReqOrderBean bean = new ReqOrderBean();
                    bean.setPayType(payType);
                    bean.setProductId(rechageBean.getProductId());
                    bean.setAppId("idphoto2");
                    bean.setToken(ResponseUtils.getUserToken());
                    bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    RequestGetOrderInfo.getData(bean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            String realResponse = ResponseBaseUtils.getRealResponse(response);
                            Log.d(TAG, "getPrepayId success=====" + realResponse);
                            if (EmptyUtils.isNotEmpty(realResponse)) {
                                // The body is parsed first as RespCommon to read the code. Only
                                // when the code is "0" is it parsed again as RespOrderBean to get
                                // the payment data.
                                RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                                if (respCommon != null && "0".equals(respCommon.getCode())) {
                                    RespOrderBean orderBean = new Gson().fromJson(realResponse, RespOrderBean.class);
                                    if (payType == 1) {
                                        // Polling starts before the WeChat payment is launched, so
                                        // a status written while the payment runs is picked up.
                                        checkOrder();
                                        // An empty mweb URL means the order is paid through the
                                        // WeChat SDK. Otherwise the URL is opened in
                                        // PayWebBaseActivity under request code 2184, with the
                                        // trade number and domain passed along.
                                        if (StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            WXPayUtil.startPay(orderBean, rechageBean);
                                        } else {
                                            Intent intent = new Intent(SingleSaveActivity.this, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "idphoto2");
                                            intent.putExtra("title", "\u6b63\u5728\u652f\u4ed8...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        }
                                    } else if (payType == 2) {
                                        // Alipay reports its outcome through this listener instead
                                        // of the polled preference.
                                        AlipayUtils alipayUtils = new AlipayUtils(SingleSaveActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object obj) {
                                                // On success, the order is notified by its prepay id
                                                // and the login data is refreshed before the
                                                // confirmation is shown.
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(context).asConfirm("\u63d0\u793a", "\u652f\u4ed8\u6210\u529f", "", "\u786e\u5b9a", () -> {
                                                }, () -> {
                                                }, false).show();
                                            }

                                            @Override
                                            public void error(Object obj) {
                                                // Both buttons of the failure dialog refresh the
                                                // user info, so a dismissal still reloads the stored
                                                // profile.
                                                new XPopup.Builder(context).asConfirm("\u63d0\u793a", "\u652f\u4ed8\u5931\u8d25", "", "\u786e\u5b9a", () -> {
                                                    getUserInfo();
                                                }, () -> {
                                                    getUserInfo();
                                                }, false).show();
                                            }
                                        });
                                        alipayUtils.startPay(orderBean, rechageBean);
                                    }
                                } else {
                                    // A non-"0" code shows the server's own message in the dialog.
                                    new XPopup.Builder(context).asConfirm("\u63d0\u793a", "" + respCommon.getMsg(), "", "\u786e\u5b9a", () -> {
                                    }, () -> {
                                    }, false).show();
                                }
                            } else {
                                // An empty unwrapped body shows a generic dialog instead of being
                                // parsed.
                                new XPopup.Builder(context).asConfirm("\u63d0\u793a", "\u652f\u4ed8\u5f02\u5e38,\u8bf7\u7a0d\u5fae\u91cd\u8bd5", "", "\u786e\u5b9a", () -> {
                                }, () -> {
                                }, false).show();
                            }
                        }
                    });
                }
            } else {
                // These extras match the ones loginFromAccount sends. The login screen returns its
                // token under the extra named by "resultKey".
                Intent intent = new Intent(this, LoginBaseActivity.class);
                intent.putExtra("myAppId", "idphoto2");
                intent.putExtra("requestCode", 2457);
                intent.putExtra("resultKey", "resultKey");
                intent.putExtra("appVersion", "1.2.7");
                intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                intent.putExtra("platform", "android");
                startActivityForResult(intent, 2457);
            }
        } catch (Exception e) {
            // Any exception while building or sending the order shows an error prompt instead of
            // ending the activity.
            e.printStackTrace();
            promptDialog.showError("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }


    /**
     * 用户支付之后轮询本地保存的支付状态
     */
    private void checkOrder() {
        // The task runs on the Timer's own thread: first after 1000 ms, then every 2000 ms, so at
        // about 1 s, 3 s, 5 s and so on. The statuses "1", "2" and "3" each post a message with
        // the same what value and cancel the timer. Any other value, including the default "-1",
        // keeps the polling going.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                String payPhotoStatus = SPUtils.getInstance().getString("payPhotoStatus", "-1");
                Log.d(TAG, "run: " + payPhotoStatus);
                if (payPhotoStatus.equals("1")) {
                    // Only what is filled in. The Timer thread must not touch views, so the result
                    // is handed to mHandler instead.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                    timer.cancel();
                } else if (payPhotoStatus.equals("2")) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                    timer.cancel();
                } else if (payPhotoStatus.equals("3")) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 1000, 2000);
    }

    /**
     * 接收轮询消息
     */
    private Handler mHandler = new Handler() {
        // The handler is built with the no-argument constructor while the activity is being
        // constructed, so it binds to that thread's Looper and handleMessage runs on the UI
        // thread. Each branch removes the status key so that no later read picks it up again.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //支付成功，保存照片到相册
                SPUtils.getInstance().remove("payPhotoStatus");
                // The status is cleared before saving, and only this branch writes the photo.
                TipDialog.build(mActivity, "\u652f\u4ed8\u6210\u529f,\u7167\u7247\u5c06\u4fdd\u5b58\u5165\u76f8\u518c\uff0c\u8bf7\u7a0d\u540e\u3002\u3002\u3002", 0, 2);
                saveImage(bitmap);
            } else if (msg.what == 2) {
                SPUtils.getInstance().remove("payPhotoStatus");
            } else if (msg.what == 3) {
                // Status "3" is read again only for the log line, then cleared.
                String payPhotoStatus = SPUtils.getInstance().getString("payPhotoStatus", "-1");
                Log.d(TAG, "handleMessage: " + payPhotoStatus);
                SPUtils.getInstance().remove("payPhotoStatus");
            }
        }
    };

    private void saveImage(Bitmap bmp) {
        // A null bitmap skips the save silently, with no prompt.
        if (bmp != null) {
            BufferedOutputStream bos = null;
            try {
                //照片路径
                File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                // mkdir creates only the Camera directory itself, not missing parents. Failing to
                // open the file afterwards ends in the catch block below.
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name is "meika_" plus a 14-digit timestamp down to the second. Two saves
                // within the same second produce the same path, and the second write replaces the
                // first.
                String pathName = appDir.getPath() + "/meika_" + sDateFormat.format(new Date()) + ".jpg";
                File file = new File(pathName);
                //指定路径
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Written as JPEG at quality 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                // The stream is closed before the gallery insert so the file is complete when it
                // is read. The finally block's quiet close covers the exception path.
                bos.close();
                //插入图片到相册
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), file.getAbsolutePath(), "\u8bc1\u4ef6\u7167", null);
                System.out.println("\u53d1\u9001\u5e7f\u64ad\u901a\u77e5\u7cfb\u7edf\u56fe\u5e93\u5237\u65b0\u6570\u636e");
                Uri uri = Uri.fromFile(file);
                // The scan broadcast for the file's URI asks the media scanner to index the new
                // file.
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                TipDialog.show(mActivity, "\u4fdd\u5b58\u6210\u529f!", 0, 2);
                // CompleteActivity receives the written file's path under "IMG_PATH".
                Intent intent = new Intent(this, CompleteActivity.class);
                intent.putExtra("IMG_PATH", pathName);
                startActivity(intent);
            } catch (Exception e) {
                Log.d(TAG, "\u9519\u8bef: " + e.getMessage());
                e.printStackTrace();
                TipDialog.show(mActivity, "\u4fdd\u5b58\u5931\u8d25", 0, 1);
            } finally {
                // Closing quietly here releases the stream when compress or the file open throws.
                // A second close after the explicit one throws nothing.
                CloseUtils.closeIOQuietly(bos);
            }
        }
    }


    public void authLogin() {
        // Phone login is always offered. QQ and WeChat are added only when their InitPayConfig
        // flags are set, in that order.
        List<String> loginTypeList = new ArrayList<>();
        loginTypeList.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            loginTypeList.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            loginTypeList.add("weixin");
        }
        String[] loginTypes = new String[loginTypeList.size()];
        loginTypeList.toArray(loginTypes);
        LoginDialogUtil.showLoginDialog(mActivity, loginTypes, new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                //先判断有无安装微信
                if (Utils.isWeixinAvilible(App.getContext())) {
                    // The loading prompt stays up until umAuthListener reports an error or cancel,
                    // or sendLogin shows its result.
                    promptDialog.showLoading("\u6b63\u5728\u767b\u5f55\u4e2d...");
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1!");
                }
            }

            @Override
            public void loginFromQQ() {
                //先判断有无安装QQ
                if (Utils.isQQClientAvailable(mActivity)) {
                    promptDialog.showLoading("\u6b63\u5728\u767b\u5f55\u4e2d...");
                    UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("\u8bf7\u5148\u5b89\u88c5QQ!");
                }
            }

            @Override
            public void loginFromAccount() {
                // Account login goes through LoginBaseActivity under request code 2457, whose
                // result onActivityResult handles.
                Intent intent = new Intent(mActivity, LoginBaseActivity.class);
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
     * The field is initialised when the activity is constructed, so it already exists when the
     * login dialog callbacks pass it to UMShareAPI.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String loginType = "2";//1:账号登录 2:微信登录 3:QQ登录
            // Any platform other than QQ keeps the default type "2".
            if ("QQ".equals(share_media.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                loginType = "2";
            }
            // ResponseUtils.getUserInfo turns the platform's user map into the login request, and
            // the request is sent straight on.
            ReqLoginBean bean = ResponseUtils.getUserInfo(map, loginType);
            sendLogin(bean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d(TAG, "onError" + share_media);
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(TAG, "onCancel" + share_media);
            promptDialog.dismiss();
        }
    };

    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            // The app id is set on every login request before it is sent.
            reqLoginBean.setAppId("idphoto2");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("\u767b\u5f55\u5931\u8d25");
                }

                @Override
                public void onResponse(String response, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse");
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("\u767b\u5f55\u6210\u529f");
                        // After a successful login, the user-data update flag is set to "1" and
                        // the token from the response data is stored.
                        ResponseUtils.setUserDataUpdate("1");
                        RespLoginBean loginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        ResponseUtils.setUserToken(loginBean.getData());
                    } else {
                        promptDialog.showError("\u767b\u5f55\u5931\u8d25");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取用户信息
    private void getUserInfo() {
        try {
            // Nothing is requested when no user is logged in, because the request needs the stored
            // token.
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
                    public void onResponse(String response, int i) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            // Name, avatar, user type and end date are copied into ResponseUtils
                            // storage.
                            RespUserInfoBean.UserInfo userInfo = respBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen returns the token under the extra "resultKey".
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                // An empty or missing token leaves the stored login unchanged. Otherwise the token
                // is stored first, because getUserInfo checks isLogin and reads that token.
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
