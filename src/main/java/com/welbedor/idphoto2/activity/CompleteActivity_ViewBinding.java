/*
 * Binds a CompleteActivity's return text, image and back arrow to its fields and sends clicks on
 * the two clickable ones to the activity's OnClick. The constructor finds and casts each view
 * under a root view and keeps the clickable views so unbind can clear their listeners. unbind
 * nulls the target's fields and may run only once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  private View view7f090342;

  private View view7f0902fd;

  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method named in the message if tv_return is missing from the
    // layout or cannot be cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tv_return' and method 'OnClick'");
    target.tv_return = Utils.castView(view, R.id.tv_return, "field 'tv_return'", TextView.class);
    view7f090342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The image only needs a field, so it is not kept for listener removal.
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
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // Clearing the target reference first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_return = null;
    target.iv_image = null;
    target.iv_back = null;

    // Detaching the listeners drops their references to the activity so it can be released.
    view7f090342.setOnClickListener(null);
    view7f090342 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
  }
}
