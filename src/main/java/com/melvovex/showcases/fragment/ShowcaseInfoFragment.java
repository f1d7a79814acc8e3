/*
 * Shows one showcase item and its freelancer, and offers two buttons that leave the app for an
 * external activity or a mobile web page. Views are bound in onCreateView and unbound in
 * onDestroyView. Between those two calls, a ShowcaseChangeEvent from the event bus drives
 * updateView, which fills the text, image and property rows from the event's showcase and item and
 * keeps the freelancer in mUser. The hire button acts only once such an event has set mUser. Each
 * resume also hands LOADER_ID_USER and this callback to reload from BaseFragment.
 */
package com.melvovex.showcases.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvovex.showcases.BuildConfig;
import com.melvovex.showcases.R;
import com.melvovex.showcases.data.loaders.UserLoader;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.model.GafUser;
import com.melvovex.showcases.util.UiUtils;
import com.google.common.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Fragment which displays information of a showcase.
 */
public class ShowcaseInfoFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks {

    /**
     * Boolean extra, set to true on both intents sent from this screen to the other app.
     */
    public static final String ARG_FROM_SHOWCASE = "arg_from_showcase";

    /**
     * Distinct from UserProfileFragment's loader id of 1.
     */
    public static final int LOADER_ID_USER = 2;

    /**
     * These fields are package-private rather than private so the injector in the same package can
     * assign them; ButterKnife.reset sets all of them back to null.
     */
    @InjectView(R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.content)
    LinearLayout mContent;

    @InjectView(R.id.profilepic)
    ImageView mProfilePic;

    @InjectView(R.id.freelancer_wrapper)
    RelativeLayout mFreelancerWrapper;

    @InjectView(R.id.cover_image)
    ImageView mCoverImage;

    @InjectView(R.id.freelancer_name)
    TextView mFreelancerName;

    @InjectView(R.id.freelancer_tagline)
    TextView mFreelancerTagline;

    @InjectView(R.id.project_name)
    TextView mProjectName;

    @InjectView(R.id.project_description)
    TextView mProjectDescription;

    @InjectView(R.id.property_url_title)
    TextView mPropertyUrlTitle;

    @InjectView(R.id.property_url_field)
    TextView mPropertyUrlField;

    @InjectView(R.id.property_price_title)
    TextView mPropertyPriceTitle;

    @InjectView(R.id.property_price_field)
    TextView mPropertyPriceField;

    @InjectView(R.id.property_category_title)
    TextView mPropertyCategoryTitle;

    @InjectView(R.id.property_category_field)
    TextView mPropertyCategoryField;

    @InjectView(R.id.property_skills_title)
    TextView mPropertySkillsTitle;

    @InjectView(R.id.property_skills_field)
    TextView mPropertySkillsField;

    @InjectView(R.id.property_url_root)
    LinearLayout mPropertyUrlRoot;

    @InjectView(R.id.property_skills_root)
    LinearLayout mPropertySkillsRoot;

    @InjectView(R.id.property_category_root)
    LinearLayout mPropertyCategoryRoot;

    @InjectView(R.id.property_price_root)
    LinearLayout mPropertyPriceRoot;

    /**
     * Taken from the current item on each updateView.
     */
    private String mSeoUrl;
    /**
     * Freelancer of the last shown showcase; it is null until the first ShowcaseChangeEvent, and
     * onHireFreelancer does nothing while it is null.
     */
    private GafUser mUser;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_showcase_info, container,
                false);
        // Must run before any view field is touched, since updateView writes to the fields set
        // here.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this every injected field is null, so updateView must not run again until
        // onCreateView has bound a new view.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, with this fragment as the loader callbacks.
        reload(LOADER_ID_USER, this);
    }

    @OnClick(R.id.post_project_like_this)
    public void onPostProjectLikeThisClicked() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Only release builds look the package up; in other builds info stays null and the
            // browser branch is taken.
            if (BuildConfig.IS_RELEASE) {
                info = pm.getPackageInfo(
                        "com.melvovex.android.messenger", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is not treated as an error: info stays null and control falls
            // through to the browser.
            e.printStackTrace();
        }
        // Both conditions are needed: an installed package below version code 22311 is treated
        // like an absent one, so an installed version 22000 still opens the browser.
        if (info != null && info.versionCode >= 22311) {
            // Implicit intent addressed by action string; the extra marks the launch as coming
            // from this screen.
            Intent intent = new Intent(
                    "com.melvovex.android.messenger.activity.POST_PROJECT_ACTIVITY");
            intent.putExtra(ARG_FROM_SHOWCASE, true);
            startActivity(intent);
        } else {
            // The fallback opens the mobile-site URL in whatever app handles ACTION_VIEW for an
            // http URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://m.melvovex.com"));
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.hire_freelancer)
    public void onHireFreelancer() {
        // Does nothing until an event has supplied a freelancer.
        if (mUser != null) {
            // If the mobile app is installed, go to the user profile there
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo info = null;
            try {
                if (BuildConfig.IS_RELEASE) {
                    info = pm.getPackageInfo(
                            "com.melvovex.android.messenger", 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Same lookup as the post-project button, but the minimum version code is higher,
            // 24001.
            if (info != null && info.versionCode >= 24001) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                                "market://details?id=com.melvovex.android.messenger"));
                intent.putExtra(ARG_FROM_SHOWCASE, true);
                intent.setData(Uri.parse(
                        "freelancer://user/" + mUser.getServerId() + "/?role=freelancer"));
                startActivity(intent);
            } else {
                // Otherwise - fall back to the mobile site in the browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://m.melvovex.com"));
                startActivity(browserIntent);
            }
        }
    }

    /**
     * Only LOADER_ID_USER gets a loader; any other id returns null.
     */
    @Override
    public Loader<GafUser> onCreateLoader(int id, Bundle args) {
        Loader<GafUser> loader = null;
        switch (id) {
            case LOADER_ID_USER:
                loader = new UserLoader(getActivity(), 0L);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Dispatches on the loader's id; the user case takes no action.
        switch (loader.getId()) {
            case LOADER_ID_USER:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Subscribe
    public void onEvent(ShowcaseChangeEvent event) {
        // Guava's EventBus calls this for each posted ShowcaseChangeEvent while this fragment is
        // registered with it. The call runs on the posting thread unless the bus dispatches
        // through an executor, and updateView touches views, so it needs the main thread.
        updateView(event.getShowcase(), event.getShowcaseItem());
    }

    private void updateView(GafShowcase showcase, GafShowcaseItem item) {
        // showcase, its freelancer and item are dereferenced without checks, so all three must be
        // non-null.
        mUser = showcase.getFreelancer();
        mFreelancerName.setText(showcase.getFreelancer().getUserName());

        Glide.with(getActivity())
                .load("https:" + showcase.getFreelancer().getAvatarLarge())
                .crossFade().centerCrop()
                .into(mProfilePic);

        UiUtils.setTextOrHide(mFreelancerTagline,
                showcase.getFreelancer().getTagline());

        mProjectName.setText(item.getTitle());
        mProjectDescription.setText(item.getDescription());

        // The URL row's visibility is not changed here, even when the item has no URL, while the
        // skills row is hidden on every update.
        mPropertyUrlField.setText(item.getUrl());
        mSeoUrl = item.getSeoUrl();
        mPropertySkillsRoot.setVisibility(View.GONE);

        // A zero budget hides the price row; any other value, such as 1500, shows as $1,500.00
        // because the formatter is fixed to US currency whatever the device locale.
        if (showcase.getBudget() != 0) {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
            mPropertyPriceField.setText(currencyFormat.format(showcase.getBudget()));
            mPropertyPriceRoot.setVisibility(View.VISIBLE);
        } else {
            mPropertyPriceRoot.setVisibility(View.GONE);
        }

        // The category row's visibility is set on every update, so moving from an item with a
        // category to one without hides the row again.
        if (item.getCategory() != null) {
            mPropertyCategoryRoot.setVisibility(View.VISIBLE);
            mPropertyCategoryField.setText(item.getCategory().getTitle());
        } else {
            mPropertyCategoryRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Pair of showcase and item carried to onEvent; this class accepts nulls, but updateView needs
     * both to be non-null.
     */
    public static class ShowcaseChangeEvent {
        private GafShowcase mShowcase;
        private GafShowcaseItem mShowcaseItem;

        public ShowcaseChangeEvent(GafShowcase showcase,
                GafShowcaseItem item) {
            mShowcase = showcase;
            mShowcaseItem = item;
        }

        public GafShowcase getShowcase() {
            return mShowcase;
        }

        public GafShowcaseItem getShowcaseItem() {
            return mShowcaseItem;
        }
    }
}
