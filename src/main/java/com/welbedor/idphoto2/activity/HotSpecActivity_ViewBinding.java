/*
 * Fills HotSpecActivity's bound view fields from the inflated layout and sends clicks on iv_back
 * and iv_search to its OnClick method, which tells them apart by view id. unbind clears the fields
 * and both listeners, and may run only once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.R;
import com.welbedor.idphoto2.view.NestedViewPager;

public class HotSpecActivity_ViewBinding implements Unbinder {
  private HotSpecActivity target;

  private View ivBackClickView;

  private View ivSearchClickView;

  @UiThread
  public HotSpecActivity_ViewBinding(HotSpecActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSpecActivity_ViewBinding(final HotSpecActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NestedViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The same view is kept in ivBackClickView so unbind can later remove its listener.
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'OnClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchClickView = view;
    // Both buttons share one target method; the clicked view passed along lets it switch on
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpecActivity target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.top_line = null;
    target.mViewPager = null;
    target.iv_back = null;
    target.iv_search = null;

    // Each stored click view has its listener cleared, so neither button keeps the activity
    // reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
  }
}
