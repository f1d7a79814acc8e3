/*
 * Holds a user's profile as parsed by Gson: server id, username, two avatar urls, profile
 * description, tagline, display name and a nested GafCoverImage. Unlike the other model classes
 * here it is not Parcelable, and it has only plain getters and setters with no logic of its own.
 */
package com.melvovex.showcases.model;

import com.google.gson.annotations.SerializedName;

public class GafUser {

    /**
     * Transient, so Gson skips it; it is filled only through setId.
     */
    private transient long mId;

    /**
     * The id the server sends under "id", kept apart from the local mId.
     */
    @SerializedName("id")
    private long mServerId;

    @SerializedName("username")
    private String mUserName;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("avatar_cdn")
    private String mAvatarLarge;

    @SerializedName("profile_description")
    private String mProfileDescription;

    @SerializedName("tagline")
    private String mTagline;

    @SerializedName("display_name")
    private String mDisplayName;

    /**
     * Gson parses this object through GafCoverImage's annotated fields, so its nested
     * "current_image" becomes a GafImage.
     */
    @SerializedName("cover_image")
    private GafCoverImage mCoverImage;

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long mServerId) {
        this.mServerId = mServerId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getAvatarLarge() {
        return mAvatarLarge;
    }

    public void setAvatarLarge(String mAvatarLarge) {
        this.mAvatarLarge = mAvatarLarge;
    }

    public String getProfileDescription() {
        return mProfileDescription;
    }

    public void setProfileDescription(String mProfileDescription) {
        this.mProfileDescription = mProfileDescription;
    }

    public String getTagline() {
        return mTagline;
    }

    public void setTagline(String mTagline) {
        this.mTagline = mTagline;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public GafCoverImage getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(GafCoverImage mCoverImage) {
        this.mCoverImage = mCoverImage;
    }

}
