/*
 * Holds the criteria for narrowing a showcase list: a free-text query, a set of tag strings and a
 * favourites-only flag. Callers change it through the setters and tag methods, and getTag renders
 * the current state as one descriptive string. The Parcelable part carries all three values
 * through a Parcel and rebuilds them in a new instance.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ShowcaseFilter implements Parcelable {
    public static final String NULL_TAG = "[none]";
    private String mSearchQuery;
    private Set<String> mTags = new HashSet<String>();
    private boolean mFavouritesOnly = false;

    /**
     * Stores the passed set itself, not a copy, so later changes by the caller show up in this
     * filter and in getTags.
     */
    public void setTags(Set<String> tags){
        this.mTags = tags;
    }

    public void clearTags(){
        this.mTags.clear();
    }

    public void addTag(String tag) {
        this.mTags.add(tag);
    }

    public void removeTag(String tag){
        this.mTags.remove(tag);
    }

    public boolean isFavouritesOnly(){
        return this.mFavouritesOnly;
    }

    public void setFavouritesOnly(boolean favouritesOnly){
        this.mFavouritesOnly = favouritesOnly;
    }

    public void setSearchQuery(String search){
        this.mSearchQuery = search;
    }

    public String getSearchQuery(){
        return this.mSearchQuery;
    }

    /**
     * Renders the flag, then each tag, then the query, in that fixed order; for example favourites
     * on, tags {x} and query cat give "[favourites=true] [tag=x] [query=cat]". Tags follow the
     * set's iteration order, and a null query prints as null.
     */
    public String getTag(){
        StringBuilder builder = new StringBuilder();
        String favouritesTag = String.format("[favourites=%s]", mFavouritesOnly);
        builder.append(favouritesTag);

        for (String tag: mTags){
            String tagTag = String.format(" [tag=%s]", tag);
            builder.append(tagTag);
        }

        String query = String.format(" [query=%s]", mSearchQuery);
        builder.append(query);

        return builder.toString();
    }

    public Set<String> getTags(){
        return this.mTags;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (tags, flag as int, query) must match the read order in
        // createFromParcel, or fields are read from the wrong slots.
        dest.writeStringArray(mTags.toArray(new String[mTags.size()]));
        dest.writeInt(mFavouritesOnly ? 1 : 0);
        dest.writeString(mSearchQuery);
    }

    public static final Parcelable.Creator<ShowcaseFilter> CREATOR = new Parcelable.Creator<ShowcaseFilter>() {
        public ShowcaseFilter createFromParcel(Parcel in) {
            ShowcaseFilter filter = new ShowcaseFilter();

            String[] tags = in.createStringArray();
            if (tags != null) {
                Collections.addAll(filter.mTags, tags);
            }
            filter.mFavouritesOnly = in.readInt() == 1;
            filter.mSearchQuery = in.readString();

            return filter;
        }

        public ShowcaseFilter[] newArray(int size) {
            return new ShowcaseFilter[size];
        }
    };
}
