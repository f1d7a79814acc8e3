/*
 * Binds ShowcaseActivity's pager, toolbar and drawer fields. inject looks up each view by id in
 * the source, casts it to the field's type and assigns it, and fails with the quoted field
 * description if a view is missing. reset sets the same three fields back to null.
 */
package com.melvovex.showcases.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.melvovex.showcases.R;
import com.melvovex.showcases.view.TappableViewPager;

public class ShowcaseActivity$$ViewInjector<T extends ShowcaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override public void reset(T target) {
    target.mPager = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
  }
}
