/*
 * Looks up ReChangeActivity's twenty bound views in a root view, casts each to its declared widget
 * type and stores it in the matching activity field. Eight of them (iv_back, layout_zhifubao,
 * layout_weixin, btn_pay, my_user_name, my_user_head, textProblem, linRenewBox) get a debounced
 * listener that forwards to the activity's single onClick. Each of those eight is also kept in a
 * private field here. unbind is the one-time reverse: it clears the activity's fields first, then
 * detaches and drops the eight listeners.
 */
package com.welbedor.idphoto2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.welbedor.idphoto2.R;

public class ReChangeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind nulls it so a repeated call throws
     * instead of clearing twice.
     */
    private ReChangeActivity target;

    /**
     * Holds the clickable back view so unbind can remove its listener; the seven fields after it
     * do the same for the other clickable views.
     */
    private View view7f0902e2;

    private View view7f090549;

    private View view7f090548;

    private View view7f0901df;

    private View view7f0905c6;

    private View view7f0905c5;

    private View view7f0906c8;

    private View view7f090552;

    /**
     * Searches from the decor view, so every required id must be in the layout the activity has
     * already set; a missing one makes construction fail.
     */
    public ReChangeActivity_ViewBinding(ReChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReChangeActivity_ViewBinding(final ReChangeActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is assigned, cast into the activity
        // field, saved in its private field and given a listener before being overwritten.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f0902e2 = view;
        // DebouncingOnClickListener ignores a further tap that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two pay-type icons get no listener here; only layout_zhifubao and layout_weixin
        // below are wired for taps.
        target.iv_pay_type_weixin = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_weixin, "field 'iv_pay_type_weixin'", ImageView.class);
        target.iv_pay_type_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_zhifubao, "field 'iv_pay_type_zhifubao'", ImageView.class);
        target.rechage_rec_view = Utils.findRequiredViewAsType(source, R.id.rechage_rec_view, "field 'rechage_rec_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_zhifubao, "field 'layout_zhifubao' and method 'onClick'");
        target.layout_zhifubao = Utils.castView(view, R.id.layout_zhifubao, "field 'layout_zhifubao'", RelativeLayout.class);
        view7f090549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_weixin, "field 'layout_weixin' and method 'onClick'");
        target.layout_weixin = Utils.castView(view, R.id.layout_weixin, "field 'layout_weixin'", RelativeLayout.class);
        view7f090548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_pay forwards to the same onClick as every other clickable view, so that method has
        // to branch on the view id.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both my_user_name and my_user_head are wired, so the activity receives a tap from either
        // the name text or the head image.
        view = Utils.findRequiredView(source, R.id.my_user_name, "field 'my_user_name' and method 'onClick'");
        target.my_user_name = Utils.castView(view, R.id.my_user_name, "field 'my_user_name'", TextView.class);
        view7f0905c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_user_head, "field 'my_user_head' and method 'onClick'");
        target.my_user_head = Utils.castView(view, R.id.my_user_head, "field 'my_user_head'", ImageView.class);
        view7f0905c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.my_user_vip = Utils.findRequiredViewAsType(source, R.id.my_user_vip, "field 'my_user_vip'", ImageView.class);
        target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
        target.ll_svip = Utils.findRequiredViewAsType(source, R.id.ll_svip, "field 'll_svip'", LinearLayout.class);
        target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
        target.textRenewal = Utils.findRequiredViewAsType(source, R.id.textRenewal, "field 'textRenewal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textProblem, "field 'textProblem' and method 'onClick'");
        target.textProblem = Utils.castView(view, R.id.textProblem, "field 'textProblem'", TextView.class);
        view7f0906c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // renewBox gets no listener in this class; linRenewBox, bound next, is the view wired to
        // onClick.
        target.renewBox = Utils.findRequiredViewAsType(source, R.id.renewBox, "field 'renewBox'", AnimCheckBox.class);
        view = Utils.findRequiredView(source, R.id.linRenewBox, "field 'linRenewBox' and method 'onClick'");
        target.linRenewBox = Utils.castView(view, R.id.linRenewBox, "field 'linRenewBox'", LinearLayout.class);
        view7f090552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtRenewalContent = Utils.findRequiredViewAsType(source, R.id.txtRenewalContent, "field 'txtRenewalContent'", TextView.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
        target.vip_privacy = Utils.findRequiredViewAsType(source, R.id.vip_privacy, "field 'vip_privacy'", TextView.class);
    }

    /**
     * Must run at most once; it copies target into a local before nulling the field, so the
     * clearing below still has the activity.
     */
    @Override
    public void unbind() {
        ReChangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the activity no longer holds any of the bound views.
        target.iv_back = null;
        target.iv_pay_type_weixin = null;
        target.iv_pay_type_zhifubao = null;
        target.rechage_rec_view = null;
        target.layout_zhifubao = null;
        target.layout_weixin = null;
        target.btn_pay = null;
        target.my_user_name = null;
        target.my_user_head = null;
        target.my_user_vip = null;
        target.tv_user_desc = null;
        target.ll_svip = null;
        target.flipper = null;
        target.textRenewal = null;
        target.textProblem = null;
        target.renewBox = null;
        target.linRenewBox = null;
        target.txtRenewalContent = null;
        target.privacy = null;
        target.vip_privacy = null;

        // Each saved clickable view is detached before its field is nulled; the listeners capture
        // the activity, so leaving them set would keep it reachable from the views.
        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;
        view7f090549.setOnClickListener(null);
        view7f090549 = null;
        view7f090548.setOnClickListener(null);
        view7f090548 = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
        view7f0905c6.setOnClickListener(null);
        view7f0905c6 = null;
        view7f0905c5.setOnClickListener(null);
        view7f0905c5 = null;
        view7f0906c8.setOnClickListener(null);
        view7f0906c8 = null;
        view7f090552.setOnClickListener(null);
        view7f090552 = null;
    }
}
