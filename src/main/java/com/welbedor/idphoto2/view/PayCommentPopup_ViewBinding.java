/*
 * Looks up each of the popup's annotated views in the source view by id and stores it in the
 * matching popup field, failing at once if an id is absent or has the wrong type. Six of these
 * views also get a listener that forwards to the popup's onClick. Each of those six is kept in a
 * private field so unbind can later detach its listener. The popup's view fields stay null until
 * this constructor has run.
 */
package com.welbedor.idphoto2.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.welbedor.idphoto2.R;

/**
 * Binds the popup's view fields and wires the six clickable views to its onClick. unbind reverses
 * both and may be called only once.
 */
public class PayCommentPopup_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private PayCommentPopup target;

  /**
   * These references are kept only so unbind can remove the click listeners; the popup's own
   * fields are nulled separately.
   */
  private View layoutZhifubaoView;
  private View layoutWeixinView;
  private View btnPayView;
  private View textRenewalView;
  private View textProblemView;
  private View linRenewBoxView;

  public PayCommentPopup_ViewBinding(PayCommentPopup target) {
    // Uses the popup itself as the view root, so every id must resolve within the popup's own
    // hierarchy.
    this(target, target);
  }

  public PayCommentPopup_ViewBinding(final PayCommentPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is missing, and it also fails when the view is not an ImageView.
    target.iv_pay_type_weixin = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_weixin, "field 'iv_pay_type_weixin'", ImageView.class);
    target.iv_pay_type_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_zhifubao, "field 'iv_pay_type_zhifubao'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.layout_zhifubao, "field 'layout_zhifubao' and method 'onClick'");
    target.layout_zhifubao = Utils.castView(view, R.id.layout_zhifubao, "field 'layout_zhifubao'", RelativeLayout.class);
    layoutZhifubaoView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap on pay forwards a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weixin, "field 'layout_weixin' and method 'onClick'");
    target.layout_weixin = Utils.castView(view, R.id.layout_weixin, "field 'layout_weixin'", RelativeLayout.class);
    layoutWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // linRenewal and renewBox are bound as fields only and get no listener here; clicks reach
    // onClick through the linRenewBox row instead.
    target.linRenewal = Utils.findRequiredViewAsType(source, R.id.linRenewal, "field 'linRenewal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textRenewal, "field 'textRenewal' and method 'onClick'");
    target.textRenewal = Utils.castView(view, R.id.textRenewal, "field 'textRenewal'", TextView.class);
    textRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textProblem, "field 'textProblem' and method 'onClick'");
    target.textProblem = Utils.castView(view, R.id.textProblem, "field 'textProblem'", TextView.class);
    textProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.renewBox = Utils.findRequiredViewAsType(source, R.id.renewBox, "field 'renewBox'", AnimCheckBox.class);
    view = Utils.findRequiredView(source, R.id.linRenewBox, "field 'linRenewBox' and method 'onClick'");
    target.linRenewBox = Utils.castView(view, R.id.linRenewBox, "field 'linRenewBox'", LinearLayout.class);
    linRenewBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayCommentPopup target = this.target;
    // Reading target into a local first lets the method clear this.target before touching the
    // fields; a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup holds none of its views; any use of these fields throws
    // NullPointerException.
    target.iv_pay_type_weixin = null;
    target.iv_pay_type_zhifubao = null;
    target.layout_zhifubao = null;
    target.layout_weixin = null;
    target.btn_pay = null;
    target.linRenewal = null;
    target.textRenewal = null;
    target.textProblem = null;
    target.renewBox = null;
    target.linRenewBox = null;

    // Removing the listeners drops the anonymous classes' references to the popup, and the views
    // stop calling onClick.
    layoutZhifubaoView.setOnClickListener(null);
    layoutZhifubaoView = null;
    layoutWeixinView.setOnClickListener(null);
    layoutWeixinView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    textRenewalView.setOnClickListener(null);
    textRenewalView = null;
    textProblemView.setOnClickListener(null);
    textProblemView = null;
    linRenewBoxView.setOnClickListener(null);
    linRenewBoxView = null;
  }
}
