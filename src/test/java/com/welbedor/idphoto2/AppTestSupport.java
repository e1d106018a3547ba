package com.welbedor.idphoto2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.StartActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the server stand-in once and points the app's two base-URL settings at it before each test. */
public abstract class AppTestSupport {

    protected static StubServer server;

    @Before
    public void pointAppAtStubServer() {
        if (server == null) {
            server = StubServer.start();
        }
        // SPUtils keeps its preferences in a static map across tests: start each test with none stored
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("framework.server.url", server.baseUrl() + "/platform");
        SPUtils.getInstance().put("app.baidu.ai.url", server.baseUrl());
        // a device has a DCIM folder (the screens save into DCIM/Camera and create only its last folder)
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    /** ButterKnife's clicks stay off until a posted runnable runs: run it, or the next test's clicks do nothing. */
    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets posted work and short delays on the main looper run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** Starts the activity that the given intent names, as the system would after startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that `from` started last. */
    public static <T extends Activity> T launchNext(Activity from) {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** A click, then the work it posts (ButterKnife takes clicks again only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the TextView with that id shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest dialog (a TipDialog shows just its message). */
    public static String latestTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The latest toast's text, also where the toast has a view of its own (utilcode's ToastUtils). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether two colours differ by less than 40 in red, green and blue together. */
    public static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 40;
    }

    /** The app's start up to the main screen: StartActivity, its consent dialog agreed to, MainActivity launched. */
    public static MainActivity startAppToMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return agreeToMain(start, ShadowDialog.getLatestDialog());
    }

    /** Ticks and agrees in the start's consent dialog, waits for the main screen and the AI keys, launches it. */
    public static MainActivity agreeToMain(Activity start, Dialog consent) {
        ((AnimCheckBox) consent.findViewById(R.id.yszcBox)).setChecked(true);
        consent.findViewById(R.id.tv_close).performClick();
        waitFor("the main screen and the AI keys", () -> shadowOf(start).peekNextStartedActivity() != null
                && !SPUtils.getInstance().getString("app.baidu.ai.apikey").isEmpty());
        return launchNext(start);
    }

    /** The photo picker the caller just started: tap the first (newest) photo and hand its result back. */
    public static void pickFirstPhoto(Activity caller) {
        Intent ask = shadowOf(caller).getNextStartedActivity();
        Activity grid = launch(ask);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0).performClick();
        shadowOf(caller).receiveResult(ask, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** The cutting screen the caller just started: confirm it (btn_ok) and launch the screen that it opens. */
    public static <T extends Activity> T confirmCut(Activity caller) {
        Activity cutting = launchNext(caller);
        cutting.findViewById(R.id.btn_ok).performClick();
        return launchNext(cutting);
    }

    /** The caller has just started LoginBaseActivity for result: sign in there and hand the result back. */
    public static void logInFrom(Activity caller, String name) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).getNextStartedActivity(); // the same intent, also kept in the started list
        Activity login = launch(started.intent);
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(name);
        form.getChildAt(2).performClick();
        waitFor("the sign-in", login::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        netIdle();
    }

    /** Points the app's platform requests at a loopback port where nothing listens: the network fails them. */
    public static void platformOffline() {
        SPUtils.getInstance().put("framework.server.url", "http://127.0.0.1:1/platform");
    }

    /** Points the app's platform requests back at the server stand-in. */
    public static void platformOnline() {
        SPUtils.getInstance().put("framework.server.url", server.baseUrl() + "/platform");
    }

    /** Runs the main looper until no request is in flight and every answer has been handled. */
    public static void netIdle() {
        Dispatcher network = OkHttpUtils.getOkHttpClient().dispatcher();
        do {
            waitFor("the server's answers", () -> network.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (network.runningCallsCount() > 0);
    }
}
