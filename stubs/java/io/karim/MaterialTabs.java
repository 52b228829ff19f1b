/*
 * Stand-in for the MaterialTabs library (io.karim, not served): a tab strip that takes its tabs from a ViewPager,
 * handed on to the design library's TabLayout.
 */
package io.karim;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MaterialTabs extends TabLayout {

    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
