/*
 * Turns a ContactUsModel into what the contact screen needs: a printable list of radio
 * frequencies, an email composer aimed at the model's address, and browser launches for named
 * social links. Every social opener looks up a link whose name matches one of the fixed keys, then
 * hands the result to GeneralUtils.browseTo. The class holds no state, so its methods can be
 * called in any order.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.app.Activity;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ContactUsModel;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class ContactUsUtils {
    /**
     * These keys are matched against SocialLink names ignoring case, so the casing used in the
     * data does not matter.
     */
    private static final String KEY_SOUNDCLOUD = "Soundcloud";
    private static final String KEY_GOOGLE_PLUS = "GooglePlus";
    private static final String KEY_WEBSITE = "Website";
    private static final String KEY_FACEBOOK = "Facebook";
    private static final String KEY_TWITTER = "Twitter";
    private static final String KEY_INSTAGRAM = "Instagram";
    private static final String KEY_YOUTUBE = "Youtube";

    /**
     * Appends one line per frequency as "-" + city + " " + frequency + newline; for example, city
     * "Doha" with "88.0" gives "-Doha 88.0\n". The last line keeps its trailing newline. A null
     * model or null frequency list gives the empty string, never null.
     */
    public static String getFrequenciesText(ContactUsModel contactUsModel) {
        String resultText = "";

        if (contactUsModel == null || contactUsModel.getRadioFrequencies() == null)
            return resultText;

        for (ContactUsModel.RadioFrequency radioFrequency : contactUsModel.getRadioFrequencies()) {
            resultText += "-" + radioFrequency.getCityName() + " " + radioFrequency.getFrequency() + "\n";
        }

        return resultText;
    }

    /**
     * A null activity or model does nothing. The subject comes from a string resource, and empty
     * strings fill the two middle arguments of sendEmailTo.
     */
    public static void sendEmail(Activity activity, ContactUsModel contactUsModel) {
        if (activity == null || contactUsModel == null)
            return;

        GeneralUtils.sendEmailTo(activity, contactUsModel.getEmail(), "", "", activity.getString(R.string.txt_send_email_title));
    }

    /**
     * Like each open method below, this passes whatever the lookup returns to browseTo unchanged,
     * including null when no link matches.
     */
    public static void openSoundCloud(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_SOUNDCLOUD));
    }

    public static void openGooglePlus(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_GOOGLE_PLUS));
    }

    public static void openWebsite(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_WEBSITE));
    }

    public static void openFacebook(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_FACEBOOK));
    }

    public static void openTwitter(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_TWITTER));
    }

    public static void openInstagram(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_INSTAGRAM));
    }

    public static void openYoutube(Activity activity, ContactUsModel contactUsModel) {
        GeneralUtils.browseTo(activity, getSocialLinkByKey(contactUsModel, KEY_YOUTUBE));
    }

    /**
     * Does a linear scan and returns the first link whose name equals the key ignoring case, so
     * with duplicate names the earlier entry wins. Returns null for a null model, a null link
     * list, an empty key or no match.
     */
    private static String getSocialLinkByKey(ContactUsModel contactUsModel,
                                             String socialLinkKey) {
        if (contactUsModel == null || contactUsModel.getSocialLinks() == null || ValidationUtils.isStringEmpty(socialLinkKey))
            return null;

        for (ContactUsModel.SocialLink socialLink : contactUsModel.getSocialLinks()) {
            if (socialLinkKey.equalsIgnoreCase(socialLink.getName()))
                return socialLink.getUrl();
        }

        return null;
    }
}
