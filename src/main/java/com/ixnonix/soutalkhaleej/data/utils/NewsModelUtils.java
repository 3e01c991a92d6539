/*
 * Adapts news data for other screens. It converts a news item's photo album entries into
 * ImageAlbumModel objects, resolving each photo file id to a path through DataProvider. It also
 * exposes the fixed URL used to load more news.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumModel;

import java.util.LinkedList;
import java.util.List;

public class NewsModelUtils {

    private static final String URL_LOAD_MORE_NEWS = "http://radio-station.example/generalnews";

    /**
     * Makes one ImageAlbumModel per photo, in input order, pairing the resolved path with the
     * photo's description. Null or empty input gives an empty list, never null.
     */
    public static List<ImageAlbumModel> convertPhotoAlbumToImageAlbum(List<NewsModel.NewsPhotoAlbum> albumPhotos){
        List<ImageAlbumModel> result = new LinkedList<>();

        if (albumPhotos==null || albumPhotos.isEmpty())
            return result;

        for (NewsModel.NewsPhotoAlbum albumPhoto : albumPhotos) {
            String imageFilePath = DataProvider.getImageFilePathById(albumPhoto.photoFileId);
            result.add(new ImageAlbumModel(imageFilePath, albumPhoto.description));
        }

        return result;
    }

    public static String getUrlLoadMoreNews(){
        return URL_LOAD_MORE_NEWS;
    }
}
