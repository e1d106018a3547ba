/*
 * Shows one ID-photo specification received through the "IdPhotoSpec" intent extra: its name, size
 * in mm and px, DPI, allowed file size and selectable background colours. It also shows a rotating
 * banner and the user's remaining-use count. The camera and album buttons require a login. Each
 * screen they open reports back through onActivityResult, where the request code picks the next
 * screen: CuttingActivity for camera or album photos, EditImagesActivity for crop results.
 * mIdPhotoBean and selectColor are forwarded in every outgoing intent, and the shared ImagePicker
 * singleton is configured before each picker launch. Social login runs authLogin, then
 * umAuthListener, then sendLogin.
 */
package com.welbedor.idphoto2.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.ColorDataAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
import com.welbedor.idphoto2.util.DensityUtil;
import com.welbedor.idphoto2.util.GlideImageLoader;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.SizeUtils;
import com.welbedor.idphoto2.util.UserFunctionUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * <p>描述：证件照片详情</p>
 */
public class DetailsActivity extends AppCompatActivity {
    private static String TAG = DetailsActivity.class.getSimpleName();
    @BindView(R.id.banner)
    Banner myBanner; //banner广告
    /**
     * Holds mipmap resource ids rather than URLs; initBanner clears and refills it before handing
     * it to the banner.
     */
    private List<Integer> imageUrlData = new ArrayList<>();
    @BindView(R.id.tv_btn_camera)
    TextView tv_btn_camera;
    @BindView(R.id.tv_btn_album)
    TextView tv_btn_album;
    @BindView(R.id.tv_spec_name)
    TextView tv_spec_name;   //证件类型
    @BindView(R.id.tv_spec_mm)
    TextView tv_spec_mm;    //证件尺寸
    @BindView(R.id.tv_spec_px)
    TextView tv_spec_px;   //像素
    @BindView(R.id.tv_spec_dpi)
    TextView tv_spec_dpi; //分辨率
    @BindView(R.id.tv_img_size)
    TextView tv_img_size; //照片文件大小
    @BindView(R.id.rv_color)
    RecyclerView rv_color; //颜色选择列表
    @BindView(R.id.tv_is_print)
    TextView tv_is_print; //是否可以打印
    @BindView(R.id.iv_idphoto_demo)
    ImageView iv_idphoto_demo;
    @BindView(R.id.iv_back)
    ImageView iv_back; //退出按钮
    /**
     * Null until the first camera or picker result; it is then reused and passed to the picker
     * screen as the "IMAGES" extra.
     */
    ArrayList<ImageItem> images = null;
    private ColorDataAdapter mColorDataAdapter;
    private ImagePicker imagePicker;
    private IdPhotoBean mIdPhotoBean;
    /**
     * Starts as the first background colour of the spec and changes when a colour chip is tapped;
     * every next screen receives it as "SelectColor".
     */
    private String selectColor;//选中背景色
    private PromptDialog promptDialog;
    /**
     * Both fields are set to this activity in onCreate, before any click or callback can read
     * them.
     */
    protected Activity activity;
    protected Context context;
    @BindView(R.id.txtDescription)
    TextView txtDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Binding has to come before initView and initData, which read the bound views straight
        // away.
        ButterKnife.bind(this);
        context = this;
        activity = this;
        // initView runs first so the picker singleton and the remaining-count text are set up
        // before the spec data is filled in.
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(800);
        //初始化图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader1());   //设置图片加载器
        setUserFunction();
    }

    private void initData() {
        try {
            initBanner();
            mIdPhotoBean = (IdPhotoBean) getIntent().getSerializableExtra("IdPhotoSpec");
            // A missing extra or an empty colour list throws here; the catch below then leaves
            // every later field with its layout text, though the banner has already started.
            selectColor = mIdPhotoBean.getBackground_color().get(0).getColor_name();
            tv_spec_name.setText(mIdPhotoBean.getSpec_name());
            tv_spec_mm.setText(String.format("%s*%smm", mIdPhotoBean.getWidth_mm(), mIdPhotoBean.getHeight_mm()));
            tv_spec_px.setText(String.format("%s*%spx", mIdPhotoBean.getWidth_px(), mIdPhotoBean.getHeight_px()));
            tv_spec_dpi.setText(String.format("%sDPI", mIdPhotoBean.getPpi()));
            // Four cases are possible, but only three are handled. With neither bound, the
            // no-requirement text is shown. With only a max of 40960 bytes, the text reads "40KB"
            // plus the within suffix. With both bounds, it shows a "min~max" range. A min with no
            // max matches no branch, so the layout text stays.
            if (mIdPhotoBean.getFile_size_min() == null && mIdPhotoBean.getFile_size_max() == null) {
                tv_img_size.setText("无要求");
            } else if (mIdPhotoBean.getFile_size_min() == null && mIdPhotoBean.getFile_size_max() != null) {
                // The int value widens to long for getPrintSize.
                tv_img_size.setText(getPrintSize(mIdPhotoBean.getFile_size_max().intValue()) + "以内");
            } else if (mIdPhotoBean.getFile_size_min() != null && mIdPhotoBean.getFile_size_max() != null) {
                tv_img_size.setText(getPrintSize(mIdPhotoBean.getFile_size_min().intValue()) + "~" + getPrintSize(mIdPhotoBean.getFile_size_max().intValue()));
            }
            showColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the remaining-count text from the user state. VIP users see nothing. Logged-in users
     * see the count from UserFunctionUtil when payment is enabled, and nothing when it is not.
     * Logged-out users see a not-logged-in message. onResume calls it again so a new login is
     * reflected.
     */
    private void setUserFunction() {
        try {
            if (ResponseUtils.isVipUser()) {
                txtDescription.setVisibility(View.GONE);
            } else {
                txtDescription.setVisibility(View.VISIBLE);
                if (ResponseUtils.isLogin() && InitAdConfig.isOpenPayFlag()) {
                    // Both the success and error callbacks print the num they receive, so the text
                    // never keeps a stale count after the request finishes.
                    UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                        @Override
                        public void success(Long num) {
                            txtDescription.setText("剩余次数: " + num.toString() + " 次");
                        }

                        @Override
                        public void error(Long num) {
                            txtDescription.setText("剩余次数: " + num.toString() + " 次");
                        }
                    });
                } else if (!ResponseUtils.isLogin()) {
                    txtDescription.setText("您还暂未登录");
                } else {
                    txtDescription.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showColorData() {
        // A span count of 1 with horizontal orientation lays the colours out as one scrolling row.
        StaggeredGridLayoutManager mStagRlm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mColorDataAdapter = new ColorDataAdapter(this, mIdPhotoBean.getBackground_color());
        rv_color.setLayoutManager(mStagRlm);
        rv_color.setAdapter(mColorDataAdapter);

        //重绘分割线
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Each chip gets 7dp on the left and 5dp on the right, so neighbouring chips end
                // up 12dp apart.
                outRect.left = SizeUtils.dip2px(getApplicationContext(), 7);
                outRect.right = SizeUtils.dip2px(getApplicationContext(), 5);
            }
        };
        //为recyclerview 添加分割线
        rv_color.addItemDecoration(itemDecoration1);
        // The position indexes the same list given to the adapter, so it maps straight to a
        // background colour entry.
        mColorDataAdapter.setOnItemClickListener(position -> {
            try {
                selectColor = mIdPhotoBean.getBackground_color().get(position).getColor_name();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //初始化banner展示
    private void initBanner() {
        // Clearing first keeps the four banner images from being added twice if this runs again.
        imageUrlData.clear();
        imageUrlData.add(R.mipmap.banner1);
        imageUrlData.add(R.mipmap.banner2);
        imageUrlData.add(R.mipmap.banner3);
        imageUrlData.add(R.mipmap.banner4);
        //设置banner样式
        myBanner.setBannerStyle(1);
        //设置图片加载器
        myBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        myBanner.setImages(imageUrlData);
        //设置banner动画效果
        myBanner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔并自动轮播
        myBanner.setDelayTime(2000);
        myBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        myBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        myBanner.start();
    }


    /**
     * One handler for all three buttons. Camera and album both send a logged-out user to the login
     * screen with request code 2457, and onActivityResult picks up the returned token.
     */
    @OnClick({R.id.iv_back, R.id.tv_btn_camera, R.id.tv_btn_album})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //退出按钮
                supportFinishAfterTransition();
                break;
            case R.id.tv_btn_album: //相册选择照片
                if (ResponseUtils.isLogin()) {
                    // Index 0 holds the X scale and index 4 the Y scale of the image matrix.
                    // Multiplying them by the drawable's intrinsic size gives the demo photo's
                    // on-screen size in pixels; for example, 300 intrinsic at scale 1.5 gives 450.
                    Matrix matrix = iv_idphoto_demo.getImageMatrix();
                    float[] values = new float[10];
                    matrix.getValues(values);


                    Drawable mDrawable = iv_idphoto_demo.getDrawable();
                    int drawableWidth = mDrawable.getIntrinsicWidth();
                    int drawableHeight = mDrawable.getIntrinsicHeight();

                    int width = (int) (drawableWidth * values[0]);
                    int height = (int) (drawableHeight * values[4]);
                    Log.d(TAG, "控件的宽: " + width + ",控件的高：" + height);
                    float dw = (float) width / mIdPhotoBean.getWidth_px();
                    float dh = (float) height / mIdPhotoBean.getHeight_px();
                    if (width < mIdPhotoBean.getWidth_px()) {
                        width = Math.round(mIdPhotoBean.getWidth_px() * dw);
                    }
                    if (height < mIdPhotoBean.getHeight_px()) {
                        height = Math.round(mIdPhotoBean.getHeight_px() * dh);
                    }

                    // The crop frame is rectangular and sized from the on-screen demo photo, while
                    // the saved file is forced to the spec's pixel size.
                    imagePicker.setImageLoader(new GlideImageLoader1());   //设置图片加载器
                    imagePicker.setMultiMode(false);  //单选方式
                    imagePicker.setShowCamera(false);  //不显示拍照按钮
                    imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                    imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                    imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状

                    //将像素转dp
                    int dip_width = DensityUtil.px2dip(context, width);
                    int dip_height = DensityUtil.px2dip(context, height);
                    //将dp转像素
                    int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip_width, getResources().getDisplayMetrics());
                    int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip_height, getResources().getDisplayMetrics());
                    imagePicker.setFocusWidth(widthPixels); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                    imagePicker.setFocusHeight(heightPixels); //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                    imagePicker.setOutPutX(mIdPhotoBean.getWidth_px());    //保存文件的宽度。单位像素
                    imagePicker.setOutPutY(mIdPhotoBean.getHeight_px());    //保存文件的高度。单位像素
                    imagePicker.setSelectLimit(1);  //选中的图片张数
                    // The grid screen is opened with request 101. The RESULT_CODE_ITEMS branch of
                    // onActivityResult only accepts that request code.
                    Intent intent = new Intent(this, MyImageGridActivity.class);
                    intent.putExtra("IMAGES", images);
                    intent.putExtra("PIC_WIDTH", width);
                    intent.putExtra("PIC_HEIGHT", height);
                    intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                    intent.putExtra("SelectColor", selectColor);
                    activity.startActivityForResult(intent, 101);
                } else {
                    // These login extras are repeated verbatim in the camera branch and in
                    // loginFromAccount; change all three together.
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                }
                break;
            case R.id.tv_btn_camera: //照相机拍照
                if (ResponseUtils.isLogin()) {
                    // If the camera permission is missing, this tap only asks for it; the camera
                    // opens on a later tap once the permission is granted.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { //判断有没有权限
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                    } else { //有权限就直接执行逻辑
                        Intent intent1 = new Intent(activity, CameraActivity.class);
                        intent1.putExtra("SpecName", mIdPhotoBean.getSpec_name());
                        // Request code 0 marks the camera result, which comes back with an
                        // "IMG_PATH" extra.
                        activity.startActivityForResult(intent1, 0);
                    }
                } else {
                    Intent intent = new Intent(this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 2457);
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");
                    startActivityForResult(intent, 2457);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the social-login API first, so a pending platform
        // authorisation can reach umAuthListener whatever the request code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The login screen returns its token under "resultKey". An empty value stores nothing and
        // skips the profile fetch.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");//获取登录成功后返回的token
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0 && data != null) { //照相机返回数据
            String imgPath = data.getStringExtra("IMG_PATH"); //获取图片路径

            Matrix matrix = iv_idphoto_demo.getImageMatrix();
            float[] values = new float[10];
            matrix.getValues(values);


            Drawable mDrawable = iv_idphoto_demo.getDrawable();
            int drawableWidth = mDrawable.getIntrinsicWidth();
            int drawableHeight = mDrawable.getIntrinsicHeight();

            int width = (int) (drawableWidth * values[0]);
            int height = (int) (drawableHeight * values[4]);
            Log.d(TAG, "控件的宽: " + width + ",控件的高：" + height);
            float dw = (float) width / mIdPhotoBean.getWidth_px();
            float dh = (float) height / mIdPhotoBean.getHeight_px();
            if (width < mIdPhotoBean.getWidth_px()) {
                width = Math.round(mIdPhotoBean.getWidth_px() * dw);
            }
            if (height < mIdPhotoBean.getHeight_px()) {
                height = Math.round(mIdPhotoBean.getHeight_px() * dh);
            }

            imagePicker.setImageLoader(new GlideImageLoader1());   //设置图片加载器
            imagePicker.setMultiMode(false);  //单选方式
            imagePicker.setShowCamera(false);  //不显示拍照按钮
            imagePicker.setCrop(false);        //不裁剪
            imagePicker.setSaveRectangle(true); //是否按矩形区域保存
            imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状

            //将像素转dp
            int dip_width = DensityUtil.px2dip(context, width);
            int dip_height = DensityUtil.px2dip(context, height);
            //将dp转像素
            int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip_width, getResources().getDisplayMetrics());
            int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip_height, getResources().getDisplayMetrics());
            imagePicker.setFocusWidth(widthPixels); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(heightPixels); //裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.setOutPutX(mIdPhotoBean.getWidth_px());    //保存文件的宽度。单位像素
            imagePicker.setOutPutY(mIdPhotoBean.getHeight_px());    //保存文件的高度。单位像素
            imagePicker.setSelectLimit(1);  //选中的图片张数

            // The list is reused and cleared so it only ever holds the latest photo.
            if (images == null) {
                images = new ArrayList<ImageItem>();
            } else images.clear();
            ImageItem imageItem = new ImageItem();
            imageItem.path = imgPath;
            images.add(imageItem);
            // Registering the item as the picker's first selection lets the next lines read it
            // back from getSelectedImages().
            imagePicker.addSelectedImageItem(0, imageItem, true);

            Intent intent = new Intent(this, CuttingActivity.class);
            ImageItem imageItem1 = imagePicker.getSelectedImages().get(0);
            intent.putExtra("imagePhoto", imagePicker.getSelectedImages().get(0).path);
            intent.putExtra("PIC_WIDTH", mIdPhotoBean.getWidth_px());
            intent.putExtra("PIC_HEIGHT", mIdPhotoBean.getHeight_px());
            intent.putExtra("IdPhotoSpec", mIdPhotoBean);
            intent.putExtra("SelectColor", selectColor);
            startActivity(intent);
        } else if (requestCode == ImagePicker.REQUEST_CODE_CROP) {
            Log.d(TAG, "裁剪跳转-ImagePicker.REQUEST_CODE_CROP: " + (data == null ? "空" : "有数据了"));
            Log.d(TAG, "requestCode: " + requestCode);
            try {
                if (data != null) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        Intent intent = new Intent(activity, EditImagesActivity.class);
                        intent.putExtra("PIC_WIDTH", images.get(0).width);
                        intent.putExtra("PIC_HEIGHT", images.get(0).height);
                        intent.putExtra("IMG_PATH", images.get(0).path);
                        intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                        intent.putExtra("SelectColor", selectColor);
                        startActivity(intent);
                    }
                } else {
                    TipDialog.show(context, "暂无数据", 1, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            Log.d(TAG, "裁剪跳转-ImagePicker.RESULT_CODE_ITEMS: ");
            try {
                if (data != null && requestCode == 101) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        Log.d(TAG, "---" + images);
                        // Like the camera branch: the picked photo is cropped to the spec's ratio first.
                        Intent intent = new Intent(activity, CuttingActivity.class);
                        intent.putExtra("PIC_WIDTH", mIdPhotoBean.getWidth_px());
                        intent.putExtra("PIC_HEIGHT", mIdPhotoBean.getHeight_px());
                        intent.putExtra("imagePhoto", images.get(0).path);
                        intent.putExtra("IdPhotoSpec", mIdPhotoBean);
                        intent.putExtra("SelectColor", selectColor);
                        startActivity(intent);
                    }
                } else {
                    TipDialog.show(context, "暂无数据", 1, 1);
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
        // Runs right after a login token is stored. A successful response saves name, avatar, user
        // type and expiry, and sets the update flag to "1"; a failed request changes nothing.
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
                        Log.d(TAG, "getUserInfo resp:" + resp);
                        if (ResponseUtils.isSuccess(resp)) {
                            Gson gson = new Gson();
                            RespUserInfoBean result = gson.fromJson(resp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = result.getData();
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

    /**
     * Divides by 1024 with integer math at each step. For example, 500 gives "500B" and 2048 gives
     * "2KB". 3,500,000 becomes 3417 KB, then 3 MB, then 300 after the ×100 scaling, giving
     * "3.0MB". A size of 1536 MB gives 150 and "1.50GB".
     */
    public String getPrintSize(long size) {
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
            size = size * 100 / 1024;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "GB";
        }
    }

    /**
     * Receives the outcome of the platform authorisation started in authLogin. Only success goes
     * on to sendLogin; error and cancel just close the loading prompt.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The type is "3" for QQ and "2" otherwise, so WEIXIN and any other platform share
            // "2".
            String type = "2";
            if ("QQ".equals(share_media.toString())) {
                type = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                type = "2";
            }

            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, type);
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
     * 弹出登录方式选择框
     */
    public void authLogin() {
        // Phone login is always offered. The two social options appear only when their platform
        // was initialised, and each checks that its app is installed before showing the loading
        // prompt.
        List<String> loginMethodList = new ArrayList<String>();
        loginMethodList.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            loginMethodList.add(("qq"));

        }
        if (InitPayConfig.WX_INIT_FLAG) {
            loginMethodList.add("weixin");
        }

        LoginDialogUtil.showLoginDialog(DetailsActivity.this, loginMethodList.toArray(new String[loginMethodList.size()]), new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                if (Utils.isWeixinAvilible(getApplicationContext())) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("请先安装微信!");
                }
            }

            @Override
            public void loginFromQQ() {
                if (Utils.isQQClientAvailable(getApplicationContext())) {
                    promptDialog.showLoading("正在登录中...");
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

            @Override
            public void loginFromAccount() {
                Intent intent = new Intent(DetailsActivity.this, LoginBaseActivity.class);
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
     * 第三方登陆接口
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        // Tags the request with the app id. On success it shows a success prompt, sets the update
        // flag and stores the returned token; a failure of any kind shows the login-failed prompt,
        // which replaces the loading prompt.
        try {
            reqLoginBean.setAppId("idphoto2");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse = " + resp);
                    if (ResponseUtils.isSuccess(resp)) {
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");
                        Gson gson = new Gson();
                        RespLoginBean respLoginBean = gson.fromJson(resp, RespLoginBean.class);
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
    protected void onResume() {
        super.onResume();
        // Only a logged-in user gets a refresh here; for a logged-out user the text set in
        // initView stays.
        if (ResponseUtils.isLogin()) {
            setUserFunction();
        }
    }
}
