/*
 * Holds one radio program mapped from JSON by Gson, with its schedule days and episodes. It and
 * its ProgramDays are marked with org.parceler's @Parcel so they can travel through Android
 * Parcels. Fields have no access modifier, so same-package helpers read and write them directly,
 * while outside code uses the getters and toggleFavourite. It implements ISearchableModel by
 * supplying a search title and a navigation action that opens the program details screen.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProgramModel implements ISearchableModel , Cloneable
{
	/**
	 * Three program kinds, 0 to 2, tagged with a source-only annotation that leaves no trace at
	 * run time.
	 */
	public static final int TYPE_FAVOURITE_PROGRAM = 0;
	public static final int TYPE_ACTIVE_PROGRAM = 1;
	public static final int TYPE_INACTIVE_PROGRAM = 2;
	@Retention(RetentionPolicy.SOURCE)
	public @interface ProgramModelType{}

	@SerializedName("id")
	int id;
	/**
	 * The JSON key is imageFile, not the field name; programsDays and isFavorite below also differ
	 * from their field names.
	 */
	@SerializedName("imageFile")
	String photoFileId;
	@SerializedName("title")
	String title;
	@SerializedName("description")
	String description;
	@SerializedName("presenters")
	String presenters;
	@SerializedName("preparation")
	String preparation;
	@SerializedName("radioEngineering")
	String radioEngineering;
	@SerializedName("isDailyOrWeekly")
	boolean isDailyOrWeekly;
	@SerializedName("programsDays")
	List<ProgramDays> programDays;
	@SerializedName("episodes")
	List<EpisodeModel> episodes;
	@SerializedName("isFavorite")
	boolean isFavourite;
	@SerializedName("isLive")
	boolean isLive;
	@SerializedName("isHidden")
	boolean isHidden;

	public int getId()
	{
		return id;
	}

	public String getPhotoFileId()
	{
		return photoFileId;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public String getPresenters()
	{
		return presenters;
	}

	public String getPreparation()
	{
		return preparation;
	}

	public String getRadioEngineering()
	{
		return radioEngineering;
	}

	public boolean isDailyOrWeekly()
	{
		return isDailyOrWeekly;
	}

	public List<ProgramDays> getProgramDays() {
		return programDays;
	}

	public List<EpisodeModel> getEpisodes(){
		return episodes;
	}

	public boolean isFavourite()
	{
		return isFavourite;
	}

	/**
	 * Flips the flag and returns the new value, e.g. false becomes true and true is returned; only
	 * this object changes.
	 */
	public boolean toggleFavourite() {
		return isFavourite = !isFavourite;
	}

	public boolean isLive()
	{
		return isLive;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	@Parcel
	public static class ProgramDays
	{
		@SerializedName("dayOfWeek")
		public int dayOfWeek;
		@SerializedName("isLive")
		public boolean isLive;
		@SerializedName("startTime")
		public String startTime;
		@SerializedName("endTime")
		public String endTime;
	}

	/**
	 * Makes a shallow copy with Object.clone: the clone shares the same programDays and episodes
	 * lists as the original, so editing a list through one shows in both.
	 */
	@Override
	public ProgramModel clone()
	{
		try {
			return (ProgramModel) super.clone();
		} catch (CloneNotSupportedException e) {
			GeneralUtils.logError(e);
			return null;
		}
	}

	@Override
	public String getSearchTitle() {
		return ProgramModelUtils.getProgramTitle(this);
	}

	@Override
	public void navigate(Context context) {
		ActivityProgramDetails.startProgramDetailsActivity(context, null ,this);
	}
}
