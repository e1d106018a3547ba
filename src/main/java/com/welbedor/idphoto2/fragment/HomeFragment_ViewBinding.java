/*
 * Wires HomeFragment to its layout. The constructor finds each of fourteen views by id, casts it
 * into the fragment's matching field, and attaches a debounced click listener that calls
 * target.OnClick. Each view is also kept in a private field here, so unbind can still detach the
 * listeners after it has nulled the fragment's fields. unbind clears both sets of references, and
 * a second call throws.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Private copies of the bound views, one per clickable view, used only by unbind to remove their
   * listeners.
   */
  private View view7f090571;

  private View view7f090638;

  private View view7f09063a;

  private View view7f090631;

  private View view7f090633;

  private View view7f09062f;

  private View view7f090630;

  private View view7f090639;

  private View view7f09063b;

  private View view7f090720;

  private View view7f090634;

  private View view7f090635;

  private View view7f090636;

  private View view7f090637;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lly_search_container, "field 'lly_search_container' and method 'OnClick'");
    // castView throws if the found view is not the field's declared class, here LinearLayout.
    target.lly_search_container = Utils.castView(view, R.id.lly_search_container, "field 'lly_search_container'", LinearLayout.class);
    view7f090571 = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap reaches OnClick, and
    // the permission prompt, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_huan_di, "field 'rl_huan_di' and method 'OnClick'");
    target.rl_huan_di = Utils.castView(view, R.id.rl_huan_di, "field 'rl_huan_di'", RelativeLayout.class);
    view7f090638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mei_hua, "field 'rl_mei_hua' and method 'OnClick'");
    target.rl_mei_hua = Utils.castView(view, R.id.rl_mei_hua, "field 'rl_mei_hua'", RelativeLayout.class);
    view7f09063a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cut, "field 'rl_cut' and method 'OnClick'");
    target.rl_cut = Utils.castView(view, R.id.rl_cut, "field 'rl_cut'", RelativeLayout.class);
    view7f090631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_file_size, "field 'rl_file_size' and method 'OnClick'");
    target.rl_file_size = Utils.castView(view, R.id.rl_file_size, "field 'rl_file_size'", RelativeLayout.class);
    view7f090633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changyong, "field 'rl_changyong' and method 'OnClick'");
    target.rl_changyong = Utils.castView(view, R.id.rl_changyong, "field 'rl_changyong'", RelativeLayout.class);
    view7f09062f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chuguo, "field 'rl_chuguo' and method 'OnClick'");
    target.rl_chuguo = Utils.castView(view, R.id.rl_chuguo, "field 'rl_chuguo'", RelativeLayout.class);
    view7f090630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kaoshi, "field 'rl_kaoshi' and method 'OnClick'");
    target.rl_kaoshi = Utils.castView(view, R.id.rl_kaoshi, "field 'rl_kaoshi'", RelativeLayout.class);
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shenghuo, "field 'rl_shenghuo' and method 'OnClick'");
    target.rl_shenghuo = Utils.castView(view, R.id.rl_shenghuo, "field 'rl_shenghuo'", RelativeLayout.class);
    view7f09063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The only TextView among the bindings; every other card is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'OnClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view7f090720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The four hot cards share the same OnClick target; the fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_hot1, "field 'rl_hot1' and method 'OnClick'");
    target.rl_hot1 = Utils.castView(view, R.id.rl_hot1, "field 'rl_hot1'", RelativeLayout.class);
    view7f090634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hot2, "field 'rl_hot2' and method 'OnClick'");
    target.rl_hot2 = Utils.castView(view, R.id.rl_hot2, "field 'rl_hot2'", RelativeLayout.class);
    view7f090635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hot3, "field 'rl_hot3' and method 'OnClick'");
    target.rl_hot3 = Utils.castView(view, R.id.rl_hot3, "field 'rl_hot3'", RelativeLayout.class);
    view7f090636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hot4, "field 'rl_hot4' and method 'OnClick'");
    target.rl_hot4 = Utils.castView(view, R.id.rl_hot4, "field 'rl_hot4'", RelativeLayout.class);
    view7f090637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the instance is marked as unbound before its fields are released.
    this.target = null;
    // Nulling the fragment's fields lets the views be released once the fragment's view is
    // destroyed.
    target.lly_search_container = null;
    target.rl_huan_di = null;
    target.rl_mei_hua = null;
    target.rl_cut = null;
    target.rl_file_size = null;
    target.rl_changyong = null;
    target.rl_chuguo = null;
    target.rl_kaoshi = null;
    target.rl_shenghuo = null;
    target.tv_more = null;
    target.rl_hot1 = null;
    target.rl_hot2 = null;
    target.rl_hot3 = null;
    target.rl_hot4 = null;

    // Removing each listener stops the views from calling back into the fragment after unbind.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f090638.setOnClickListener(null);
    view7f090638 = null;
    view7f09063a.setOnClickListener(null);
    view7f09063a = null;
    view7f090631.setOnClickListener(null);
    view7f090631 = null;
    view7f090633.setOnClickListener(null);
    view7f090633 = null;
    view7f09062f.setOnClickListener(null);
    view7f09062f = null;
    view7f090630.setOnClickListener(null);
    view7f090630 = null;
    view7f090639.setOnClickListener(null);
    view7f090639 = null;
    view7f09063b.setOnClickListener(null);
    view7f09063b = null;
    view7f090720.setOnClickListener(null);
    view7f090720 = null;
    view7f090634.setOnClickListener(null);
    view7f090634 = null;
    view7f090635.setOnClickListener(null);
    view7f090635 = null;
    view7f090636.setOnClickListener(null);
    view7f090636 = null;
    view7f090637.setOnClickListener(null);
    view7f090637 = null;
  }
}
