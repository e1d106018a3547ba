/*
 * Fills SpecFragment's three view fields from its inflated layout and later clears them again.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.view.NestedViewPager;

public class SpecFragment_ViewBinding implements Unbinder {
    private SpecFragment target;

    /**
     * Each lookup fails with an exception naming the field if the layout lacks that id, so a
     * renamed view shows up at bind time.
     */
    public SpecFragment_ViewBinding(SpecFragment target, View source) {
        this.target = target;
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout , "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NestedViewPager.class);
    }

    /**
     * A second call throws, because target is nulled the first time.
     */
    @Override
    public void unbind() {
        SpecFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSlidingTabLayout = null;
        target.top_line = null;
        target.mViewPager = null;
    }
}
