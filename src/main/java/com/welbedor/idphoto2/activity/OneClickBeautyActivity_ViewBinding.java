/*
 * Binds OneClickBeautyActivity's back button, zoomable main image, save button and the two seek
 * bars (mSmoothValueBar, mWhiteValueBar) to its fields. It also sends taps on the back and save
 * buttons to the activity's OnClick. The constructor does all the lookups and listener wiring, and
 * unbind reverses that once by clearing the activity's fields and detaching both listeners.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

public class OneClickBeautyActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private OneClickBeautyActivity target;

    private View view7f0902e2;

    private View view7f090728;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set or the required lookups fail.
     */
    public OneClickBeautyActivity_ViewBinding(OneClickBeautyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OneClickBeautyActivity_ViewBinding(final OneClickBeautyActivity target, View source) {
        this.target = target;

        View view;
        // The description string only labels the error that findRequiredView raises when this id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f0902e2 = view;
        // Both clickable views share one OnClick handler, so that method has to tell them apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", ImageViewTouch.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'OnClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        view7f090728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mSmoothValueBar = Utils.findRequiredViewAsType(source, R.id.smooth_value_bar, "field 'mSmoothValueBar'", SeekBar.class);
        target.mWhiteValueBar = Utils.findRequiredViewAsType(source, R.id.white_skin_value_bar, "field 'mWhiteValueBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        OneClickBeautyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.mainImage = null;
        target.tv_save = null;
        target.mSmoothValueBar = null;
        target.mWhiteValueBar = null;

        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;
        view7f090728.setOnClickListener(null);
        view7f090728 = null;
    }
}
