/*
 * Binds the fragment's rv_color_list field to R.id.rv_color_list in the given view and clears it
 * in unbind.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class SelectColorFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, so a second unbind throws IllegalStateException instead of
     * clearing twice.
     */
    private SelectColorFragment target;

    public SelectColorFragment_ViewBinding(SelectColorFragment target, View source) {
        this.target = target;

        target.rv_color_list = Utils.findRequiredViewAsType(source, R.id.rv_color_list, "field 'rv_color_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectColorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_color_list = null;
    }
}
