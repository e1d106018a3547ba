/*
 * Runs the app's main screen: three fragments in a ViewPager linked to a bottom tab bar, plus
 * analytics, login-result handling, an exit dialog and an interstitial ad flow. onCreate sets
 * App.instance, requests a screen ad, builds the tabs, uploads device info and saves the status
 * bar height to preferences. The ad path begins in showAd, which checks config, VIP status and a
 * start flag before calling getPlatformAd. That method asks the server for ad settings and, from
 * the reply, either loads a TopOn interstitial into mInterstitialAd or hands the settings to
 * AdCommonUtils. onDestroy detaches the interstitial's listeners.
 */
package com.welbedor.idphoto2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.welbedor.idphoto2.App;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.base.BottomTabView;
import com.welbedor.idphoto2.base.DeviceUuidFactory;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.config.InitAdConfig;
import com.welbedor.idphoto2.fragment.HomeFragment;
import com.welbedor.idphoto2.fragment.MyFragment;
import com.welbedor.idphoto2.fragment.SpecFragment;
import com.welbedor.idphoto2.util.DeviceUtils;
import com.welbedor.idphoto2.util.LoginUtils;
import com.welbedor.idphoto2.util.MusicBeanUtils;
import com.welbedor.idphoto2.util.PlatFormAdUtil;
import com.welbedor.idphoto2.util.ResponseUtils;
import com.welbedor.idphoto2.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private BottomTabView bottomTabView;
    private ViewPager viewPager;
    /**
     * Pages in tab order; the adapter reads this list by position, so index 0 is the home page, 1
     * the spec page and 2 the my page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled in the same order as fragments, so tab i of the bar matches page i of the pager.
     */
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    /**
     * Written by getStatusBarHeight: resourceId is the platform dimen id and height is its pixel
     * size.
     */
    private int height, resourceId;
    /**
     * Created only when the server picks TopOn, so it stays null otherwise; onDestroy checks for
     * null before touching it.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Both hold this activity so the anonymous ad callbacks below can reach it, since inside them
     * "this" means the callback.
     */
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again in onResume, so App.instance points at this activity whenever it
        // returns to the front.
        App.instance = this;
        setContentView(R.layout.activity_main);
        context = this;
        activity = this;
        PlatFormAdUtil.getScreenAd(MainActivity.this,"", false);
        // Must run after setContentView, because initView looks up views from that layout.
        initView();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_00000000);//状态栏设置透明

        //底部
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        // Needs both viewPager and bottomTabView, so it runs only after the two lookups above.
        initTabNoGame();
        //上传所使用的设备信息
        runOnUiThread(() -> {
            try {
                DeviceUtils.addDevice(MainActivity.this);
            } catch (Exception ignored) {
            }
        });
        //获取状态栏高度
        getStatusBarHeight();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so Umeng can track when this screen is in use.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        App.instance = this;
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimen by name, then reads its size in pixels.
        resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        height = resources.getDimensionPixelSize(resourceId);
        Log.v("status bar>>>", "height:" + height);
        // Stored as a string under "height", for example 72 px is saved as "72".
        SharedPreferencesUtil.putString(getApplicationContext(),"height",String.valueOf(height));
        return height;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI before this class does its own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only request code 2457 with data is handled. A non-empty "resultKey" extra is saved as
        // the user token before getUserInfo is called; an empty or missing key skips both.
        if (requestCode == 2457 && data != null) {
            try {
                String stringKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(stringKey)){
                    ResponseUtils.setUserToken(stringKey);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The app exits only on confirm, via super.onBackPressed then App.exitAPP. Cancel does
        // nothing, and setCanCancel lets the dialog be dismissed.
        SelectDialog.show(this,"温馨提示","您确定退出应用吗？", "确定", (dialog, which) -> {
            super.onBackPressed();
            App.exitAPP();
        }, "取消", (dialog, which) -> {

        }).setCanCancel(true);
    }

    private void showAd() {
        // All three checks must pass. The start flag is cleared after the request, so later calls
        // skip it while the flag stays false.
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser() && MusicBeanUtils.getStartAd()) {
            getPlatformAd();
            MusicBeanUtils.setStartAd(false);
        }
    }

    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setAdPosition("index");
            reqPlatAdBean.setAppId("idphoto2");
            // The channel falls back to "huawei" when no "app_channel_no" is stored.
            String channel = SPUtils.getInstance().getString("app_channel_no", "huawei");
            reqPlatAdBean.setChannelNumber(channel);
            reqPlatAdBean.setAppCode("1.2.7");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            String offlineUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String aaid = SPUtils.getInstance().getString("app_aoid");
            // Prefers the stored "app_aoid"; when that is empty, the device UUID from
            // DeviceUuidFactory is used.
            reqPlatAdBean.setDeviceNo(!StringUtils.isEmpty(aaid) ? aaid : offlineUuid);
            // The request is asynchronous; the ad is chosen later in onResponse.
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Unwraps the raw body before checking success and parsing it with Gson.
                    String content = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + content);
                    if (ResponseUtils.isSuccess(content)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(content, RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            // A case-insensitive "toponad" platform picks TopOn. The SDK is
                            // initialised with the returned app id and remark, then an
                            // interstitial is built from the ad code id and loaded.
                            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
                                //该广告位使用TopOn广告位
                                ATSDK.init(getApplicationContext(), respPlatAdBean.getData().getAdAppId(),
                                        respPlatAdBean.getData().getRemark());
                                mInterstitialAd = new ATInterstitial(context, respPlatAdBean.getData().getAdCodeId());
                                mInterstitialAd.setAdListener(new ATInterstitialListener() {
                                    @Override
                                    public void onInterstitialAdLoaded() {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdLoaded");
                                        // Shows the ad only once it has loaded and reports ready;
                                        // the other callbacks just log.
                                        if (mInterstitialAd.isAdReady()) {
                                            mInterstitialAd.show(activity);
                                        }
                                    }

                                    @Override
                                    public void onInterstitialAdLoadFail(AdError adError) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdLoadFail");
                                    }

                                    @Override
                                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdClicked");
                                    }

                                    @Override
                                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdShow");
                                    }

                                    @Override
                                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdClose");
                                    }

                                    @Override
                                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoStart");
                                    }

                                    @Override
                                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoEnd");
                                    }

                                    @Override
                                    public void onInterstitialAdVideoError(AdError adError) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoError");
                                    }
                                });
                                mInterstitialAd.load();
                            } else {
                                // Any other platform: the returned data is passed to AdCommonUtils
                                // with permission requests and download popups turned off.
                                ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
                                reqAdParamBean.setReqPermission(false);
                                reqAdParamBean.setDownloadPopup(false);
                                AdCommonUtils.sendAdRequest(reqAdParamBean, context, activity,null,null,false);
                            }
                        }
                    } else {
                        // A failed reply is parsed as RespCommon. Only code "66" leads to a
                        // fallback "customad" interstitial; other codes do nothing.
                        RespCommon beanCommon = new Gson().fromJson(content, RespCommon.class);
                        if ("66".equals(beanCommon.getCode())) {
                            ReqAdParamBean reqAdParamBean = new ReqAdParamBean();
                            reqAdParamBean.setDownloadPopup(false);
                            reqAdParamBean.setReqPermission(false);
                            reqAdParamBean.setAdType("inscreen");
                            reqAdParamBean.setAdPlatform("customad");
                            // Every callback method is empty, so the fallback ad's outcome is
                            // ignored.
                            AdCommonUtils.sendAdRequest(reqAdParamBean, activity,activity, null, new AdCallBackListener() {
                                @Override
                                public void success(String obj) {

                                }

                                @Override
                                public void onTimeout(String obj) {

                                }

                                @Override
                                public void fail(String errorMsg) {

                                }

                                @Override
                                public void error(String errorMsg) {

                                }

                                @Override
                                public void close(String obj) {

                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // The try covers building and sending the request; the callbacks run later, outside
            // it.
            ex.printStackTrace();
            Log.d(TAG, "getPlatformAd" + ex.getMessage());
        }
    }


    private void initTabNoGame() {
        // A fresh list each call, so the adapter always sees exactly these three fragments.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new SpecFragment());
        fragments.add(new MyFragment());

        // getItem returns the fragment instances built above rather than creating new ones.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // The limit equals the page count (3), so every page stays attached while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Each tab item takes a title, normal and selected title colours, and normal and selected
        // icons.
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_home_name),R.color.color_tabTitle,R.color.color_tabTitle_selected,R.mipmap.tab_ic_homepage_n, R.mipmap.tab_ic_homepage_s));
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_spec_name),R.color.color_tabTitle,R.color.color_tabTitle_selected,R.mipmap.classification_n, R.mipmap.classification_s));
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_my_name),R.color.color_tabTitle,R.color.color_tabTitle_selected,R.mipmap.tab_ic_my_n, R.mipmap.tab_ic_my_s));
        bottomTabView.setTabItemViews(tabItemViews);
        // Tabs are set on the bar before it is linked with the pager.
        bottomTabView.setUpWithViewPager(viewPager);
    }

    /**
     * 切换到指定的底部标签页
     */
    public void gotoFragment(int tabItem){
        // Index follows the order in initTabNoGame: 0 home, 1 spec, 2 my.
        viewPager.setCurrentItem(tabItem);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all three TopOn listeners so the SDK drops its callbacks that refer to this
        // activity.
        if (mInterstitialAd != null) {
            //释放TopOn广告资源
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
    }
}
