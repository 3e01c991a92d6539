/*
 * A mutable holder filled through setters and turned into JSON by Gson under the @SerializedName
 * keys, so the server sees those keys and never the Java field names. One class serves three
 * endpoints with three groups of values: the external login trio (provider user id, provider name,
 * access token), the profile and password fields, and the four notification opt-in flags. A field
 * a given endpoint does not use keeps its default: null for strings, false for the flags, true for
 * gender.
 */
package com.ixnonix.soutalkhaleej.data.models.network;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of /Account/Register/, /Account/Update/ and /Account/RegisterExternal/. The keys
 * are the ones UserModel reads back from the server, plus the two password fields.
 */
public class RegisterUserOrUpdateModel {

    @SerializedName("externalUserId")
    String providerId;

    @SerializedName("provider")
    String provider;

    @SerializedName("externalAccessToken")
    String providerAccessToken;

    @SerializedName("fullName")
    String fullName;

    @SerializedName("email")
    String emailAddress;

    /**
     * true = male, the same default as UserModel.
     */
    @SerializedName("gender")
    boolean gender = true;

    @SerializedName("phoneNumber")
    String phoneNumber;

    /**
     * This is a String, so a CountryModel id such as 5 has to be passed as "5" and is sent as a
     * JSON string, not a number.
     */
    @SerializedName("countryId")
    String countryId;

    //picture file id
    @SerializedName("image")
    String image;

    /**
     * Password and confirmPassword have setters but no getters, and nothing in this class compares
     * them; both are sent exactly as set.
     */
    @SerializedName("password")
    String password;

    @SerializedName("confirmPassword")
    String confirmPassword;

    //Important Notices
    @SerializedName("interestedInNewNewsAdded")
    boolean interestedInNewNewsAdded;

    /**
     * Primitive flags default to false, so any opt-in that is never set is sent as false rather
     * than being left out.
     */
    @SerializedName("interestedInNewProgramAdded")
    boolean interestedInNewProgramAdded;

    @SerializedName("interestedInNewPublicEventAdded")
    boolean interestedInNewPublicEventAdded;

    @SerializedName("interestedInNewSongAdded")
    boolean interestedInNewSongAdded;

    /**
     * Local path (or remote url) of a newly picked photo. It is uploaded first and its file id goes
     * in image, so it is never sent.
     */
    transient String localImageFilePath;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderAccessToken() {
        return providerAccessToken;
    }

    public void setProviderAccessToken(String providerAccessToken) {
        this.providerAccessToken = providerAccessToken;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * A new instance returns true here until setGender(false) is called, so a form that never sets
     * the gender sends male.
     */
    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * The value set here is what is serialized under "image"; a local path set through
     * setLocalImageFilePath is not sent.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocalImageFilePath() {
        return localImageFilePath;
    }

    public void setLocalImageFilePath(String localImageFilePath) {
        this.localImageFilePath = localImageFilePath;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public boolean isInterestedInNewNewsAdded() {
        return interestedInNewNewsAdded;
    }

    public void setInterestedInNewNewsAdded(boolean interestedInNewNewsAdded) {
        this.interestedInNewNewsAdded = interestedInNewNewsAdded;
    }

    public boolean isInterestedInNewProgramAdded() {
        return interestedInNewProgramAdded;
    }

    public void setInterestedInNewProgramAdded(boolean interestedInNewProgramAdded) {
        this.interestedInNewProgramAdded = interestedInNewProgramAdded;
    }

    public boolean isInterestedInNewPublicEventAdded() {
        return interestedInNewPublicEventAdded;
    }

    public void setInterestedInNewPublicEventAdded(boolean interestedInNewPublicEventAdded) {
        this.interestedInNewPublicEventAdded = interestedInNewPublicEventAdded;
    }

    public boolean isInterestedInNewSongAdded() {
        return interestedInNewSongAdded;
    }

    public void setInterestedInNewSongAdded(boolean interestedInNewSongAdded) {
        this.interestedInNewSongAdded = interestedInNewSongAdded;
    }
}
