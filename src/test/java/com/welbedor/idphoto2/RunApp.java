/*
 * Runs the app as a demo rather than as a check. It builds StartActivity under Robolectric and
 * captures the latest dialog, then captures the activity that agreeToMain returns. For each
 * screen, show first prints every visible non-empty text found by the recursive printTexts. It
 * then lays the root out at a fixed 1080×1920, draws it on a white bitmap and writes
 * target/screenshots/<name>.png. Order matters: the dialog is captured before agreeToMain is
 * handed it.
 */
package com.welbedor.idphoto2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbedor.idphoto2.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (`mvn -q test -Dtest=RunApp`): starts the manifest's launcher activity with the
 * server stand-in, prints the texts of each screen that shows and saves its screenshot under target/screenshots.
 * Not a test of its own (surefire's default includes do not pick this class up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestSupport {

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in: " + server.baseUrl());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // getLatestDialog gives the last dialog shown, or null if setup showed none, in which case
        // getWindow below throws.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("start", consent.getWindow().getDecorView());

        Activity main = agreeToMain(start, consent);
        waitFor("the main screen's first answers", () -> true);
        settle();
        show("main", main.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== screen: " + name + " ==");
        printTexts(root);
        // EXACTLY specs force the root to this size whatever its layout params ask for, so every
        // screenshot has the same pixel dimensions.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; without it the views keep zero bounds and draw paints
        // nothing of them.
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so without this fill any area no view
        // paints would come out transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        // On later runs the folder already exists and mkdirs just returns false.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with its whole subtree, so a visible child of a hidden
        // parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts print as well; views with
        // empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
