// Stand-in for FlycoTabLayout's CommonTabLayout: a bar of equal tabs, each an icon over a title,
// built from CustomTabEntity items. The selected tab shows its selected icon and colour; the bar
// holds no pager, so its owner turns pages from the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabsContainer.removeAllViews();
        for (CustomTabEntity entity : tabEntities) {
            TextView tab = addTab(entity.getTabTitle(),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(getContext(), entity.getTabSelectedIcon()));
            icon.addState(new int[0], ContextCompat.getDrawable(getContext(), entity.getTabUnselectedIcon()));
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    @Override
    void switchTo(int position) {
        setCurrentTab(position);
    }
}
