/*
 * Shows clothing choices as three tabbed pages and lets the user clear the chosen clothing.
 * onCreateView inflates the layout, binds the tab strip, pager and iv_null, then runs the page
 * set-up on the host activity's UI thread. Each page is a DressPagerFragment given one data file
 * name, and its tab title comes from mTitles at the same index. A tap on iv_null calls
 * updateDressInfo on the host with null and 0.
 */
package com.welbedor.idphoto2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.activity.EditImagesActivity;
import com.welbedor.idphoto2.adapter.HomeAdapter;

import java.util.ArrayList;

public class SelectDressFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "SelectDressFragment";
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private String[] mTitles = {"男装", "女装", "童装"};
    /**
     * This list is kept across view rebuilds of the same instance and is cleared before it is
     * refilled.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    public SelectDressFragment() {

    }


    /**
     * The activity is not kept: the host, read with getActivity(), must be an EditImagesActivity
     * for both the pages and the iv_null click.
     */
    public static Fragment newInstance(Activity activity) {
        SelectDressFragment fragment = new SelectDressFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_dress, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        getDressData();
    }

    private void getDressData() {
        // runOnUiThread runs the block at once when called on the UI thread, as it is from
        // onCreateView, and posts it otherwise. getActivity() must be non-null at this point.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pages are added in the same order as mTitles: man.json, woman.json, then
                // child.json. A rebuilt view starts the list again, so it keeps one page per title.
                mFragments.clear();
                mFragments.add(DressPagerFragment.newInstance(getActivity(), "man.json"));
                mFragments.add(DressPagerFragment.newInstance(getActivity(), "woman.json"));
                mFragments.add(DressPagerFragment.newInstance(getActivity(), "child.json"));
                if (mFragments.size() > 0) {
                    // The limit equals the page count, 3, so every page stays alive while the user
                    // swipes between tabs and none are rebuilt.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    // The child fragment manager ties the pages to this fragment. setViewPager
                    // reads the pager's adapter, so it has to come after setAdapter.
                    mViewPager.setAdapter(new HomeAdapter(getChildFragmentManager(), mTitles, mFragments));
                    mSlidingTabLayout.setViewPager(mViewPager);
                }
            }
        });
    }

    @OnClick({R.id.iv_null})
    protected void OnClick(View view) {
        // Only iv_null is routed here by the binding, so the switch has one case.
        switch (view.getId()) {
            // Passes null and 0 to the host's updateDressInfo. A host other than
            // EditImagesActivity makes the cast throw, and nothing here catches it.
            case R.id.iv_null:
                ((EditImagesActivity) getActivity()).updateDressInfo(null, 0);
                break;
        }

    }
}
