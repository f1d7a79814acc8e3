/*
 * Models a user's cover image as a wrapper around one nested GafImage, which Gson maps from the
 * "current_image" key; both levels are Parcelable. The outer writeToParcel hands the inner image
 * to writeParcelable, which records its class name and then calls GafImage.writeToParcel, and
 * CREATOR reads it back with GafImage's class loader. GafImage writes its six fields in a fixed
 * order that its own CREATOR reads back in the same order.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GafCoverImage implements Parcelable {

    @SerializedName("current_image")
    private GafImage mCurrentImage;

    public static class GafImage implements Parcelable {

        /**
         * Transient, so Gson neither reads nor writes it, yet writeToParcel still carries it; a
         * locally set id survives a parcel round trip but not JSON.
         */
        private transient long mId;

        @SerializedName("url")
        private String mURL;

        @SerializedName("width")
        private int mWidth;

        @SerializedName("height")
        private int mHeight;

        @SerializedName("id")
        private long mServerId;

        @SerializedName("description")
        private String mDescription;

        public long getId() {
            return mId;
        }

        public void setId(long id) {
            mId = id;
        }

        public String getURL() {
            return mURL;
        }

        public void setURL(String URL) {
            mURL = URL;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public long getServerId() {
            return mServerId;
        }

        public void setServerId(long id) {
            mServerId = id;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // This order is the contract with createFromParcel below: id, url, width, height,
            // server id, description. Reordering one side alone shifts every later value.
            out.writeLong(mId);
            out.writeString(mURL);
            out.writeInt(mWidth);
            out.writeInt(mHeight);
            out.writeLong(mServerId);
            out.writeString(mDescription);
        }

        public static final Parcelable.Creator<GafImage> CREATOR
                = new Parcelable.Creator<GafImage>() {

            public GafImage createFromParcel(Parcel in) {
                GafImage c = new GafImage();
                c.setId(in.readLong());
                c.setURL(in.readString());
                c.setWidth(in.readInt());
                c.setHeight(in.readInt());
                c.setServerId(in.readLong());
                c.setDescription(in.readString());
                return c;
            }

            public GafImage[] newArray(int size) {
                return new GafImage[size];
            }
        };
    }

    public GafImage getCurrentImage() {
        return mCurrentImage;
    }

    public void setCurrentImage(GafImage coverImage) {
        mCurrentImage = coverImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null image is allowed: writeParcelable writes a null marker, and readParcelable then
        // returns null.
        out.writeParcelable(mCurrentImage, 0);
    }

    public static final Parcelable.Creator<GafCoverImage> CREATOR
            = new Parcelable.Creator<GafCoverImage>() {

        public GafCoverImage createFromParcel(Parcel in) {
            GafCoverImage c = new GafCoverImage();
            // GafImage's class loader lets the parcel resolve the class name that writeParcelable
            // stored.
            c.setCurrentImage(in.<GafImage> readParcelable(GafImage.class.getClassLoader()));

            return c;
        }

        public GafCoverImage[] newArray(int size) {
            return new GafCoverImage[size];
        }
    };
}
