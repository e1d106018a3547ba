/*
 * Runs the ID-photo pipeline from the spec details screen. @Before starts the app to MainActivity
 * with storage and camera granted, opens a Home tile's DetailsActivity and logs in from it under a
 * fresh name. Each test then brings a photo in through the album picker or the camera intent,
 * confirms the cut, and waits for the edit screen's cut-out. Results are checked by aspect ratio
 * and by sampled pixels against PERSON and the colour #D9001B. save handles the server's quota
 * answer, whether that is a direct start or a confirm dialog.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.welbedor.idphoto2.activity.CompleteActivity;
import com.welbedor.idphoto2.activity.EditImagesActivity;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.SingleSaveActivity;
import com.welbedor.idphoto2.fragment.SelectDressFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7-10: album picker and camera, cutting, the edit screen (cut-out, colour, outfit, save), the complete screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPipelineTest extends AppTestSupport {

    /**
     * Compared with near rather than exactly wherever a pixel should show the person.
     */
    private static final int PERSON = Color.rgb(120, 60, 30);
    private TestMediaStore media;
    private Activity main;
    private Activity details;

    /** The app's start (consent, config with the AI keys), Home's 一寸照 tile, and the log-in that the album asks for. */
    @Before
    public void openDetailsLoggedIn() {
        // Installed per test, so each test's photos start from a fresh TestMediaStore.
        media = TestMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        main = startAppToMain();
        main.findViewById(R.id.rl_hot1).performClick();
        details = launchNext(main);

        // This first album tap is there only to bring up the log-in. The nanoTime suffix keeps any
        // two tests from sharing a user name.
        details.findViewById(R.id.tv_btn_album).performClick();
        logInFrom(details, "pipeline" + System.nanoTime());
    }

    /** Album: the picker's first cell, then CuttingActivity's confirm, into the edit screen. */
    private EditImagesActivity pickFromAlbum() {
        // This album tap comes after the log-in in @Before and goes on to the picker.
        details.findViewById(R.id.tv_btn_album).performClick();
        pickFirstPhoto(details);
        return confirmCut(details);
    }

    private static Bitmap waitForCutOut(EditImagesActivity edit) {
        // A visible watermark is taken as the sign that the cut-out is done; the bitmap is then
        // read from the demo ImageView's drawable.
        waitFor("the cut-out", () -> edit.findViewById(R.id.tv_watermark).getVisibility() == View.VISIBLE);
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_idphoto_demo)).getDrawable()).getBitmap();
    }

    /** Taps save and, when the confirm dialog comes, confirms; returns the screen that the save opened. */
    private static Intent save(EditImagesActivity edit) {
        edit.findViewById(R.id.tv_save).performClick();
        // The quota answer arrives later, as either a started activity or a showing alert dialog,
        // so both are polled for.
        waitFor("the quota answer", () -> shadowOf(edit).peekNextStartedActivity() != null
                || (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // No start yet means the dialog came, and its positive button confirms.
        if (shadowOf(edit).peekNextStartedActivity() == null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Lets pending network work finish before the started intent is taken.
        netIdle();
        // getNextStartedActivity removes the intent, so successive calls to save each see only
        // their own start.
        return shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void anAlbumPhotoIsCroppedToTheSpecAndThePersonCutOut() throws Exception {
        media.putPhoto("person");
        Bitmap cutOut = waitForCutOut(pickFromAlbum());
        // 295 / 413 is about 0.714, the ratio of the spec opened in @Before, allowed to differ by
        // 0.01.
        assertEquals(295f / 413, (float) cutOut.getWidth() / cutOut.getHeight(), 0.01f);
        // The corner pixel is fully transparent, so the background was cut away; the bottom-middle
        // pixel, three rows above the edge, matches PERSON.
        assertEquals(0, Color.alpha(cutOut.getPixel(2, 2)));
        assertTrue(near(cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() - 3), PERSON));
    }

    @Test
    public void aCameraShotIsCutToTheSpecsRatio() throws Exception {
        // Replaces the @Before spec with another tile's, whose name the camera intent must carry.
        main.findViewById(R.id.rl_hot3).performClick();
        details = launchNext(main);
        details.findViewById(R.id.tv_btn_camera).performClick();
        Intent toCamera = shadowOf(details).getNextStartedActivity();
        assertEquals("学生证", toCamera.getStringExtra("SpecName"));
        Activity camera = launch(toCamera);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Imitates the camera app by copying a photo to the file the capture intent named as its
        // output.
        Files.copy(media.putPhoto("shot").toPath(), new File(output.getPath()).toPath());
        // The capture result goes to CameraActivity first; that activity's own result code and
        // intent are then handed back to DetailsActivity as if it had finished.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(details).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Bitmap cutOut = waitForCutOut(confirmCut(details));
        // 307 / 378 is about 0.81, this spec's ratio.
        assertEquals(307f / 378, (float) cutOut.getWidth() / cutOut.getHeight(), 0.01f);
    }

    @Test
    public void aPhotoWithoutAPersonGetsTheNoFaceAnswerAndCannotBeSaved() throws Exception {
        int wall = Color.rgb(200, 200, 200);
        // A flat grey 600x800 photo with no face in it.
        media.putPhoto("wall", 600, 800, wall, wall);
        EditImagesActivity edit = pickFromAlbum();
        waitFor("the no-face answer", () -> latestTip().contains("没有检测到人脸"));
        // The watermark stays gone, so waitForCutOut would never return for this photo.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_watermark).getVisibility());
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("the empty-photo answer", () -> latestTip().contains("保存的照片为空或者照片未修改"));
    }

    @Test
    public void theChosenColourAndOutfitAreSavedAndTheCompleteScreenGoesHome() throws Exception {
        media.putPhoto("person");
        EditImagesActivity edit = pickFromAlbum();
        waitForCutOut(edit);
        RecyclerView colours = edit.findViewById(R.id.rv_color_list);
        // Picks the third colour (index 2), which the saved file's corner is later checked for.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((TabLayout) edit.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The outfit tab was just selected; idling the main looper lays out its list, so
        // getChildAt(0) finds a row.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) edit.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        Intent toComplete = save(edit);
        assertEquals(CompleteActivity.class.getName(), toComplete.getComponent().getClassName());
        byte[] file = Files.readAllBytes(new File(toComplete.getStringExtra("IMG_PATH")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The saved file keeps the spec's width of 295 px, and its corner shows the chosen
        // #D9001B.
        assertEquals(295, saved.getWidth());
        assertTrue(near(saved.getPixel(3, 3), Color.parseColor("#D9001B")));
        assertFalse(near(saved.getPixel(147, 395), PERSON)); // the outfit covers the person

        Activity complete = launch(toComplete);
        assertNotNull(((ImageView) complete.findViewById(R.id.iv_image)).getDrawable());
        // Return on the complete screen starts MainActivity.
        complete.findViewById(R.id.tv_return).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheEditScreenIsRecreatedAColourTapColoursTheNewScreen() throws Exception {
        media.putPhoto("person");
        details.findViewById(R.id.tv_btn_album).performClick();
        pickFirstPhoto(details);
        Activity cutting = launchNext(details);
        cutting.findViewById(R.id.btn_ok).performClick();
        // Built by hand through a controller so that recreate can be called on it.
        ActivityController<EditImagesActivity> shown =
                Robolectric.buildActivity(EditImagesActivity.class, shadowOf(cutting).getNextStartedActivity()).setup();
        waitForCutOut(shown.get());
        EditImagesActivity edit = shown.recreate().get(); // e.g. the phone turned
        waitForCutOut(edit);
        ((RecyclerView) edit.findViewById(R.id.rv_color_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // On the recreated screen, the tapped colour shows as the demo view's background bitmap.
        Bitmap background = ((BitmapDrawable) edit.findViewById(R.id.iv_idphoto_demo).getBackground()).getBitmap();
        assertTrue(near(background.getPixel(0, 0), Color.parseColor("#D9001B")));
    }

    @Test
    public void theOutfitTabKeepsItsThreeListsWhenItsViewIsRebuilt() throws Exception {
        media.putPhoto("person");
        EditImagesActivity edit = pickFromAlbum();
        waitForCutOut(edit);
        FragmentManager pages = edit.getSupportFragmentManager();
        // Detaching and attaching the SelectDressFragment rebuilds its view; the strip must come
        // back with three tabs.
        Fragment outfits = pages.getFragments().stream().filter(f -> f instanceof SelectDressFragment).findFirst().get();
        pages.beginTransaction().detach(outfits).commitNow(); // as a pager does with a page it lets go of
        pages.beginTransaction().attach(outfits).commitNow();
        assertEquals(3, ((SlidingTabLayout) outfits.requireView().findViewById(R.id.slidingTabLayout)).getTabCount());
    }

    @Test
    public void onceTheFreeUsesAreGoneSaveOpensTheSingleSavePurchase() throws Exception {
        media.putPhoto("person");
        EditImagesActivity edit = pickFromAlbum();
        waitForCutOut(edit);
        // The first two saves reach CompleteActivity. The third opens SingleSaveActivity with the
        // image as a non-empty imagebytes extra.
        assertEquals(CompleteActivity.class.getName(), save(edit).getComponent().getClassName());
        assertEquals(CompleteActivity.class.getName(), save(edit).getComponent().getClassName());
        Intent third = save(edit);
        assertEquals(SingleSaveActivity.class.getName(), third.getComponent().getClassName());
        assertTrue(third.getByteArrayExtra("imagebytes").length > 0);
    }
}
