/*
 * Fills RenewalActivity's topBar and imageBack from a root view and sends debounced imageBack taps
 * to the activity's onClick. unbind clears both fields and the listener, and throws if it is
 * called again.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class RenewalActivity_ViewBinding implements Unbinder {
    private RenewalActivity target;

    /**
     * Kept only so unbind can detach the imageBack listener.
     */
    private View view7f0902c8;

    public RenewalActivity_ViewBinding(RenewalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
        this.target = target;

        View view;
        // topBar is bound as a plain View, so it needs no cast and no listener.
        target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        view7f0902c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RenewalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as used; a second unbind then hits the exception
        // above.
        this.target = null;

        target.topBar = null;
        target.imageBack = null;

        view7f0902c8.setOnClickListener(null);
        view7f0902c8 = null;
    }
}
