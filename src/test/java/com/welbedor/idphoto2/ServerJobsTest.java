/*
 * Three Robolectric tests drive the app's activities and then read the state kept by
 * ResponseUtils, SPUtils and MusicBeanUtils. The first checks that logging in from the main screen
 * stores the user name and a user_type of "0". The second checks that saves lower getUserFunction
 * from 2 down to 0 and that ReChangeActivity is then started. The third checks that a refused
 * stored token leaves the user logged out and not VIP. netIdle, settle and waitFor are called
 * before each assertion so replies and UI work have landed first.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.OneClickBeautyActivity;
import com.welbedor.idphoto2.activity.ReChangeActivity;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.ResponseUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 16 and the free-use quota against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends AppTestSupport {

    @Test
    public void logInFromTheMyTabStoresTokenAndUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_user_name).performClick();
        logInFrom(main, "server-jobs-login");
        assertTrue(ResponseUtils.isLogin());
        assertEquals("server-jobs-login", ResponseUtils.getUserName());
        // Read straight from SPUtils' default store, so the persisted key is checked and not only
        // ResponseUtils' getters.
        assertEquals("0", SPUtils.getInstance().getString("user_type"));
    }

    @Test
    public void eachSaveChargesAUseAndNoneLeftOpensTheVipCentre() throws Exception {
        // install registers the media provider, so the written photo also shows up in any media
        // query the activity makes.
        File photo = TestMediaStore.install().putPhoto("quota");
        OneClickBeautyActivity beauty = launch(new Intent(RuntimeEnvironment.getApplication(), OneClickBeautyActivity.class)
                .putExtra("IMG_PATH", photo.getPath()));
        waitFor("the photo", () -> ((ImageView) beauty.findViewById(R.id.main_image)).getDrawable() != null);
        SeekBar smooth = beauty.findViewById(R.id.smooth_value_bar);
        // setProgress alone does not call the seek-bar callbacks for touch release, so the test
        // calls onStopTrackingTouch itself, as if the thumb were let go.
        smooth.setProgress(50);
        beauty.onStopTrackingTouch(smooth);
        // Waiting on the newest dialog closing assumes the beautify step opened it; if no dialog
        // was ever shown, getLatestDialog is null and this throws.
        waitFor("the beautified photo", () -> !ShadowDialog.getLatestDialog().isShowing());
        // This save click comes before logInFrom, so it runs with no user logged in; only the
        // three clicks in the loop are counted.
        beauty.findViewById(R.id.tv_save).performClick();
        logInFrom(beauty, "server-jobs-quota");
        // Each click must lower the count by exactly one: 2 after the first, then 1, then 0;
        // netIdle and settle let each charge's reply land before it is read.
        for (int left = 2; left >= 0; left--) {
            beauty.findViewById(R.id.tv_save).performClick();
            netIdle();
            settle();
            assertEquals(left, MusicBeanUtils.getUserFunction());
        }
        Intent next;
        // getNextStartedActivity removes one started intent per call, so this drains the queue
        // until ReChangeActivity turns up or the queue is empty (null).
        do {
            next = shadowOf(beauty).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(ReChangeActivity.class.getName()));
        assertTrue("no uses left opens ReChangeActivity", next != null);
    }

    @Test
    public void staleTokenIsRefusedAndLogsOut() {
        // Token and type "1" are written directly, as if a VIP session had been saved earlier;
        // updateLogin then checks them with the server, which the test expects to refuse this
        // token.
        ResponseUtils.setUserToken("stale-token");
        ResponseUtils.setUserType("1");
        ResponseUtils.updateLogin();
        netIdle();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
    }
}
