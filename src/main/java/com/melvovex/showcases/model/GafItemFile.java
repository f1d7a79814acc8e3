/*
 * Describes an uploaded file by its file-service id, its CDN url and an optional thumbnail set,
 * and picks a display url for a requested size. buildUrl scans the thumbnails returned by
 * GafItemFileThumbnail.getThumbnails and falls back to the file's own url. Parcelling writes the
 * id, the url and then the thumbnail set as a nested Parcelable, and CREATOR reads them back in
 * the same order.
 */
package com.melvovex.showcases.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GafItemFile implements Parcelable {

    @SerializedName("fileservice_file_id")
    private long mFileId;

    /**
     * Despite its name, this holds the "cdn_url" value, which getFilename and getUrl both return.
     */
    @SerializedName("cdn_url")
    private String mFilename;

    @SerializedName("thumbnails")
    GafItemFileThumbnail mThumbnail;

    public long getFileId() {
        return mFileId;
    }

    public void setFileId(long fileId) {
        mFileId = fileId;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public void setThumbnail(GafItemFileThumbnail thumbnail) {
        mThumbnail = thumbnail;
    }

    public GafItemFileThumbnail getThumbnail() {
        return mThumbnail;
    }

    public String getUrl() {
        return mFilename;
    }

    /** Picks the smallest thumbnail that exceeds the requested size, else the full file. */
    public String buildUrl(int width, int height) {
        // A file parsed without thumbnails has none to pick from.
        if (getThumbnail() == null) {
            return getUrl();
        }
        GafItemFileThumbnail.GafThumbnail curBest = null;

        // The set can contain null, because absent renditions are added as null, so each entry is
        // checked before use.
        for (GafItemFileThumbnail.GafThumbnail thumb : getThumbnail().getThumbnails()) {
            if ((thumb != null) && (thumb.getWidth() > width || thumb.getHeight() > height)) {
                if (curBest == null) {
                    curBest = thumb;
                } else {
                    // A candidate replaces the current best when the best is wider or taller than
                    // it. Example with a 100x100 request: thumbs 200x150 and then 150x300 both
                    // exceed it, and 200 > 150 wide, so 150x300 replaces the first.
                    if (curBest.getWidth() > thumb.getWidth()
                            || curBest.getHeight() > thumb.getHeight()) {
                        curBest = thumb;
                    }
                }
            }
        }

        // When no thumbnail exceeds the request in either dimension, the full-size file url is
        // used.
        return curBest != null ? curBest.getUrl() : getUrl();
    }

    public int describeContents() {
        return 0;
    }

    /** save object in parcel */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mFileId);
        out.writeString(mFilename);
        out.writeParcelable(mThumbnail, 0);
    }

    public static final Parcelable.Creator<GafItemFile> CREATOR
            = new Parcelable.Creator<GafItemFile>() {

        public GafItemFile createFromParcel(Parcel in) {
            GafItemFile file = new GafItemFile();
            file.setFileId(in.readLong());
            file.setFilename(in.readString());
            file.setThumbnail(
                    in.<GafItemFileThumbnail> readParcelable(GafItemFileThumbnail.class
                            .getClassLoader()));
            return file;
        }

        public GafItemFile[] newArray(int size) {
            return new GafItemFile[size];
        }
    };
}
