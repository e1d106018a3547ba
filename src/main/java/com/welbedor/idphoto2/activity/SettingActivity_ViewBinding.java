/*
 * Connects a SettingActivity to its layout. It looks up twelve views by id, stores them in the
 * activity's fields and attaches a debounced click listener to ten of them, each forwarding to
 * clickVip. Four of those ten clickable rows (the SDK list, privacy list, policy and agreement)
 * get no field, only a listener. Each clickable view is kept here so unbind can remove its
 * listener. unbind nulls the activity's twelve fields, detaches the ten listeners and refuses a
 * second call.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses the null as its already-cleared flag.
   */
  private SettingActivity target;

  /**
   * Each of the ten View fields below exists only so unbind can remove the click listener it set.
   */
  private View ivBackView;

  private View llyCleanView;

  private View llyUpdateView;

  private View signOutView;

  private View llyLogoutView;

  private View linFilingNumberView;

  private View llListSdkView;

  private View llListPrivacyView;

  private View myLinePolicyView;

  private View myLineAgreementView;

  /**
   * Resolves every id against the window's decor view.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with this description. castView throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickVip'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeat click that lands before the previous one has
    // cleared. Every listener here calls the same clickVip, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_clean, "field 'lly_clean' and method 'clickVip'");
    target.lly_clean = Utils.castView(view, R.id.lly_clean, "field 'lly_clean'", LinearLayout.class);
    llyCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and attaches nothing.
    target.tv_cache_number = Utils.findRequiredViewAsType(source, R.id.tv_cache_number, "field 'tv_cache_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_update, "field 'lly_update' and method 'clickVip'");
    target.lly_update = Utils.castView(view, R.id.lly_update, "field 'lly_update'", LinearLayout.class);
    llyUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOut, "field 'signOut' and method 'clickVip'");
    target.signOut = Utils.castView(view, R.id.signOut, "field 'signOut'", TextView.class);
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_logout, "field 'lly_logout' and method 'clickVip'");
    target.lly_logout = Utils.castView(view, R.id.lly_logout, "field 'lly_logout'", LinearLayout.class);
    llyLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    // The divider fields are plain View, so no cast is needed.
    target.view_exit_line = Utils.findRequiredView(source, R.id.view_exit_line, "field 'view_exit_line'");
    target.view_logout_line = Utils.findRequiredView(source, R.id.view_logout_line, "field 'view_logout_line'");
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linFilingNumber, "field 'linFilingNumber' and method 'clickVip'");
    target.linFilingNumber = Utils.castView(view, R.id.linFilingNumber, "field 'linFilingNumber'", LinearLayout.class);
    linFilingNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    target.txtFilingNumber = Utils.findRequiredViewAsType(source, R.id.txtFilingNumber, "field 'txtFilingNumber'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    // The description names only the method because the activity has no field for this row. Only
    // the listener and the local reference are kept.
    view = Utils.findRequiredView(source, R.id.ll_list_sdk, "method 'clickVip'");
    llListSdkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list_privacy, "method 'clickVip'");
    llListPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_line_policy, "method 'clickVip'");
    myLinePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_line_agreement, "method 'clickVip'");
    myLineAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twelve fields the constructor assigned.
    target.iv_back = null;
    target.lly_clean = null;
    target.tv_cache_number = null;
    target.lly_update = null;
    target.signOut = null;
    target.lly_logout = null;
    target.view_exit_line = null;
    target.view_logout_line = null;
    target.tv_current_version = null;
    target.linFilingNumber = null;
    target.txtFilingNumber = null;
    target.switcher = null;

    // Detaching the listeners releases their closures, which capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llyCleanView.setOnClickListener(null);
    llyCleanView = null;
    llyUpdateView.setOnClickListener(null);
    llyUpdateView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    llyLogoutView.setOnClickListener(null);
    llyLogoutView = null;
    linFilingNumberView.setOnClickListener(null);
    linFilingNumberView = null;
    llListSdkView.setOnClickListener(null);
    llListSdkView = null;
    llListPrivacyView.setOnClickListener(null);
    llListPrivacyView = null;
    myLinePolicyView.setOnClickListener(null);
    myLinePolicyView = null;
    myLineAgreementView.setOnClickListener(null);
    myLineAgreementView = null;
  }
}
