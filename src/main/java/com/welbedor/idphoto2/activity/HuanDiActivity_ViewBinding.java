/*
 * Fills HuanDiActivity's fields rv_color_list, iv_idphoto_demo, iv_back, tv_save and tv_watermark
 * from its layout and sends clicks on iv_back and tv_save to the activity's OnClick. unbind sets
 * those fields and both stored click views to null, and throws if called twice.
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

public class HuanDiActivity_ViewBinding implements Unbinder {
  private HuanDiActivity target;

  private View ivBackClickView;

  private View tvSaveClickView;

  @UiThread
  public HuanDiActivity_ViewBinding(HuanDiActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanDiActivity_ViewBinding(final HuanDiActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.rv_color_list = Utils.findRequiredViewAsType(source, R.id.rv_color_list, "field 'rv_color_list'", RecyclerView.class);
    target.iv_idphoto_demo = Utils.findRequiredViewAsType(source, R.id.iv_idphoto_demo, "field 'iv_idphoto_demo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'OnClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveClickView = view;
    // Both buttons share OnClick through debouncing listeners, which drop rapid repeat clicks and
    // pass on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tv_watermark = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'tv_watermark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuanDiActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_color_list = null;
    target.iv_idphoto_demo = null;
    target.iv_back = null;
    target.tv_save = null;
    target.tv_watermark = null;

    // Listeners are removed before the references are dropped, so neither button still points at
    // the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
