/*
 * Robolectric tests that drive the account side of the app end to end against the shared test
 * server: the My tab and sign-in, VIP and single-photo purchases, settings, feedback and two plain
 * pages. Helpers open the My tab through the bottom bar, sign in through AppTestSupport.logInFrom,
 * find text anywhere in a view tree or the latest dialog, and pick from a three-product list.
 * Offline cases point the platform URL at an unreachable port and back again. Network answers
 * arrive on other threads, so steps wait with waitFor or netIdle before they assert.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.welbedor.idphoto2.activity.CompleteActivity;
import com.welbedor.idphoto2.activity.FeedBackActivity;
import com.welbedor.idphoto2.activity.FeedBackResultActivity;
import com.welbedor.idphoto2.activity.FrequentlyActivity;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.ReChangeActivity;
import com.welbedor.idphoto2.activity.RenewalActivity;
import com.welbedor.idphoto2.activity.SettingActivity;
import com.welbedor.idphoto2.activity.ShootingGuideActivity;
import com.welbedor.idphoto2.activity.SinglePayActivity;
import com.welbedor.idphoto2.activity.SingleSaveActivity;
import com.welbedor.idphoto2.activity.WebViewActivity;
import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.util.GetJsonDataUitls;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 15, 17-20 and 22: the My tab and log in, VIP purchase, single-photo purchase, settings, feedback, plain pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Controller of the MainActivity that myTab builds, kept so that loggedInMyTab and the tests
     * can drive its lifecycle later with pause, stop, restart and resume.
     */
    private ActivityController<MainActivity> main;

    private MainActivity myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The bottom bar's third child is the My tab. tap also idles the main looper, so the page
        // switch is done when it returns.
        tap(((ViewGroup) main.get().findViewById(R.id.bottomTabView)).getChildAt(2));
        return main.get();
    }

    /** Logs in from the My tab; the main screen is stopped behind the sign-in and resumes after its result, as on a device. */
    private MainActivity loggedInMyTab(String name) {
        MainActivity activity = myTab();
        // Checks that the user starts logged out, so that tapping the head below asks for a
        // sign-in.
        assertEquals("点击登录", text(activity, R.id.my_user_name));
        tap(activity.findViewById(R.id.my_user_head));
        // Stops the main screen before the sign-in so that the restart and resume below go through
        // the lifecycle a device would when it returns from the sign-in screen.
        main.pause().stop();
        logInFrom(activity, name);
        main.restart().resume();
        // The name arrives only after a network answer, so the looper runs until the field shows
        // it.
        waitFor("the user's name", () -> name.equals(text(activity, R.id.my_user_name)));
        return activity;
    }

    /**
     * Taps the entry and builds the activity it started. Where the result is assigned to a typed
     * variable, a wrong screen fails there with a ClassCastException.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        tap(from.findViewById(id));
        return launchNext(from);
    }

    /** The TextView under root whose text contains the given words, or null. */
    private static TextView find(View root, String words) {
        // Depth-first search: a TextView is tested first, then a ViewGroup's children in order,
        // and the first hit is returned. Contains rather than equals, so a part of a longer label
        // also matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean dialogShows(String words) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is searched, so an older dialog still showing
        // underneath is missed.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), words) != null;
    }

    private static void pick(RecyclerView list, int position) {
        // Waits for the product list to load; exactly three products are expected, so any other
        // count times out.
        waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(position);
        // Scrolling and then idling lays out the row so that its view holder exists;
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rechage_item_container));
    }

    /** Scrolls the list to its last row and flings on past it, as a swipe at the end of the list does. */
    private static void swipeToTheEnd(RecyclerView list) {
        // Jumps to the last row first so that the fling starts at the end, where a further page is
        // asked for; netIdle then waits for any request that this sent.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.fling(0, 5000);
        netIdle();
    }

    private static SingleSaveActivity singleSave(IdPhotoBean spec) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An empty 295 by 413 bitmap compressed to JPEG gives the save screen real image bytes to
        // work with.
        Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SingleSaveActivity.class);
        start.putExtra("IdPhotoSpec", spec);
        start.putExtra("imagebytes", jpeg.toByteArray());
        return launch(start);
    }

    /** Alipay (the billing stand-in) answers unpaid: the app shows its failure popup; closing it re-reads the user. */
    private static void payByAlipayEndsUnpaid() {
        // The payment answer arrives asynchronously, so the looper runs until the latest dialog
        // shows the failure text; its confirm button is then found by its text as well.
        waitFor("the failure", () -> dialogShows("支付失败"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // netIdle lets the re-read of the user finish before the check that the account did not
        // become VIP.
        netIdle();
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void loggingInFromTheMyTabShowsTheUserAndTheEntriesOpenTheirScreens() {
        // Stores the contact page URL before the screen is built, so the test can check the exact
        // URL that the contact entry passes on.
        SPUtils.getInstance().put("app.contact.qq.url", server.baseUrl() + "/pages/contact-qq.html");
        MainActivity activity = loggedInMyTab("zhangsan");
        // The remaining-uses line comes from a later network answer, hence the wait; this new user
        // shows 2 uses left and no VIP badge.
        waitFor("the remaining uses", () -> "剩余次数: 2 次".equals(text(activity, R.id.txtDescription)));
        assertEquals(View.GONE, activity.findViewById(R.id.my_user_vip).getVisibility());

        assertTrue(open(activity, R.id.rly_vip_center) instanceof ReChangeActivity);
        assertTrue(open(activity, R.id.my_line_setup) instanceof SettingActivity);
        assertTrue(open(activity, R.id.my_line_feedback) instanceof FeedBackActivity);
        // The FAQ and contact entries are checked only through their intents, not launched;
        // getNextStartedActivity consumes each intent, so the next check sees the one that
        // follows.
        tap(activity.findViewById(R.id.linProblem));
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class.getName(), faq.getComponent().getClassName());
        assertTrue(faq.hasExtra("frequentlyBoole"));
        tap(activity.findViewById(R.id.my_line_qq));
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pages/contact-qq.html", qq.getStringExtra("url"));
    }

    @Test
    public void refreshingTheUserWhileTheServerIsOutOfReachKeepsTheLogin() {
        MainActivity activity = loggedInMyTab("zhaoliu");
        // With the platform unreachable the login refresh fails, and the test requires the stored
        // login to survive that failure instead of being cleared.
        platformOffline();
        ResponseUtils.updateLogin();
        netIdle();
        assertTrue(ResponseUtils.isLogin());
        // Pause and resume re-run the tab's refresh, which must still show the stored name.
        main.pause().resume();
        assertEquals("zhaoliu", text(activity, R.id.my_user_name));
    }

    @Test
    public void settingsClearsTheCacheAndLogsOut() throws Exception {
        MainActivity activity = loggedInMyTab("lisi");
        // A 3000-byte file in the cache directory makes the shown cache size non-zero before
        // clearing.
        File cached = new File(activity.getCacheDir(), "photo.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        SettingActivity settings = open(activity, R.id.my_line_setup);
        assertNotEquals("0b", text(settings, R.id.tv_cache_number));
        tap(settings.findViewById(R.id.lly_clean));
        // The file is gone right after the tap, but the size label updates later, so settle runs
        // delayed work before the label is read again.
        assertFalse(cached.exists());
        settle();
        assertEquals("0b", text(settings, R.id.tv_cache_number));

        tap(settings.findViewById(R.id.signOut));
        // Sign-out asks for confirmation first; the positive button confirms it.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(settings.isFinishing());
        assertFalse(ResponseUtils.isLogin());
        // Resuming the main screen reloads the My tab, which must fall back to the sign-in prompt.
        main.pause().resume();
        assertEquals("点击登录", text(activity, R.id.my_user_name));
    }

    @Test
    public void aFailedAccountRemovalSaysSoAndKeepsTheUserLoggedIn() {
        SettingActivity settings = open(loggedInMyTab("zhouba"), R.id.my_line_setup);
        // The account removal is sent while the platform is unreachable: the failure popup must
        // show, and both the login and the settings screen must stay.
        platformOffline();
        tap(settings.findViewById(R.id.lly_logout));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        netIdle();
        assertTrue(dialogShows("注销失败"));
        assertTrue(ResponseUtils.isLogin());
        assertFalse(settings.isFinishing());

        // The same steps back online: the removal succeeds, logs the user out and closes settings.
        platformOnline();
        tap(settings.findViewById(R.id.lly_logout));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        netIdle();
        assertFalse(ResponseUtils.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackWithoutAContactIsRefusedAndAGoodOneIsListed() {
        // Only the comment is filled in, so the submit must be refused with the empty-contact
        // message.
        FeedBackActivity feedback = open(myTab(), R.id.my_line_feedback);
        ((EditText) feedback.findViewById(R.id.feedback_comment)).setText("背景颜色不够白");
        tap(feedback.findViewById(R.id.feedback_submit));
        assertTrue(dialogShows("联系方式不能为空"));

        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800138000");
        tap(feedback.findViewById(R.id.feedback_submit));
        settle();
        // The list screen is started only after the submission's answer, so the test waits for the
        // started intent before it launches it.
        waitFor("the list screen", () -> shadowOf(feedback).peekNextStartedActivity() != null);
        FeedBackResultActivity list = launchNext(feedback);
        RecyclerView rows = list.findViewById(R.id.feedback_list_rec_view);
        waitFor("the row", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.data_message).getVisibility());
        // Idling first binds the row's views, so the comment text can be found inside the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(rows, "背景颜色不够白"));
    }

    @Test
    public void aFeedbackPageThatFailedIsAskedForAgainOnTheNextSwipe() {
        SPUtils.getInstance().put("app_aoid", "paging-device"); // the list holds this device's feedback only
        FeedBackActivity feedback = open(myTab(), R.id.my_line_feedback);
        // Eleven submissions, each settled and answered before the next, with the contact set
        // every time so none is refused.
        for (int i = 1; i <= 11; i++) {
            ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13800138000");
            ((EditText) feedback.findViewById(R.id.feedback_comment)).setText("意见 " + i);
            tap(feedback.findViewById(R.id.feedback_submit));
            settle();
            netIdle();
        }
        FeedBackResultActivity list = launchNext(feedback);
        RecyclerView rows = list.findViewById(R.id.feedback_list_rec_view);
        // A page holds ten rows, so the first load shows ten of the eleven submissions.
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        // The first swipe's page request fails offline; the second, back online, must ask for the
        // same page again and bring the eleventh row, which would never appear if the failed page
        // had been counted as loaded.
        platformOffline();
        swipeToTheEnd(rows);
        platformOnline();
        swipeToTheEnd(rows);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void buyingVipEndsUnpaidAndTheUserIsNotVip() {
        ReChangeActivity vip = open(myTab(), R.id.rly_vip_center);
        // Logged out, the VIP screen shows a sign-in prompt in the name field; tapping it starts
        // the sign-in that logInFrom completes.
        assertEquals("请登录账号", text(vip, R.id.my_user_name));
        tap(vip.findViewById(R.id.my_user_name));
        logInFrom(vip, "wangwu");
        assertEquals("wangwu", text(vip, R.id.my_user_name));
        assertEquals("专享服务 会员特权", text(vip, R.id.tv_user_desc));

        // Picks the second of the three products; with the default payment option, paying opens a
        // web pay page for result.
        pick(vip.findViewById(R.id.rechage_rec_view), 1);
        tap(vip.findViewById(R.id.btn_pay));
        // The pay page is expected under request code 2184; its intent is then taken from the
        // result list and must carry an order number.
        waitFor("the WeChat H5 page", () -> shadowOf(vip).peekNextStartedActivityForResult().requestCode == 2184);
        Intent h5 = shadowOf(vip).getNextStartedActivityForResult().intent;
        assertEquals(PayWebBaseActivity.class.getName(), h5.getComponent().getClassName());
        assertNotNull(h5.getStringExtra("outTradeNo"));

        // Switching the payment option and paying again must end in the unpaid popup, which leaves
        // the user's description unchanged.
        tap(vip.findViewById(R.id.layout_zhifubao));
        tap(vip.findViewById(R.id.btn_pay));
        payByAlipayEndsUnpaid();
        assertEquals("专享服务 会员特权", text(vip, R.id.tv_user_desc));
    }

    @Test
    public void singleSaveOffersTheProductsTheRenewalLinkAndPaysUnpaid() {
        // The first spec in the bundled idphoto.json feeds the save screen, whose header must show
        // that spec's name.
        IdPhotoBean spec = new Gson().fromJson(GetJsonDataUitls.getJson(RuntimeEnvironment.getApplication(), "idphoto.json"),
                IdPhotoBean[].class)[0];
        SingleSaveActivity save = singleSave(spec);
        assertEquals(spec.getSpec_name(), text(save, R.id.tv_spec_name));

        pick(save.findViewById(R.id.vipView), 2);  // the auto-renewing product: Alipay only, with the renewal row
        tap(save.findViewById(R.id.tv_pay));
        // The payment popup is the latest dialog, and its payment rows are checked by id.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, popup.findViewById(R.id.layout_weixin).getVisibility());
        tap(popup.findViewById(R.id.textRenewal));
        // The renewal link opens its own screen, and that screen's back button must finish it.
        RenewalActivity renewal = launchNext(save);
        tap(renewal.findViewById(R.id.imageBack));
        assertTrue(renewal.isFinishing());

        // Paying while logged out starts the sign-in; after it the pay button and the popup's
        // button are tapped again.
        tap(popup.findViewById(R.id.btn_pay));
        logInFrom(save, "sunqi");
        tap(save.findViewById(R.id.tv_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));
        payByAlipayEndsUnpaid();
        // An unpaid purchase must save nothing: the camera folder is either absent or empty.
        String[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void aPaidSingleSaveThatCannotBeWrittenSaysSo() throws Exception {
        // A plain file where the camera folder belongs makes the save fail, because only that last
        // folder is created and its name is already taken.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").createNewFile());
        SingleSaveActivity save = singleSave(new Gson().fromJson(GetJsonDataUitls.getJson(RuntimeEnvironment.getApplication(),
                "idphoto.json"), IdPhotoBean[].class)[0]);
        pick(save.findViewById(R.id.vipView), 0);
        for (int attempt = 0; attempt < 2; attempt++) { // the first asks to log in
            tap(save.findViewById(R.id.tv_pay));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));
            // The sign-in comes only after round 0, so round 1 is made by a logged-in user and
            // reaches the pay page.
            if (attempt == 0) {
                logInFrom(save, "wujiu");
            }
        }
        waitFor("the WeChat H5 page", () -> shadowOf(save).peekNextStartedActivityForResult() != null);
        SPUtils.getInstance().put("payPhotoStatus", "1"); // the payment reported paid
        // Once the paid status is stored, the save must be tried and must end in the save-failed
        // popup.
        waitFor("the failure", () -> dialogShows("保存失败"));
        // Drains every started intent: none of them may be the completion screen, since nothing
        // was saved.
        for (Intent next; (next = shadowOf(save).getNextStartedActivity()) != null; ) {
            assertNotEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theShootingGuideAndSinglePayPagesOpenAndBackClosesThem() {
        // The guide is closed with its own back icon and the pay page with system back; each must
        // be finishing.
        ShootingGuideActivity guide = launch(new Intent(RuntimeEnvironment.getApplication(), ShootingGuideActivity.class));
        tap(guide.findViewById(R.id.iv_back));
        assertTrue(guide.isFinishing());
        SinglePayActivity pay = launch(new Intent(RuntimeEnvironment.getApplication(), SinglePayActivity.class));
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }
}
