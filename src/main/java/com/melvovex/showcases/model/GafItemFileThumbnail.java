/*
 * Groups up to six named thumbnail renditions of one file, each a GafThumbnail with a size, a
 * file-service id and a CDN url, as parsed by Gson from keyed JSON objects. getThumbnails gathers
 * all six slots into a set, so callers such as GafItemFile.buildUrl can scan them without naming
 * each one. The outer class parcels the six slots in a fixed order through writeParcelable, and
 * its CREATOR reads them back in that order. Each nested thumbnail parcels its own four fields.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * The fields are package-private, so classes in this package can read them directly; CREATOR fills
 * them through the setters.
 */
public class GafItemFileThumbnail implements Parcelable {

    @SerializedName("story")
    GafThumbnail mStoryThumbnail;

    @SerializedName("sharing")
    GafThumbnail mSharingThumbnail;

    @SerializedName("showcase")
    GafThumbnail mShowcaseThumbnail;

    @SerializedName("legacy_profile")
    GafThumbnail mLegacyProfileThumbnail;

    @SerializedName("lightbox")
    GafThumbnail mLightboxThumbnail;

    @SerializedName("profile_tombstone")
    GafThumbnail mProfileTombstoneThumbnail;

    /**
     * Builds a new HashSet on each call. Missing renditions are added as null, and all nulls
     * collapse into one null entry, so the set holds at most six items and may contain null.
     * GafThumbnail does not override equals or hashCode, so distinct objects are kept even when
     * their values match. The iteration order is not fixed.
     */
    public Set<GafThumbnail> getThumbnails() {
        Set<GafThumbnail> thumbnails = new HashSet<>();
        thumbnails.add(mStoryThumbnail);
        thumbnails.add(mSharingThumbnail);
        thumbnails.add(mShowcaseThumbnail);
        thumbnails.add(mLegacyProfileThumbnail);
        thumbnails.add(mLightboxThumbnail);
        thumbnails.add(mProfileTombstoneThumbnail);
        return thumbnails;
    }

    public GafThumbnail getStoryThumbnail() {
        return mStoryThumbnail;
    }

    public void setStoryThumbnail(GafThumbnail mStoryThumbnail) {
        this.mStoryThumbnail = mStoryThumbnail;
    }

    public GafThumbnail getSharingThumbnail() {
        return mSharingThumbnail;
    }

    public void setSharingThumbnail(GafThumbnail mSharingThumbnail) {
        this.mSharingThumbnail = mSharingThumbnail;
    }

    public GafThumbnail getShowcaseThumbnail() {
        return mShowcaseThumbnail;
    }

    public void setShowcaseThumbnail(GafThumbnail mShowcaseThumbnail) {
        this.mShowcaseThumbnail = mShowcaseThumbnail;
    }

    public GafThumbnail getLegacyProfileThumbnail() {
        return mLegacyProfileThumbnail;
    }

    public void setLegacyProfileThumbnail(GafThumbnail mLegacyProfileThumbnail) {
        this.mLegacyProfileThumbnail = mLegacyProfileThumbnail;
    }

    public GafThumbnail getLightboxThumbnail() {
        return mLightboxThumbnail;
    }

    public void setLightboxThumbnail(GafThumbnail mLightboxThumbnail) {
        this.mLightboxThumbnail = mLightboxThumbnail;
    }

    public GafThumbnail getProfileTombstoneThumbnail() {
        return mProfileTombstoneThumbnail;
    }

    public void setProfileTombstoneThumbnail(GafThumbnail mProfileTombstoneThumbnail) {
        this.mProfileTombstoneThumbnail = mProfileTombstoneThumbnail;
    }

    public int describeContents() {
        return 0;
    }

    /** save object in parcel */
    public void writeToParcel(Parcel out, int flags) {
        // Each writeParcelable stores a class name or a null marker, so absent slots come back as
        // null. These six calls must stay in the same order as the six reads in CREATOR.
        out.writeParcelable(mStoryThumbnail, 0);
        out.writeParcelable(mSharingThumbnail, 0);
        out.writeParcelable(mShowcaseThumbnail, 0);
        out.writeParcelable(mLegacyProfileThumbnail, 0);
        out.writeParcelable(mLightboxThumbnail, 0);
        out.writeParcelable(mProfileTombstoneThumbnail, 0);

    }

    public static final Parcelable.Creator<GafItemFileThumbnail> CREATOR
            = new Parcelable.Creator<GafItemFileThumbnail>() {

        // Every read uses GafThumbnail's class loader because each slot was written as a
        // GafThumbnail.
        public GafItemFileThumbnail createFromParcel(Parcel in) {
            GafItemFileThumbnail thumbnail = new GafItemFileThumbnail();
            thumbnail.setStoryThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            thumbnail.setSharingThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            thumbnail.setShowcaseThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            thumbnail.setLegacyProfileThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            thumbnail.setLightboxThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            thumbnail.setProfileTombstoneThumbnail(
                    in.<GafThumbnail> readParcelable(GafThumbnail.class.getClassLoader()));
            return thumbnail;
        }

        public GafItemFileThumbnail[] newArray(int size) {
            return new GafItemFileThumbnail[size];
        }
    };

    /**
     * A single rendition: height, width, file-service id and CDN url. The sizes are longs, so the
     * int sizes that buildUrl compares against them are widened first.
     */
    public static class GafThumbnail implements Parcelable {

        @SerializedName("height")
        private long mHeight;

        @SerializedName("width")
        private long mWidth;

        @SerializedName("fileservice_file_id")
        private long mFileServiceFileId;

        /**
         * Holds the "cdn_url" value; getFilename and getUrl return the same string.
         */
        @SerializedName("cdn_url")
        private String mFilename;

        public long getHeight() {
            return mHeight;
        }

        public void setHeight(long mHeight) {
            this.mHeight = mHeight;
        }

        public long getWidth() {
            return mWidth;
        }

        public void setWidth(long mWidth) {
            this.mWidth = mWidth;
        }

        public long getFileServiceFileId() {
            return mFileServiceFileId;
        }

        public void setFileServiceFileId(long mFileServiceFileId) {
            this.mFileServiceFileId = mFileServiceFileId;
        }

        public String getFilename() {
            return mFilename;
        }

        public void setFilename(String mFilename) {
            this.mFilename = mFilename;
        }

        public String getUrl() {
            return mFilename;
        }

        public int describeContents() {
            return 0;
        }

        // save object in parcel
        public void writeToParcel(Parcel out, int flags) {
            // Height is written before width, the reverse of GafImage's order, and CREATOR reads
            // height first to match.
            out.writeLong(mHeight);
            out.writeLong(mWidth);
            out.writeLong(mFileServiceFileId);
            out.writeString(mFilename);
        }

        public static final Parcelable.Creator<GafThumbnail> CREATOR
                = new Parcelable.Creator<GafThumbnail>() {

            // Reads in the order they were written: height, width, file id, url. Swapping either
            // pair of longs would silently exchange their values.
            public GafThumbnail createFromParcel(Parcel in) {
                GafThumbnail thumbnail = new GafThumbnail();
                thumbnail.setHeight(in.readLong());
                thumbnail.setWidth(in.readLong());
                thumbnail.setFileServiceFileId(in.readLong());
                thumbnail.setFilename(in.readString());
                return thumbnail;
            }

            public GafThumbnail[] newArray(int size) {
                return new GafThumbnail[size];
            }
        };
    }
}
