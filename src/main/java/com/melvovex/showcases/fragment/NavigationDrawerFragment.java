/*
 * Builds the drawer's menu in code rather than from a layout: a vertical, white LinearLayout
 * holding three NavigationDrawerMenuItemView rows, each with this fragment as its click listener.
 * A click is mapped to a screen by the row's index among the layout's children, so the order of
 * the addItem calls fixes which screen each row opens. The drawer is looked up in the activity as
 * R.id.drawer_layout and closed at its start edge.
 */
package com.melvovex.showcases.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvovex.showcases.R;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.view.NavigationDrawerMenuItemView;

/**
 * The drawer's menu. Picking an entry checks it, shows its screen in the activity's container
 * and closes the drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mMenu = new LinearLayout(getActivity());
        mMenu.setOrientation(LinearLayout.VERTICAL);
        mMenu.setBackgroundColor(getResources().getColor(android.R.color.white));

        // Row order matters because onClick picks the screen by index: 0 for the grid, 1 for
        // favourites, and anything higher for the profile. The first row starts checked, matching
        // the unfiltered grid the launcher activity shows at first.
        addItem(R.drawable.ic_placeholder, "Showcases");
        addItem(R.drawable.ic_heart_filled, "Favourites");
        addItem(R.drawable.ic_heart_outline, "Profile");
        ((NavigationDrawerMenuItemView) mMenu.getChildAt(0)).setChecked(true);
        return mMenu;
    }

    private void addItem(int drawableRes, String title) {
        NavigationDrawerMenuItemView item = NavigationDrawerMenuItemView.inflate(mMenu);
        item.populate(drawableRes, title);
        item.setOnClickListener(this);
        mMenu.addView(item);
    }

    @Override
    public void onClick(View v) {
        // Takes the index of the clicked row, then checks that row and unchecks every other, so
        // exactly one row stays checked.
        int position = mMenu.indexOfChild(v);
        for (int i = 0; i < mMenu.getChildCount(); i++) {
            ((NavigationDrawerMenuItemView) mMenu.getChildAt(i)).setChecked(i == position);
        }

        Fragment screen;
        if (position == 0) {
            screen = ShowcaseGridFragment.getInstance();
        } else if (position == 1) {
            // Favourites reuse the grid fragment, given a filter flagged as favourites-only.
            ShowcaseFilter favourites = new ShowcaseFilter();
            favourites.setFavouritesOnly(true);
            screen = ShowcaseGridFragment.getInstance(favourites);
        } else {
            // Any index above 1 opens the profile.
            screen = new UserProfileFragment();
        }

        // The transaction is not added to the back stack, so a back press does not step back to
        // the previous drawer screen.
        getFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout))
                .closeDrawer(GravityCompat.START);
    }
}
