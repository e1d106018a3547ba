/*
 * Exercises the Home tool tiles: background change, beautify, crop and file size. Each runs from
 * its tile through the photo picker to a file that CompleteActivity is started with. @Before
 * grants storage and installs a TestMediaStore holding one portrait, and home starts the app to
 * the main screen before clicking a tile. Tests tap a tool's protected action, log in with
 * logInFrom, then tap again. blockCameraFolder puts a plain file where DCIM/Camera belongs to
 * force write failures, and deleting that file lets the retry go through.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedor.idphoto2.activity.ChangeSizeActivity;
import com.welbedor.idphoto2.activity.CompleteActivity;
import com.welbedor.idphoto2.activity.OneClickBeautyActivity;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3's tools (jobs 11-14): each from its Home tile through the photo picker to a saved file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest extends AppTestSupport {

    private TestMediaStore media;

    @Before
    public void putAPhotoOnTheDevice() throws Exception {
        // Only storage is granted here, not the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media = TestMediaStore.install();
        media.putPhoto("portrait");
    }

    @Test
    public void changeBackgroundPutsThePersonOnTheChosenColour() {
        Activity huanDi = launch(pickFromTile(R.id.rl_huan_di));
        // isShown needs the view and all its ancestors visible, not just the watermark itself.
        waitFor("the cut-out", () -> huanDi.findViewById(R.id.tv_watermark).isShown());
        // Logged out, this first save only leads to the log-in; the real save comes later through
        // saveThroughQuota.
        huanDi.findViewById(R.id.tv_save).performClick();
        logInFrom(huanDi, "huandi");
        RecyclerView colours = huanDi.findViewById(R.id.rv_color_list);
        colours.scrollToPosition(8); // "red" in color.json
        // Idling lays out the scrolled list so row 8's view holder exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        colours.findViewHolderForAdapterPosition(8).itemView.performClick();
        Bitmap saved = saveThroughQuota(huanDi, true);
        // The corner shows the picked red, and a spot in the middle column two-thirds of the way
        // down shows the person's colour.
        assertTrue(near(saved.getPixel(5, 5), Color.rgb(0xD9, 0x00, 0x1B)));
        assertTrue(near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 2 / 3), Color.rgb(120, 60, 30)));
    }

    @Test
    public void changeBackgroundTellsWhatStopsIt() throws Exception {
        Activity main = startAppToMain();
        // A file stored as a photo but holding plain text, so decoding it fails.
        Files.write(media.putPhoto("broken").toPath(), "no image".getBytes());
        Activity broken = huanDiWithFirstPhoto(main);
        waitFor("the unreadable photo", () -> "处理图片出错了...".equals(latestToast()));
        // The screen reports the error with a toast and stays open.
        assertFalse(broken.isFinishing());

        File webp = media.putPhoto("webp"); // a WebP photo, a format the AI service does not read
        Bitmap photo = BitmapFactory.decodeFile(webp.getPath());
        // The same file is re-encoded in place as WebP at quality 90.
        try (FileOutputStream out = new FileOutputStream(webp)) {
            photo.compress(Bitmap.CompressFormat.WEBP, 90, out);
        }
        huanDiWithFirstPhoto(main);
        waitFor("the refused image", () -> "人脸检测失败".equals(latestToast()));

        int wall = Color.rgb(200, 200, 200);
        media.putPhoto("wall", 600, 800, wall, wall);
        Activity noFace = huanDiWithFirstPhoto(main);
        waitFor("the no-face answer", () -> "没有检测到人脸".equals(latestToast()));
        // The logged-out save asks for the log-in. The save after it is refused because no cut-out
        // exists, and nothing is started.
        noFace.findViewById(R.id.tv_save).performClick();
        logInFrom(noFace, "noface");
        noFace.findViewById(R.id.tv_save).performClick();
        waitFor("the empty-photo answer", () -> latestTip().contains("保存的照片为空或者照片未修改"));
        assertNull(shadowOf(noFace).getNextStartedActivity());
    }

    @Test
    public void aQuickSecondTapOnAColourAsksForTheLogInOnce() {
        Activity huanDi = launch(pickFromTile(R.id.rl_huan_di));
        waitFor("the cut-out", () -> huanDi.findViewById(R.id.tv_watermark).isShown());
        RecyclerView colours = huanDi.findViewById(R.id.rv_color_list);
        tapTwiceQuickly(colours.findViewHolderForAdapterPosition(1).itemView);
        assertLogInAskedOnce(huanDi);
    }

    @Test
    public void beautifyWhitensThePixelsAndSaves() {
        OneClickBeautyActivity beauty = launch(pickFromTile(R.id.rl_mei_hua));
        // getMainBit stays null until the picked photo has loaded.
        waitFor("the photo", () -> beauty.getMainBit() != null);
        // Sampled before any filter, in the middle column two-thirds of the way down; the same
        // spot is read from the saved file.
        int before = beauty.getMainBit().getPixel(beauty.getMainBit().getWidth() / 2, beauty.getMainBit().getHeight() * 2 / 3);
        SeekBar white = beauty.findViewById(R.id.white_skin_value_bar);
        ((SeekBar) beauty.findViewById(R.id.smooth_value_bar)).setProgress(5);
        white.setProgress(5);
        // setProgress reports only progress changes, not a finished drag, so the stop-tracking
        // callback is called directly to start the filter.
        beauty.onStopTrackingTouch(white);
        waitFor("the filter", () -> !ShadowDialog.getLatestDialog().isShowing()); // its loading dialog holds off a save
        beauty.findViewById(R.id.tv_save).performClick();
        logInFrom(beauty, "beauty");
        Bitmap saved = saveThroughQuota(beauty, false);
        int after = saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 2 / 3);
        // The red channel must rise by more than 20.
        assertTrue("whitened " + Integer.toHexString(after), Color.red(after) > Color.red(before) + 20);
    }

    @Test
    public void beautifySavesThePhotoWithTheSlidersUntouched() {
        OneClickBeautyActivity beauty = launch(pickFromTile(R.id.rl_mei_hua));
        waitFor("the photo", () -> beauty.getMainBit() != null);
        beauty.findViewById(R.id.tv_save).performClick();
        logInFrom(beauty, "beauty-plain");
        Bitmap saved = saveThroughQuota(beauty, false);
        // With no filter applied, the saved photo keeps the loaded bitmap's width.
        assertEquals(beauty.getMainBit().getWidth(), saved.getWidth());
    }

    @Test
    public void cropGivesTheSpecsPixelSize() throws Exception {
        Activity crop = launch(pickFromTile(R.id.rl_cut));
        tapFirstSpec(crop);
        logInFrom(crop, "crop");
        tapFirstSpec(crop); // 一寸照, 295x413 px in changyong.json
        Activity confirm = launchNext(crop);
        // While DCIM/Camera is blocked, OK fails with the toast and starts nothing. After the
        // blocking file is deleted, the same button leads on.
        File camera = blockCameraFolder();
        tap(confirm.findViewById(R.id.btn_ok));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(camera.delete());
        tap(confirm.findViewById(R.id.btn_ok));
        Activity cropped = launchNext(confirm);
        // The crop result is saved through the confirm dialog, and the file must be exactly
        // 295x413.
        Bitmap saved = saveThroughQuota(cropped, true);
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
    }

    @Test
    public void aQuickSecondTapOnACropSpecAsksForTheLogInOnce() {
        Activity crop = launch(pickFromTile(R.id.rl_cut));
        shadowOf(Looper.getMainLooper()).idle();
        // The first laid-out row is tapped twice with no layout pass in between.
        tapTwiceQuickly(((RecyclerView) crop.findViewById(R.id.recyclerView)).getChildAt(0));
        assertLogInAskedOnce(crop);
    }

    @Test
    public void changeSizeRefusesAnEmptyMinimumAndKeepsUnderTheMaximum() throws Exception {
        File photo = media.putPhoto("large", 1600, 2000, Color.rgb(240, 240, 240), Color.rgb(120, 60, 30));
        // The large 1600x2000 photo is picked, and the first import tap asks for the log-in.
        ChangeSizeActivity size = launchNext(home(R.id.rl_file_size));
        size.findViewById(R.id.rl_upload_container).performClick();
        pickFirstPhoto(size);
        size.findViewById(R.id.tv_import_img).performClick();
        logInFrom(size, "size");
        ((EditText) size.findViewById(R.id.et_max)).setText("24");
        // Only the maximum is filled in, so the import is refused for the missing minimum.
        size.findViewById(R.id.tv_import_img).performClick();
        waitFor("the refusal", () -> "请输入保存照片大小最小值".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) size.findViewById(R.id.et_min)).setText("5");
        // With both bounds set but the camera folder blocked, the toast reports that the photo
        // cannot be compressed to within 24KB, and nothing starts.
        File camera = blockCameraFolder();
        size.findViewById(R.id.tv_import_img).performClick();
        waitFor("the failure", () -> "无法压缩至24KB内".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(size).getNextStartedActivity());
        assertTrue(camera.delete());
        // With the folder free again, this import reaches CompleteActivity.
        size.findViewById(R.id.tv_import_img).performClick();
        File saved = new File(completed(size));
        ByteArrayOutputStream uncompressed = new ByteArrayOutputStream(); // the photo saved at full quality would not fit
        BitmapFactory.decodeFile(photo.getPath()).compress(Bitmap.CompressFormat.JPEG, 100, uncompressed);
        // The photo at full JPEG quality exceeds 24 KB, so a saved file within 24 KB shows that
        // compression was applied.
        assertTrue(uncompressed.size() > 24 * 1024);
        assertTrue(saved.length() + " bytes", saved.length() > 0 && saved.length() <= 24 * 1024);
    }

    /** A file where the folder DCIM/Camera should be: nothing can be written there. */
    private static File blockCameraFolder() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // delete removes an earlier file or an empty folder. If a non-empty folder is there,
        // createNewFile returns false and the assertion fails.
        camera.delete();
        assertTrue(camera.createNewFile());
        return camera;
    }

    private Activity huanDiWithFirstPhoto(Activity main) {
        main.findViewById(R.id.rl_huan_di).performClick();
        pickFirstPhoto(main);
        // The tile click stays unlaunched until the photo is picked; the started tool screen is
        // then launched.
        return launchNext(main);
    }

    /** The app's start (consent, config with the AI keys), then the Home tile clicked. */
    private Activity home(int tile) {
        Activity main = startAppToMain();
        main.findViewById(tile).performClick();
        return main;
    }

    /** A tool tile, then the photo picked in the picker: the intent the Home tab starts with it. */
    private Intent pickFromTile(int tile) {
        Activity main = home(tile);
        pickFirstPhoto(main);
        // The intent is returned unlaunched, so each test chooses how to launch the tool screen.
        return shadowOf(main).getNextStartedActivity();
    }

    private void tapFirstSpec(Activity crop) {
        // Lays out the spec list so getChildAt(0) finds the first row.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView specs = crop.findViewById(R.id.recyclerView);
        specs.getChildAt(0).performClick();
    }

    /** Two taps on a list row with no layout pass between them: the second comes while the list is refreshing. */
    private static void tapTwiceQuickly(View row) {
        row.performClick();
        row.performClick();
    }

    private static void assertLogInAskedOnce(Activity screen) {
        // The first queued start is the log-in screen, and no second one follows.
        assertEquals(LoginBaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Save (the quota is asked from the server), confirm, and the saved photo CompleteActivity shows. */
    private Bitmap saveThroughQuota(Activity screen, boolean confirm) {
        screen.findViewById(R.id.tv_save).performClick();
        // Some tools save without a dialog, so callers pass false for those.
        if (confirm) {
            waitFor("the save dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Bitmap saved = BitmapFactory.decodeFile(completed(screen));
        assertNotNull(saved);
        return saved;
    }

    private String completed(Activity screen) {
        // The next queued start must be CompleteActivity; a different intent at the head of the
        // queue keeps the wait going until it times out.
        waitFor("the complete screen", () -> shadowOf(screen).peekNextStartedActivity() != null && CompleteActivity.class
                .getName().equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        // Taking the intent removes it from the queue, and its IMG_PATH extra is the saved file's
        // path.
        return shadowOf(screen).getNextStartedActivity().getStringExtra("IMG_PATH");
    }
}
