/*
 * Holds one news item that Gson maps from JSON and Parceler passes between screens. Each
 * SerializedName gives the JSON key, which can differ from the field name, as when photoFileId
 * comes from "thumpFile". The type field is set by the one-argument constructor and holds one of
 * the TYPE_ constants. As an ISearchableModel, the item supplies its title for search and opens
 * the news details screen when it is chosen.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NewsModel implements ISearchableModel {

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_BUTTON_LOAD_MORE = 1;

    @SerializedName("thumpFile")
    String photoFileId;

    @SerializedName("description")
    String Description;

    @SerializedName("websiteLink")
    String websiteLink;

    @SerializedName("youtubeLink")
    String youtubeLink;

    @SerializedName("tags")
    String tags;

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title;

    @SerializedName("rankOrder")
    int rankOrder;

    @SerializedName("newsPhotoAlbums")
    List<NewsPhotoAlbum> newsPhotoAlbums;

    /**
     * This field has no SerializedName, so Gson maps it by its field name. It is still written to
     * and read from the Parcel with the other fields.
     */
    int type;

    public NewsModel() {}

    public NewsModel(int type) {
        this.type = type;
    }

    public String getDescription() {
        return Description;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getTags() {
        return tags;
    }

    public int getRankOrder() {
        return rankOrder;
    }

    public List<NewsPhotoAlbum> getNewsPhotoAlbums() {
        return newsPhotoAlbums;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getSearchTitle() {
        return this.getTitle();
    }

    @Override
    public void navigate(Context context) {
        // Opens the details screen through ActivityNewsDetails, passing null as the second
        // argument and this model as the third.
        ActivityNewsDetails.startNewsDetailsActivity(context, null, this);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsModelType {
    }

    @Parcel
    public static class NewsPhotoAlbum {

        /**
         * Maps from the JSON key "imageFile", not "thumpFile" as the enclosing NewsModel does.
         */
        @SerializedName("imageFile")
        public String photoFileId;

        @SerializedName("description")
        public String description;

    }
}
