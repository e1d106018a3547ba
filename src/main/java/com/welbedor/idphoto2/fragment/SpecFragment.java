/*
 * Builds the screen that groups ID-photo size specs into four tabs, one pager page per tab. When
 * the view is created, ButterKnife fills the tab layout, pager and top line, the status-bar
 * padding is applied, and four SpecPagerFragment pages, each tied to its own bundled JSON file,
 * are placed in the pager. The tab strip is then attached to that pager. A separate scrim callback
 * resizes the thin top line as a collapsing toolbar shows or hides its scrim.
 */
package com.welbedor.idphoto2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.adapter.HomeAdapter;
import com.welbedor.idphoto2.base.system.StatusBarUtil;
import com.welbedor.idphoto2.view.NestedViewPager;
import com.welbedor.idphoto2.view.XCollapsingToolbarLayout;

import java.util.ArrayList;

public class SpecFragment extends Fragment implements OnTabSelectListener, XCollapsingToolbarLayout.OnScrimsListener {
    private static String TAG = "";

    /**
     * Pages for the pager, filled in getHotSpecData; its order and size must track mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, read by HomeAdapter by index, so entry i labels page i.
     */
    private String[] mTitles = {"常用尺寸", "考试证件", "出国签证", "生活证件"};

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    NestedViewPager mViewPager;
    @BindView(R.id.top_line)
    View top_line;

    /**
     * Binding must happen before initData, since getHotSpecData touches mViewPager and
     * mSlidingTabLayout, which stay null until ButterKnife fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());
    }

    private void initData() {
        getHotSpecData();
    }

    private void getHotSpecData(){
        // onCreateView already runs on the main thread, where runOnUiThread runs the block at
        // once, so the pager is set up before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The page order must match mTitles, because page i is shown under title i. A
                // rebuilt view starts the list again, so it keeps one page per title.
                mFragments.clear();
                mFragments.add(SpecPagerFragment.newInstance("changyong.json"));
                mFragments.add(SpecPagerFragment.newInstance("kaoshi.json"));
                mFragments.add(SpecPagerFragment.newInstance("qianzheng.json"));
                mFragments.add(SpecPagerFragment.newInstance("shenghuo.json"));

                if (mFragments.size() > 0) {
                    // A limit equal to the page count (4) keeps every page alive, so switching
                    // tabs never rebuilds a page or reloads its JSON.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    mViewPager.setAdapter(new HomeAdapter((getChildFragmentManager()), mTitles, mFragments));
                    // Set only after the adapter, because the tab strip builds its tabs from the
                    // adapter the pager already holds.
                    mSlidingTabLayout.setViewPager(mViewPager);
                }
            }
        });

    }


    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Height is reassigned through setLayoutParams, since changing the params object alone does
     * not trigger a new layout.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        ViewGroup.LayoutParams layoutParams = top_line.getLayoutParams();
        if (shown) {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
            top_line.setLayoutParams(layoutParams);

        }else {
            // LayoutParams heights are raw pixels, so this 35 is not scaled by screen density.
            layoutParams.height = 35;
            top_line.setLayoutParams(layoutParams);

        }
    }

}
