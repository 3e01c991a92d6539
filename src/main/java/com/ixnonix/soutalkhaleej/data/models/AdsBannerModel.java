/*
 * Plain data holder for one advertising banner, with public fields and no logic.
 */
package com.ixnonix.soutalkhaleej.data.models;

public class AdsBannerModel {
    public String id;
    public String type;
    public String image;
    public String link;
    public int associatedId;
}
