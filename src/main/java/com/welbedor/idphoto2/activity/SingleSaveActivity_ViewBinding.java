/*
 * Binds views from the single-save layout to fields of a SingleSaveActivity and sends clicks on
 * iv_back, rl_vip_center and tv_pay to its OnClick method. The constructor looks up every view by
 * id and keeps the three clickable views so their listeners can be removed later. unbind undoes
 * this: it drops the target, nulls each bound field and detaches the listeners. A binding can be
 * unbound only once.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class SingleSaveActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and unbind uses that to reject a second call.
   */
  private SingleSaveActivity target;

  private View backView;

  private View vipCenterView;

  private View payView;

  /**
   * Searches the activity's window decor view, so setContentView must already have run; otherwise
   * the required lookups below fail.
   */
  public SingleSaveActivity_ViewBinding(SingleSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleSaveActivity_ViewBinding(final SingleSaveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws instead of returning null, so a layout that lacks one of these
    // ids, or has a view of another type, fails here at bind time rather than at first use.
    target.iv_idphoto_demo = Utils.findRequiredViewAsType(source, R.id.iv_idphoto_demo, "field 'iv_idphoto_demo'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image6, "field 'image6'", ImageView.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image7, "field 'image7'", ImageView.class);
    target.image8 = Utils.findRequiredViewAsType(source, R.id.image8, "field 'image8'", ImageView.class);
    target.tv_spec_name = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tv_spec_name'", TextView.class);
    target.tv_spec_mm = Utils.findRequiredViewAsType(source, R.id.tv_spec_mm, "field 'tv_spec_mm'", TextView.class);
    target.tv_spec_px = Utils.findRequiredViewAsType(source, R.id.tv_spec_px, "field 'tv_spec_px'", TextView.class);
    target.tv_spec_dpi = Utils.findRequiredViewAsType(source, R.id.tv_spec_dpi, "field 'tv_spec_dpi'", TextView.class);
    target.tv_img_size = Utils.findRequiredViewAsType(source, R.id.tv_img_size, "field 'tv_img_size'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vipView, "field 'vipView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    // A debouncing listener ignores a second tap that arrives before the main thread's next pass,
    // so a quick double tap calls OnClick once. All three listeners pass the tapped view, so
    // OnClick can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_center, "method 'OnClick'");
    vipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'OnClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleSaveActivity target = this.target;
    // A second unbind throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_idphoto_demo = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.image8 = null;
    target.tv_spec_name = null;
    target.tv_spec_mm = null;
    target.tv_spec_px = null;
    target.tv_spec_dpi = null;
    target.tv_img_size = null;
    target.tv_price = null;
    target.tv_price1 = null;
    target.vipView = null;

    // Removing the listeners cuts the link from these views back to the activity, so the views no
    // longer keep it reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    vipCenterView.setOnClickListener(null);
    vipCenterView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
