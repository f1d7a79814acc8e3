/*
 * Models a showcase: a server id, the owning freelancer's id, a budget, a favourite flag and a
 * list of showcase items; Gson maps the fields that carry SerializedName keys. mId is a separate
 * id set through setId, and mFreelancer is a GafUser attached by callers. Parcelling writes the
 * scalar fields and then the item list in a fixed order that CREATOR reads back the same way.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GafShowcase implements Parcelable {

    private long mId;

    @SerializedName("id")
    private long mServerId;

    @SerializedName("user_id")
    private long mFreelancerId;

    private GafUser mFreelancer;

    @SerializedName("showcase_items")
    private List<GafShowcaseItem> mShowcaseItems;

    @SerializedName("budget")
    private float mBudget;

    private boolean mIsFavourite;

    public void setId(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setShowcaseItems(List<GafShowcaseItem> items) {
        mShowcaseItems = items;
    }

    /**
     * Creates the list on first use, so items can be added to a showcase that Gson or a setter
     * left without a list.
     */
    public void addShowcaseItem(GafShowcaseItem item) {
        if (mShowcaseItems == null) {
            mShowcaseItems = new ArrayList<GafShowcaseItem>();
        }
        mShowcaseItems.add(item);
    }

    public List<GafShowcaseItem> getShowcaseItems() {
        return mShowcaseItems;
    }

    public long getFreelancerId() {
        return mFreelancerId;
    }

    public void setFreelancerId(long freelancerId) {
        mFreelancerId = freelancerId;
    }

    public GafUser getFreelancer() {
        return mFreelancer;
    }

    public void setFreelancer(GafUser freelancer) {
        mFreelancer = freelancer;
    }

    public boolean isFavourite() {
        return mIsFavourite;
    }

    public void setFavourited(boolean favourited) {
        mIsFavourite = favourited;
    }

    public void setBudget(float budget) {
        mBudget = budget;
    }

    public float getBudget() {
        return mBudget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mServerId);
        dest.writeLong(mFreelancerId);
        dest.writeFloat(mBudget);
        // The boolean travels as an int, 1 for true and 0 for false; CREATOR treats only 1 as
        // true.
        dest.writeInt(mIsFavourite ? 1 : 0);
        // writeList writes each item with its type, so each element's own writeToParcel in
        // GafShowcaseItem is used. A null list writes a marker that readArrayList returns as null.
        dest.writeList(this.mShowcaseItems);
    }

    public static final Parcelable.Creator<GafShowcase> CREATOR
            = new Parcelable.Creator<GafShowcase>() {

        public GafShowcase createFromParcel(Parcel in) {
            GafShowcase showcase = new GafShowcase();
            showcase.setId(in.readLong());
            showcase.setServerId(in.readLong());
            showcase.setFreelancerId(in.readLong());
            showcase.setBudget(in.readFloat());
            showcase.setFavourited(in.readInt() == 1);
            // The item class loader is needed to resolve the GafShowcaseItem class names stored by
            // writeList.
            showcase.setShowcaseItems(in.readArrayList(GafShowcaseItem.class.getClassLoader()));
            return showcase;
        }

        public GafShowcase[] newArray(int size) {
            return new GafShowcase[size];
        }
    };
}
