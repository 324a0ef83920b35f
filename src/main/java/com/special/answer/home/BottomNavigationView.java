/*
 * Builds a horizontal bar of image tabs, each with an icon image and a text image, and draws one
 * of them as selected. On construction the tab list is filled and one inflated view per tab is
 * added with equal weight, so list index and child index line up. A click redraws the selection
 * and then notifies the listener, while setCurrentItem changes the selection from code without
 * notifying. Selection state is kept in currentIndex together with the views stored on each Tab.
 * Only the first tab is added unless the full feature set is enabled.
 */
package com.special.answer.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.special.answer.R;
import com.special.common.CommonCondition;
import com.special.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义底部 navigation
 */

public class BottomNavigationView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private List<Tab> tabs;
    /**
     * Starts at 0, so the first tab is the one drawn selected when the views are first built.
     */
    private int currentIndex = 0;
    private Context context;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        buildTabs();

    }

    /**
     * Clears and refills the tab list, then adds the views. tabId is fixed per tab (0, 1, 2),
     * while position comes from list order in addTabViews; with only the game tab added, its
     * position is 0.
     */
    private void buildTabs() {
        if (tabs == null) {
            tabs = new ArrayList<Tab>();
        }
        tabs.clear();
        Tab tab;

        tab = new Tab();
        tab.selectedIconRes = R.drawable.game;
        tab.normalIconRes = R.drawable.game_normal;
        tab.selectedTextRes = R.drawable.game_text;
        tab.normalTextRes = R.drawable.game_text_normal;
        tab.tabId = 0;
        Tab gameTab = tab;

        tab = new Tab();
        tab.selectedIconRes = R.drawable.task;
        tab.normalIconRes = R.drawable.task_normal;
        tab.selectedTextRes = R.drawable.task_text;
        tab.normalTextRes = R.drawable.task_text_normal;
        tab.tabId = 1;
        Tab taskTab = tab;

        tab = new Tab();
        tab.selectedIconRes = R.drawable.me;
        tab.normalIconRes = R.drawable.me_normal;
        tab.selectedTextRes = R.drawable.me_text;
        tab.normalTextRes = R.drawable.me_text_normal;
        tab.tabId = 2;
        Tab meTab = tab;

        tabs.add(gameTab);
        // The task and me tabs depend on the same condition that HomePagerAdapter uses to choose
        // between 3 pages and 1 page.
        if (CommonCondition.isFullFeatureEnabled()) {
            tabs.add(taskTab);
            tabs.add(meTab);
        }

        addTabViews();
    }

    private void addTabViews() {
        int position = 0;
        for (Tab tab : tabs) {
            // Inflated without a parent, so the size and weight come from the params passed to
            // addView below.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_main_bottom, null);
            ImageView iconView = v.findViewById(R.id.tab_iv);
            ImageView textView = v.findViewById(R.id.tab_tv);
            tab.view = v;
            tab.iconView = iconView;
            tab.textView = textView;
            tab.position = position;

            // Initial drawing mirrors selectTab, so a tab looks the same whether it was selected
            // at build time or by a click.
            if (position == currentIndex) {
                tab.iconView.setImageResource(tab.selectedIconRes);
                tab.textView.setImageResource(tab.selectedTextRes);
                updateTabSize(true,tab.iconView);
            } else {
                tab.iconView.setImageResource(tab.normalIconRes);
                tab.textView.setImageResource(tab.normalTextRes);
                updateTabSize(false,tab.iconView);
            }

            // Width 0 with weight 1 shares the bar equally; with three tabs each one gets a third
            // of the width.
            LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is redrawn and currentIndex updated before the listener runs,
                    // so the listener already sees the new state.
                    selectTab(tab.position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onTabSelected(tab);
                    }
                }
            });
            addView(v, params);
            position++;
        }
    }

    /**
     * Resizes the icon through its existing layout params: 64 by 60 dp when selected, 40 by 40 dp
     * otherwise, converted to pixels for this context.
     */
    private void updateTabSize(boolean selected, ImageView iconView) {
        if (selected) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(context,64.0F);
            layoutParams.height = DensityUtils.dp2px(context,60.0F);
            iconView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(context,40.0F);
            layoutParams.height = DensityUtils.dp2px(context,40.0F);
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Redraws every child: the one at position gets the selected images and size, all others the
     * normal ones. Tabs are looked up by child index, so this relies on the child count matching
     * the tab list. A position with no matching child leaves currentIndex unchanged here and draws
     * every tab as normal.
     */
    private void selectTab(int position) {
        int childCount = getChildCount();
        if (childCount > 0) {
            Tab tab;
            for (int i = 0; i < childCount; i++) {
                tab = tabs.get(i);
                if (tab != null) {
                    if (i == position) {
                        currentIndex = position;
                        tab.iconView.setImageResource(tab.selectedIconRes);
                        tab.textView.setImageResource(tab.selectedTextRes);
                        updateTabSize(true,tab.iconView);
                    } else {
                        tab.iconView.setImageResource(tab.normalIconRes);
                        tab.textView.setImageResource(tab.normalTextRes);
                        updateTabSize(false,tab.iconView);
                    }
                }
            }
        }
    }

    /**
     * Does not call the listener. With currentIndex 0, setCurrentItem(2) stores 2 and redraws; a
     * second setCurrentItem(2) returns at once without redrawing.
     */
    public void setCurrentItem(int item) {
        if (item == currentIndex) return;

        currentIndex = item;
        selectTab(item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onTabSelected(Tab tab);
    }

    /**
     * Holds one tab's drawable ids, its fixed tabId, its position in the bar and the views bound
     * to it in addTabViews.
     */
    public class Tab {
        public int normalIconRes;
        public int selectedIconRes;
        public int normalTextRes;
        public int selectedTextRes;
        public int position;
        public int tabId;
        public View view;
        public ImageView iconView;
        public ImageView textView;
    }

}
