/*
 * One search hit as parsed by Gson, with the artist, session, news and program keys mapped to
 * model fields; a key missing from the JSON leaves its field null.
 */
package com.ixnonix.soutalkhaleej.data.models.network;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;

public class SearchResponseModel {
    @SerializedName("artist")
    public ArtistModel artistModel;
    @SerializedName("session")
    public SessionModel sessionModel;
    @SerializedName("news")
    public NewsModel newsModel;
    @SerializedName("program")
    public ProgramModel programModel;
}
