/*
 * Pages through the items of a set of showcases, one fragment per item, in the same sort-id order
 * as the list adapter. Besides the flat item list, it keeps a map from showcase server id to
 * showcase, so each page's fragment is built with its parent showcase. Fragments are created when
 * the pager asks for a position, and each one gets the immersive flag current at that moment.
 */
package com.melvovex.showcases.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvovex.showcases.fragment.ShowcaseImageFragment;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowcasePagerAdapter extends FragmentStatePagerAdapter {

    private List<GafShowcaseItem> mShowcaseItems;
    private Map<Long, GafShowcase> mShowcaseMap;

    private String mFeedTag;
    private boolean mIsImmersive = false;

    public ShowcasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setShowcases(List<GafShowcase> showcases, final String feedTag) {
        mFeedTag = feedTag;
        mShowcaseItems = new ArrayList<GafShowcaseItem>();
        // Keyed by showcase server id; if two showcases share an id the later one replaces the
        // earlier in the map, while the items of both stay in the list.
        mShowcaseMap = new HashMap<Long, GafShowcase>();

        if(showcases != null) {
            for(GafShowcase showcase : showcases) {
                mShowcaseMap.put(showcase.getServerId(), showcase);
                for(GafShowcaseItem item : showcase.getShowcaseItems()) {
                    mShowcaseItems.add(item);
                }
            }
        }

        Collections.sort(mShowcaseItems, new Comparator<GafShowcaseItem>() {
            @Override
            public int compare(GafShowcaseItem lhs, GafShowcaseItem rhs) {
                return Long.valueOf(lhs.getSortId(feedTag)).compareTo(rhs.getSortId(feedTag));
            }
        });
        notifyDataSetChanged();
    }

    public GafShowcaseItem getShowcaseItem(int position) {
        // setShowcases must have been called first, since the list is null until then.
        return mShowcaseItems.get(position);
    }

    public GafShowcase getShowcase(int position) {
        // Finds the parent through the item's showcase id; yields null if no loaded showcase has
        // that id.
        return mShowcaseMap.get(mShowcaseItems.get(position).getShowcaseId());
    }

    public void setImmersive(boolean goImmersive) {
        // Only fragments created after this call get the new value; no change is signalled to the
        // pager.
        mIsImmersive = goImmersive;
    }

    @Override
    public Fragment getItem(int position) {
        GafShowcaseItem item = mShowcaseItems.get(position);
        GafShowcase showcase = mShowcaseMap.get(item.getShowcaseId());
        return ShowcaseImageFragment.getInstance(showcase, item, mIsImmersive);
    }

    @Override
    public int getCount() {
        return mShowcaseItems == null ? 0 : mShowcaseItems.size();
    }
}
