/*
 * Binds UserProfileFragment's five view fields (cover image, avatar, username, tagline and
 * description) from a layout and clears them again. inject finds each id in source through the
 * Finder, which throws when one is missing, then casts the view to the field's type and stores it
 * on target. reset sets the same five fields to null. The fragment reaches inject through
 * ButterKnife.inject in onCreateView.
 */
package com.melvovex.showcases.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvovex.showcases.R;

public class UserProfileFragment$$ViewInjector<T extends com.melvovex.showcases.fragment.UserProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * A view of the wrong type fails in castView with the field description in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'mCoverImage'");
    target.mCoverImage = (ImageView) finder.castView(view, R.id.cover_image, "field 'mCoverImage'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (TextView) finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.tagline, "field 'mTagline'");
    target.mTagline = (TextView) finder.castView(view, R.id.tagline, "field 'mTagline'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = (TextView) finder.castView(view, R.id.description, "field 'mDescription'");
  }

  @Override public void reset(T target) {
    target.mCoverImage = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mTagline = null;
    target.mDescription = null;
  }
}
