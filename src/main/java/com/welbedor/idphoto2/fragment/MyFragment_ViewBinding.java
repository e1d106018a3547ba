/*
 * Binds the views of a MyFragment layout to the fragment's fields, routes clicks on eight of them
 * to the fragment's onClick, and undoes both in unbind. The constructor looks up each view in
 * source by its R.id. findRequiredView and findRequiredViewAsType throw when a view is missing or
 * has another type, so the layout must hold every id used here. Each clickable view is also kept
 * in one of the view-named fields so that unbind can clear its listener. unbind may run only once:
 * it sets target to null, and a second call throws.
 */
package com.welbedor.idphoto2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedor.idphoto2.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private MyFragment target;

    /**
     * These view fields exist only so unbind can remove listeners. Each holds the clickable view
     * found in the constructor.
     */
    private View view2131296590;

    private View view2131297231;

    private View view2131296610;

    private View view2131296977;

    private View view2131296978;

    private View view2131296984;

    private View view2131296600;

    private View view2131296589;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so a missing view reports what depends
        // on it. The same view object then goes through castView, so the field and the listener
        // come from one lookup.
        view = Utils.findRequiredView(source, R.id.my_user_head, "field 'my_user_head' and method 'onClick'");
        target.my_user_head = Utils.castView(view, R.id.my_user_head, "field 'my_user_head'", ImageView.class);
        view2131296610 = view;
        // The clicked view is passed on to the fragment's single onClick, so that method receives
        // whichever of the eight views was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // my_user_vip gets no listener and so no kept view field. It is only looked up and cast.
        target.my_user_vip = Utils.findRequiredViewAsType(source, R.id.my_user_vip, "field 'my_user_vip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.my_user_name, "field 'my_user_name' and method 'onClick'");
        target.my_user_name = Utils.castView(view, R.id.my_user_name, "field 'my_user_name'", TextView.class);
        view2131297231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the id here: tv_user_desc is bound from R.id.my_user_desc.
        target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.my_user_desc, "field 'tv_user_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rly_vip_center, "field 'rly_vip_center' and method 'onClick'");
        target.rly_vip_center = Utils.castView(view, R.id.rly_vip_center, "field 'rly_vip_center'", RelativeLayout.class);
        view2131296600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_line_setup, "field 'my_line_setup' and method 'onClick'");
        target.my_line_setup = Utils.castView(view, R.id.my_line_setup, "field 'my_line_setup'", RelativeLayout.class);
        view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_line_feedback, "field 'my_line_feedback' and method 'onClick'");
        target.my_line_feedback = Utils.castView(view, R.id.my_line_feedback, "field 'my_line_feedback'", LinearLayout.class);
        view2131296977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both contact text views are bound without listeners. Only the my_line_qq row after them
        // takes clicks.
        target.about_contact_qq = Utils.findRequiredViewAsType(source, R.id.about_contact_qq, "field 'about_contact_qq'", TextView.class);
        target.about_contact_wx = Utils.findRequiredViewAsType(source, R.id.about_contact_wx, "field 'about_contact_wx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_line_qq, "field 'my_line_qq' and method 'onClick'");
        target.my_line_qq = Utils.castView(view, R.id.my_line_qq, "field 'my_line_qq'", RelativeLayout.class);
        view2131296984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linExclusive, "field 'linExclusive' and method 'onClick'");
        target.linExclusive = Utils.castView(view, R.id.linExclusive, "field 'linExclusive'", LinearLayout.class);
        view2131296589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linProblem, "field 'linProblem' and method 'onClick'");
        target.linProblem = Utils.castView(view, R.id.linProblem, "field 'linProblem'", LinearLayout.class);
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // txtDescription is the last field bound, and it takes no click.
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is nulled. The rest of the method can
        // then clear the fragment's references after the binding itself has let go of it.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen bound fields are nulled, so the fragment holds no views once its view is
        // gone.
        target.my_user_head = null;
        target.my_user_vip = null;
        target.my_user_name = null;
        target.tv_user_desc = null;
        target.rly_vip_center = null;
        target.my_line_setup = null;
        target.my_line_feedback = null;
        target.about_contact_qq = null;
        target.about_contact_wx = null;
        target.my_line_qq = null;
        target.linExclusive = null;
        target.linProblem = null;
        target.txtDescription = null;

        // Listeners are removed from the eight kept views in the order they were bound, and each
        // kept field is then nulled. None of them is null here, because the constructor either set
        // each one or threw.
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131297231.setOnClickListener(null);
        view2131297231 = null;
        view2131296600.setOnClickListener(null);
        view2131296600 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131296977.setOnClickListener(null);
        view2131296977 = null;
        view2131296984.setOnClickListener(null);
        view2131296984 = null;
        view2131296589.setOnClickListener(null);
        view2131296589 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
    }
}
