package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the /Country/ListCountries/ list, shown in the country spinners.
 */
public class CountryModel {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public CountryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
