/*
 * A horizontal row of equal-width tabs kept in step with a ViewPager's page: tapping a tab moves
 * the pager, and a page change moves the highlight. setTabItemViews and setUpWithViewPager can be
 * called in either order. Each ends by updating the highlight, and updatePosition does nothing
 * until tabs exist. Each tab switches its own icon and text colour through setStatus.
 */
package com.welbedor.idphoto2.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welbedor.idphoto2.util.SizeUtils;

import java.util.List;

/**
 * 底部导航栏：第 n 个标签对应 ViewPager 的第 n 页
 */
public class BottomTabView extends LinearLayout {
    private List<TabItemView> tabItemViews;
    private ViewPager viewPager;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews = tabItemViews;
        removeAllViews();
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            TabItemView tabItemView = tabItemViews.get(i);
            // Width 0 with weight 1 splits the row evenly; for example, four tabs each get a
            // quarter.
            addView(tabItemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // 点击标签切换页面
            tabItemView.setOnClickListener(v -> {
                if (viewPager != null) {
                    // Jumps without the page scroll animation; with no pager attached, the tap
                    // only moves the highlight.
                    viewPager.setCurrentItem(position, false);
                }
                // Called directly as well, because selecting the page already shown fires no
                // page-change callback.
                updatePosition(position);
            });
        }
        // Highlights the first tab whatever page an attached pager shows.
        updatePosition(0);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        });
        // Syncs the highlight with the page the pager already shows.
        updatePosition(viewPager.getCurrentItem());
    }

    private void updatePosition(int position) {
        if (tabItemViews == null) {
            return;
        }
        for (int i = 0; i < tabItemViews.size(); i++) {
            // Exactly one tab is selected when position is in range; an out-of-range position
            // leaves all tabs unselected.
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * 单个标签：图标 + 标题
     */
    public static class TabItemView extends LinearLayout {
        private final int colorNormal;
        private final int colorSelected;
        private final int iconNormal;
        private final int iconSelected;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, @ColorRes int colorNormal, @ColorRes int colorSelected,
                           @DrawableRes int iconNormal, @DrawableRes int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            int iconSize = SizeUtils.dip2px(context, 24);
            addView(iconView, new LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The fields are assigned before this call, so the tab starts in its normal look.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            iconView.setImageResource(selected ? iconSelected : iconNormal);
            // The stored values are colour resource ids, resolved on each call.
            titleView.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        }
    }
}
