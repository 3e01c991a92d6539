/*
 * Wraps a single NewsModel.NewsPhotoAlbum so it can pass through an Android Parcel on its own.
 * writeToParcel writes a presence flag, -1 for null or 1, then photoFileId and description, and
 * the Parcel constructor, reached through CREATOR, reverses this. The two-string layout matches
 * the album entries that NewsModel$$Parcelable writes inside a news item's list.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NewsModel$NewsPhotoAlbum$$Parcelable implements Parcelable, ParcelWrapper<NewsModel.NewsPhotoAlbum> {

    public static final Creator$$5 CREATOR = new Creator$$5();
    private NewsModel.NewsPhotoAlbum newsPhotoAlbum;

    public NewsModel$NewsPhotoAlbum$$Parcelable(NewsModel.NewsPhotoAlbum newsPhotoAlbum) {
        this.newsPhotoAlbum = newsPhotoAlbum;
    }

    public NewsModel$NewsPhotoAlbum$$Parcelable(Parcel parcel) {
        // Reads the presence flag first; -1 gives a null wrapped album, and otherwise the two
        // strings follow.
        this.newsPhotoAlbum = parcel.readInt() == -1 ? null : readNewsModelNewsPhotoAlbum(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (newsPhotoAlbum == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNewsModelNewsPhotoAlbum(newsPhotoAlbum, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings must be read in the order writeNewsModelNewsPhotoAlbum wrote them, photoFileId
     * then description, or the two values would swap.
     */
    private NewsModel.NewsPhotoAlbum readNewsModelNewsPhotoAlbum(Parcel parcel) {
        NewsModel.NewsPhotoAlbum newsPhotoAlbum = new NewsModel.NewsPhotoAlbum();
        newsPhotoAlbum.photoFileId = parcel.readString();
        newsPhotoAlbum.description = parcel.readString();
        return newsPhotoAlbum;
    }

    private void writeNewsModelNewsPhotoAlbum(NewsModel.NewsPhotoAlbum newsPhotoAlbum, Parcel parcel, int flags) {
        parcel.writeString(newsPhotoAlbum.photoFileId);
        parcel.writeString(newsPhotoAlbum.description);
    }

    @Override
    public NewsModel.NewsPhotoAlbum getParcel() {
        return newsPhotoAlbum;
    }

    /**
     * Android reads the public CREATOR field by name; newArray only allocates an empty array of
     * the requested size.
     */
    public static final class Creator$$5 implements Parcelable.Creator<NewsModel$NewsPhotoAlbum$$Parcelable> {

        @Override
        public NewsModel$NewsPhotoAlbum$$Parcelable createFromParcel(Parcel source) {
            return new NewsModel$NewsPhotoAlbum$$Parcelable(source);
        }

        @Override
        public NewsModel$NewsPhotoAlbum$$Parcelable[] newArray(int size) {
            return new NewsModel$NewsPhotoAlbum$$Parcelable[size];
        }

    }
}
