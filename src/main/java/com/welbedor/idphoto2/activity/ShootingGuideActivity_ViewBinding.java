/*
 * Connects a ShootingGuideActivity to its layout. It stores the back icon in the activity's field
 * and forwards debounced clicks on it to clickVip. unbind reverses this exactly once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class ShootingGuideActivity_ViewBinding implements Unbinder {
  private ShootingGuideActivity target;

  private View ivBackView;

  public ShootingGuideActivity_ViewBinding(ShootingGuideActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShootingGuideActivity_ViewBinding(final ShootingGuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description if iv_back is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickVip'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShootingGuideActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;

    // Removing the listener drops the closure that holds the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
