/*
 * Binds a ChangeSizeActivity's views to its fields, sends clicks on three of them to the
 * activity's OnClick, and undoes all of this in unbind. The constructor finds each view by id
 * under a root view, casts it to the field's type and stores it on the target. The upload
 * container, back arrow and import text also keep a reference here, so unbind can detach their
 * listeners later. Build this before any field is read, and call unbind only once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class ChangeSizeActivity_ViewBinding implements Unbinder {
  private ChangeSizeActivity target;

  private View view7f0900cd;

  private View view7f0902fd;

  private View view7f090341;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ChangeSizeActivity_ViewBinding(ChangeSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSizeActivity_ViewBinding(final ChangeSizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_upload_container, "field 'rl_upload_container' and method 'OnClick'");
    target.rl_upload_container = Utils.castView(view, R.id.rl_upload_container, "field 'rl_upload_container'", RelativeLayout.class);
    view7f0900cd = view;
    // The click goes through DebouncingOnClickListener, which filters rapid repeat clicks before
    // doClick forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_image, et_min and et_max only fill fields and get no listener, so unbind has nothing to
    // detach for them.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_import_img, "field 'tv_import_img' and method 'OnClick'");
    target.tv_import_img = Utils.castView(view, R.id.tv_import_img, "field 'tv_import_img'", TextView.class);
    view7f090341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_min = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'et_min'", EditText.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeSizeActivity target = this.target;
    // Nulling this.target first makes a second unbind fail with IllegalStateException instead of
    // running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_upload_container = null;
    target.iv_image = null;
    target.iv_back = null;
    target.tv_import_img = null;
    target.et_min = null;
    target.et_max = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
  }
}
