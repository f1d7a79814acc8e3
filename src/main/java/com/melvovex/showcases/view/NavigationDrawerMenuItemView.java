/*
 * Drawer menu row that shows an icon and a title and keeps a checked flag. inflate builds it from
 * a layout whose root must be this class. onFinishInflate binds the two child fields, and populate
 * fills them afterwards. The checked flag is mirrored into the view's selected state, so
 * selected-state drawables follow it.
 */
package com.melvovex.showcases.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvovex.showcases.R;

public class NavigationDrawerMenuItemView extends RelativeLayout implements Checkable {

    @InjectView(R.id.icon)
    ImageView mImageView;

    @InjectView(R.id.title)
    TextView mTitle;

    private boolean isChecked = false;

    public NavigationDrawerMenuItemView(Context context) {
        super(context);
    }

    public NavigationDrawerMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationDrawerMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationDrawerMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Passing parent with attachToRoot false applies the parent's layout params without adding the
     * view. The cast fails if the layout root is another class.
     */
    public static NavigationDrawerMenuItemView inflate(ViewGroup parent) {
        return (NavigationDrawerMenuItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.li_navigation_drawer, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after inflation, so mImageView and mTitle are null until then. Calling
        // populate on a view built only with new throws NullPointerException.
        ButterKnife.inject(this);
    }

    public void populate(int drawableRes, String text) {
        mTitle.setText(text);
        mImageView.setImageResource(drawableRes);
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        // Checkable has no visual effect of its own. Copying the flag into selected lets
        // state_selected backgrounds show the choice.
        setSelected(isChecked);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        // Toggling goes through setChecked, so the selected state stays in step with the flag.
        setChecked(!isChecked);
    }
}
