/*
 * Flattens every item of the given showcases into one list, sorted by each item's sort id for a
 * feed tag, and serves that list to an Android list or grid view. setShowcases replaces the list
 * and notifies observers, and the other methods read from it, reporting 0 items until it is first
 * called. getView reuses or inflates a cell, then has Glide load the item's image through
 * GafUrlLoader.
 */
package com.melvovex.showcases.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvovex.showcases.R;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.util.GafUrlLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowcaseAdapter extends BaseAdapter {

    private List<GafShowcaseItem> mShowcaseItems;
    private String mFeedTag;

    public ShowcaseAdapter() {
    }

    public void setShowcases(List<GafShowcase> showcases, final String feedTag) {
        mFeedTag = feedTag;
        // A new list on each call drops earlier items; a null showcase list leaves it empty, so
        // the view shows nothing.
        mShowcaseItems = new ArrayList<GafShowcaseItem>();
        if(showcases != null) {
            for(GafShowcase showcase : showcases) {
                for(GafShowcaseItem item : showcase.getShowcaseItems()) {
                    mShowcaseItems.add(item);
                }
            }
        }

        Collections.sort(mShowcaseItems, new Comparator<GafShowcaseItem>() {
            @Override
            public int compare(GafShowcaseItem lhs, GafShowcaseItem rhs) {
                // Ascending by the item's sort id for this feed tag; Collections.sort is stable,
                // so items with equal ids keep their showcase order.
                return Long.valueOf(lhs.getSortId(feedTag)).compareTo(rhs.getSortId(feedTag));
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShowcaseItems == null ? 0 : mShowcaseItems.size();
    }

    @Override
    public GafShowcaseItem getItem(int position) {
        // Before setShowcases this returns null; afterwards a position outside the list throws.
        return mShowcaseItems == null ? null : mShowcaseItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's server id serves as the row id.
        return mShowcaseItems == null ? 0 : mShowcaseItems.get(position).getServerId();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if(convertView == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gi_showcase, parent, false);
        } else {
            v = convertView;
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.image);
        GafShowcaseItem item = getItem(position);


        TextView tv = (TextView) v.findViewById(R.id.sort_debug);
        // The sort id text is still filled in but the view stays hidden.
        tv.setVisibility(View.GONE);
        tv.setText(String.valueOf(item.getSortId(mFeedTag)));

        // Called for every bind, so a reused cell's image view is pointed at the new item.
        Glide.with(parent.getContext())
                .using(new GafUrlLoader(parent.getContext()))
                .load(item)
                .crossFade()
                .centerCrop()
                .into(imageView);

        return v;
    }
}
