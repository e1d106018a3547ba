/*
 * Binds a CropImageActivity's tab strip, view pager, labels, demo image, back arrow and save text
 * to its fields. Clicks on the back arrow and on save go to the activity's OnClick. Each view is
 * found by id under a root view and cast to its field type, and the two clickable views are kept
 * so unbind can remove their listeners. unbind clears every field and may be called only once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welbedor.idphoto2.R;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  private View view7f0902fd;

  private View view7f09036a;

  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // The decor view is the search root, so the activity's layout must be inflated before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name in the message if slidingTabLayout is
    // absent or is not a SlidingTabLayout.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'OnClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f09036a = view;
    // Save shares the same OnClick entry as the back arrow; the activity tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_watermark = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'tv_watermark'", TextView.class);
    // The pager's layout id is vp while its field is mViewPager, so the message names the field
    // rather than the id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.tv_image_desc = Utils.findRequiredViewAsType(source, R.id.tv_image_desc, "field 'tv_image_desc'", TextView.class);
    target.iv_idphoto_demo = Utils.findRequiredViewAsType(source, R.id.iv_idphoto_demo, "field 'iv_idphoto_demo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // Dropping the target first makes a repeated unbind throw instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.iv_back = null;
    target.tv_save = null;
    target.tv_watermark = null;
    target.mViewPager = null;
    target.tv_image_desc = null;
    target.iv_idphoto_demo = null;

    // Only the two clickable views need their listeners removed so they no longer reference the
    // activity.
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
  }
}
