/*
 * Takes a photo path from the launching intent, gets an access token, then runs the image through
 * a face detection call and a body segmentation call, and shows the returned cut-out over a
 * selectable solid background. Network replies arrive on OkHttp threads and reach the UI only
 * through mHandler as message codes 1 to 4, with the fields resultPath, access_token and
 * foreground carrying state from one step to the next. Tapping a colour or saving first requires a
 * login. Saving merges the chosen background under the cut-out into a JPEG, adds it to the
 * gallery, records one use and moves on to CompleteActivity. A login can come back from the
 * separate login screen or from social sign-in, and either path stores a token and then refreshes
 * the cached user profile.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.pdf.codec.Base64;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.ColorList1DataAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
import com.welbedor.idphoto2.request.RequsetAuthService;
import com.welbedor.idphoto2.util.BitmapUtils;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.SizeUtils;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields rather than being passed along. The token, the path that passed
 * detection and the cut-out bitmap are written by network callbacks and read later by click
 * handlers and the save flow.
 */
public class HuanDiActivity extends AppCompatActivity {
    private final static String TAG = HuanDiActivity.class.getSimpleName();
    @BindView(R.id.rv_color_list)
    RecyclerView rv_color_list;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_idphoto_demo)
    ImageView iv_idphoto_demo;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_watermark)
    TextView tv_watermark;

    private Context mContext;
    private Activity mActivity;
    private ColorList1DataAdapter mColorDataAdapter;
    /**
     * Static, so every instance of this screen shares it, and each call to setColorDataList
     * replaces it. It stays null if parsing has never succeeded, and both the adapter and
     * getCurrentDrawable read it.
     */
    private static List<IdPhotoBean.BackgroundColorBean> backgroundColorBeans;
    /**
     * mPath is the photo being processed, taken from the intent or from a picker result.
     * access_token is written by the token callback and read again when segmentation starts from
     * mHandler.
     */
    private String mPath, access_token;
    /**
     * Path of the file that was actually sent to detection, which may be a recompressed copy
     * rather than mPath. It is written on the network thread before the result message is posted.
     */
    private String resultPath;
    /**
     * backgroundBitmap is the chosen colour rendered as a bitmap, and foreground is the decoded
     * cut-out from segmentation. Saving requires foreground and builds the background on demand if
     * none was chosen.
     */
    private Bitmap backgroundBitmap, foreground, generateBitmap,originforegroundBitmap;
    private Bitmap processedImage;
    private Boolean faceFlag=false;
    /**
     * Index of the colour list entry tapped last. It defaults to the first entry, so a save
     * without any tap uses that colour.
     */
    private int currentPosition = 0;
    private PromptDialog promptDialog;
    private ImagePicker imagePicker;
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_di);
        // Binding must follow setContentView so the annotated views exist before initView and
        // initData use them.
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        initView();
        // initView runs first because initData may start network work whose callbacks use
        // promptDialog and the bound views.
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000); //修改状态栏颜色
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        // promptDialog is the loading, success and error prompt used by the social login flow and
        // sendLogin.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(800);

        imagePicker = ImagePicker.getInstance();
        // The picker is a shared singleton, so setting the loader here affects every later pick
        // made through it.
        imagePicker.setImageLoader(new GlideImageLoader1());

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The preview is shown straight from the intent path before any processing. An empty path
        // still builds the colour list but never starts detection.
        mPath = getIntent().getStringExtra("IMG_PATH");
        iv_idphoto_demo.setImageURI(Uri.parse(getIntent().getStringExtra("IMG_PATH")));
        showColorData();
        if (!TextUtils.isEmpty(mPath)) {
            getBaiDuAccessToken(mPath);
        }
    }

    /**
     * 获取百度AI的access_token
     */
    private void getBaiDuAccessToken(final String path) {
        // Fetches a token, then hands path and token to setPhotoDate. A failed request or a reply
        // without access_token shows the detection failure, and the chain stops there.
        try {
            RequsetAuthService.checkData(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "onError: " + e.getMessage());
                    // On a failed request nothing further runs, so the preview keeps showing the
                    // unprocessed photo and foreground stays as it was.
                    TipDialog.show(mContext, "人脸检测失败", 0, 1);
                }

                @Override
                public void onResponse(String resp, int i) {
                    Log.d(TAG, "-BAIDU-AI- response received");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resp);
                        // getString throws JSONException when the key is missing, and the catch
                        // below turns that into the same failure tip as a network error.
                        access_token = jsonObject.getString("access_token");
                        Log.d("TAG", "-BAIDU-toke- received");
                        // The token is also kept in the field so segmentation, started later from
                        // mHandler, can reuse it without another token request.
                        setPhotoDate(path,access_token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TipDialog.show(mContext, "人脸检测失败", 0, 1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @param path
     * 拍照或从相册获取照片时的图片质量统一处理
     */
    private void setPhotoDate(final String path,String access_token) {
        // Decodes the file to check its dimensions, then decides from the file size whether the
        // original can be sent or a smaller JPEG copy must be made first.
        Bitmap bitmap;

        bitmap = ImageUtils.getBitmap(path);
        // A path that does not decode ends the chain here with a toast. No wait dialog is open
        // yet, so nothing needs dismissing.
        if (bitmap == null) {
            ToastUtils.showShort("处理图片出错了...");
            return;
        }

        Log.d(TAG, "图片大小---1: " + bitmap.getWidth() + "--------" + bitmap.getHeight() + "--------" + getFileLength(path));

        try {
            // Only bitmaps wider or taller than 4096 pixels are scaled to fit 4000. The scaled
            // bitmap matters only when the quality branch below runs, because the small-file
            // branch sends the file at path unchanged.
            if (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096) {
                bitmap = BitmapUtils.compressBitmap(bitmap, 4000, 4000);
            }

            //文件超过约4M时按比例压缩质量
            float predivision = 4.1943E06F;
            // division is the file size measured in units of about 4 MB. getFileLength returns 0
            // for a missing file, which counts as small. Example: a 2,097,150-byte file gives 0.5
            // and goes straight to detection.
            float division = (float) getFileLength(path) / predivision;
            if (division < 1) {
                portraitDetection(path,access_token);
            } else {
                // Quality falls in inverse proportion to size. An 8,388,600-byte file gives
                // division 2 and quality 50; a 12,582,900-byte file gives division 3 and quality
                // about 33.3, which rounds to 33.
                float quality = 1 / division * 100;
                Bitmap bitmap2 = BitmapUtils.compressImage(bitmap, Math.round(quality));
                try {
                    // The recompressed copy is written to the album, and its path, not mPath, is
                    // what detection and later segmentation read.
                    File file = ImageUtils.save2Album(bitmap2, Bitmap.CompressFormat.JPEG);
                    if (file != null) {
                        String resultFilePath = file.getAbsolutePath();
                        portraitDetection(resultFilePath,access_token);
                    } else {
                        ToastUtils.showShort("处理图片出错了...");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("处理出现小错误2，请稍后重试...");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("处理出现小错误3，请稍后重试...");
            e.printStackTrace();
        }

    }

    /**
     * 获取指定文件大小
     *
     * @param filePath
     * @return
     */
    public static long getFileLength(String filePath) {
        // Returns 0 instead of throwing for a missing path or a directory, so callers see such a
        // path as an empty file.
        File file = new File(filePath);
        long size = 0;
        if (file.exists() && file.isFile()) {
            size = file.length();
        } else {
            Log.e("getFileSize", "file doesn't exist or is not a file");
        }
        return size;
    }

    /**
     * 人像检测
     */
    private void portraitDetection(final String path, String access_token) {
        Log.d(TAG, "图片大小---3: " + getFileLength(path));
        // The wait dialog opened here is dismissed by mHandler when it handles the detection reply
        // or the detection failure.
        WaitDialog.show(mContext, "人像检测中...");
        new Thread(new Runnable() {
            public void run() {
                // The host is read from SPUtils under app.baidu.ai.url, falling back to a built-in
                // default. The token travels in the query string.
                String detection_url = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/rest/2.0/face/v3/detect" + "?access_token=" + access_token;
                Map<String,String> params = new HashMap<>();
                MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                try {
                    //图片转Base64字符串，然后放到params请求数据容器中
                    byte[] decode = FileUtils.readFileToByteArray(new File(path));
                    // DONT_BREAK_LINES keeps the Base64 text on one line, since a JSON string
                    // value cannot contain raw line breaks.
                    String encode = Base64.encodeBytes(decode, Base64.DONT_BREAK_LINES);
                    params.put("image",encode);
                    params.put("image_type","BASE64");
                    // Gson turns the two-entry map into a JSON object with the keys image and
                    // image_type.
                    String json = new Gson().toJson(params);
                    OkHttpClient client = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
                    Request request = new Request.Builder()
                            .url(detection_url)
                            .addHeader("Content-type", "application/json;charset=utf-8")
                            .post(requestBody)
                            .build();
                    // enqueue returns at once and runs its callbacks on OkHttp's own threads. That
                    // is why results travel to the UI through mHandler instead of touching views
                    // here.
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Must be set before sendMessage, because the handler reads resultPath
                            // when it handles what 2 and passes that same file to segmentation.
                            resultPath = path;
                            // body().string() reads the whole reply. An HTTP error status also
                            // arrives here, and its body is then judged by error_code in the
                            // handler.
                            String result = response.body().string();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }
                        @Override
                        public void onFailure(Call call, IOException e) {
                            //请求图片检测失败
                            Message message = new Message();
                            message.what = 1;
                            message.obj = e.getMessage();
                            mHandler.sendMessage(message);
                            Log.d(TAG, "onFailure: " +e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    // A file read failure or a failure while building the request is only logged,
                    // and no message is sent to mHandler.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 显示背景色列表
     */
    private void showColorData() {
        // The list must be parsed before the adapter is built, because the adapter receives the
        // static list as it stands at this moment.
        setColorDataList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mColorDataAdapter = new ColorList1DataAdapter(this, backgroundColorBeans);
        rv_color_list.setLayoutManager(layoutManager);//设置布局管理器
        rv_color_list.setAdapter(mColorDataAdapter);//设置适配器

        // Every item gets 8 dp on both sides, converted to pixels for the current display. The
        // adapter position is read, but every item gets the same offset.
        rv_color_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.left = SizeUtils.dip2px(getApplicationContext(), 8);
                outRect.right = SizeUtils.dip2px(getApplicationContext(), 8);
            }
        });

        // A tap records its position even when no one is logged in, so a later save uses that
        // colour. Only a logged-in user gets the background bitmap rebuilt and the preview
        // redrawn.
        mColorDataAdapter.setOnItemClickListener(position -> {
            try {
                currentPosition = position;
                if (ResponseUtils.isLogin()) {
                    backgroundBitmap = ConvertUtils.drawable2Bitmap(getCurrentDrawable(position));
                    // The preview is redrawn only when segmentation has already produced
                    // foreground, so a tap made before that changes nothing on screen.
                    if (backgroundBitmap != null && foreground != null) {
                        //合并两张图片
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
                        iv_idphoto_demo.setDrawingCacheEnabled(true);
                        iv_idphoto_demo.setBackground(bitmapDrawable);
                        iv_idphoto_demo.setImageBitmap(foreground);
                        // With the colour as the view background and the cut-out as its image, the
                        // drawing cache holds both composed at the view's size. A copy is taken
                        // before the cache is turned off again.
                        processedImage = Bitmap.createBitmap(iv_idphoto_demo.getDrawingCache());
                        iv_idphoto_demo.setDrawingCacheEnabled(false);
                    }
                } else {
                    // 启动登录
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
                WaitDialog.dismiss();
                e.printStackTrace();
            }

        });
    }

    /**
     *
     * @param position
     * @return 获取图片背景Drawable
     */
    private Drawable getCurrentDrawable(int position) {
        // Compares the colour_name of the entry at position with a fixed, case-sensitive set of
        // names, each mapped to its own shape drawable. A name not in the set yields null. grey
        // and gray are separate entries with separate drawables.
        if (backgroundColorBeans.get(position).getColor_name().equals("blue")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue2")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue2_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue3")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue3_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue4")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue4_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue5")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue5_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue6")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue6_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("blue7")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue7_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("white")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_white_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("red")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_red_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("grey")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_grey_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("gray")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_gray_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("yellow")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_yellow_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("lightblue")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_lightblue_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("LightSkyBlue")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_lightskyblue_bg);
        } else if (backgroundColorBeans.get(position).getColor_name().equals("red1")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_red1_bg);
        }
        return null;
    }

    /**
     * 获取背景色
     */
    private void setColorDataList() {
        try {
            // Reads color.json through GetJsonDataUitls and parses it as a list of
            // BackgroundColorBean. Any failure is only logged, leaving the previous list, or null,
            // in place.
            String json = GetJsonDataUitls.getJson(this, "color.json");
            Log.d("TAG-JSON",json);
            // The TypeToken keeps the generic element type at runtime, so Gson builds
            // BackgroundColorBean objects instead of plain maps.
            Type type = new TypeToken<ArrayList<IdPhotoBean.BackgroundColorBean>>() {
            }.getType();
            backgroundColorBeans = new Gson().fromJson(json, type);
            Log.d(TAG, "initData: " + backgroundColorBeans.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * ButterKnife routes both the back arrow and the save text to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //放弃当前证件照，返回首页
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
                // Saving needs a login first. A logged-in user saves directly when payment is off
                // or the user is a VIP; otherwise setFunction checks the remaining uses.
                if (!ResponseUtils.isLogin()) {
                    // 启动登录
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                } else
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        setPreservation();
                    } else if(InitAdConfig.isOpenPayFlag()){
                        if (ResponseUtils.isVipUser()) {
                            setPreservation();
                        } else {
                            setFunction();
                        }
                    } else {
                        setPreservation();
                    }
                } else {
                    setPreservation();
                }
                break;
        }
    }

    /**
     * 检查会员次数是否用完
     */
    private void setFunction() {
        try {
            // Both callbacks apply the same rule: a count above zero saves, and zero or less opens
            // the recharge screen. Example: a value of 3 saves, while 0 opens ReChangeActivity.
            UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                @Override
                public void success(Long value) {
                    if (Integer.parseInt(value.toString()) > 0) {
                        setPreservation();
                    } else {
                        Intent myIntent = new Intent(HuanDiActivity.this, ReChangeActivity.class);
                        startActivity(myIntent);
                    }
                }

                @Override
                public void error(Long value) {
                    if (Integer.parseInt(value.toString()) > 0) {
                        setPreservation();
                    } else {
                        Intent myIntent = new Intent(HuanDiActivity.this, ReChangeActivity.class);
                        startActivity(myIntent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press goes through the same confirm dialog as the back arrow instead of
        // closing the screen at once.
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


    /**
     * 保存到本地相册
     */
    private void setPreservation() {
        // Asks before saving; without a cut-out there is nothing to save. If no colour was
        // tapped, the background is built from currentPosition at this point.
        if (foreground == null) {
            TipDialog.show(mContext, "保存的照片为空或者照片未修改", 0, 0);
            return;
        }
        // The real work runs only in the confirm handler. Cancelling or dismissing the dialog
        // saves nothing.
        SelectDialog.show(mActivity, "温馨提示!", "制作好的证件照保存成功后会保存在手机本地相册中，是否保存？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (backgroundBitmap != null) {
                        saveImg(backgroundBitmap);
                    } else {
                        // The built background is stored in the field, so later saves reuse it
                        // until a colour tap by a logged-in user replaces it.
                        backgroundBitmap = ConvertUtils.drawable2Bitmap(getCurrentDrawable(currentPosition));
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

    }


    /**
     * @param btmap
     * 保存照片到相册
     */
    private void saveImg(Bitmap btmap) {
        // Writes background plus foreground as a full quality JPEG under DCIM/Camera. insertImage
        // then stores its own copy in the media store, and the scan broadcast covers the file
        // itself. One use is recorded only after both writes. Then CompleteActivity opens with the
        // file path and this screen closes. A failed write shows the failure and counts no use. A
        // null background does nothing.
        if (btmap != null) {
            try {
                //生成路径
                File tmp_file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                if (!tmp_file.exists()) tmp_file.mkdir();
                // The background and the cut-out are merged into one bitmap before any file is
                // opened, so compression writes the finished image.
                generateBitmap = mergeThumbnailBitmap(btmap, foreground);
                String path;
                //用系统时间生成文件名
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // A timestamp down to the second makes each name unique, unless two saves fall in
                // the same second; in that case the later file replaces the earlier one.
                String str = sdf.format(new Date());
                path = tmp_file.getPath() + "/" + "meika_" + str + ".jpg";
                File file = new File(path);
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    // Quality 100 is the highest JPEG setting. The stream is flushed and closed
                    // here, and the finally block closes it again quietly when an exception
                    // skipped this close.
                    generateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } finally {
                    CloseUtils.closeIOQuietly(bufferedOutputStream);
                }
                //把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getApplicationContext()
                        .getContentResolver(), file.getAbsolutePath(), "证件照", null);
                System.out.println("发送广播通知系统图库刷新数据");
                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(file);
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                //保存使用次数
                UserFunctionUtil.editUseNum(MusicBeanUtils.getFuncId());

                TipDialog.show(mContext, "保存成功!", 0, 2);

                // CompleteActivity receives the path of the file written here, not of the media
                // store copy.
                Intent intent = new Intent(HuanDiActivity.this, CompleteActivity.class);
                intent.putExtra("IMG_PATH", path);
                startActivity(intent);
                // The screen finishes right after starting CompleteActivity, so going back from
                // there does not return to this editor.
                HuanDiActivity.this.finish();

            } catch (Exception e) {
                e.printStackTrace();
                TipDialog.show(mContext, "保存失败", 0, 1);
            }

        }
    }


    /**
     * @param background
     * 合并两个Bitmap,一个为图片对象的Bitmap　一个为获取到的人像分离的Bitmap
     * @param foreground
     * @return
     */
    private Bitmap mergeThumbnailBitmap(Bitmap background, Bitmap foreground) {
        // Stacks the background, then the foreground, in a LayerDrawable. With zero insets both
        // layers share the same bounds, so the colour shows through the transparent parts of the
        // cut-out.
        Drawable drawables[] = new Drawable[2];
        drawables[0] = new BitmapDrawable(background);
        drawables[1] = new BitmapDrawable(foreground);
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // 0 为底图，即背景
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // 1 为图层，即前景
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        // ConvertUtils renders the layered drawable into a single bitmap, which saveImg then
        // compresses.
        return ConvertUtils.drawable2Bitmap(layerDrawable);
    }


    /**
     * Created on the main thread while the activity is constructed, so it uses the main looper and
     * handleMessage runs where views may be changed. Codes: 1 is a detection network failure, 2 a
     * detection reply, 3 a segmentation network failure and 4 a segmentation reply.
     */
    private Handler mHandler = new Handler() {
        private String filePath;

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String resultData = msg.obj.toString();
                WaitDialog.dismiss();
                TipDialog.show(mContext, "人脸检测失败", 0, 1);
                // Clearing faceFlag marks that no face passed detection for the current photo.
                faceFlag = false;
                Log.e("result", resultData);
            } else if (msg.what == 2) {
                String resultData = msg.obj.toString();
                Log.e("result", resultData);
                if (!TextUtils.isEmpty(resultData)) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultData, JsonObject.class);
                    // For detect, success is error_code 0. Only exactly one face moves on to
                    // segmentation. Error 222202 shows the no-face toast, any other error the
                    // detection failure.
                    int error_code = jsonObject.get("error_code").getAsInt();
                    switch (error_code) {
                        case 0:
                            int face_num = jsonObject.getAsJsonObject("result").get("face_num").getAsInt();
                            if (face_num == 1) {
                                WaitDialog.dismiss();
                                ToastUtils.showShort("人脸检测完成");
                                faceFlag = true;
                                // Segmentation reuses resultPath, the exact file that passed
                                // detection, together with the stored token.
                                body_seg(resultPath,access_token);
                            } else {
                                WaitDialog.dismiss();
                                ToastUtils.showShort("检测多个人像，请重新选择照片");
                                faceFlag = false;
                            }
                            break;
                        case 222202:
                            WaitDialog.dismiss();
                            ToastUtils.showShort("没有检测到人脸");
                            break;
                        default:
                            WaitDialog.dismiss();
                            ToastUtils.showShort("人脸检测失败");
                            break;
                    }
                }
            } else if(msg.what == 3){
                String resultData = msg.obj.toString();
                WaitDialog.dismiss();
                // A segmentation network failure leaves foreground as it was, so an earlier
                // cut-out, if any, is still the one that gets saved.
                TipDialog.show(mContext, "人像分离错误", 0, 1);
            } else if(msg.what == 4) {
                String resultData = msg.obj.toString();
                Log.d(TAG, "result: " + resultData);
                if(!TextUtils.isEmpty(resultData)){
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultData, JsonObject.class);
                    // A segmentation reply carries error_code only on failure, so its absence is
                    // treated as success and the foreground field is read.
                    if(jsonObject.get("error_code") == null){
                        String foregrounds = jsonObject.get("foreground").getAsString();
                        try {
                            // The foreground text is decoded from Base64 into bytes, then into a
                            // bitmap. A null bitmap means the bytes did not decode as an image,
                            // and the screen stays unchanged.
                            byte[] data = Base64.decode(foregrounds,Base64.NO_OPTIONS);
                            foreground = BitmapFactory.decodeByteArray(data, 0, data.length);
                            if(foreground != null){
                                WaitDialog.dismiss();
                                TipDialog.show(mContext, "制作完成", 0, 2);
                                iv_idphoto_demo.setImageBitmap(foreground);
                                // The watermark label becomes visible once a cut-out is shown.
                                tv_watermark.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            WaitDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        WaitDialog.dismiss();
                        TipDialog.show(mContext, "图片错误请重试", 0, 1);
                    }
                }
            }
        }

    };

    /**
     * @param path
     * @param access_token
     * 人像分离
     */
    private void body_seg(String path,String access_token) {
        // The wait dialog is shown before the path check, and a successful run ends with mHandler
        // dismissing it on code 3 or 4.
        WaitDialog.show(mContext, "制作中...");
        if(TextUtils.isEmpty(path)){
            Log.d("TAG", "未获取到图片");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // Uses the same host setting as detection, with the segmentation path and the
                // token in the query string.
                String detection_url = SPUtils.getInstance().getString("app.baidu.ai.url", "https://aip.baidubce.com") + "/rest/2.0/image-classify/v1/body_seg" + "?access_token=" + access_token;
                try {
                    byte[] decode = FileUtils.readFileToByteArray(new File(path));
                    String result = Base64.encodeBytes(decode, Base64.DONT_BREAK_LINES);
                    // This endpoint takes a form body, so the Base64 text is URL-encoded to keep
                    // its plus, slash and equals characters intact. type=foreground asks for the
                    // cut-out that mHandler reads back.
                    String imgParam = URLEncoder.encode(result, "UTF-8");
                    OkHttpClient client = new OkHttpClient();
                    String params = "image=" + imgParam + "&" + "type=foreground";
                    MediaType JSON = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
                    RequestBody requestBody = RequestBody.create(JSON,params);
                    Request request = new Request.Builder().url(detection_url).post(requestBody).build();
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Codes 4 and 3 mirror codes 2 and 1 from detection, and mHandler
                            // tells the two steps apart only by these values.
                            String result = response.body().string();
                            Message message = new Message();
                            message.what = 4;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = e.getMessage();
                            mHandler.sendMessage(message);
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Receives the social sign-in result. onComplete turns the platform user data into a login
     * request, while error and cancel only close the loading prompt.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //登录成功
            String type = "2";
            // Type 2 is sent for every platform except QQ, which sends 3.
            if ("QQ".equals(share_media.toString())) {
                type = "3";
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, type);
            //登录操作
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
     * 显示登录方式选择框
     */
    public void authLogin() {
        // Phone login is always offered. QQ and WeChat appear only when the matching InitPayConfig
        // flags are set.
        List<String> loginTypes = new ArrayList<>();
        loginTypes.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            loginTypes.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            loginTypes.add("weixin");
        }
        String[] types = loginTypes.toArray(new String[loginTypes.size()]);
        LoginDialogUtil.showLoginDialog(mActivity, types, new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                // WeChat sign-in starts only when the app is installed. Otherwise an error prompt
                // is shown and no request is made.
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
                // 启动登录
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
     * 登录
     *
     * @param reqLoginBean
     */

    private void sendLogin(ReqLoginBean reqLoginBean) {
        // Only a successful response marks user data for update, stores the returned token and
        // loads the profile. An unsuccessful response shows the failure.
        try {
            // The app id is set on the request just before it is sent, overriding whatever the
            // bean held.
            reqLoginBean.setAppId("idphoto2");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String resp, int i) {
                    String s = ResponseBaseUtils.getRealResponse(resp);
                    Log.e(TAG, "sendLogin onResponse received");
                    if (ResponseUtils.isSuccess(s)) {
                        promptDialog.showSuccess("登录成功");
                        // 缓存登录状态
                        ResponseUtils.setUserDataUpdate("1");
                        RespLoginBean respLoginBean = new Gson().fromJson(s, RespLoginBean.class);
                        // The token is stored before getUserInfo runs, because getUserInfo reads
                        // it back through ResponseUtils.getUserToken.
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        getUserInfo();
                    } else {
                        promptDialog.showError("登录失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调添加
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen returns the token under resultKey. An empty value leaves the login
        // state unchanged.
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
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            try {
                if (data != null && requestCode == 100) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        // The first picked image replaces the preview, becomes mPath and restarts
                        // the whole token, detection and segmentation chain on it. The previous
                        // foreground stays in place until the new segmentation succeeds.
                        Glide.with(mContext)
                                .load(images.get(0).path)
                                .into(iv_idphoto_demo);
                        mPath = images.get(0).path;
                        getBaiDuAccessToken(mPath);
                    }
                } else {
                    TipDialog.show(mContext, "暂无数据", 1, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户信息，存本地
     */
    private void getUserInfo() {
        try {
            // Runs only when a token is stored, so it is a no-op right after a failed login.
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
                        String s = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + s);
                        if (ResponseUtils.isSuccess(s)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // On success the name, avatar, user type and end date are cached
                            // locally through ResponseUtils, and the update flag is set again.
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
