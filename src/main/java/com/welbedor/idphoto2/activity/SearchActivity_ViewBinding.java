/*
 * Connects a SearchActivity to its layout: each view is looked up by id and stored in the
 * activity's fields, and two of them forward events to the activity. The back icon sends clicks to
 * OnClick, and the search box sends each text change to onChanged. The back icon and search box
 * are also kept here so that unbind can detach what was attached. unbind clears the activity's
 * fields and listeners, and it may run only once.
 */
package com.welbedor.idphoto2.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; unbind nulls it and uses that null as its already-cleared flag.
   */
  private SearchActivity target;

  private View ivBackView;

  private TextWatcher etSearchTextWatcher;

  private View etSearchView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * content.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes this description when the id is
    // absent; castView then also fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated clicks that arrive before its pending one clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onChanged'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the activity, so onChanged gets the full new text after every
    // edit. The other two callbacks are empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    // The remaining views are only stored on the activity. findRequiredViewAsType does the lookup
    // and the type check in one call.
    target.rv_hot_spec = Utils.findRequiredViewAsType(source, R.id.rv_hot_spec, "field 'rv_hot_spec'", RecyclerView.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.lly_default = Utils.findRequiredViewAsType(source, R.id.lly_default, "field 'lly_default'", LinearLayout.class);
    target.lly_search_result = Utils.findRequiredViewAsType(source, R.id.lly_search_result, "field 'lly_search_result'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_search = null;
    target.rv_hot_spec = null;
    target.rv_search_result = null;
    target.lly_default = null;
    target.lly_search_result = null;

    // Removing the listeners drops the closures that capture the activity, so the views no longer
    // hold it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
  }
}
