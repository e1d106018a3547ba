/*
 * Lets the user crop the single picked image to an ID-photo spec, then saves the result and opens
 * CropImageActivity. onCreate reads the spec bean from the "IdPhotoSpec" extra, reads the output
 * size and frame ratio from the shared ImagePicker, and loads the first selected image into the
 * crop view. The back key and the back button both return an empty item list with
 * ImagePicker.RESULT_CODE_ITEMS. Confirm first requires a login: without one it opens
 * LoginBaseActivity for request 0x999, whose result stores the token and fetches user info. With a
 * login it scales the crop to the output size, writes it as a JPEG under DCIM/Camera and forwards
 * that path.
 */
package com.welbedor.idphoto2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.edmodo.cropper.CropImageView;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageBaseActivity;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.BitmapUtils;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

public class CropConfirmActivity extends ImageBaseActivity implements View.OnClickListener {
    private static String TAG = "MyImageCropActivity";
    private View myView;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> mImageItems;

    private CropImageView mCropImageView;
    private Bitmap mBitmap;
    private boolean mIsSaveRectangle;
    private int mOutputX;
    private int mOutputY;
    private TextView tv_spec_name;
    private TextView tv_spec_desc;

    private IdPhotoBean mIdPhotoBean;

    //裁剪框是否固定宽高比
    private boolean isCutting=true;

    private  boolean mSaving = false;
    /**
     * Holds whether the last all-files-access request (0x400) was refused. It starts true, and
     * setActionManage opens the settings page only while it is false and access is still missing.
     */
    private  boolean isRefuse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_crop);
        imagePicker = ImagePicker.getInstance();
        myView = findViewById(R.id.myView);
        StatusBarUtil.setMyBarHeight(myView, this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setText(getString(R.string.ip_complete));
        btn_ok.setOnClickListener(this);
        TextView tv_des = findViewById(R.id.tv_des);
        tv_des.setText(getString(R.string.ip_photo_crop));
        mCropImageView = findViewById(R.id.cv_crop_image);
        // The starting intent must carry an IdPhotoBean under "IdPhotoSpec", because the two
        // labels below read its getters directly.
        mIdPhotoBean = (IdPhotoBean)getIntent().getSerializableExtra("IdPhotoSpec");
        tv_spec_name = findViewById(R.id.tv_spec_name);
        tv_spec_desc = findViewById(R.id.tv_spec_desc);

        tv_spec_name.setText(String.format("当前规格：%s", mIdPhotoBean.getSpec_name()));
        tv_spec_desc.setText(String.format("电子照尺寸：%s*%spx\n冲印尺寸：%s*%smm\n文件大小：无要求",mIdPhotoBean.getWidth_px(),mIdPhotoBean.getHeight_px(),mIdPhotoBean.getWidth_mm(),mIdPhotoBean.getHeight_mm()));

        //获取需要的参数
        mOutputX = imagePicker.getOutPutX();
        // The output size comes from whoever set up the ImagePicker. setPreservation scales the
        // crop to exactly mOutputX by mOutputY.
        mOutputY = imagePicker.getOutPutY();
        mIsSaveRectangle = imagePicker.isSaveRectangle();
        mImageItems = imagePicker.getSelectedImages();

        // Only the first selected image is used, so the selection must hold at least one item or
        // get(0) throws.
        String imagePath = mImageItems.get(0).path;

        // The first decode has inJustDecodeBounds set, so it only fills outWidth and outHeight
        // without allocating pixels. calculateInSampleSize then compares those against the screen
        // size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imagePath, options);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        options.inSampleSize = calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
        options.inJustDecodeBounds=false;
        mBitmap = BitmapFactory.decodeFile(imagePath, options);
        Log.d(TAG, "imagePath: "+imagePath);

        FileInputStream imageStream = null;

        try {
            imageStream = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A second decode reads the file at full resolution from a stream. This bitmap, not
        // mBitmap, is the one handed to the crop view.
        Bitmap cropBitmap = BitmapFactory.decodeStream(imageStream);
        CloseUtils.closeIOQuietly(imageStream);
        Log.d(TAG, "bitmap: "+cropBitmap);

        try {
            // If either side is above 4096 the bitmap goes through BitmapUtils.compressBitmap with
            // 4000 by 4000; for example, 6000x3000 qualifies because of its width alone.
            if (cropBitmap.getWidth() > 4096 || cropBitmap.getHeight() > 4096){
                cropBitmap = BitmapUtils.compressBitmap(cropBitmap, 4000, 4000);
            }

            // A file over 4194300 bytes is compressed again whatever its pixel size, so a large
            // image that also passed the check above goes through compressBitmap twice.
            if (getFileLength(imagePath) > 4194300){
                cropBitmap = BitmapUtils.compressBitmap(cropBitmap, 4000, 4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCropImageView.setImageBitmap(cropBitmap);
        // Locks the crop frame to the picker's focus width-to-height ratio, so the user can move
        // and resize the frame but not reshape it.
        mCropImageView.setFixedAspectRatio(isCutting);
        mCropImageView.setAspectRatio(imagePicker.getFocusWidth(), imagePicker.getFocusHeight());
    }

    /**
     * Returns 0 and logs an error when the path is missing or is a directory, so callers comparing
     * against a size limit treat such a path as small.
     */
    public static long getFileLength(String path) {
        File file = new File(path);

        long fileSize = 0;

        if (file.exists() && file.isFile()) {
            fileSize = file.length();
        } else {
            Log.e("getFileSize", "file doesn't exist or is not a file");
        }

        return fileSize;
    }

    /**
     * Picks the decode divisor from the longer side when either side exceeds the limit, using
     * integer division. On a 1080x2340 screen, 4000x3000 gives 4000/1080 = 3, and 2000x2500 gives
     * 2500/2340 = 1. With limits 2340x1080, 2000x1500 exceeds only on height but width is longer,
     * so 2000/2340 = 0. BitmapFactory treats any value of 1 or less as 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports an empty selection under "extra_result_items" and consumes the key, so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mImageItems = new ArrayList<>();
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "裁剪跳转-onClick: ");

        int id = v.getId();
        // Uses the same empty-result exit as the back key.
        if (id == R.id.btn_back) {
            mImageItems = new ArrayList<>();
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", mImageItems);
            setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
            finish();
        } else if (v.getId() == R.id.btn_ok) {
            try {
                // Without a login nothing is saved. The user has to confirm again after logging
                // in, because the 0x999 result only stores the token and refreshes user info.
                if (!ResponseUtils.isLogin()){
                    Intent intent = new Intent(CropConfirmActivity.this, LoginBaseActivity.class);

                    intent.putExtra("myAppId", "idphoto2");
                    intent.putExtra("requestCode", 0x999);
                    // The login screen returns the token under "resultKey", which onActivityResult
                    // reads back.
                    intent.putExtra("resultKey", "resultKey");
                    intent.putExtra("appVersion", "1.2.7");
                    // The channel number comes from the "app_channel_no" preference, with the
                    // literal default used when it is unset.
                    intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                    intent.putExtra("platform", "android");

                    startActivityForResult(intent, 0x999);
                }else{
                    setPreservation();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Takes the crop at its cropped resolution and rescales it with filtering to exactly mOutputX
     * by mOutputY. If the frame ratio differs from the output ratio, the image stretches. Any
     * exception is only printed.
     */
    private  void setPreservation(){
        try {
            Bitmap croppedImage = mCropImageView.getCroppedImage();
            Log.d(TAG, "图片裁剪 --- 1: "+croppedImage.getWidth() + "---------" + croppedImage.getHeight());
            saveImg(Bitmap.createScaledBitmap(croppedImage, mOutputX, mOutputY, true));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 11 and later, opens the system all-files-access page for this package under
     * request 0x400, and only when isRefuse is false and access is not yet held.
     */
    private void setActionManage(){
        try{
            //Android 11及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if(!isRefuse && !Environment.isExternalStorageManager()){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, 0x400);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most JPEG detail; the returned array is the whole encoded file.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Names the file from the current time to the second plus "mkPhoto". Two saves within the same
     * second write to the same path, and FileOutputStream overwrites the earlier file.
     */
    private boolean saveImg(Bitmap bitmap) {
        // 保存图片至指定路径
        if (bitmap != null) {
            try {
                String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
                String targetPath = ExternalStorageDirectoryPath + "/DCIM/Camera";

                File path = new File(targetPath);
                if (!path.exists()) {
                    // mkdir creates only the last directory, so the DCIM folder above it must
                    // already exist.
                    path.mkdir();
                }

                @SuppressLint("SimpleDateFormat") SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
                //获取当前时间进行转换
                String docFileName = dataformat.format(new Date()) + "mkPhoto";

                String pathwithname = targetPath+"/"+docFileName + ".jpg";
                File saveFile = new File(pathwithname);

                BufferedOutputStream fos = null;
                try {
                    fos = new BufferedOutputStream(new FileOutputStream(saveFile));
                    // Uses quality-80 JPEG. A write failure is shown, and CropImageActivity does
                    // not open.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                    return false;
                } finally {
                    // On the failure path this closes the stream; after a successful close, any
                    // error from the repeat close is swallowed.
                    CloseUtils.closeIOQuietly(fos);
                }

                // Reached only after the write succeeded, so CropImageActivity receives the path
                // of the new file. The focus sizes are passed as strings and "crop" is set to "1".
                Intent intent = new Intent(getApplicationContext(), CropImageActivity.class);
                intent.putExtra("IMG_PATH", pathwithname);
                intent.putExtra("PIC_WIDTH", String.valueOf(imagePicker.getFocusWidth()));
                intent.putExtra("PIC_HEIGHT", String.valueOf(imagePicker.getFocusHeight()));
                intent.putExtra("crop", "1");
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private String getSavePath(){
        // Above Android 10 this picks an app-specific DCIM/Camera folder under
        // getExternalFilesDir; otherwise it uses the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            return getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera";
        }else{
            return Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        }
    }

    /**
     * Scales each axis on its own, so aspect ratio is not kept: 400x600 to 200x200 uses factors
     * 0.5 and about 0.333.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x999 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");

                // An empty or missing token leaves the stored login untouched and skips the
                // user-info request.
                if (StringUtils.isEmpty(resultKey)) {
                    return;
                }

                ResponseUtils.setUserToken(resultKey);

                getUserInfo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (requestCode == 0x400 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Log.d(TAG, "检查是否有权限: " + Environment.isExternalStorageManager());
            if (Environment.isExternalStorageManager()){//获取到权限
                isRefuse = false;
                saveImg(mCropImageView.getCroppedImage());
            }else{
                isRefuse = true;
                Toast.makeText(this,"获取手机读写权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs only when a token is stored. The request is asynchronous, so the stored name, avatar,
     * user type, expiry date and update flag "1" change later, on a successful response.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser req = new ReqUser();
                req.setAppId("idphoto2");
                req.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(req, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the stored login.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String responseData = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + responseData);
                        if (ResponseUtils.isSuccess(responseData)) {
                            Gson gson = new Gson();
                            RespUserInfoBean userInfoBean = gson.fromJson(responseData, RespUserInfoBean.class);

                            // On a success response, getData() is read without a null check, so
                            // the server must include the user object.
                            RespUserInfoBean.UserInfo userInfo = userInfoBean.getData();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only mBitmap is recycled here; the crop view's bitmap is left to the view.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
