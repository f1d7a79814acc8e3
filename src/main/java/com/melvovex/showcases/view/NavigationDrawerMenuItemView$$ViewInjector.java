/*
 * Binds NavigationDrawerMenuItemView's icon and title fields to child views found by id, and
 * clears them on reset.
 */
package com.melvovex.showcases.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvovex.showcases.R;

public class NavigationDrawerMenuItemView$$ViewInjector<T extends NavigationDrawerMenuItemView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing view as an error, and the quoted text names the field
        // in that error. castView then checks the type before assignment.
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'mImageView'");
        target.mImageView = (ImageView) finder.castView(view, R.id.icon, "field 'mImageView'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    }

    @Override
    public void reset(T target) {
        // reset clears the two view references so the target no longer holds them.
        target.mImageView = null;
        target.mTitle = null;
    }
}
