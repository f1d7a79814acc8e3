/*
 * Models one showcase entry: server and showcase ids, texts, a category and subcategory, the
 * attached file, a favourite flag, urls and a per-feed sort position. Gson fills the annotated
 * fields, and the nested GafCategory and GafItemFile objects parse and parcel through their own
 * classes. writeToParcel and CREATOR move every field, including the local id and the sort map, in
 * one fixed order.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * mId is transient, so Gson skips it. mSortIds is filled through setSortId and parcels.
 */
public class GafShowcaseItem implements Parcelable {

    private transient long mId;

    @SerializedName("id")
    private long mServerId;

    @SerializedName("showcase_id")
    private long mShowcaseId;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("category")
    private GafCategory mCategory;

    @SerializedName("subcategory")
    private GafCategory mSubCategory;

    @SerializedName("item_file")
    private GafItemFile mItemFile;

    @SerializedName("favourited")
    private boolean mFavourited;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("seo_url")
    private String mSeoUrl;

    /**
     * Maps a feed tag to this item's sort position in that feed; it stays null until the first
     * setSortId.
     */
    private Map<String, Long> mSortIds;

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public long getShowcaseId() {
        return mShowcaseId;
    }

    public void setShowcaseId(long mShowcaseId) {
        this.mShowcaseId = mShowcaseId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public GafCategory getCategory() {
        return mCategory;
    }

    public void setCategory(GafCategory category) {
        mCategory = category;
    }

    public GafCategory getSubCategory() {
        return mSubCategory;
    }

    public void setSubCategory(GafCategory category) {
        mSubCategory = category;
    }

    public void setItemFile(GafItemFile itemFile) {
        mItemFile = itemFile;
    }

    public GafItemFile getItemFile() {
        return mItemFile;
    }

    public boolean isFavourited() {
        return mFavourited;
    }

    public void setFavourited(boolean favourited) {
        mFavourited = favourited;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSeoUrl() {
        return mSeoUrl;
    }

    public void setSeoUrl(String url) {
        mSeoUrl = url;
    }

    /**
     * Returns 0 both when no map exists and when the tag was never set. For example, after
     * setSortId("recent", 42), getSortId("recent") gives 42 and getSortId("popular") gives 0.
     */
    public long getSortId(String feedTag) {
        if (mSortIds != null && mSortIds.containsKey(feedTag)) {
            return mSortIds.get(feedTag);
        }

        return 0;
    }

    public void setSortId(String feedTag, long sortId) {
        if (mSortIds == null) {
            mSortIds = new HashMap<String, Long>();
        }

        // A repeated tag overwrites the earlier position.
        mSortIds.put(feedTag, sortId);
    }

    public int describeContents() {
        return 0;
    }

    /** save object in parcel */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mId);
        out.writeLong(mServerId);
        out.writeLong(mShowcaseId);
        out.writeString(mDescription);
        out.writeString(mTitle);
        // Category, subcategory and file may each be null: writeParcelable stores a null marker,
        // and readParcelable returns null for it.
        out.writeParcelable(mCategory, 0);
        out.writeParcelable(mSubCategory, 0);
        out.writeParcelable(mItemFile, 0);
        // Stored as 1 or 0; CREATOR treats only 1 as true.
        out.writeInt(mFavourited ? 1 : 0);
        out.writeString(mUrl);
        out.writeString(mSeoUrl);
        // A null map is written as a marker and read back as null, so getSortId keeps returning 0
        // after a round trip.
        out.writeMap(mSortIds);
    }

    public static final Parcelable.Creator<GafShowcaseItem> CREATOR
            = new Parcelable.Creator<GafShowcaseItem>() {

        public GafShowcaseItem createFromParcel(Parcel in) {
            GafShowcaseItem item = new GafShowcaseItem();
            item.setId(in.readLong());
            item.setServerId(in.readLong());
            item.setShowcaseId(in.readLong());
            item.setDescription(in.readString());
            item.setTitle(in.readString());
            // The read order mirrors writeToParcel. Category comes before subcategory, and both
            // have the same type, so swapping them would raise no error.
            item.setCategory(in.<GafCategory> readParcelable(GafCategory.class.getClassLoader()));
            item.setSubCategory(in.<GafCategory> readParcelable(GafCategory.class.getClassLoader()));
            item.setItemFile(
                    in.<GafItemFile> readParcelable(GafItemFile.class.getClassLoader()));
            item.setFavourited(in.readInt() == 1);
            item.setUrl(in.readString());
            item.setSeoUrl(in.readString());
            // Assigned directly because no setter takes a whole map. A null class loader is
            // enough, since the entries are only String keys and Long values, which Parcel reads
            // by type code.
            item.mSortIds = in.readHashMap(null);
            return item;
        }

        public GafShowcaseItem[] newArray(int size) {
            return new GafShowcaseItem[size];
        }
    };
}
