/*
 * Robolectric tests of the launch: the consent dialog that StartActivity shows, with its tick and
 * buttons, the config that is fetched and stored in preferences after agreeing, starts with the
 * platform unreachable or answering empty config, and MainActivity's tabs and exit prompt.
 * startApp builds StartActivity and keeps its latest dialog as the consent dialog that every start
 * test then drives.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.StartActivity;
import com.welbedor.idphoto2.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 1 and 2: the consent dialog, the start's config fetch and splash-ad step, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    private StartActivity start;
    /**
     * The latest dialog after StartActivity's setup, taken to be the consent dialog; startApp
     * requires it to be showing.
     */
    private Dialog consent;

    private void startApp() {
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
    }

    @Test
    public void agreeingWithTheTickFetchesTheConfigAndOpensTheMainScreen() {
        startApp();
        AnimCheckBox tick = consent.findViewById(R.id.yszcBox);
        // Agreeing without the tick must show the toast, keep the dialog open and start nothing.
        tick.setChecked(false);
        consent.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        tick.setChecked(true);
        consent.findViewById(R.id.tv_close).performClick();
        assertFalse(consent.isShowing());
        // The main screen starts only after the config answers, so the test waits for the started
        // intent.
        waitFor("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Agreeing stores 1 under ysxy; the decline test shows the value read as 0 there.
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        // every key the start asks for is stored as the stand-in serves it (ads on: the splash-ad step ran)
        String pages = server.baseUrl() + "/pages/";
        // Pairs of key and expected value; the loop below steps by two and names the key in each
        // failure message.
        String[] expected = {"app.ad.switch", "0", "app.pay.switch", "0", "app.contact.url", pages + "contact.html",
                "app.contact.qq.url", pages + "contact-qq.html", "app.qq.group.switch", "0", "app.wx.group.switch", "0",
                "app.frequently.switch", "0", "frequently", pages + "faq.html", "app.positive.reviews", "0",
                "app.filing.switch", "ICP备00000000号-1A", "app.vip.service.protocol", pages + "vip-service.html",
                "app.renewal.agreement", pages + "renewal.html", "app.baidu.ai.apikey", "stub-ai-api-key",
                "app.baidu.ai.secretKey", "stub-ai-secret-key"};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], SPUtils.getInstance().getString(expected[i]));
        }
    }

    private void agreeAndSettle() {
        ((AnimCheckBox) consent.findViewById(R.id.yszcBox)).setChecked(true);
        consent.findViewById(R.id.tv_close).performClick();
        // netIdle waits until every config request is answered, then settle runs delayed
        // main-looper work, so all starts have happened before the checks.
        netIdle();
        settle();
    }

    @Test
    public void offlineAtLaunchTheMainScreenOpensOnce() {
        // With the platform unreachable every config request fails, yet exactly one MainActivity
        // start is required, so several failure paths must not each start it.
        platformOffline();
        startApp();
        agreeAndSettle();
        int mains = 0;
        // Drains all started intents and counts those that name MainActivity.
        for (Intent next = shadowOf(start).getNextStartedActivity(); next != null; next = shadowOf(start).getNextStartedActivity()) {
            mains += MainActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void configAnswersWithoutDataStillLeadToTheMainScreen() {
        // A separate server whose config answers carry no data for those two keys; the platform
        // URL points at it for this test only, and it is stopped even when an assertion fails.
        StubServer emptied = StubServer.start();
        emptied.emptyConfig("app.baidu.ai");
        emptied.emptyConfig("app.frequently.switch");
        SPUtils.getInstance().put("framework.server.url", emptied.baseUrl() + "/platform");
        try {
            startApp();
            agreeAndSettle();
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            // Without data for the AI keys the stored key reads empty, yet the main screen still
            // starts.
            assertEquals("", SPUtils.getInstance().getString("app.baidu.ai.apikey"));
        } finally {
            emptied.stop();
        }
    }

    @Test
    public void decliningExitsAndTheLinksOpenTheAgreements() {
        startApp();
        // The two links open WebViewActivity with a config key naming which agreement URL to show,
        // rather than the URL itself.
        consent.findViewById(R.id.tv_ys).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("app.privacy.url", privacy.getStringExtra("configKey"));
        consent.findViewById(R.id.tv_yh).performClick();
        assertEquals("app.protocol.url", shadowOf(start).getNextStartedActivity().getStringExtra("configKey"));

        // Declining finishes the start and stores no agreement.
        consent.findViewById(R.id.tv_finish).performClick();
        assertTrue(start.isFinishing());
        assertEquals("0", SPUtils.getInstance().getString("ysxy", "0"));
    }

    @Test
    public void theTabsSwitchThePagesAndBackAsksBeforeExiting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ViewGroup tabs = main.findViewById(R.id.bottomTabView);
        // Three tabs; clicking a tab selects the page with the same index.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Back first asks for confirmation and leaves the screen open; the positive button
        // finishes it once delayed work has run.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出应用吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }
}
