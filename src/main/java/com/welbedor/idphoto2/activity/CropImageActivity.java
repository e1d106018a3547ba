/*
 * Shows a source photo passed in by intent, with four tabs of size-spec pages, and lets the user
 * crop it to a chosen spec and save it to the gallery. The public generateIdPhoto sets up the
 * shared ImagePicker crop box for a spec and opens CropConfirmActivity. The cropped path that
 * comes back replaces the preview and becomes the file that saveCropImage writes. Saving depends
 * first on login, then on the pay flag, VIP status and remaining uses. Login results under request
 * code 2457 store a token and refresh the cached user info. Third-party login goes from authLogin
 * through umAuthListener to sendLogin.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.itextpdf.text.pdf.codec.Base64;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.HomeAdapter;
import com.welbedor.idphoto2.base.Utils;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.fragment.HSpecPagerFragment;
import com.welbedor.idphoto2.imageloader.GlideImageLoader1;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;

/**
 * Description： 裁剪图片页面
 */
public class CropImageActivity extends AppCompatActivity {

    private static String TAG = "CropImageActivity";

    private ImagePicker imagePicker;

    private Context mContext;

    private Activity mActivity;

    private PromptDialog promptDialog;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.iv_idphoto_demo)
    ImageView iv_idphoto_demo;

    @BindView(R.id.tv_image_desc)
    TextView tv_image_desc;

    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.tv_watermark)
    TextView tv_watermark;


    /**
     * Tab titles, matched by position to the four JSON spec lists added in getHotSpecData; both
     * arrays go to HomeAdapter together.
     */
    private String[] mTitles = {"常用尺寸", "考试证件", "出国签证", "生活证件"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Name of the first background colour of the spec last passed to generateIdPhoto; empty until
     * then. setPreservation turns it into a drawable when backgroundBitmap is still null.
     */
    private String selectColorName = "";

    private IdPhotoBean mIdPhotoBean;

    /**
     * Holds the single ImageItem handed to the picker, and is replaced by the list returned from
     * the crop screen in onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    private String access_token;

    /**
     * Background used by setPreservation: built from selectColorName on first use, then reused as
     * long as it is non-null, even if selectColorName changes afterwards.
     */
    private Bitmap backgroundBitmap;

    /**
     * Path of the cropped image returned by the crop screen. It stays null until a crop comes
     * back, and while it is null saveCropImage falls back to mPath.
     */
    private String selectSpecPath;

    private Bitmap bitmap;

    /**
     * Source image path from the launching intent; saveCropImage writes this image unless a
     * cropped one came back in selectSpecPath.
     */
    private String mPath;

    /**
     * Raw "crop" extra from the launching intent; saveCropImage will not save while it is null or
     * empty.
     */
    private String crop;

    /**
     * Last composed result from saveImg: the background with foreground drawn over it.
     */
    private Bitmap generateBitmap;

    private Bitmap processedImage;

    /**
     * Top layer that saveImg passes to mergeThumbnailBitmap.
     */
    private Bitmap foreground;

    /**
     * Source size as strings from the intent extras, shown as-is in the pixel label; a missing
     * extra is formatted by %s as "null".
     */
    private String imageHeight;

    private String imageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // Binding must run before initView and initData because both use the @BindView fields.
        // mActivity is set before initView, which passes it to setMyBarHeight.
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;

        initView();

        initData();
    }

    /**
     * 初始化状态栏和图片选择器
     */
    private void initView() {
        StatusBarUtil.setNavbarColor(CropImageActivity.this);
        //改变状态栏颜色
        StatusBarUtil.setStatusBar(CropImageActivity.this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), mActivity);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(800);
        // The picker is a process-wide singleton, so settings made here or in generateIdPhoto stay
        // on it for later users; generateIdPhoto sets the loader again before each crop.
        imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new GlideImageLoader1());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both crop and mPath come from the launching intent. mPath is used as a URI string for
        // the preview and as a file path when saving.
        crop = getIntent().getStringExtra("crop");
        mPath = getIntent().getStringExtra("IMG_PATH");
        iv_idphoto_demo.setImageURI(Uri.parse(mPath));
        imageWidth = getIntent().getStringExtra("PIC_WIDTH");
        imageHeight = getIntent().getStringExtra("PIC_HEIGHT");
        // Example: PIC_WIDTH "1080" and PIC_HEIGHT "1440" give the label 原图像素：1080x1440px.
        tv_image_desc.setText(String.format("原图像素：%sx%spx",imageWidth,imageHeight));

        Log.d(TAG, "initData: mPath++++++="+mPath);
        getHotSpecData();
    }


    /**
     * 初始化热门尺寸数据
     */
    private void getHotSpecData() {
        // Called from onCreate on the main thread, so runOnUiThread runs the block immediately
        // instead of posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One page per spec list, added in the same order as mTitles.
                mFragments.add(HSpecPagerFragment.newInstance(mActivity, "changyong.json"));
                mFragments.add(HSpecPagerFragment.newInstance(mActivity, "kaoshi.json"));
                mFragments.add(HSpecPagerFragment.newInstance(mActivity, "qianzheng.json"));
                mFragments.add(HSpecPagerFragment.newInstance(mActivity, "shenghuo.json"));
                // After the four adds this check always passes.
                if (mFragments.size() > 0) {
                    //关键代码，设置viewpager的预加载个数，把一批fragment保存在内存，切换Tab和生命周期回调不会执行
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    // SlidingTabLayout.setViewPager needs the pager to have its adapter already,
                    // so these two calls must stay in this order.
                    mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager(), mTitles, mFragments));
                    mSlidingTabLayout.setViewPager(mViewPager);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_save,})
    protected void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                // Only the confirm button finishes the screen; the other button does nothing and
                // leaves the user where they are, as does cancelling the dialog.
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
            }
            case R.id.tv_save: {
                // Example paths: not logged in opens the login screen; logged in with the pay flag
                // off saves at once; with the pay flag on, a VIP saves and anyone else goes
                // through setFunction.
                if (ResponseUtils.isLogin()) {
                    if (InitAdConfig.isOpenPayFlag()) {
                        boolean isVip = ResponseUtils.isVipUser();
                        if (isVip) {
                            saveCropImage();
                        } else {
                            setFunction();
                        }
                    } else {
                        saveCropImage();
                    }
                } else {
                    Intent intent = new Intent(CropImageActivity.this, LoginBaseActivity.class);
                    intent.putExtra("myAppId", "idphoto2");
                    // Request code 2457 and the "resultKey" extra name must match
                    // onActivityResult, which checks 2457 and reads that extra as the new token.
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
    }

    /**
     * 调用扣费API
     */
    private void setFunction() {
        // Asks UserFunctionUtil for the user's remaining count. Both callbacks route the value the
        // same way: above zero saves, zero or below opens ReChangeActivity. Example: success(3L)
        // gives "3", then 3, so the image is saved; error(0L) opens the recharge screen.
        try {
            UserFunctionUtil.getUserFunction(new UserFunctionUtil.FunListener() {
                @Override
                public void success(Long val) {
                    // The Long goes through its string form into an int, so a value outside int
                    // range makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(val.toString()) > 0) {
                        saveCropImage();
                    } else {
                        Intent intent = new Intent(mContext, ReChangeActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void error(Long errorNo) {
                    if (Integer.parseInt(errorNo.toString()) > 0) {
                        saveCropImage();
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

    /**
     * 保存裁剪好的的照片
     */
    private void saveCropImage() {
        // Because the test uses &&, the tip appears only when crop is null or empty; any non-empty
        // value, "1" or not, goes on to the save dialog.
        if (StringUtils.isEmpty(crop) && !"1".equals(crop)) {
            TipDialog.show(mContext, "你还没有做任何操作。无需保存。", 0, 0);
            return;
        }
        SelectDialog.show(this, "温馨提示!", "裁剪好的照片保存成功后会保存在手机本地相册中，是否保存？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // mkdir creates only the Camera folder itself, not any missing parent folders.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // Prefers the cropped result over the original. A bitmap that comes back null
                    // shows the failure tip and writes no file.
                    Bitmap bitmap = ImageUtils.getBitmap(new File(selectSpecPath != null ? selectSpecPath : mPath));
                    if (bitmap == null) {
                        TipDialog.show(mContext, "保存失败", 0, 1);
                        return;
                    }
                    // Names are meika_ plus the time to the second in yyyyMMddHHmmss form. Two
                    // saves within the same second get the same path, and the later one overwrites
                    // the file.
                    SimpleDateFormat t = new SimpleDateFormat("yyyyMMddHHmmss");
                    String savePath = file.getPath() + "/meika_" + (t.format(new Date())) + ".jpg";
                    File fil = new File(savePath);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fil));
                    try {
                        // Always re-encodes as JPEG at quality 100, whatever the source format
                        // was. The finally block closes the stream quietly if compress or flush
                        // throws before close.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    } finally {
                        CloseUtils.closeIOQuietly(bos);
                    }
                    // insertImage adds a gallery entry built from the written file. The scan
                    // broadcast asks the media scanner to index the file at its own path.
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), fil.getAbsolutePath(), "证件照", null);
                    System.out.println("发送广播通知系统图库刷新数据");
                    Uri uri = Uri.fromFile(fil);
                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                    // Runs only after the file has been written. An exception before this point
                    // skips this call and the completion screen, and shows the failure.
                    UserFunctionUtil.editUseNum(MusicBeanUtils.getFuncId());
                    TipDialog.show(mContext, "保存成功!", 0, 2);

                    // CompleteActivity gets the saved path under IMG_PATH, the same key this
                    // screen reads on launch.
                    Intent intent = new Intent(mContext, CompleteActivity.class);
                    intent.putExtra("IMG_PATH", savePath);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    TipDialog.show(mContext, "保存失败", 0, 1);
                }
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCanCancel(true);
    }

    /**
     * Stores the spec, picks its first background colour, sizes the crop box, and opens the
     * confirm screen with mPath preselected. The result returns to onActivityResult under
     * ImagePicker.REQUEST_CODE_CROP.
     */
    public void generateIdPhoto(IdPhotoBean specBean) {
        mIdPhotoBean = specBean;
        //1、获取证件照规格选择的背景色的名称
        List<IdPhotoBean.BackgroundColorBean> backgroundColor = specBean.getBackground_color();
        // background_color must hold at least one entry; an empty list makes get(0) throw.
        IdPhotoBean.BackgroundColorBean backgroundColorBean = backgroundColor.get(0);
        selectColorName = backgroundColorBean.getColor_name();
        //计算默认显示的控件的宽和高
        int px_width = Math.round(App.W / 2);
        int px_height = Math.round((specBean.getHeight_px() * 1.0f / specBean.getWidth_px()) * px_width);
        Log.d(TAG, "控件的宽: " + specBean.getWidth_px() + ",控件的高：" + specBean.getHeight_px());
        Log.d(TAG, "控件的宽: " + px_width + ",控件的高：" + px_height);

        imagePicker.setImageLoader(new GlideImageLoader1());//裁剪框中图片加载
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);

        imagePicker.setCrop(true);                      //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);             //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        //单位 px
        //这里需要根据裁剪框的实际大小，计算缩放比例，如果不是填满裁剪框，会等比例缩放(例如截取的图片大小为1000*1000，而裁剪框大小为500*800，则会等比例缩放到500*500大小)
        int dipWidth = DensityUtil.px2dip(mContext, px_width);
        int dipHeight = DensityUtil.px2dip(mContext, px_height);
        // The width goes to whole dp and back to px, so focusWidth can differ slightly from
        // px_width when the density is not a whole number. The crop box keeps the spec's aspect
        // ratio, while the output size below is the spec's exact pixel size.
        int focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipWidth, getResources().getDisplayMetrics());
        int focusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipHeight, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(focusWidth);         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(focusHeight);        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        //这里设置的是最终输出图片时的大小
        imagePicker.setOutPutX(specBean.getWidth_px()); //保存文件的宽度。单位像素
        imagePicker.setOutPutY(specBean.getHeight_px());//保存文件的高度。单位像素

        imagePicker.setSelectLimit(1);

        // Reuses the list if it exists, so it holds exactly one item: the current source image.
        if (images == null) {
            images = new ArrayList<>();
        } else {
            images.clear();
        }
        // Clears earlier selections first, so the crop screen sees only mPath as the chosen image.
        imagePicker.clearSelectedImages();
        ImageItem imageItem = new ImageItem();
        imageItem.path = mPath;
        images.add(imageItem);
        imagePicker.addSelectedImageItem(0, imageItem, true);
        Intent intent = new Intent(getApplicationContext(), CropConfirmActivity.class);
        // The whole spec goes along as an extra, so CropConfirmActivity has its size and colours.
        intent.putExtra("IdPhotoSpec", specBean);
        startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);
    }

    /**
     * Reads the whole file into memory and Base64-encodes it on a single line without breaks. Any
     * read failure is logged and returns null, so callers must handle null.
     */
    private String getBase64(String path) {
        try {
            byte[] bytes = FileUtils.readFileToByteArray(new File(path));
            return Base64.encodeBytes(bytes, Base64.DONT_BREAK_LINES);
        } catch (Exception e) {
            Log.d(TAG, "getBase64: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存制作好的证件照
     */
    private void setPreservation() {
        // Confirms before composing. backgroundBitmap is built only once, from selectColorName,
        // and then reused. Exceptions are only printed, so the user sees no failure message.
        SelectDialog.show(this, "温馨提示!", "制作好的证件照保存成功后会保存在手机本地相册中，是否保存？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (backgroundBitmap != null) {
                        saveImg(backgroundBitmap);
                    } else {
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
    }

    /**
     * Matches exact, case-sensitive names, so "LightSkyBlue" and "lightblue" are different
     * entries. Any name not listed returns null, and a null color_name throws NullPointerException
     * on the first equals.
     */
    private Drawable getCurrentDrawable(String color_name) {
        if (color_name.equals("blue")) {
            //使用背景色
            return mActivity.getResources().getDrawable(R.drawable.shape_blue_bg);
        } else if (color_name.equals("blue2")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue2_bg);
        } else if (color_name.equals("blue3")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue3_bg);
        } else if (color_name.equals("blue4")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue4_bg);
        } else if (color_name.equals("blue5")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue5_bg);
        } else if (color_name.equals("blue6")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_blue6_bg);
        } else if (color_name.equals("blue7")) {
            //使用背景色
            return mActivity.getResources().getDrawable(R.drawable.shape_blue7_bg);
        } else if (color_name.equals("white")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_white_bg);
        } else if (color_name.equals("red")) {
            //使用背景色
            return mActivity.getResources().getDrawable(R.drawable.shape_red_bg);
        } else if (color_name.equals("grey")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_grey_bg);
        } else if (color_name.equals("gray")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_gray_bg);
        } else if (color_name.equals("yellow")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_yellow_bg);
        } else if (color_name.equals("lightblue")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_lightblue_bg);
        } else if (color_name.equals("LightSkyBlue")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_lightskyblue_bg);
        } else if (color_name.equals("red1")) {
            return mActivity.getResources().getDrawable(R.drawable.shape_red1_bg);
        }
        return null;
    }

    /**
     * 保存抠好的照片
     */
    private void saveImg(Bitmap handlerImg) {
        // A null background does nothing. Otherwise the background and foreground are composed and
        // written with the same folder and naming scheme as saveCropImage. Unlike saveCropImage,
        // it shows no failure tip and does not call editUseNum.
        if (handlerImg != null) {
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
                if (!file.exists()) {
                    file.mkdir();
                }
                generateBitmap = mergeThumbnailBitmap(handlerImg, foreground);
                SimpleDateFormat t = new SimpleDateFormat("yyyyMMddHHmmss");
                String savePath = file.getPath() + "/meika_" + (t.format(new Date())) + ".jpg";
                File fil = new File(savePath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fil));
                generateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), fil.getAbsolutePath(), "证件照", null);
                System.out.println("发送广播通知系统图库刷新数据");
                Uri uri = Uri.fromFile(fil);
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                TipDialog.show(mContext, "保存成功!", 0, 2);
                Intent intent = new Intent(this, CompleteActivity.class);
                intent.putExtra("IMG_PATH", savePath);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将两个bitmap合并成一张bitmap
     */
    private Bitmap mergeThumbnailBitmap(Bitmap background, Bitmap foreground) {

        // Layer 0 is drawn first and layer 1 on top. Zero insets make both fill the same bounds,
        // so the foreground covers the background wherever it is opaque.
        Drawable[] drawables = new Drawable[2];
        drawables[0] = new BitmapDrawable(background);
        drawables[1] = new BitmapDrawable(foreground);
        LayerDrawable layer = new LayerDrawable(drawables);
        layer.setLayerInset(0, 0, 0, 0, 0);
        layer.setLayerInset(1, 0, 0, 0, 0);
        return ConvertUtils.drawable2Bitmap(layer);

    }

    public void authLogin() {
        // The phone option is always offered; qq and weixin are added only when their init flags
        // are set, in that order.
        List<String> array = new ArrayList<>();
        array.add("phone");
        if (InitPayConfig.QQ_INIT_FLAG) {
            array.add("qq");
        }
        if (InitPayConfig.WX_INIT_FLAG) {
            array.add("weixin");
        }
        String[] loginMethods = array.toArray(new String[array.size()]);
        LoginDialogUtil.showLoginDialog(mActivity, loginMethods, new LoginDialogUtil.LoginListener() {
            @Override
            public void loginFromWX() {
                // Checks the client is installed before starting authorisation. The loading dialog
                // stays up until umAuthListener or sendLogin changes it.
                if (Utils.isWeixinAvilible(App.getContext())) {
                    promptDialog.showLoading("正在登录中...");   //显示加载框
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    promptDialog.showError("请先安装微信!");
                }
            }

            @Override
            public void loginFromQQ() {
                if (Utils.isQQClientAvailable(mContext)) {
                    promptDialog.showLoading("正在登录中...");   //显示加载框
                    UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

            @Override
            public void loginFromAccount() {
                // Sends the same extras and request code as the save button's login path, so
                // onActivityResult handles the result the same way.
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

    // 友盟授权回调监听
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart" + share_media);
        }

        // Receives the platform's user data after authorisation and turns it into a login request
        // for the backend.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d(TAG, "onComplete map" + data);
            Log.d(TAG, "onComplete" + platform);
            // Defaults to "2"; QQ switches it to "3", and any platform other than QQ keeps "2".
            String loginType = "2";
            if ("QQ".equals(platform.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
                loginType = "2";
            }

            // 获取到用户信息之后,发送登录请求
            ReqLoginBean bean = ResponseUtils.getUserInfo(data, loginType);
            sendLogin(bean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d(TAG, "onError" + platform);
            // Error and cancel only close the loading dialog; no login request is sent.
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d(TAG, "onCancel" + platform);
            promptDialog.dismiss();
        }
    };

    /**
     * 第三方登录后, 发送用户信息到后台服务器获取token
     *
     * @param reqLoginBean
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            //构造登录参数
            reqLoginBean.setAppId("idphoto2");

            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String s, int id) {
                    // The raw body is unwrapped first; both the success check and Gson parse the
                    // unwrapped string.
                    s = ResponseBaseUtils.getRealResponse(s);
                    Log.e(TAG, "sendLogin onResponse = " + s);
                    if (ResponseUtils.isSuccess(s)) {
                        promptDialog.showSuccess("登录成功");
                        ResponseUtils.setUserDataUpdate("1");
                        Gson gson = new Gson();
                        RespLoginBean respLoginBean = gson.fromJson(s, RespLoginBean.class);
                        // Stores the returned token and marks user data as updated. Unlike the
                        // 2457 result path, no user-info request follows here.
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


    /**
     * 监听返回路由
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2457 result with null data is not handled here and falls through to the result-code
        // check below.
        if (requestCode == 2457 && data != null) {
            try {
                String key = data.getStringExtra("resultKey");
                // An empty or missing key leaves the stored login unchanged and skips the
                // user-info refresh.
                if (!StringUtils.isEmpty(key)) {
                    ResponseUtils.setUserToken(key);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Handles only crop results carrying ImagePicker.RESULT_CODE_ITEMS. Any other request
            // code with that result code shows the 暂无数据 tip.
            try {
                if (data != null && requestCode == ImagePicker.REQUEST_CODE_CROP) {
                    Log.d(TAG, "裁剪跳转-ImagePicker.REQUEST_CODE_CROP: " + (data == null ? "空" : "有数据了"));
                    Log.d(TAG, "requestCode: " + requestCode);

                    try {
                        if(data != null) {
                            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                            if (images != null && images.size() > 0) {
                                Log.d(TAG, "---"+images);

                                Log.d(TAG, "onActivityResult: path++"+images.get(0).path);
                                iv_idphoto_demo.setImageURI(Uri.parse(images.get(0).path));
                                tv_image_desc.setText(String.format("原图像素：%sx%spx",images.get(0).width,images.get(0).height));
                                // From now on saveCropImage writes this cropped file instead of
                                // the original mPath.
                                selectSpecPath = images.get(0).path;

                            }
                        }else{
                            TipDialog.show(mContext, "暂无数据", 1, 1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Runs only while logged in, using the stored token. On success it caches name, avatar, user
     * type and expiry date, then marks user data as updated.
     */
    private void getUserInfo(){
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser bean = new ReqUser();
                bean.setAppId("idphoto2");
                bean.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(bean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        s = ResponseBaseUtils.getRealResponse(s);
                        Log.d(TAG, "getUserInfo resp:" + s);
                        if (ResponseUtils.isSuccess(s)) {
                            Gson gson = new Gson();
                            // Parsed only after isSuccess passes, so getData is read only from a
                            // successful response.
                            RespUserInfoBean respUserInfoBean = gson.fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            //用户类型
                            ResponseUtils.setUserType(userInfo.getUserType());
                            //到期时间
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            //标记用户数据已更新
                            ResponseUtils.setUserDataUpdate("1");
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showVipDialog() {
    }
}
