/*
 * Drives the spec-browsing screens under Robolectric. Each test opens MainActivity, usually
 * through clickHome with storage already granted, and taps a Home view. It then follows the
 * started intents screen by screen with next, which checks each intent's target class before
 * launching it. Lists are laid out with settle before a row's view holder is fetched. Assertions
 * read the shown texts, list counts, tab counts and visibilities, and the web-page test compares
 * loaded URLs with the test server's base URL.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.activity.CameraActivity;
import com.welbedor.idphoto2.activity.DetailsActivity;
import com.welbedor.idphoto2.activity.FrequentlyActivity;
import com.welbedor.idphoto2.activity.HotSpecActivity;
import com.welbedor.idphoto2.activity.MainActivity;
import com.welbedor.idphoto2.activity.MyImageGridActivity;
import com.welbedor.idphoto2.activity.SearchActivity;
import com.welbedor.idphoto2.activity.StartActivity;
import com.welbedor.idphoto2.activity.WebViewActivity;
import com.welbedor.idphoto2.fragment.SpecFragment;
import com.welbedor.idphoto2.util.PermissionUtilss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3-6 and 21: the Home tiles, the Spec tab, HotSpecActivity, search, the spec details, the web pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSpecsTest extends AppTestSupport {

    /**
     * Set by clickHome, or directly by a test, before any test reads it.
     */
    private MainActivity main;

    /** The main screen with storage granted (the Home tiles' PermissionUtilss step) and one Home view clicked. */
    private void clickHome(int id) {
        // Granted before the activity is built, so the permission check behind the Home tiles
        // already finds storage granted; the refused-storage test builds MainActivity without this
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtilss.permissions);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(id));
    }

    /** Starts the activity that `from` started last, after checking that it is the expected one. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the intent queued, so launchNext can still take it after
        // the class check; with no started activity, the getComponent call throws before any
        // assertion runs.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launchNext(from);
    }

    /** Lays out the list and taps its row. */
    private static void tapRow(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the pending layout must run before the tap.
        settle();
        tap(list.findViewHolderForAdapterPosition(row).itemView);
    }

    @Test
    public void aCategoryTileOpensItsTabAndASpecThereShowsItsSizes() {
        clickHome(R.id.rl_kaoshi);
        HotSpecActivity hot = next(main, HotSpecActivity.class);
        ViewPager pager = hot.findViewById(R.id.vp);
        // The tile opens HotSpecActivity already on page index 1, whose title is checked next.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("考试证件", pager.getAdapter().getPageTitle(1));
        // requireView throws on a fragment without a view, so this only works if getItem returns
        // the page fragment the pager actually attached.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row index 1 of the four; its name, millimetre and pixel sizes, DPI and file-size limit
        // are then read from DetailsActivity.
        tapRow(list, 1);
        DetailsActivity details = next(hot, DetailsActivity.class);
        assertEquals("教师资格证", text(details, R.id.tv_spec_name));
        assertEquals("13*17mm", text(details, R.id.tv_spec_mm));
        assertEquals("150*200px", text(details, R.id.tv_spec_px));
        assertEquals("300DPI", text(details, R.id.tv_spec_dpi));
        assertEquals("200KB以内", text(details, R.id.tv_img_size));
    }

    @Test
    public void aKeywordFindsItsSpecsAndAnotherFindsNone() {
        clickHome(R.id.lly_search_container);
        SearchActivity search = next(main, SearchActivity.class);
        // Seven hot-search entries are listed before anything is typed.
        assertEquals(7, ((RecyclerView) search.findViewById(R.id.rv_hot_spec)).getAdapter().getItemCount());
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // A keyword with no match still switches to the result panel, which then holds an empty
        // list.
        box.setText("火星");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lly_search_result).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
        // Clearing the box brings the default panel back.
        box.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.lly_default).getVisibility());
        // This keyword matches four specs, and the third row (index 2) is the one opened.
        box.setText("签证");
        assertEquals(4, results.getAdapter().getItemCount());
        tapRow(results, 2);
        assertEquals("申根签证", text(next(search, DetailsActivity.class), R.id.tv_spec_name));
    }

    @Test
    public void aQuickSecondTapOnAHotSearchOpensItsSpecOnce() {
        clickHome(R.id.lly_search_container);
        SearchActivity search = next(main, SearchActivity.class);
        settle();
        View chip = ((RecyclerView) search.findViewById(R.id.rv_hot_spec)).findViewHolderForAdapterPosition(0).itemView;
        // Two clicks on the same view with no layout pass between them. next consumes the single
        // DetailsActivity start, and the null check then proves no second start was queued.
        chip.performClick();
        chip.performClick(); // before the refreshed list is laid out again
        next(search, DetailsActivity.class);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aHotSpecTileOpensItsSpecWhoseButtonsStartTheCameraAndThePicker() {
        clickHome(R.id.rl_hot4);
        // Built through a controller rather than next, so the test can pause and resume
        // DetailsActivity around the log-in.
        ActivityController<DetailsActivity> shown =
                Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        DetailsActivity details = shown.get();
        assertEquals("驾驶证、驾照（无回执，小一寸）", text(details, R.id.tv_spec_name));
        assertEquals("22*32mm", text(details, R.id.tv_spec_mm));
        // This spec offers exactly one background colour.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_color)).getAdapter().getItemCount());
        assertEquals("您还暂未登录", text(details, R.id.txtDescription));

        // logged out, the camera asks for the log-in; back from it, the remaining uses show
        tap(details.findViewById(R.id.tv_btn_camera));
        // The pause and resume stand in for leaving for the log-in screen and coming back. The
        // remaining-uses text is waited for, not asserted at once.
        shown.pause();
        logInFrom(details, "reader");
        shown.resume();
        waitFor("the remaining uses", () -> "剩余次数: 2 次".equals(text(details, R.id.txtDescription)));

        // Camera permission is granted only after the log-in, so this tap reaches CameraActivity
        // and passes the spec name as the SpecName extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(details.findViewById(R.id.tv_btn_camera));
        assertEquals("驾驶证、驾照（无回执，小一寸）", next(details, CameraActivity.class).getIntent().getStringExtra("SpecName"));
        tap(details.findViewById(R.id.tv_btn_album));
        // The album is started for a result with request code 101, then checked to be
        // MyImageGridActivity.
        assertEquals(101, shadowOf(details).peekNextStartedActivityForResult().requestCode);
        next(details, MyImageGridActivity.class);
    }

    @Test
    public void moreSwitchesToTheSpecTab() {
        // More switches the main pager to its second tab instead of starting an activity.
        clickHome(R.id.tv_more);
        ViewPager tabs = main.findViewById(R.id.viewPager);
        assertEquals(1, tabs.getCurrentItem());
        SlidingTabLayout categories = main.findViewById(R.id.slidingTabLayout);
        // The spec tab shows four category tabs; the third one's title is checked by its text.
        assertEquals(4, categories.getTabCount());
        assertEquals("出国签证", categories.getTitleView(2).getText().toString());
    }

    @Test
    public void theSpecTabKeepsItsFourCategoriesWhenItsViewIsRebuilt() {
        clickHome(R.id.tv_more);
        FragmentManager pages = main.getSupportFragmentManager();
        // Detaching and attaching the SpecFragment destroys and rebuilds its view while the same
        // instance lives on. Both the tab strip and the inner pager must come back with four
        // entries.
        Fragment specTab = pages.getFragments().stream().filter(f -> f instanceof SpecFragment).findFirst().get();
        pages.beginTransaction().detach(specTab).commitNow(); // as a pager does with a page it lets go of
        pages.beginTransaction().attach(specTab).commitNow();
        SlidingTabLayout categories = specTab.requireView().findViewById(R.id.slidingTabLayout);
        assertEquals(4, categories.getTabCount());
        assertEquals(4, ((ViewPager) specTab.requireView().findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void afterTwoRefusedStorageRequestsAToolTileOpensNoPicker() {
        SPUtils.getInstance().put("permission_flag", 2); // what PermissionUtilss stores after the second refusal
        // Built without granting storage, unlike clickHome, so only the stored flag and the
        // missing permission decide what the tile does.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_huan_di));
        // getNextStartedActivity returns null here because no activity, picker or otherwise, was
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theWebPagesLoadTheUrlsTheirKeysName() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity shows the consent dialog during setup; getLatestDialog picks it up without
        // a reference from the activity.
        Dialog consent = ShadowDialog.getLatestDialog();
        // This link opens the privacy page. The same dialog object is used again below for its
        // close button.
        consent.findViewById(R.id.tv_ys).performClick();
        WebViewActivity privacy = next(start, WebViewActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.web_view_title));
        WebView page = privacy.findViewById(R.id.web_common_view);
        // Waited for rather than asserted, since the page load can come after the activity is
        // created. The expected URL is built on the test server's base URL.
        waitFor("the privacy page", () -> (server.baseUrl() + "/pages/privacy.html").equals(shadowOf(page).getLastLoadedUrl()));

        // The close button leads on to the main screen. The wait covers both that start and a
        // non-empty stored value under the key frequently, before the FAQ entry is tapped.
        consent.findViewById(R.id.tv_close).performClick();
        waitFor("the main screen and the FAQ address", () -> shadowOf(start).peekNextStartedActivity() != null
                && !SPUtils.getInstance().getString("frequently").isEmpty());
        main = next(start, MainActivity.class);
        tap(main.findViewById(R.id.linProblem));
        FrequentlyActivity faq = next(main, FrequentlyActivity.class);
        WebView faqPage = faq.findViewById(R.id.web_common_view);
        // Asserted directly, with no wait, unlike the privacy page.
        assertEquals(server.baseUrl() + "/pages/faq.html", shadowOf(faqPage).getLastLoadedUrl());
    }
}
