/*
 * Supplies fragment pages to a ViewPager from a list of page names. Position 0 is a
 * background-color picker built from the given color beans, and positions 1 and 2 are dress
 * pickers. Each page gets its name in a Bundle under "name". The page count comes from names,
 * which is empty until setList is called, so no pages appear before then.
 */
package com.welbedor.idphoto2.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welbedor.idphoto2.bean.IdPhotoBean;
import com.welbedor.idphoto2.fragment.SelectColorFragment;
import com.welbedor.idphoto2.fragment.SelectDressFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexContentFragmentAdapter extends FragmentPagerAdapter {
    private Activity mActivity;
    private List<IdPhotoBean.BackgroundColorBean> mBackgroundColorBeans;
    private String mVideoDesc;
    private List<String> names = new ArrayList<>();

    public IndexContentFragmentAdapter(FragmentManager fm, Activity activity, List<IdPhotoBean.BackgroundColorBean> list,
                                       String videoDesc) {
        super(fm);
        mActivity = activity;
        mBackgroundColorBeans = list;
        mVideoDesc = videoDesc;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if (i == 0) {
            fragment = SelectColorFragment.newInstance(mActivity, mBackgroundColorBeans);
        } else if (i == 1) {
            fragment = SelectDressFragment.newInstance(mActivity);
        } else if (i == 2) {
            fragment = SelectDressFragment.newInstance(mActivity);
        }
        Bundle bundle = new Bundle();
        // names.get(i) is within range because getCount limits i to names.size(). The arguments
        // are set before the fragment is returned to the pager.
        bundle.putString("name", names.get(i));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    public void setList(List<String> list) {
        names.clear();
        names.addAll(list);
        // Tells the pager to read the count and titles again after the names change.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = names.get(position);
        if (title == null) {
            title = "";
        } else if (title.length() > 15) {
            title = title.substring(0, 15) + "...";
        }
        return title;
    }
}
