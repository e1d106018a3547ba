/*
 * Fills DetailsActivity's thirteen view fields from the layout and sends clicks on the back icon,
 * the album button and the camera button to DetailsActivity.OnClick. Each lookup is required, so a
 * layout missing one of these ids makes binding fail rather than leaving a null field. The three
 * clickable views are also kept here so that unbind can remove their listeners after clearing the
 * activity's fields. After that, the activity no longer holds view references.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;
import com.youth.banner.Banner;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  private View ivBackView;

  private View tvBtnAlbumView;

  private View tvBtnCameraView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Searches for views under the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field, stored for unbind, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after the last one, so a fast double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_spec_name = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tv_spec_name'", TextView.class);
    target.tv_is_print = Utils.findRequiredViewAsType(source, R.id.tv_is_print, "field 'tv_is_print'", TextView.class);
    target.tv_spec_mm = Utils.findRequiredViewAsType(source, R.id.tv_spec_mm, "field 'tv_spec_mm'", TextView.class);
    target.tv_spec_px = Utils.findRequiredViewAsType(source, R.id.tv_spec_px, "field 'tv_spec_px'", TextView.class);
    target.tv_spec_dpi = Utils.findRequiredViewAsType(source, R.id.tv_spec_dpi, "field 'tv_spec_dpi'", TextView.class);
    target.tv_img_size = Utils.findRequiredViewAsType(source, R.id.tv_img_size, "field 'tv_img_size'", TextView.class);
    // The layout id banner is bound to the field myBanner.
    target.myBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'myBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_album, "field 'tv_btn_album' and method 'OnClick'");
    target.tv_btn_album = Utils.castView(view, R.id.tv_btn_album, "field 'tv_btn_album'", TextView.class);
    tvBtnAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_camera, "field 'tv_btn_camera' and method 'OnClick'");
    target.tv_btn_camera = Utils.castView(view, R.id.tv_btn_camera, "field 'tv_btn_camera'", TextView.class);
    tvBtnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_idphoto_demo = Utils.findRequiredViewAsType(source, R.id.iv_idphoto_demo, "field 'iv_idphoto_demo'", ImageView.class);
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.iv_back = null;
    target.tv_spec_name = null;
    target.tv_is_print = null;
    target.tv_spec_mm = null;
    target.tv_spec_px = null;
    target.tv_spec_dpi = null;
    target.tv_img_size = null;
    target.myBanner = null;
    target.tv_btn_album = null;
    target.tv_btn_camera = null;
    target.iv_idphoto_demo = null;
    target.rv_color = null;
    target.txtDescription = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBtnAlbumView.setOnClickListener(null);
    tvBtnAlbumView = null;
    tvBtnCameraView.setOnClickListener(null);
    tvBtnCameraView = null;
  }
}
