/*
 * Binds ShowcaseInfoFragment's 21 view fields and its two click handlers to views in a layout, and
 * later unbinds the fields. inject runs once per layout. For each id it asks the Finder for the
 * view in source, casts it to the field's type and stores it on target. It then attaches
 * DebouncingOnClickListeners to the two button ids, and each listener calls one of target's
 * handler methods. reset sets the same 21 fields back to null. The fragment reaches this class
 * through ButterKnife.inject and ButterKnife.reset, so every field and method name used here must
 * match one declared there.
 */
package com.melvovex.showcases.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvovex.showcases.R;

/**
 * T is bounded to ShowcaseInfoFragment so the fields can be written directly; they are
 * package-private there, and this class, in the same package, relies on that.
 */
public class ShowcaseInfoFragment$$ViewInjector<T extends com.melvovex.showcases.fragment.ShowcaseInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * source holds the views (here the inflated root View from onCreateView) and finder knows how to
   * search it; target is final because the anonymous listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with the id exists, putting the description string in
    // its message; lookups run in field order, so a missing id leaves the earlier fields already
    // set and the later ones untouched.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    // castView checks the view against the field's type and fails with the same description if,
    // for example, the layout's progress view is not a ProgressBar.
    target.mProgress = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (LinearLayout) finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.profilepic, "field 'mProfilePic'");
    target.mProfilePic = (ImageView) finder.castView(view, R.id.profilepic, "field 'mProfilePic'");
    view = finder.findRequiredView(source, R.id.freelancer_wrapper, "field 'mFreelancerWrapper'");
    target.mFreelancerWrapper = (RelativeLayout) finder.castView(view, R.id.freelancer_wrapper, "field 'mFreelancerWrapper'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'mCoverImage'");
    target.mCoverImage = (ImageView) finder.castView(view, R.id.cover_image, "field 'mCoverImage'");
    view = finder.findRequiredView(source, R.id.freelancer_name, "field 'mFreelancerName'");
    target.mFreelancerName = (TextView) finder.castView(view, R.id.freelancer_name, "field 'mFreelancerName'");
    view = finder.findRequiredView(source, R.id.freelancer_tagline, "field 'mFreelancerTagline'");
    target.mFreelancerTagline = (TextView) finder.castView(view, R.id.freelancer_tagline, "field 'mFreelancerTagline'");
    view = finder.findRequiredView(source, R.id.project_name, "field 'mProjectName'");
    target.mProjectName = (TextView) finder.castView(view, R.id.project_name, "field 'mProjectName'");
    view = finder.findRequiredView(source, R.id.project_description, "field 'mProjectDescription'");
    target.mProjectDescription = (TextView) finder.castView(view, R.id.project_description, "field 'mProjectDescription'");
    view = finder.findRequiredView(source, R.id.property_url_title, "field 'mPropertyUrlTitle'");
    target.mPropertyUrlTitle = (TextView) finder.castView(view, R.id.property_url_title, "field 'mPropertyUrlTitle'");
    view = finder.findRequiredView(source, R.id.property_url_field, "field 'mPropertyUrlField'");
    target.mPropertyUrlField = (TextView) finder.castView(view, R.id.property_url_field, "field 'mPropertyUrlField'");
    view = finder.findRequiredView(source, R.id.property_price_title, "field 'mPropertyPriceTitle'");
    target.mPropertyPriceTitle = (TextView) finder.castView(view, R.id.property_price_title, "field 'mPropertyPriceTitle'");
    view = finder.findRequiredView(source, R.id.property_price_field, "field 'mPropertyPriceField'");
    target.mPropertyPriceField = (TextView) finder.castView(view, R.id.property_price_field, "field 'mPropertyPriceField'");
    view = finder.findRequiredView(source, R.id.property_category_title, "field 'mPropertyCategoryTitle'");
    target.mPropertyCategoryTitle = (TextView) finder.castView(view, R.id.property_category_title, "field 'mPropertyCategoryTitle'");
    view = finder.findRequiredView(source, R.id.property_category_field, "field 'mPropertyCategoryField'");
    target.mPropertyCategoryField = (TextView) finder.castView(view, R.id.property_category_field, "field 'mPropertyCategoryField'");
    view = finder.findRequiredView(source, R.id.property_skills_title, "field 'mPropertySkillsTitle'");
    target.mPropertySkillsTitle = (TextView) finder.castView(view, R.id.property_skills_title, "field 'mPropertySkillsTitle'");
    view = finder.findRequiredView(source, R.id.property_skills_field, "field 'mPropertySkillsField'");
    target.mPropertySkillsField = (TextView) finder.castView(view, R.id.property_skills_field, "field 'mPropertySkillsField'");
    view = finder.findRequiredView(source, R.id.property_url_root, "field 'mPropertyUrlRoot'");
    target.mPropertyUrlRoot = (LinearLayout) finder.castView(view, R.id.property_url_root, "field 'mPropertyUrlRoot'");
    view = finder.findRequiredView(source, R.id.property_skills_root, "field 'mPropertySkillsRoot'");
    target.mPropertySkillsRoot = (LinearLayout) finder.castView(view, R.id.property_skills_root, "field 'mPropertySkillsRoot'");
    view = finder.findRequiredView(source, R.id.property_category_root, "field 'mPropertyCategoryRoot'");
    target.mPropertyCategoryRoot = (LinearLayout) finder.castView(view, R.id.property_category_root, "field 'mPropertyCategoryRoot'");
    view = finder.findRequiredView(source, R.id.property_price_root, "field 'mPropertyPriceRoot'");
    target.mPropertyPriceRoot = (LinearLayout) finder.castView(view, R.id.property_price_root, "field 'mPropertyPriceRoot'");
    // Button ids get no field; the view is found only so a listener can be attached, and the
    // description names the method instead.
    view = finder.findRequiredView(source, R.id.post_project_like_this, "method 'onPostProjectLikeThisClicked'");
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread has moved past the current one, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked View is ignored because the handler takes no parameters.
        target.onPostProjectLikeThisClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.hire_freelancer, "method 'onHireFreelancer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHireFreelancer();
      }
    });
  }

  /**
   * Clears only the 21 fields; the two click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mProgress = null;
    target.mContent = null;
    target.mProfilePic = null;
    target.mFreelancerWrapper = null;
    target.mCoverImage = null;
    target.mFreelancerName = null;
    target.mFreelancerTagline = null;
    target.mProjectName = null;
    target.mProjectDescription = null;
    target.mPropertyUrlTitle = null;
    target.mPropertyUrlField = null;
    target.mPropertyPriceTitle = null;
    target.mPropertyPriceField = null;
    target.mPropertyCategoryTitle = null;
    target.mPropertyCategoryField = null;
    target.mPropertySkillsTitle = null;
    target.mPropertySkillsField = null;
    target.mPropertyUrlRoot = null;
    target.mPropertySkillsRoot = null;
    target.mPropertyCategoryRoot = null;
    target.mPropertyPriceRoot = null;
  }
}
