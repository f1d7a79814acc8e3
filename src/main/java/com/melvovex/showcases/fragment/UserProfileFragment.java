/*
 * Shows the profile of one fixed user, whose id is the constant USER_ID. onCreate queues a
 * GetUserJob for that id on the base class's job manager. Each onResume hands LOADER_ID_USER to
 * reload, and onCreateLoader builds a UserLoader for the same id. onLoadFinished passes the loaded
 * GafUser to updateView, which fills the avatar, cover and text views bound in onCreateView. A
 * null user leaves the views as they are.
 */
package com.melvovex.showcases.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.melvovex.showcases.R;
import com.melvovex.showcases.data.loaders.UserLoader;
import com.melvovex.showcases.jobs.GetUserJob;
import com.melvovex.showcases.model.GafUser;
import com.melvovex.showcases.util.UiUtils;

/**
 * UserProfileFragment displays the information of a freelancer.
 */
public class UserProfileFragment extends BaseFragment implements
                                                      LoaderManager.LoaderCallbacks<GafUser> {

  public static final int LOADER_ID_USER = 1;

  /**
   * Shared by the job and the loader so both refer to the same user.
   */
  private static final long USER_ID = 10705181L;

  @InjectView(R.id.cover_image)
  ImageView mCoverImage;
  @InjectView(R.id.avatar) ImageView mAvatar;
  @InjectView(R.id.username) TextView mUsername;
  @InjectView(R.id.tagline) TextView mTagline;
  @InjectView(R.id.description) TextView mDescription;

  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_userprofile, container, false);
    // Binds the five fields that updateView writes to.
    ButterKnife.inject(this, v);
    return v;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetches the shown user into the local store; the loader picks it up from there.
    mJobManager.addJobInBackground(new GetUserJob(USER_ID));
  }

  @Override
  public void onResume() {
    super.onResume();
    reload(LOADER_ID_USER, this);
  }

  @Override
  public Loader<GafUser> onCreateLoader(int id, Bundle args) {

    Loader<GafUser> loader = null;
    switch (id) {
      case LOADER_ID_USER:
        loader = new UserLoader(getActivity(), USER_ID);
        break;
    }
    return loader;
  }

  /**
   * LoaderManager calls this on the main thread with the loader's latest result; updateView
   * accepts null.
   */
  @Override public void onLoadFinished(Loader<GafUser> loader, GafUser data) {
    switch (loader.getId()) {
    case LOADER_ID_USER:
      updateView(data);
      break;
    }
  }

  @Override public void onLoaderReset(Loader<GafUser> loader) {
  }

  private void updateView(GafUser user) {
    if (user != null) {
      // As on the showcase screen, the stored avatar value gets an "https:" prefix before loading.
      Glide.with(getActivity())
          .load("https:" + user.getAvatarLarge())
          .crossFade()
          .centerCrop()
          .into(mAvatar);

      // The cover is loaded only when both the cover object and its current image exist; otherwise
      // the cover view keeps whatever it last showed.
      if (user.getCoverImage() != null &&
          user.getCoverImage().getCurrentImage() != null) {
        Glide.with(getActivity())
            .load("https:" + user.getCoverImage().getCurrentImage().getURL())
            .crossFade()
            .centerCrop()
            .into(mCoverImage);
      }

      mUsername.setText(user.getUserName());
      // Tagline and description go through UiUtils.setTextOrHide, while the username is set
      // directly.
      UiUtils.setTextOrHide(mTagline, user.getTagline());
      UiUtils.setTextOrHide(mDescription, user.getProfileDescription());
    }
  }
}
