/*
 * Looks up the two seek bars of a SelectBeautyFragment layout by id, stores them in the fragment,
 * and clears both again in unbind.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class SelectBeautyFragment_ViewBinding implements Unbinder {
    private SelectBeautyFragment target;

    /**
     * Neither bar gets a listener here, so this binding keeps no views of its own and unbind only
     * clears the fragment's fields. A second unbind throws.
     */
    public SelectBeautyFragment_ViewBinding(SelectBeautyFragment target, View source) {
        this.target = target;

        target.mSmoothValueBar = Utils.findRequiredViewAsType(source, R.id.smooth_value_bar, "field 'mSmoothValueBar'", SeekBar.class);
        target.mWhiteValueBar = Utils.findRequiredViewAsType(source, R.id.white_skin_value_bar, "field 'mWhiteValueBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        SelectBeautyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmoothValueBar = null;
        target.mWhiteValueBar = null;
    }
}
