/*
 * Binds each of the seven view fields of a ShowcaseGridFragment to its view in an inflated layout,
 * looking each one up by resource id and casting it to the field's type, and later sets those same
 * fields back to null so the fragment stops holding the views.
 */
package com.melvovex.showcases.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvovex.showcases.R;
import com.melvovex.showcases.view.EndlessGridView;

/**
 * Implements ButterKnife's Injector contract, so ButterKnife.inject(this, rootView) in the
 * fragment is carried out by the inject method here.
 */
public class ShowcaseGridFragment$$ViewInjector<T extends com.melvovex.showcases.fragment.ShowcaseGridFragment>
    implements ButterKnife.Injector<T> {

  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, and
   * castView fails if the view is not of the field's type. The quoted text names the field in
   * those failure messages, and a layout missing any one of the seven ids stops injection at that
   * id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.progress_bottom, "field 'mBottomProgress'");
    target.mBottomProgress = finder.castView(view, R.id.progress_bottom, "field 'mBottomProgress'");
    view = finder.findRequiredView(source, R.id.empty_view_wrapper, "field 'mEmptyViewWrapper'");
    target.mEmptyViewWrapper = finder.castView(view, R.id.empty_view_wrapper, "field 'mEmptyViewWrapper'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'mEmptyImage'");
    target.mEmptyImage = finder.castView(view, R.id.empty_image, "field 'mEmptyImage'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
  }

  /**
   * Sets to null exactly the seven fields that inject assigns, so a field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.mGridView = null;
    target.mSwipeRefreshLayout = null;
    target.mProgress = null;
    target.mBottomProgress = null;
    target.mEmptyViewWrapper = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
  }
}
