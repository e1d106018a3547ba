/*
 * Turns the image bytes handed in through the intent into an ID photo. It shows them as a preview,
 * then runs three web steps: a token request, face detection and body segmentation. Detection and
 * segmentation results are posted to mHandler on the main thread, which picks the next step by
 * message code. On success it shows the cut-out foreground over a background made from the
 * selected color name. A bottom tab pager and a StickerView let the user change background and put
 * on a dress sticker. Saving needs a login, a non-empty result and, when payment is on, VIP status
 * or a remaining use count; account-login and picker or crop results return through
 * onActivityResult.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.codec.Base64;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.IndexContentFragmentAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.DressBean;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
import com.welbedor.idphoto2.request.RequsetAuthService;
import com.welbedor.idphoto2.sticker.BitmapStickerIcon;
import com.welbedor.idphoto2.sticker.DeleteIconEvent;
import com.welbedor.idphoto2.sticker.DrawableSticker;
import com.welbedor.idphoto2.sticker.Sticker;
import com.welbedor.idphoto2.sticker.StickerUtils;
import com.welbedor.idphoto2.sticker.StickerView;
import com.welbedor.idphoto2.sticker.TextSticker;
import com.welbedor.idphoto2.sticker.ZoomIconEvent;
import com.welbedor.idphoto2.util.BigBinder;
import com.welbedor.idphoto2.util.BitmapUtils;
import com.welbedor.idphoto2.util.DensityUtil;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks and the handler share plain fields for bitmaps, the token and saveFlag.
 * resultByte is written on an OkHttp callback thread, just before a message is posted to mHandler.
 */
public class EditImagesActivity extends AppCompatActivity {

    //返回按钮
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Bitmap made from the selected color's drawable by updateInfo or setPreservation. On the save
     * path it only has to be non-null, because saveImg writes the sticker view's bitmap.
     */
    private Bitmap backgroundBitmap;

    /**
     * Cut-out person image decoded from the segmentation response; updateInfo draws it over
     * backgroundBitmap only when both exist.
     */
    private Bitmap foreground;

    /**
     * Made visible once segmentation yields a decodable foreground bitmap.
     */
    @BindView(R.id.tv_watermark)
    TextView tv_watermark;

    //保存按钮
    @BindView(R.id.tv_save)
    TextView tv_save;

    //图片展示预览图
    @BindView(R.id.iv_idphoto_demo)
    ImageView iv_idphoto_demo;

    /**
     * Bottom tabs, linked to viewPager in showBottom.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Shared picker instance. initView gives it a loader; the request-code-0 branch of
     * onActivityResult sets its crop frame and output size before adding the chosen file.
     */
    private ImagePicker imagePicker;
    private IndexContentFragmentAdapter adapter;
    /**
     * The two tab labels, background change and dress change, filled in showBottom.
     */
    private List<String> names;

    private Context mContext;
    private Activity mActivity;

    /**
     * Snapshot of the preview with background and foreground, copied from the drawing cache in
     * updateInfo.
     */
    private Bitmap processedImage;
    /**
     * Key looked up in getCurrentDrawable; starts from the SelectColor extra and is overwritten by
     * each updateInfo call.
     */
    private String selectColorName = "";

    /**
     * Dress name set by updateDressInfo; a null list clears the stickers but leaves this value as
     * it was.
     */
    private String selectDressName = "";

    //判断是否可以保存
    private Boolean saveFlag = false;

    private int currentPosition = 0;

    /**
     * Reused across picker results: cleared in the request-code-0 branch, replaced by the picker's
     * list in the crop and items branches.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Spec from the IdPhotoSpec extra; supplies the tab background colors and width_px/height_px
     * for the crop frame and the saved output size.
     */
    private IdPhotoBean mIdPhotoBean;

    private Bitmap generateBitmap;

    /**
     * Canvas whose createBitmap output is the image exported by saveImg and setFunction.
     */
    private StickerView stickerView;

    // canvas stickers
    private TextSticker sticker;

    private CustomDialog customDialog;

    /**
     * Bytes taken from the intent; when non-empty they start the pipeline in initData, and
     * body_seg checks them before sending.
     */
    private byte[] mImageBytes;
    /**
     * Token from the auth response, kept so the handler can pass it to body_seg once detection
     * succeeds.
     */
    private String access_token;

    /**
     * The bytes last sent to face detection; segmentation uses these, not mImageBytes.
     */
    private byte[] resultByte;

    private static String TAG = "EditImageActivity";

    public static final int PERM_RQST_CODE = 110;

    /**
     * Loading, success and error prompts for the social and account login flows.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the annotated views can be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);
        // mActivity and mContext are set before initView and initData because the dialogs and
        // callbacks started there use them.
        mActivity = this;
        mContext = this;
        initView();
        // initData runs after initView because its initSticker call uses the stickerView found
        // there.
        initData();
    }


    /**
     * Styles the top bar and system bars and creates the prompt dialog and picker loader. The
     * stickerView lookup here must happen before initData calls initSticker.
     */
    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader1());
        stickerView = findViewById(R.id.sticker_view);
    }

    /**
     * Puts a delete icon at the top-left and a zoom icon at the bottom-right of a selected
     * sticker. Also turns on constrained mode and leaves the view unlocked.
     */
    private void initSticker() {
        Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawableClose, BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        Drawable drawableScale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(drawableScale, BitmapStickerIcon.RIGHT_BOTOM);
        scaleIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Every callback only logs, except a click on a TextSticker, which turns its text red.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    // replace swaps the recolored sticker in place and invalidate redraws the view
                    // with the new color.
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // showBottom reads this spec's background colors, so the launching screen must supply
        // IdPhotoSpec.
        mIdPhotoBean = (IdPhotoBean) intent.getSerializableExtra("IdPhotoSpec");
        selectColorName = getIntent().getStringExtra("SelectColor");
        // The image arrives as bytes inside a BigBinder in the extras. getExtras() must not be
        // null. The same bytes are decoded for the preview and also kept in mImageBytes.
        BigBinder bigBinder = (BigBinder) getIntent().getExtras().getBinder("IMG_PATH");
        iv_idphoto_demo.setImageBitmap(getPicFromBytes(bigBinder.getBytes(), null));
        mImageBytes = bigBinder.getBytes();

        showBottom();

        // With null or empty bytes no network step starts and saveFlag stays false, so a later
        // save shows the empty-photo tip.
        if (!isNull(mImageBytes)){
            getBaiDuAccessToken(mImageBytes);
        }
        initSticker();

    }


    /**
     * 将字节数组转换为Bitmap
     *
     * @param bytes   bitmap的字节
     * @param opts    解码选项
     * @return Bitmap
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        // Null bytes give null. Otherwise BitmapFactory returns null for data it cannot decode,
        // and opts, when given, is passed straight to the decoder.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }


    /**
     * 检查字节是否为空
     *
     * @param fileBytes 文件字节
     * @return
     */
    public static boolean isNull(byte[] fileBytes) {
        // Null and zero-length arrays are treated alike.
        return fileBytes == null || fileBytes.length == 0;
    }

    /**
     * Starts one pipeline run: it fetches a token through RequsetAuthService, then hands the
     * captured bytes to setOverSize or portraitDetection. Each call starts an independent run with
     * its own bytes.
     */
    private void getBaiDuAccessToken(byte[] imageBytes) {
        try {
            RequsetAuthService.checkData(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed token request ends the run here. No wait dialog is open yet at this
                    // point, so only the failure tip appears.
                    Log.d(TAG, "onError: " + e.getMessage());
                    TipDialog.show(mContext, "人脸检测失败", 0, 1);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "-BAIDU-AI- token response received");
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        access_token = jsonObject.getString("access_token");
                        Log.d("TAG", "-BAIDU-toke- obtained");
                        // Images above 4194300 bytes go through setOverSize to be recompressed
                        // before detection; smaller ones are sent unchanged. If the token response
                        // has no access_token field, a JSONException is thrown here and the
                        // pipeline stops with the detection failure.
                        if (imageBytes.length > 4194300) {
                            setOverSize(imageBytes, access_token);
                        } else {
                            portraitDetection(imageBytes, access_token);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TipDialog.show(mContext, "人脸检测失败", 0, 1);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only logged and no tip is shown.
            e.printStackTrace();
        }

    }

    //人像检测
    private void portraitDetection(byte[] imageBytes, String access_token) {
        // mHandler dismisses this dialog when it handles the detection result, unless the response
        // body is empty.
        WaitDialog.show(mContext, "人像检测中...");
        // The request is built off the main thread; enqueue below is itself asynchronous, so this
        // thread ends right after queuing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The base address comes from SPUtils with a built-in fallback, and the same
                // stored value also sets the segmentation address.
                String requestUrl = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/rest/2.0/face/v3/detect?access_token=" + access_token;
                Map<String, Object> map = new HashMap<>();
                try {
                    // DONT_BREAK_LINES keeps the Base64 text on one line so it sits in a JSON
                    // string with no embedded newlines.
                    String base64Content = Base64.encodeBytes(imageBytes, Base64.DONT_BREAK_LINES);
                    map.put("image", base64Content);
                    map.put("image_type", "BASE64");
                    final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json;charset=utf-8");
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    OkHttpClient client = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, String.valueOf(json));
                    Request request = new Request.Builder().url(requestUrl).addHeader("Content-type", "application/json;charset=utf-8").post(requestBody).build();
                    // These callbacks run on an OkHttp thread, so they touch no views. Instead
                    // they post what 1 (failure, with the exception message) or what 2 (the
                    // response body) to mHandler.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = e.getMessage();
                            mHandler.sendMessage(message);
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // resultByte is set before the message is posted, so the handler's
                            // body_seg call segments the bytes that were just checked. For
                            // example, those are the recompressed file's bytes after setOverSize,
                            // not the intent bytes.
                            resultByte = imageBytes;
                            // The whole body is read and forwarded whatever the HTTP status; the
                            // handler decides success from its error_code field.
                            String responseData = response.body().string();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = responseData;
                            mHandler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    // An exception while building the request is only logged; no message reaches
                    // mHandler, so the wait dialog is not dismissed.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Recompresses an image larger than 4194300 bytes, writes it to the camera folder and runs
     * detection on the file's bytes. Quality is the limit divided by the size: 8388600 bytes give
     * multiple = 2.0, radio = 0.5 and quality = 50. Bytes that do not decode stop the run with no
     * dialog.
     */
    private void setOverSize(byte[] byteImg, String access_token) {
        Bitmap bm = Bytes2Bimap(byteImg);
        if (bm != null) {
            if (byteImg.length > 4194300) {
                // 4 * 1048575 equals the 4194300 threshold, so when the length is over the
                // threshold, multiple is at least 1 and the compress branch runs.
                float multiple = byteImg.length * 1.0f / (4 * 1048575);
                if (multiple >= 1) {
                    float radio = 1 / multiple;
                    int quality = Math.round(radio * 100);
                    Bitmap bmp = BitmapUtils.compressImage(bm, quality);
                    try {
                        // mkdir creates only the last folder, so the DCIM parent must already
                        // exist on external storage.
                        File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The name is a 14-digit timestamp plus mkPhoto.jpg, so two calls within
                        // the same second map to the same path.
                        String fileName = appDir.getPath() + "/" + sdf.format(new Date()) + "mkPhoto.jpg";
                        File file = new File(fileName);
                        StickerUtils.saveImageToGallery(file, bmp);
                        StickerUtils.notifySystemGallery(this, file);
                        // Detection reads the written file back, so it checks the compressed bytes
                        // rather than byteImg.
                        setImageData(fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    portraitDetection(byteImg, access_token);
                }
            } else {
                portraitDetection(byteImg, access_token);
            }
        }
    }


    /**
     * Starts detection on the file's bytes, using the token field stored by the token callback.
     */
    private void setImageData(String url) {
        try {
            portraitDetection(getBytesByFile(url), access_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件转换成Byte数组
     *
     * @param filePath 文件路径和名称
     */
    public static byte[] getBytesByFile(String filePath) {
        // Reads the whole file into memory in 1 KB chunks; any exception is logged and null is
        // returned.
        File file = new File(filePath);
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(
                    1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Zero-length input gives null without calling the decoder; undecodable bytes also give null
     * from BitmapFactory.
     */
    public Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * Posts the bytes to the segmentation endpoint as a form and asks for the foreground. The
     * outcome reaches mHandler as what 3 (failure) or what 4 (response body).
     */
    private void body_seg(byte[] imageBytes, String access_token) {
        WaitDialog.show(mContext, "制作中...");
        // The guard tests mImageBytes, the bytes from the intent. The imageBytes argument is sent
        // as given.
        if (isNull(mImageBytes)) {
            Log.d("TAG", "未获取到图片");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String requestUrl = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/rest/2.0/image-classify/v1/body_seg?access_token=" + access_token;
                    try {
                        // The Base64 text is URL-encoded because it travels as a form field, where
                        // '+', '/' and '=' would otherwise be misread.
                        String base64Content = URLEncoder.encode(Base64.encodeBytes(imageBytes, Base64.DONT_BREAK_LINES), "UTF-8");
                        OkHttpClient client = new OkHttpClient();
                        // The handler later reads the foreground field that this type value asks
                        // for.
                        String json = "image=" + base64Content + "&type=foreground";
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), json);
                        Request request = new Request.Builder().url(requestUrl).post(requestBody).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = e.getMessage();
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String responseData = response.body().string();
                                Message message = new Message();
                                message.what = 4;
                                message.obj = responseData;
                                mHandler.sendMessage(message);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private String getBase64(String pathName) {
        try {
            String content = Base64.encodeBytes(FileUtils.readFileToByteArray(new File(pathName)), Base64.DONT_BREAK_LINES);
            return content;
        } catch (Exception e) {
            Log.d(TAG, "getBase64: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 展示 下面图片列表tab
     */
    private void showBottom() {
        // Rebuilds the bottom pager on each call; the adapter receives the spec's background color
        // list and an empty string.
        names = new ArrayList<>();
        names.add("换背景");
        names.add("去换装");
        adapter = new IndexContentFragmentAdapter(getSupportFragmentManager(), this, mIdPhotoBean.getBackground_color(), "");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        adapter.setList(names);
    }

    /**
     * 制作证件照
     */
    public void idPhoto() {
        WaitDialog.show(mContext, "证件照制作中。。。");
    }

    /**
     * Only null and the empty string count as empty; a blank string of spaces does not.
     */
    private boolean isEmpty(String input) {
        return input == null || input.equals("");
    }

    /**
     * Constructed with the activity on the main thread, so its messages are handled there, where
     * dialogs and views may be changed. Codes 1 and 2 are detection failure and response; 3 and 4
     * are segmentation failure and response.
     */
    private Handler mHandler = new Handler() {
        private String filePath;

        @Override
        public void handleMessage(Message msg) {
            // Transport failure during detection; the exception text is only logged.
            if (msg.what == 1) {
                String msgResult = msg.obj.toString();
                WaitDialog.dismiss();
                TipDialog.show(mContext, "人脸检测失败", 0, 1);
                Log.e("result", msgResult);
            } else if (msg.what == 2) {
                String msgResult = msg.obj.toString();
                Log.e("result", msgResult);
                // An empty body changes nothing and leaves the wait dialog open.
                if (!isEmpty(msgResult)) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(msgResult, JsonObject.class);
                    int errorCode = jsonObject.get("error_code").getAsInt();
                    // Only error_code 0 with exactly one face moves on to segmentation. Any other
                    // face count, including zero, shows the multiple-faces tip and stops. Among
                    // the non-zero codes, only 222202 clears saveFlag; the others show the
                    // detection failure.
                    if (errorCode == 0) {

                        int NumberFace = jsonObject.getAsJsonObject("result").get("face_num").getAsInt();
                        if (NumberFace == 1) {
                            WaitDialog.dismiss();
                            TipDialog.show(mContext, "人脸检测完成", 0, 2);
                            // Segmentation receives resultByte and the token field, both set
                            // earlier in this run.
                            body_seg(resultByte, access_token);
                        }else {
                            WaitDialog.dismiss();
                            TipDialog.show(mContext,"检测多个人像，请重新选择照片",0,1);
                        }
                    } else {
                        if (errorCode == 222202) {
                            WaitDialog.dismiss();
                            saveFlag = false;
                            TipDialog.show(mContext, "没有检测到人脸", 0, 1);
                        } else {
                            WaitDialog.dismiss();
                            TipDialog.show(mContext, "人脸检测失败", 0, 1);
                        }
                    }
                }
            } else if (msg.what == 3) {
                // Transport failure during segmentation; saveFlag keeps its previous value.
                String msgResult = msg.obj.toString();
                WaitDialog.dismiss();
                TipDialog.show(mContext, "人像分离错误", 0, 1);
            } else if (msg.what == 4) {
                String msgResult = msg.obj.toString();
                Log.d(TAG, "result: " + msgResult);
                if (!isEmpty(msgResult)) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(msgResult, JsonObject.class);
                    // A body without an error_code field counts as success. Any error_code value,
                    // even 0, takes the error branch and clears saveFlag.
                    if (jsonObject.get("error_code") == null) {
                        String resultImage = jsonObject.get("foreground").getAsString();
                        try {
                            // An exception while decoding is caught, which closes the wait dialog
                            // without showing a tip.
                            byte[] foregroundBytes = Base64.decode(resultImage, Base64.NO_OPTIONS);
                            foreground = BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length);
                            // If the bytes are not an image, foreground is null, the wait dialog
                            // stays open and saveFlag is unchanged.
                            if (foreground != null) {
                                WaitDialog.dismiss();
                                // updateInfo runs first. When logged in, it draws the colored
                                // background and captures processedImage; when logged out, it
                                // opens the login screen, and saveFlag is still set to true below.
                                updateInfo(selectColorName);
                                saveFlag = true;
                                TipDialog.show(mContext, "制作完成", 0, 2);
                                iv_idphoto_demo.setImageBitmap(foreground);
                                tv_watermark.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            WaitDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        WaitDialog.dismiss();
                        saveFlag = false;
                        TipDialog.show(mContext, "图片错误请重试", 0, 1);
                    }
                }
            }
        }
    };

    /**
     * 更新证件照背景信息
     *
     * @param selectColorName
     */
    public void updateInfo(String selectColorName) {
        // The color is stored before the login check, so a color picked while logged out is still
        // used later by setPreservation.
        this.selectColorName = selectColorName;
        // Logged-out users get the login screen with code 2457. onActivityResult then stores the
        // token but does not redraw the preview.
        if (!ResponseUtils.isLogin()) {
            Intent intent = new Intent(this, LoginBaseActivity.class);
            intent.putExtra("myAppId", "idphoto2");
            intent.putExtra("requestCode", 2457);
            intent.putExtra("resultKey", "resultKey");
            intent.putExtra("appVersion", "1.2.7");
            intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            intent.putExtra("platform", "android");
            startActivityForResult(intent, 2457);
        } else {
            // The preview is redrawn only when both backgroundBitmap and foreground exist, so
            // before segmentation finishes only the color name is kept.
            backgroundBitmap = ConvertUtils.drawable2Bitmap(getCurrentDrawable(selectColorName));
            if (backgroundBitmap != null && foreground != null) {
                BitmapDrawable bd = new BitmapDrawable(backgroundBitmap);
                // The drawing cache is on only long enough to copy the composed view, background
                // plus foreground, into processedImage.
                iv_idphoto_demo.setDrawingCacheEnabled(true);
                iv_idphoto_demo.setBackground(bd);
                iv_idphoto_demo.setImageBitmap(foreground);
                processedImage = Bitmap.createBitmap(iv_idphoto_demo.getDrawingCache());
                iv_idphoto_demo.setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * Matches names case-sensitively, so 'grey' and 'gray' are separate keys and 'LightSkyBlue'
     * must match exactly. Any unlisted name, including an empty one, returns null.
     */
    private Drawable getCurrentDrawable(String colorName) {
        Drawable drawable = null;
        if (colorName.equals("blue")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue_bg);
        } else if (colorName.equals("blue2")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue2_bg);
        } else if (colorName.equals("blue3")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue3_bg);
        } else if (colorName.equals("blue4")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue4_bg);
        } else if (colorName.equals("blue5")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue5_bg);
        } else if (colorName.equals("blue6")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue6_bg);
        } else if (colorName.equals("blue7")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_blue7_bg);
        } else if (colorName.equals("white")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_white_bg);
        } else if (colorName.equals("red")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_red_bg);
        } else if (colorName.equals("grey")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_grey_bg);
        } else if (colorName.equals("gray")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_gray_bg);
        } else if (colorName.equals("yellow")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_yellow_bg);
        } else if (colorName.equals("lightblue")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_lightblue_bg);
        } else if (colorName.equals("LightSkyBlue")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_lightskyblue_bg);
        } else if (colorName.equals("red1")) {
            drawable = mActivity.getResources().getDrawable(R.drawable.shape_red1_bg);
        }
        return drawable;
    }

    /**
     * 更新换装信息
     */
    public void updateDressInfo(List<DressBean> dressList, int position) {
        // A null list clears all stickers. Otherwise the view is cleared before the dress at
        // position is added, so one call leaves one dress sticker. position must be a valid index
        // of the list.
        if (dressList == null) {
            stickerView.removeAllStickers();
        } else {
            selectDressName = dressList.get(position).getDress_name();
            stickerView.removeAllStickers();
            Uri uri = Uri.parse(dressList.get(position).getDress_url());
            try {
                Drawable drawable1 = iconDrawable(dressList.get(position).getDress_url().replaceAll("file:///android_asset/", ""));
                stickerView.addSticker(new DrawableSticker(drawable1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null or empty path or when the asset cannot be opened; the stream is
     * closed right after decoding.
     */
    private Drawable iconDrawable(String url) {
        Drawable drawable = null;
        if (url != null && !url.isEmpty()) {
            try {
                InputStream in = getAssets().open(url);
                Bitmap bm = BitmapFactory.decodeStream(in);
                CloseUtils.closeIOQuietly(in);
                drawable = new BitmapDrawable(getResources(), bm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }


    /**
     * Back asks for confirmation before finishing. Save checks, in order: login (else the login
     * screen, code 2457), the pay switch (off saves at once), VIP status (saves at once), then the
     * use count in setFunction.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？", "确认放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        supportFinishAfterTransition();
                    }
                }, "继续操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCanCancel(true);
                break;
            case R.id.tv_save:
                if (!ResponseUtils.isLogin()) {
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                } else {
                    if (!InitAdConfig.isOpenPayFlag()) {
                        setPreservation();
                    } else {
                        if (ResponseUtils.isVipUser()) {
                            setPreservation();
                        } else {
                            setFunction();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Asks for the user's remaining uses: a positive count saves here. Zero opens
     * SingleSaveActivity with the spec and a quality-50 JPEG of the sticker view, using request
     * code 1001. The error callback follows the same rule with the number it receives.
     */
    private void setFunction() {
        try {
            UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                @Override
                public void success(Long num) {
                    if (Integer.parseInt(num.toString()) > 0) {
                        setPreservation();
                    } else {
                        Intent intent = new Intent(mContext, SingleSaveActivity.class);
                        intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                        Bitmap bitmap = stickerView.createBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // 将Bitmap压缩成字节数组输出流
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imagebytes = baos.toByteArray();
                        intent.putExtra("imagebytes", imagebytes);
                        startActivityForResult(intent, 1001);
                    }
                }

                @Override
                public void error(Long num) {
                    if (Integer.parseInt(num.toString()) > 0) {
                        setPreservation();
                    } else {
                        Intent intent = new Intent(mContext, SingleSaveActivity.class);
                        intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                        Bitmap bitmap = stickerView.createBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // 将Bitmap压缩成字节数组输出流
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imagebytes = baos.toByteArray();
                        intent.putExtra("imagebytes", imagebytes);
                        startActivityForResult(intent, 1001);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The hardware back key shows the same confirmation as the back icon; only the confirm
        // button finishes the activity.
        SelectDialog.show(mContext, "温馨提示", "您确定放弃当前证件照吗？", "确认放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                supportFinishAfterTransition();
            }
        }, "继续操作", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCanCancel(true);
    }

    private void setPreservation() {
        // Only saveFlag, which turns true after a decodable segmentation result, allows saving;
        // otherwise a tip says the photo is empty or unchanged.
        if (saveFlag) {
            SelectDialog.show(EditImagesActivity.this, "温馨提示!", "制作好的证件照保存成功后会保存在手机本地相册中，是否保存？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (backgroundBitmap != null) {
                            saveImg(backgroundBitmap);
                        } else {
                            // A still-null background is built from selectColorName so saveImg
                            // gets a non-null argument.
                            backgroundBitmap = ConvertUtils.drawable2Bitmap(getCurrentDrawable(selectColorName));
                            saveImg(backgroundBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCanCancel(true);
        } else {
            TipDialog.show(mContext, "保存的照片为空或者照片未修改", 0, 0);
        }
    }


    /**
     * 保存证件照片
     *
     * @param backgroundImage
     */
    private void saveImg(Bitmap backgroundImage) {
        // The argument only decides whether to save, and a null one skips silently. The file
        // content is the sticker view's bitmap scaled to the spec's width_px by height_px.
        if (backgroundImage != null) {
            try {
                File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name is meika_ plus a 14-digit timestamp, so two saves within the same
                // second share one path.
                String fileName = appDir.getPath() + "/meika_" + sdf.format(new Date()) + ".jpg";
                File file = new File(fileName);
                StickerUtils.saveImageToGallery(file, createBitmapThumbnail(stickerView.createBitmap(), mIdPhotoBean.getWidth_px(), mIdPhotoBean.getHeight_px()));
                StickerUtils.notifySystemGallery(this, file);
                // The use count is updated only after the file is written and the gallery
                // notified. An exception earlier skips both this and the CompleteActivity launch
                // and shows the failure.
                UserFunctionUtil.editUseNum(MusicBeanUtils.getFuncId());
                Intent intent = new Intent(this, CompleteActivity.class);
                intent.putExtra("IMG_PATH", fileName);
                // CompleteActivity gets the saved path; this activity stays on the back stack
                // because it is not finished.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                TipDialog.show(mContext, "保存失败", 0, 1);
            }
        }
    }

    /**
     * Scales each axis on its own to newWidth by newHeight, so the aspect ratio can change. For
     * example, 600 by 800 to 295 by 413 uses factors 0.4917 and 0.5163, and the last argument
     * turns on filtering.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, int newWidth, int newHeight) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return newBitMap;
    }


    private static Bitmap compressByResolution(String picPath, int targetWidth,
                                               int targetHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;  //只读取大小
        Bitmap bmp = BitmapFactory.decodeFile(picPath, opt);
        int picWidth = opt.outWidth; //获得的宽
        int picHeight = opt.outHeight; //获得的高
        int widthRatio = picWidth / targetWidth;
        int heightRatio = picHeight / targetHeight;
        int ratio = widthRatio < heightRatio ? widthRatio : heightRatio;//取比例小的那个
        ratio = ratio < 1 ? 1 : ratio;
        Log.i(TAG, "图片分辨率压缩比例：" + ratio);
        opt.inSampleSize = ratio;
        opt.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(picPath, opt);
        return bmp;
    }

    private void showVipDialog() {
    }

    /**
     * Offers phone login in every case, and qq or weixin only when their init flags are set, in
     * that order. Social choices check that the client app is installed and then fetch the profile
     * through UMShareAPI. The account choice opens LoginBaseActivity with code 2457.
     */
    public void authLogin() {
        List<String> loginList = new ArrayList<>();
        loginList.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            loginList.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            loginList.add("weixin");
        }
        String[] tertiaryLoginList = loginList.toArray(new String[loginList.size()]);
        LoginDialogUtil.showLoginDialog(mActivity, tertiaryLoginList, new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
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
     * Receives the social profile. QQ maps to app type 3, and WEIXIN or any other platform to 2,
     * before sendLogin posts it. Error and cancel close the loading prompt.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String appType = "2";
            if ("QQ".equals(share_media.toString())) {
                appType = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                appType = "2";
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, appType);
            sendLogin(reqLoginBean);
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


    /**
     * Posts the login under app id idphoto2. On success it stores the token from the response data
     * and flags user data for update; the loading prompt becomes a success or error message.
     */
    private void sendLogin(ReqLoginBean loginBean) {
        try {
            loginBean.setAppId("idphoto2");
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");

                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw text is unwrapped by ResponseBaseUtils before the success check and
                    // the Gson parse.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse");
                    if (ResponseUtils.isSuccess(response)) {
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");
                        RespLoginBean loginResp = new Gson().fromJson(response, RespLoginBean.class);
                        ResponseUtils.setUserToken(loginResp.getData());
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

        // A non-empty resultKey from the login screen becomes the stored token and triggers
        // getUserInfo. A 2457 result with no data falls through to the checks below.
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

        } else {
            // Request code 0 carries a chosen image path; the crop frame is sized from the spec
            // and the screen, then CuttingActivity opens.
            if (requestCode == 0) {
                String path = data.getStringExtra("IMG_PATH"); // 人脸识别专用图片
                // These extra values are replaced below by sizes computed from the spec and the
                // screen.
                int zoomWidth = data.getIntExtra("PIC_WIDTH", 0);
                int zoomHeight = data.getIntExtra("PIC_HEIGHT", 0);

                //照片在屏幕中显示的大小
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int px_height = dm.heightPixels;
                int px_width = dm.widthPixels;

                //dm大于背景规格
                float width = (float) px_width / mIdPhotoBean.getWidth_px();
                float height = (float) px_height / mIdPhotoBean.getHeight_px();

                // Each dimension becomes the smaller of screen and spec size. A 1080 px wide
                // screen with a 1200 px spec gives width = 0.9 and round(1200 × 0.9) = 1080, while
                // a 295 px spec on that screen stays 295.
                if (px_width < mIdPhotoBean.getWidth_px()){
                    zoomWidth = Math.round(mIdPhotoBean.getWidth_px() * width);
                }else {
                    zoomWidth = mIdPhotoBean.getWidth_px();
                }

                if (px_height < mIdPhotoBean.getHeight_px()){
                    zoomHeight = Math.round(mIdPhotoBean.getHeight_px() * height);
                }else {
                    zoomHeight = mIdPhotoBean.getHeight_px();
                }

                imagePicker.setImageLoader(new GlideImageLoader1());
                // The picker is set up for one image, no camera and a rectangular crop.
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(true);
                imagePicker.setSaveRectangle(true);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);

                // focusWidth and focusHeight are whole dp values, so converting back to px can
                // leave the frame slightly off from zoomWidth and zoomHeight.
                int focusWidth = DensityUtil.px2dip(this, zoomWidth);
                int focusHeight = DensityUtil.px2dip(this, zoomHeight);

                int finalFocusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, focusWidth, getResources().getDisplayMetrics());
                int finalFocusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, focusHeight, getResources().getDisplayMetrics());

                imagePicker.setFocusWidth(finalFocusWidth);
                imagePicker.setFocusHeight(finalFocusHeight);

                // The crop output is set to the spec's pixel size.
                imagePicker.setOutPutX(mIdPhotoBean.getWidth_px());
                imagePicker.setOutPutY(mIdPhotoBean.getHeight_px());
                imagePicker.setSelectLimit(1);

                // images is reset so it holds just this file before it goes to the picker's
                // selection.
                if (images == null) {
                    images = new ArrayList<ImageItem>();
                } else {
                    images.clear();
                }
                ImageItem item = new ImageItem();
                item.path = path;
                images.add(item);
                imagePicker.addSelectedImageItem(0, item, true);
                // CuttingActivity is started with startActivity, so no result for it returns here.
                // It gets the picked item's size and path, the computed zoom size, the spec and
                // the spec's first background color.
                Intent intent = new Intent(getApplicationContext(), CuttingActivity.class);
                ImageItem imageItem = imagePicker.getSelectedImages().get(0);
                intent.putExtra("PIC_WIDTH", imageItem.width);
                intent.putExtra("PIC_HEIGHT", imageItem.height);
                intent.putExtra("imagePhoto", imagePicker.getSelectedImages().get(0).path);
                intent.putExtra("zoomWidth", zoomWidth);
                intent.putExtra("zoomHeight", zoomHeight);
                intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                intent.putExtra("SelectColor", mIdPhotoBean.getBackground_color().get(0).getColor_name());
                startActivity(intent);
            } else if (requestCode == ImagePicker.REQUEST_CODE_CROP) {
                // Crop result: shows the first cropped file and restarts the whole pipeline on its
                // bytes, while mImageBytes keeps the intent bytes.
                Log.d(TAG, "裁剪跳转-ImagePicker.REQUEST_CODE_CROP: " + (data == null ? "空" : "有数据了"));
                Log.d(TAG, "requestCode: " + requestCode);
                try {
                    if (data != null) {
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (images != null && images.size() > 0) {
                            Log.d(TAG, "---" + images);
                            Glide.with(mContext).load(images.get(0).path).into(iv_idphoto_demo);
                            getBaiDuAccessToken(FileUtils.readFileToByteArray(new File(images.get(0).path)));
                        }
                    } else {
                        TipDialog.show(mContext, "暂无数据", 1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                try {
                    // A picker result with request code 100 takes the same path. Missing data, or
                    // any other request code with this result code, shows the no-data tip.
                    if (data != null && requestCode == 100) {
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (images != null && images.size() > 0) {
                            Log.d(TAG, "---" + images);
                            Glide.with(mContext).load(images.get(0).path).into(iv_idphoto_demo);
                            getBaiDuAccessToken(FileUtils.readFileToByteArray(new File(images.get(0).path)));
                        }
                    } else {
                        TipDialog.show(mContext, "暂无数据", 1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs only when logged in. It fetches the profile with the stored token, then caches name,
     * avatar, user type and expiry and flags user data as updated.
     */
    private void getUserInfo(){
        try{
            if (ResponseUtils.isLogin()){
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
                        response = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + response);
                        if(ResponseUtils.isSuccess(response)){
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(response, RespUserInfoBean.class);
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
