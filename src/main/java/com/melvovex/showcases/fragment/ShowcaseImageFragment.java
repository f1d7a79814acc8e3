/*
 * Shows one image of a showcase with an overlay of its title, freelancer name and budget, and
 * handles the actions on it. getInstance packs the showcase, the item and an immersive flag into
 * the arguments; onCreate reads the two models back, and onCreateView inflates the layout, injects
 * the views, starts the Glide image load and fills the overlay. The injected view fields are set
 * between onCreateView and onDestroyView, which cancels the heart animation and clears them.
 * Immersive mode hides the overlay, first from the argument and later from ToggleImmersive events.
 * Clicks post a more-info event, share the loaded image or flip the favourite state.
 */
package com.melvovex.showcases.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvovex.showcases.R;
import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.activity.ShowcaseActivity;
import com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.util.GafUrlLoader;
import com.google.common.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShowcaseImageFragment extends BaseFragment {

    /**
     * Argument keys, written by getInstance and read back in onCreate and onCreateView.
     */
    public static final String ARG_IMMERSIVE = "arg_immersive";

    public static final String ARG_SHOWCASE = "arg_showcase";

    public static final String ARG_SHOWCASE_ITEM = "arg_showcase_item";

    @InjectView(R.id.image)
    ImageView mImageView;

    @InjectView(R.id.summary)
    RelativeLayout mSummaryRoot;

    @InjectView(R.id.favourite_button)
    Button mFavourite;

    @InjectView(R.id.heart_animation)
    View mHeartAnimView;

    private AnimatorSet mHeartAnimation;

    @InjectView(R.id.project_title)
    TextView mProjectTitle;

    @InjectView(R.id.name)
    TextView mFreelancerName;

    @InjectView(R.id.price)
    TextView mBudget;

    @InjectView(R.id.progress)
    ProgressBar mProgress;

    private GafShowcase mShowcase;

    private GafShowcaseItem mShowcaseItem;

    /**
     * The models travel in the argument Bundle rather than in fields, so the framework can rebuild
     * the fragment with the same data; putParcelable requires both models to be Parcelable.
     */
    public static ShowcaseImageFragment getInstance(GafShowcase showcase,
            GafShowcaseItem gafShowcaseItem, boolean immersive) {
        ShowcaseImageFragment fragment = new ShowcaseImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ShowcaseImageFragment.ARG_SHOWCASE, showcase);
        args.putParcelable(ShowcaseImageFragment.ARG_SHOWCASE_ITEM, gafShowcaseItem);
        args.putBoolean(ARG_IMMERSIVE, immersive);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set by getInstance; without them getArguments returns null and
        // these reads fail.
        mShowcase = getArguments().getParcelable(ARG_SHOWCASE);
        mShowcaseItem = getArguments().getParcelable(ARG_SHOWCASE_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_showcase_image, container, false);
        ButterKnife.inject(this, v);

        if (mImageView != null) {
            // GafUrlLoader is given the item itself as the model to load. Both listener callbacks
            // only hide the spinner and return false, so Glide still shows the loaded image or, on
            // failure, the ic_placeholder error drawable.
            Glide.with(getActivity())
                    .using(new GafUrlLoader(getActivity()))
                    .load(mShowcaseItem)
                    .listener(new RequestListener<GafShowcaseItem, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, GafShowcaseItem model,
                                Target<GlideDrawable> target, boolean isFirstResource) {
                            if (mProgress != null) {
                                mProgress.setVisibility(View.GONE);
                            }
                            return false;
                        }


                        @Override
                        public boolean onResourceReady(GlideDrawable resource, GafShowcaseItem model,
                                Target<GlideDrawable> target, boolean isFromMemoryCache,
                                boolean isFirstResource) {

                            if (mProgress != null) {
                                mProgress.setVisibility(View.GONE);
                            }

                            return false;
                        }

                    })
                    .crossFade()
                    .error(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        }

        // The starting heart icon matches the item's stored favourite flag; onClickFavourite keeps
        // the two in step afterwards.
        if (mFavourite != null) {
            if (mShowcaseItem.isFavourited()) {
                mFavourite.setBackgroundResource(R.drawable.ic_heart_filled);
            } else {
                mFavourite.setBackgroundResource(R.drawable.ic_heart_outline);
            }
        }

        mProjectTitle.setText(mShowcaseItem.getTitle());
        mFreelancerName.setText(mShowcase.getFreelancer().getUserName());
        // A budget of zero hides the price. Any other budget is shown in US dollar format, so a
        // budget of 1500 displays as $1,500.00.
        if (mShowcase.getBudget() != 0) {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
            mBudget.setText(currencyFormat.format(mShowcase.getBudget()));
            mBudget.setVisibility(View.VISIBLE);
        } else {
            mBudget.setVisibility(View.GONE);
        }

        // This sets only the starting state; later switches arrive through onEvent.
        setImmersive(getArguments().getBoolean(ARG_IMMERSIVE));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animation is built on this view's heart; a new view gets a new one.
        if (mHeartAnimation != null) {
            mHeartAnimation.cancel();
            mHeartAnimation = null;
        }
        // Clears the injected view fields, so the fragment drops its references to the destroyed
        // layout.
        ButterKnife.reset(this);
    }

    /**
     * Guava EventBus calls this for each ToggleImmersive posted on a bus the fragment is
     * registered with, and the overlay is switched to match.
     */
    @Subscribe
    public void onEvent(ShowcaseActivity.ToggleImmersive event) {
        setImmersive(event.goImmersive());
    }

    private void setImmersive(boolean goImmersive) {
        if (goImmersive) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout, so nothing else
            // moves when it hides.
            mSummaryRoot.setVisibility(View.INVISIBLE);
        } else {
            mSummaryRoot.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.button_moreinfo, R.id.moreinfo})
    public void onClickMoreInfo() {
        // The fragment opens nothing itself. It posts the event for a subscriber and logs the tap
        // with the showcase's server id.
        mEventBus.post(new MoreInfoClickEvent());

        Map<String, String> params = new HashMap<>();
        params.put("showcase_id", String.valueOf(mShowcase.getServerId()));
        mAnalytics.trackAction("more_info", params);
    }

    @OnClick(R.id.share)
    public void onShareButtonClicked() {
        // Only share once the loaded image (not the error placeholder) is shown
        if (mImageView != null && mImageView.getDrawable() instanceof GlideBitmapDrawable) {
            // Subject and body use the same share_checkout text built from the item title; the
            // body adds a link ending in the item's SEO path.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.share_checkout, mShowcaseItem.getTitle()));
            share.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_checkout, mShowcaseItem.getTitle()) +
                            "\n\nhttp://www.marketplace.example/showcase/i/" + mShowcaseItem.getSeoUrl());

            // insertImage writes the bitmap into the device's MediaStore and returns the new
            // entry's URI as a string, which is then attached as the stream.
            Bitmap bitmap = ((GlideBitmapDrawable) mImageView.getDrawable()).getBitmap();
            String path = MediaStore.Images.Media.insertImage(
                    ShowcasesApp.get().getContentResolver(),
                    bitmap, "", null);
            // A failed save returns null, and the share goes without the image.
            if (path != null) {
                Uri imageUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            share.setType("image/*");
            startActivity(Intent.createChooser(share, "Share your link"));
        }
    }

    @OnClick(R.id.favourite)
    public void onClickFavourite() {
        // Order matters here: the icon and the analytics action follow the old flag, the job is
        // sent the negated old flag, and only then is the stored flag flipped. For an item not yet
        // favourited, the heart turns filled, like is tracked, the heart animates, the job gets
        // true and the flag becomes true.
        Map<String, String> params = new HashMap<>();
        params.put("showcase_id", String.valueOf(mShowcase.getServerId()));

        if (mShowcaseItem.isFavourited()) {
            mFavourite.setBackgroundResource(R.drawable.ic_heart_outline);
            mAnalytics.trackAction("unlike", params);
        } else {
            mFavourite.setBackgroundResource(R.drawable.ic_heart_filled);
            mAnalytics.trackAction("like", params);
            animateHeart();
        }

        UpdateFavouriteShowcaseJob job = new UpdateFavouriteShowcaseJob(
                mShowcase.getServerId(),
                mShowcaseItem.getServerId(),
                !mShowcaseItem.isFavourited());
        // The server update runs as a background job, so the icon has already changed before the
        // job runs.
        mJobManager.addJobInBackground(job);

        mShowcaseItem.setFavourited(!mShowcaseItem.isFavourited());
    }

    public void animateHeart() {
        // Built on first use and reused until the view is destroyed. It keeps hold of the view it
        // was built with.
        if (mHeartAnimation == null) {
            mHeartAnimation = new AnimatorSet();
            // Over 700 ms with deceleration, the heart fades from fully opaque to clear while
            // growing to 2.3 times its size on both axes.
            mHeartAnimation.setDuration(700);
            mHeartAnimation.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(mHeartAnimView, "alpha", 1f, 0f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mHeartAnimView, "scaleX", 1f, 2.3f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mHeartAnimView, "scaleY", 1f, 2.3f);
            mHeartAnimation.playTogether(fadeOutAnim, scaleXAnim, scaleYAnim);
            // The listener shows the heart only while the set plays and hides it again when the
            // set ends.
            mHeartAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mHeartAnimView.setVisibility(View.VISIBLE);
                }


                @Override
                public void onAnimationEnd(Animator animator) {
                    mHeartAnimView.setVisibility(View.GONE);
                }

            });
        }

        // A tap during a running animation restarts it: cancel ends the set, which hides the
        // heart, and start shows it again at full size.
        if (mHeartAnimation.isRunning()) {
            mHeartAnimation.cancel();
        }
        mHeartAnimation.start();
    }

    /**
     * Empty marker event that onClickMoreInfo posts on the bus.
     */
    public static class MoreInfoClickEvent {
    }

}
