/*
 * Presents four tabbed SpecPagerFragment pages, each created from one JSON file name, under a
 * SlidingTabLayout whose titles come from mTitles in the same order. onCreate binds the views and
 * styles the bars. It then builds the pages and selects the tab given by the postion extra. Back
 * finishes the screen and search opens SearchActivity.
 */
package com.welbedor.idphoto2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.HomeAdapter;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.fragment.SpecPagerFragment;
import com.welbedor.idphoto2.view.NestedViewPager;

import java.util.ArrayList;

public class HotSpecActivity extends AppCompatActivity implements OnTabSelectListener {

    @BindView(R.id.vp)
    NestedViewPager mViewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.top_line)
    View top_line;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with mFragments by index, so both must keep the same order and length.
     */
    private String[] mTitles = {"常用尺寸","考试证件","出国签证","生活证件"};
    private static String TAG = "HotSpecActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spec);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    private void initData(){
        int posInt = getIntent().getIntExtra("postion", 0);
        getHotSpecData();
        // Runs after the adapter is set, because runOnUiThread runs the runnable at once when
        // called on the UI thread, as onCreate is; e.g. postion 2 opens the third tab and a
        // missing extra opens the first.
        mViewPager.setCurrentItem(posInt);
    }

    private void getHotSpecData() {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                mFragments.add(SpecPagerFragment.newInstance("changyong.json"));
                mFragments.add(SpecPagerFragment.newInstance("kaoshi.json"));
                mFragments.add(SpecPagerFragment.newInstance("qianzheng.json"));
                mFragments.add(SpecPagerFragment.newInstance("shenghuo.json"));
                if (mFragments!=null && mFragments.size()>0){
                    // A limit equal to the page count keeps all four fragments alive while the
                    // user swipes between tabs.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager(), mTitles, mFragments));
                    // setViewPager needs a ViewPager that already has its adapter, hence it comes
                    // after setAdapter.
                    mSlidingTabLayout.setViewPager(mViewPager);
                }
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * HotSpecActivity_ViewBinding routes both ids here; the search button starts SearchActivity
     * from the application context.
     */
    @OnClick({R.id.iv_back, R.id.iv_search})
    protected void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this.getApplicationContext(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
