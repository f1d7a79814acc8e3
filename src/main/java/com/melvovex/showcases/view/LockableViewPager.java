package com.melvovex.showcases.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager that the app's pagers build on.
 */
public class LockableViewPager extends ViewPager {
    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
