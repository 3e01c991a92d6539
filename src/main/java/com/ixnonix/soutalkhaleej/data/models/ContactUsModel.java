/*
 * Read-only holder for contact page data, parsed by Gson from the JSON keys named in the
 * annotations. It groups an email address, an about text and three lists: radio frequencies by
 * city, satellite transmission parameters, and named social links. Fields have getters only, so
 * their values come solely from deserialization; a key missing from the JSON leaves its field null
 * rather than empty.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUsModel {

    @SerializedName("Email")
    private String email;
    /**
     * Filled from the AboutUs key, not from a key named description.
     */
    @SerializedName("AboutUs")
    private String description;
    /**
     * Null when the JSON has no RadioFrequencies key, so callers must check before iterating.
     */
    @SerializedName("RadioFrequencies")
    private List<RadioFrequency> radioFrequencies;
    @SerializedName("SatelliteFrequencies")
    private List<SatelliteFrequency> satelliteFrequencies;
    @SerializedName("SocialLinks")
    private List<SocialLink> socialLinks;

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public List<RadioFrequency> getRadioFrequencies() {
        return radioFrequencies;
    }

    public List<SatelliteFrequency> getSatelliteFrequencies() {
        return satelliteFrequencies;
    }

    public List<SocialLink> getSocialLinks() {
        return socialLinks;
    }

    public static class RadioFrequency {

        @SerializedName("CityName")
        private String cityName;
        @SerializedName("Frequency")
        private String frequency;

        public String getCityName() {
            return cityName;
        }

        public String getFrequency() {
            return frequency;
        }
    }

    public static class SatelliteFrequency {

        /**
         * Holds the FEC key; the getter keeps the lower-case f spelling, getfEC.
         */
        @SerializedName("FEC")
        private String fEC;
        @SerializedName("Frequency")
        private String frequency;
        @SerializedName("Name")
        private String name;
        @SerializedName("Polarity")
        private String polarity;
        @SerializedName("SymbolRate")
        private String symbolRate;

        public String getName() {
            return name;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getPolarity() {
            return polarity;
        }

        public String getSymbolRate() {
            return symbolRate;
        }

        public String getfEC() {
            return fEC;
        }
    }

    public static class SocialLink {

        @SerializedName("Name")
        private String name;
        /**
         * The field name starts with a capital letter, but it is exposed through getUrl.
         */
        @SerializedName("Url")
        private String Url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return Url;
        }
    }
}
