/*
 * Binds iv_null, the tab strip and the view pager of a SelectDressFragment layout, and routes
 * clicks on iv_null to the fragment's OnClick. Only iv_null gets a listener, so it alone is also
 * kept in view2131297006 for unbind to detach. unbind clears the three fields and that listener,
 * and throws if called again.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.R;

public class SelectDressFragment_ViewBinding implements Unbinder {
    private SelectDressFragment target;

    private View view2131297006;

    /**
     * iv_null is looked up before the other two. A missing or mistyped view among the three stops
     * the constructor with an exception and leaves the later fields unset.
     */
    public SelectDressFragment_ViewBinding(final SelectDressFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_null, "field 'iv_null' and method 'OnClick'");
        target.iv_null = Utils.castView(view, R.id.iv_null, "field 'iv_null'", ImageView.class);
        view2131297006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SelectDressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_null = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;

        // Removing the listener cuts the click path to the fragment, so a tap after unbind no
        // longer reaches OnClick.
        view2131297006.setOnClickListener(null);
        view2131297006 = null;
    }
}
