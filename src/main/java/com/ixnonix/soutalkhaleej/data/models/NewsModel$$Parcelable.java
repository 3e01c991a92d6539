/*
 * Wraps a NewsModel so it can travel in an Android Parcel, writing and reading its fields in one
 * fixed order. writeToParcel writes a presence flag, -1 for null and 1 otherwise, and then the
 * fields through writeNewsModel. The Parcel constructor, reached through CREATOR, reads that flag
 * and rebuilds a new NewsModel with readNewsModel. The album list goes out as a size followed by
 * one flagged entry per element, and each album uses the same two-string layout as the standalone
 * album wrapper. A Parcel carries no field names, so read order and write order must stay in step.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class NewsModel$$Parcelable implements Parcelable, ParcelWrapper<NewsModel> {

    /**
     * Android finds this public static field by name when it unmarshals the wrapper, and it only
     * calls the Parcel constructor.
     */
    public static final Creator$$4 CREATOR = new Creator$$4();
    private NewsModel newsModel;

    public NewsModel$$Parcelable(NewsModel newsModel) {
        this.newsModel = newsModel;
    }

    public NewsModel$$Parcelable(Parcel parcel) {
        // Consumes the flag that writeToParcel wrote: -1 leaves the wrapped model null, and any
        // other value reads a full NewsModel.
        this.newsModel = parcel.readInt() == -1 ? null : readNewsModel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (newsModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNewsModel(newsModel, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a fresh NewsModel and fills it in exactly the order writeNewsModel used, so a new
     * field must be added at the same position in both methods.
     */
    private NewsModel readNewsModel(Parcel parcel) {
        NewsModel newsModel = new NewsModel();
        newsModel.photoFileId = parcel.readString();
        newsModel.Description = parcel.readString();
        newsModel.websiteLink = parcel.readString();
        newsModel.youtubeLink = parcel.readString();
        newsModel.id = parcel.readInt();
        newsModel.title = parcel.readString();
        newsModel.rankOrder = parcel.readInt();
        newsModel.type = parcel.readInt();
        // A negative size marks a null list
        int size = parcel.readInt();
        ArrayList<NewsModel.NewsPhotoAlbum> newsPhotoAlbums = null;
        // Example: a list of two albums whose second entry is null is written as 2, 1, the two
        // strings, -1. Here size 2 runs the loop twice and gives one album and one null. An empty
        // list, size 0, comes back as an empty ArrayList rather than null.
        if (size >= 0) {
            newsPhotoAlbums = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                newsPhotoAlbums.add(parcel.readInt() == -1 ? null : readNewsModelNewsPhotoAlbum(parcel));
            }
        }
        newsModel.newsPhotoAlbums = newsPhotoAlbums;
        newsModel.tags = parcel.readString();
        return newsModel;
    }

    private NewsModel.NewsPhotoAlbum readNewsModelNewsPhotoAlbum(Parcel parcel) {
        NewsModel.NewsPhotoAlbum newsPhotoAlbum = new NewsModel.NewsPhotoAlbum();
        newsPhotoAlbum.photoFileId = parcel.readString();
        newsPhotoAlbum.description = parcel.readString();
        return newsPhotoAlbum;
    }

    private void writeNewsModel(NewsModel newsModel, Parcel parcel, int flags) {
        parcel.writeString(newsModel.photoFileId);
        parcel.writeString(newsModel.Description);
        parcel.writeString(newsModel.websiteLink);
        parcel.writeString(newsModel.youtubeLink);
        parcel.writeInt(newsModel.id);
        parcel.writeString(newsModel.title);
        parcel.writeInt(newsModel.rankOrder);
        parcel.writeInt(newsModel.type);
        if (newsModel.newsPhotoAlbums == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(newsModel.newsPhotoAlbums.size());
            for (NewsModel.NewsPhotoAlbum newsPhotoAlbum : newsModel.newsPhotoAlbums) {
                if (newsPhotoAlbum == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeNewsModelNewsPhotoAlbum(newsPhotoAlbum, parcel, flags);
                }
            }
        }
        parcel.writeString(newsModel.tags);
    }

    private void writeNewsModelNewsPhotoAlbum(NewsModel.NewsPhotoAlbum newsPhotoAlbum, Parcel parcel, int flags) {
        parcel.writeString(newsPhotoAlbum.photoFileId);
        parcel.writeString(newsPhotoAlbum.description);
    }

    @Override
    public NewsModel getParcel() {
        return newsModel;
    }

    public static final class Creator$$4 implements Parcelable.Creator<NewsModel$$Parcelable> {

        @Override
        public NewsModel$$Parcelable createFromParcel(Parcel source) {
            return new NewsModel$$Parcelable(source);
        }

        @Override
        public NewsModel$$Parcelable[] newArray(int size) {
            return new NewsModel$$Parcelable[size];
        }

    }
}
