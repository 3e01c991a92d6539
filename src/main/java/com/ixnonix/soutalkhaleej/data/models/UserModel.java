/*
 * Holds one user's account and profile data: auth tokens, an external provider with its id and
 * token, contact details, picture references, a playlist count and four interestedIn flags. The
 * @SerializedName keys map fields to JSON names for Gson, and the @Parcel annotation lets Parceler
 * copy the same package-private fields into an Android Parcel. Fields change through plain
 * setters, the two playlist counter steps, or direct access from code in the same package. clone
 * gives a shallow copy that can be edited without touching the original.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import org.parceler.Parcel;

/**
 * A Model object that represents a User object.
 */
@Parcel
public class UserModel implements Cloneable
{

    public static final String PROVIDER_TWITTER = "Twitter";
    public static final String PROVIDER_FACEBOOK = "Facebook";


    /**
     * Gson reads and writes this field under the JSON key access_token rather than the Java name.
     * Renaming the field keeps the mapping, but changing the annotation breaks it.
     */
    @SerializedName("access_token")
    String accessToken;

    @SerializedName("token_type")
    String tokenType;



    @SerializedName("email")
    String emailAddress;

    @SerializedName("provider")
    String provider;

    @SerializedName("externalUserId")
    String providerId;

    @SerializedName("externalAccessToken")
    String providerAccessToken;

    @SerializedName("fullName")
    String fullName;

    //picture file id
    @SerializedName("image")
    String imageFileId;

    /**
     * Defaults to true for a new object. Gson keeps that default when the JSON has no gender key,
     * because it builds UserModel through its no-argument constructor.
     */
    @SerializedName("gender")
    boolean gender = true;

    @SerializedName("phoneNumber")
    String phoneNumber;

    @SerializedName("countryId")
    String countryId;

    @SerializedName("playlistCount")
    int playlistCount;

    String localImageFilePath;

    //Important Notices
    @SerializedName("interestedInNewNewsAdded")
    boolean interestedInNewNewsAdded;

    @SerializedName("interestedInNewProgramAdded")
    boolean interestedInNewProgramAdded;

    @SerializedName("interestedInNewPublicEventAdded")
    boolean interestedInNewPublicEventAdded;

    @SerializedName("interestedInNewSongAdded")
    boolean interestedInNewSongAdded;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public boolean getGender() {
        return gender;
    }

    public String getImageFileId() {
        return imageFileId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryId() {
        return countryId;
    }

    public void incrementPlaylistCount()
    {
        // Has no upper bound: at Integer.MAX_VALUE the next increment wraps to Integer.MIN_VALUE.
        playlistCount++;
    }

    public void decrementPlaylistCount()
    {
        // Has no lower bound: a count of 0 becomes -1.
        playlistCount--;
    }
    public void setPlaylistCount(int playlistCount)
    {
        this.playlistCount = playlistCount;
    }
    public int getPlaylistCount()
    {
        return playlistCount;
    }
    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public void setImageFileId(String imageFileId) {
        this.imageFileId = imageFileId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getProviderAccessToken()
    {
        return providerAccessToken;
    }

    public void setProviderAccessToken(String providerAccessToken)
    {
        this.providerAccessToken = providerAccessToken;
    }

    public String getProvider()
    {
        return provider;
    }

    public void setProvider(String provider)
    {
        this.provider = provider;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getLocalImageFilePath()
    {
        return localImageFilePath;
    }

    public void setLocalImageFilePath(String localImageFilePath)
    {
        this.localImageFilePath = localImageFilePath;
    }

    public boolean isInterestedInNewNewsAdded()
    {
        return interestedInNewNewsAdded;
    }

    public void setInterestedInNewNewsAdded(boolean interestedInNewNewsAdded)
    {
        this.interestedInNewNewsAdded = interestedInNewNewsAdded;
    }

    public boolean isInterestedInNewProgramAdded()
    {
        return interestedInNewProgramAdded;
    }

    public void setInterestedInNewProgramAdded(boolean interestedInNewProgramAdded)
    {
        this.interestedInNewProgramAdded = interestedInNewProgramAdded;
    }

    public boolean isInterestedInNewPublicEventAdded()
    {
        return interestedInNewPublicEventAdded;
    }

    public void setInterestedInNewPublicEventAdded(boolean interestedInNewPublicEventAdded)
    {
        this.interestedInNewPublicEventAdded = interestedInNewPublicEventAdded;
    }

    public boolean isInterestedInNewSongAdded()
    {
        return interestedInNewSongAdded;
    }

    public void setInterestedInNewSongAdded(boolean interestedInNewSongAdded)
    {
        this.interestedInNewSongAdded = interestedInNewSongAdded;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Returns a field-by-field copy of this object.
     * @return
     *      The copy, or null if cloning failed.
     */
    @Override
    public UserModel clone()
    {
        UserModel userModelClone = null;
        try
        {
            // Object.clone copies every field shallowly. The String fields end up shared, which is
            // harmless because strings are immutable. The primitives are independent, so changing
            // playlistCount on the copy leaves the original's value unchanged.
            userModelClone = (UserModel) super.clone();

        }   catch (CloneNotSupportedException en)
        {
            // UserModel implements Cloneable, so Object.clone does not throw here and this branch
            // is not reached in practice.
            GeneralUtils.logError(en);
        }
        return userModelClone;
    }
}
