/*
 * Lets the user crop a photo to a fixed aspect ratio and passes the result to EditImagesActivity.
 * onCreate binds the views with Butter Knife, then initView reads the spec, colour, ratio and
 * image path from the launching intent, decodes the file, shrinks large bitmaps and loads the crop
 * view. Tapping OK crops the image, encodes it as JPEG and starts the editor with the same spec,
 * colour and ratio extras. Back, from the title bar or the hardware key, finishes with the
 * shared-element transition.
 */
package com.welbedor.idphoto2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.BigBinder;
import com.welbedor.idphoto2.util.BitmapUtils;
import com.welbedor.idphoto2.view.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CuttingActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    private int zoomHeight;
    private int zoomWidth;
    private IdPhotoBean mIdPhotoBean;
    private String imagePhoto;
    private String selectColor;
    /**
     * Crop ratio terms read from PIC_WIDTH and PIC_HEIGHT, defaulting to 10 and 15; they go
     * unchanged to the next screen.
     */
    private int width;
    private int height;
    private boolean isCutting = true;// isCutting 自由切割开关
    private static String TAG = CuttingActivity.class.getSimpleName();

    private boolean mIsSaveRectangle;
    private int mOutputX;
    private int mOutputY;

    private ArrayList<ImageItem> mImageItems;
    private ImagePicker imagePicker;
    private String imagePath;
    /**
     * Decoded source image, replaced by its compressed copy when it is too large, then shown in
     * the crop view.
     */
    private Bitmap bitmap;
    private Bitmap mBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutting);
        // Binding must happen before initView, which uses cropImageView.
        ButterKnife.bind(this);

        initView();


    }


    /**
     * 初始化UI
     */
    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.ip_color_primary);
        StatusBarUtil.setMyBarHeight( findViewById(R.id.my_topbar),this);
        zoomWidth = getIntent().getIntExtra("zoomWidth", 1);
        zoomHeight = getIntent().getIntExtra("zoomHeight", 1);
        Log.d(TAG, "zoomWidth: " + zoomWidth + "------" + "zoomHeight" + zoomHeight);
        //证件照规格
        mIdPhotoBean = (IdPhotoBean) getIntent().getSerializableExtra("IdPhotoSpec");
        selectColor = getIntent().getStringExtra("SelectColor");

        // With neither extra present, the crop area is locked to 10:15, which is the same as 2:3.
        width = getIntent().getIntExtra("PIC_WIDTH", 10);
        height = getIntent().getIntExtra("PIC_HEIGHT", 15);

        imagePath = getIntent().getStringExtra("imagePhoto");
        Log.d(TAG, "imagePath: " + imagePath);


        // If the file cannot be opened, the exception is only printed and fis stays null.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmap = BitmapFactory.decodeStream(fis);
        // The stream is closed right after decoding, whether or not it was opened.
        CloseUtils.closeIOQuietly(fis);

        Log.d(TAG, "bitmap: " + bitmap);

        Log.d(TAG, "EditImageActivity---1: " + bitmap.getWidth() + "-------" + bitmap.getHeight() + "---------" + getFileLength(imagePath));

        try {
            // If either side is above 4096 px, BitmapUtils.compressBitmap is called with 4000 by
            // 4000. A file above 4194300 bytes triggers the same call again. So an image over both
            // limits, for example 5000 x 3000 px and 6 MB, goes through it twice.
            if (bitmap.getWidth()>4096||bitmap.getHeight()>4096) {
                bitmap = BitmapUtils.compressBitmap(bitmap, 4000, 4000);
            }
            if (getFileLength(imagePath) > 4194300) {
                bitmap = BitmapUtils.compressBitmap(bitmap, 4000, 4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        cropImageView.setImageBitmap(bitmap);
        // isCutting is never reassigned, so the crop area always keeps the width:height ratio set
        // on the next line.
        cropImageView.setFixedAspectRatio(isCutting);// 开启裁剪区域固定比例
        cropImageView.setAspectRatio(width, height);//设置裁剪区域宽高比


    }

    /**
     * Returns the byte size of the file at path, or 0 when it is missing or not a regular file. In
     * that case the size check in initView does not fire.
     */
    public static long getFileLength(String path){
        // 最直观的一些姿势，先生成一个file类型的对象
        File file = new File(path);

        long blockSize;
        // 判断文件是否存在且是文件
        if (file.exists() && file.isFile()) {
            blockSize = file.length();//获取文件内容的长度
        } else {
            Log.e("getFileSize","file doesn't exist or is not a file");
            blockSize = 0;
        }

        return blockSize;
    }

    /**
     * 裁剪保存
     *
     * @param bitmap 裁剪后的图片
     */
    private boolean saveImg(Bitmap bitmap) {

        // A null crop result does nothing. Otherwise the crop is encoded as JPEG at quality 100,
        // and the bytes go to EditImagesActivity inside a BigBinder under the bundle key IMG_PATH,
        // together with the ratio, spec and colour extras this screen received. Every path returns
        // false.
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();

                Intent i = new Intent(this, EditImagesActivity.class);
                BigBinder binder = new BigBinder(bytes);
                Bundle bundle = new Bundle();
                bundle.putBinder("IMG_PATH", binder);
                i.putExtra("PIC_WIDTH", width);
                i.putExtra("PIC_HEIGHT", height);
                i.putExtras(bundle);
                i.putExtra("IdPhotoSpec", mIdPhotoBean);
                i.putExtra("SelectColor", selectColor);
                startActivity(i);
                return false;
            } catch (Exception e) {
                // Encoding or launch failures are only logged, and the user stays on this screen.
                Log.d(TAG, "裁剪完成: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    @OnClick({R.id.btn_ok,R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //标题返回
                supportFinishAfterTransition();
                break;
            case R.id.btn_ok:
                // The result of saveImg is ignored, and this activity is not finished, so it stays
                // beneath the editor.
                saveImg(cropImageView.getCroppedImage(this)); //裁剪保存
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the screen finishes with the shared-element transition rather
        // than through the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            //back键被点击
            //触发动画
            supportFinishAfterTransition();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }



}
