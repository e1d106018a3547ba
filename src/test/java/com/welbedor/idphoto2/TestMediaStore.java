/*
 * Provides Robolectric with a ContentProvider under MediaStore.AUTHORITY, backed by an in-memory
 * list of rows. putPhoto writes a synthetic JPEG into the app's external files folder and records
 * its path, size, name, byte length, MIME type and add time. query returns all recorded rows in
 * one MatrixCursor, ignoring the uri, projection, selection and sort order. The write methods
 * change nothing, so a test must call install() and add photos through putPhoto on the returned
 * instance.
 */
package com.welbedor.idphoto2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store for tests (Robolectric has none): the photos a test puts in, newest first. */
public class TestMediaStore extends ContentProvider {

    /**
     * Each row holds query's seven columns in this order: DATA, WIDTH, HEIGHT, DISPLAY_NAME, SIZE,
     * MIME_TYPE, DATE_ADDED; rows are inserted at index 0.
     */
    private final List<Object[]> rows = new ArrayList<>();

    public static TestMediaStore install() {
        // Registering under the real media authority sends content-resolver queries for that
        // authority to this provider, and the returned instance is the one that answers them.
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG of the given size: a plain background with a block of another colour in the middle (a "person"). */
    public File putPhoto(String name, int width, int height, int background, int person) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        // Worked size for the default 600×800: the block spans x 150..449 and y 200..799, reaching
        // the bottom edge, so it covers half the width and three quarters of the height.
        for (int y = height / 4; y < height; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                bitmap.setPixel(x, y, person);
            }
        }
        // Reusing a name overwrites the file but still adds another row for it.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so pixel colours near the block's edges may differ slightly from the
            // two colours given.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // file.length() is read after the stream has closed, so SIZE is the final byte count.
        // DATE_ADDED is seconds plus the row count taken before this insert, so two puts in the
        // same second t get t and t+1.
        rows.add(0, new Object[]{file.getAbsolutePath(), width, height, file.getName(), file.length(), "image/jpeg",
                System.currentTimeMillis() / 1000 + rows.size()});
        return file;
    }

    public File putPhoto(String name) throws IOException {
        return putPhoto(name, 600, 800, Color.rgb(240, 240, 240), Color.rgb(120, 60, 30));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The projection is ignored, so callers always get all seven columns and must look them up
        // by name, not by position.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert, delete and update change nothing, so code writing to the media store gets null
        // or zero rows back.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
