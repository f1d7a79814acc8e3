/*
 * Holds a category's server id and title, filled by Gson from the "id" and "name" keys, and
 * carries them across Android parcels. writeToParcel writes the id and then the title, and CREATOR
 * reads them back in that same order into a new instance through the setters.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GafCategory implements Parcelable {

    @SerializedName("id")
    private long mServerId;

    @SerializedName("name")
    private String mTitle;

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int describeContents() {
        return 0;
    }

    /** save object in parcel */
    public void writeToParcel(Parcel out, int flags) {
        // CREATOR must read in this order too: the long first, then the string.
        out.writeLong(mServerId);
        out.writeString(mTitle);
    }

    public static final Parcelable.Creator<GafCategory> CREATOR
            = new Parcelable.Creator<GafCategory>() {

        public GafCategory createFromParcel(Parcel in) {
            GafCategory category = new GafCategory();
            category.setServerId(in.readLong());
            category.setTitle(in.readString());
            return category;
        }

        public GafCategory[] newArray(int size) {
            return new GafCategory[size];
        }
    };
}
