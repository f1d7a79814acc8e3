/*
 * Connects the inflated layout of ShowcaseImageFragment to the fragment. inject looks up eight
 * views by id, casts each one to its field type and stores it, then attaches click listeners on
 * four ids that call the fragment's handler methods. reset undoes only the field half: it sets the
 * eight view fields back to null, and the listeners stay on the views. The fragment calls inject
 * after inflating its layout and reset when its view is destroyed.
 */
package com.melvovex.showcases.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvovex.showcases.R;

public class ShowcaseImageFragment$$ViewInjector<T extends com.melvovex.showcases.fragment.ShowcaseImageFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids makes inject fail instead of
   * leaving a field null. The quoted text names the field or method in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.summary, "field 'mSummaryRoot'");
    target.mSummaryRoot = (RelativeLayout) finder.castView(view, R.id.summary, "field 'mSummaryRoot'");
    view = finder.findRequiredView(source, R.id.favourite_button, "field 'mFavourite'");
    target.mFavourite = (Button) finder.castView(view, R.id.favourite_button, "field 'mFavourite'");
    view = finder.findRequiredView(source, R.id.heart_animation, "field 'mHeartAnimView'");
    // The heart view is stored without a cast because its field is a plain View.
    target.mHeartAnimView = view;
    view = finder.findRequiredView(source, R.id.project_title, "field 'mProjectTitle'");
    target.mProjectTitle = (TextView) finder.castView(view, R.id.project_title, "field 'mProjectTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'mFreelancerName'");
    target.mFreelancerName = (TextView) finder.castView(view, R.id.name, "field 'mFreelancerName'");
    view = finder.findRequiredView(source, R.id.price, "field 'mBudget'");
    target.mBudget = (TextView) finder.castView(view, R.id.price, "field 'mBudget'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgress'");
    // The ids button_moreinfo and moreinfo each get their own debouncing listener, and both call
    // the same onClickMoreInfo.
    view = finder.findRequiredView(source, R.id.button_moreinfo, "method 'onClickMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMoreInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.moreinfo, "method 'onClickMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMoreInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'onShareButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareButtonClicked();
        }
      });
    // The favourite click comes from id favourite. That is a different id from favourite_button,
    // whose view is the one the handler repaints.
    view = finder.findRequiredView(source, R.id.favourite, "method 'onClickFavourite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFavourite();
        }
      });
  }

  /**
   * Only the eight view fields are cleared here; nothing is detached from the views themselves.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mSummaryRoot = null;
    target.mFavourite = null;
    target.mHeartAnimView = null;
    target.mProjectTitle = null;
    target.mFreelancerName = null;
    target.mBudget = null;
    target.mProgress = null;
  }
}
