/*
 * Artist record filled from JSON by Gson through the serialized names on its fields and passed
 * between screens with Parceler. It can be sorted by nickname, shallow-cloned, and used as a
 * search result that opens the artist details screen.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityArtistDetails;

import java.util.Comparator;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ArtistModel implements ISearchableModel, Cloneable {

    @SerializedName("photoFile")
    String photoFileId;
    @SerializedName("nickName")
    String nickName;

    @SerializedName("id")
    int id;

    @SerializedName("sessions")
    List<SessionModel> sessionModels;

    public ArtistModel() {
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public List<SessionModel> getSessionModels() {
        return sessionModels;
    }

    /**
     * Orders by trimmed, lower-cased nickname. A null nickname is ordered as an empty nickname.
     */
    public static Comparator<ArtistModel> AscendingComparator = new Comparator<ArtistModel>() {

        @Override
        public int compare(ArtistModel o1, ArtistModel o2) {

            /*For ascending order*/
            int result = 1;
            try {
                // Trimming and lower-casing make " Ali" and "ali" compare equal (0); toLowerCase
                // uses the default locale.
                result = (o1.getNickName() == null ? "" : o1.getNickName().trim().toLowerCase())
                        .compareTo(o2.getNickName() == null ? "" : o2.getNickName().trim().toLowerCase());
            }
            catch (Exception ex)
            {
                GeneralUtils.logError(ex, true);
            }
            return result;
        }};

    @Override
    public ArtistModel clone() {
        try {
            // Object.clone is shallow, so the clone shares the same sessionModels list.
            return (ArtistModel) super.clone();
        } catch (CloneNotSupportedException e) {
            GeneralUtils.logError(e);
            // Not reached in practice, since the class implements Cloneable.
            return null;
        }
    }

    @Override
    public String getSearchTitle() {
        return getNickName();
    }

    @Override
    public void navigate(Context context) {
        ActivityArtistDetails.startArtistDetailsActivity(context, null, this);
    }
}
