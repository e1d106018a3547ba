/*
 * Binds EditImagesActivity's six view fields to the layout and sends clicks on the back icon and
 * the save text to EditImagesActivity.OnClick through debouncing listeners. unbind may run only
 * once: it clears the fields, then detaches and forgets the two clickable views.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welbedor.idphoto2.R;

public class EditImagesActivity_ViewBinding implements Unbinder {
  private EditImagesActivity target;

  private View ivBackView;

  private View tvSaveView;

  @UiThread
  public EditImagesActivity_ViewBinding(EditImagesActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditImagesActivity_ViewBinding(final EditImagesActivity target, View source) {
    this.target = target;

    View view;
    target.iv_idphoto_demo = Utils.findRequiredViewAsType(source, R.id.iv_idphoto_demo, "field 'iv_idphoto_demo'", ImageView.class);
    // iv_back is both a field and a click source, so it is cast for the field and also stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_watermark = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'tv_watermark'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'OnClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    // Both listeners call the same OnClick with the tapped view, so the handler receives either
    // iv_back or tv_save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImagesActivity target = this.target;
    // Fails on a second call because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_idphoto_demo = null;
    target.iv_back = null;
    target.tv_watermark = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_save = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
