/*
 * Lists every image in the device media store, newest first, as a three-column grid of square
 * thumbnails and returns the one tapped. loadImages fills imageList synchronously in onCreate
 * before the adapter is set, so the adapter needs no change notification. A tap clears
 * ImagePicker's shared selection and puts the image in it. It then finishes with ImagePicker's
 * result code and a one-item list, so callers read it as they would a picker result.
 */
package com.welbedor.idphoto2.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welbedor.idphoto2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：三列显示手机里的图片（新的在前），点一张就返回它
 */
public class MyImageGridActivity extends AppCompatActivity {

    private static final int COLUMNS = 3;

    private final List<ImageItem> imageList = new ArrayList<>();
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before setAdapter, because the adapter reads imageList directly and is never
        // told that the list changed.
        loadImages();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        // Cells are square, with a side equal to the screen width divided by three; for example,
        // 1080 px gives 360 px cells.
        recyclerView.setAdapter(new ImageGridAdapter(getResources().getDisplayMetrics().widthPixels / COLUMNS));
    }

    /**
     * 查询媒体库里的全部图片
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows no images.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Column indices 0 to 6 follow the order of the projection array, so reordering it
                // means changing these reads.
                item.path = cursor.getString(0);
                item.width = cursor.getInt(1);
                item.height = cursor.getInt(2);
                item.name = cursor.getString(3);
                item.size = cursor.getLong(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                imageList.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 选中一张：记入 ImagePicker 的已选列表，并按 ImagePicker 的约定返回
     */
    private void onImageClick(ImageItem item) {
        // Clearing first keeps the picker's selection to this single image.
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int itemSize;

        ImageGridAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The one-pixel padding leaves thin gaps between thumbnails.
            imageView.setPadding(1, 1, 1, 1);
            // ViewHolder is abstract, hence the empty anonymous subclass around the bare
            // ImageView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageItem item = imageList.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // Uses the loader that App.initConfig set on ImagePicker, so initConfig must have run
            // before this screen opens; the thumbnail is requested at cell size.
            imagePicker.getImageLoader().displayImage(MyImageGridActivity.this, item.path, imageView, itemSize, itemSize);
            // The listener is reset on every bind so that a recycled view returns the item now at
            // its position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }
    }
}
