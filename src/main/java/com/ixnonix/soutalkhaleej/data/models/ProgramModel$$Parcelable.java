/*
 * Carries a ProgramModel across an Android Parcel, together with its day entries, its episodes and
 * each episode's nested program. writeToParcel and the Parcel constructor are the two entry
 * points, and each hands off to private write and read helpers. Those helpers must visit fields in
 * exactly the same order, because the Parcel holds values with no names or tags. Every nullable
 * object is preceded by an int marker, -1 for null and 1 for present, and every list by its size,
 * or -1 for null. CREATOR lets Android rebuild the wrapper, and getParcel returns the model
 * inside.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class ProgramModel$$Parcelable implements Parcelable, ParcelWrapper<ProgramModel>
{
	/**
	 * The wrapped model; null is allowed and round-trips as a lone -1 marker.
	 */
	private ProgramModel programModel;

	public ProgramModel$$Parcelable(Parcel parcel)
	{
		// Reads the marker that writeToParcel put first; any value other than -1 is taken as
		// present.
		this.programModel = parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(parcel);
	}

	public ProgramModel$$Parcelable(ProgramModel programModel)
	{
		this.programModel = programModel;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		if (programModel == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(programModel, parcel, flags);
		}
	}

	/**
	 * A boolean comes back true only when the stored int is exactly 1, matching the 1 or 0 written
	 * on the write side.
	 */
	private ProgramModel readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(Parcel parcel)
	{
		ProgramModel programModel = new ProgramModel();
		programModel.isDailyOrWeekly = parcel.readInt() == 1;
		programModel.description = parcel.readString();
		programModel.title = parcel.readString();
		programModel.preparation = parcel.readString();
		// A negative size restores a null list, which keeps null distinct from empty: a size of 0
		// gives an empty ArrayList. For two days the stream holds 2, then for each day a marker
		// followed by its fields.
		int programDaysSize = parcel.readInt();
		ArrayList programDaysList;
		if (programDaysSize < 0)
		{
			programDaysList = null;
		}
		else
		{
			programDaysList = new ArrayList();
			for (int index = 0; index < programDaysSize; index++)
			{
				programDaysList.add(parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(parcel));
			}
		}
		programModel.programDays = programDaysList;
		programModel.isHidden = parcel.readInt() == 1;
		programModel.photoFileId = parcel.readString();
		programModel.isLive = parcel.readInt() == 1;
		programModel.presenters = parcel.readString();
		programModel.radioEngineering = parcel.readString();
		programModel.id = parcel.readInt();
		programModel.isFavourite = parcel.readInt() == 1;
		int episodesSize = parcel.readInt();
		ArrayList episodesList;
		if (episodesSize < 0)
		{
			episodesList = null;
		}
		else
		{
			episodesList = new ArrayList();
			for (int index = 0; index < episodesSize; index++)
			{
				episodesList.add(parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel));
			}
		}
		programModel.episodes = episodesList;
		return programModel;
	}

	private ProgramModel.ProgramDays readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(Parcel parcel)
	{
		ProgramModel.ProgramDays programDays = new ProgramModel.ProgramDays();
		programDays.dayOfWeek = parcel.readInt();
		programDays.isLive = parcel.readInt() == 1;
		programDays.startTime = parcel.readString();
		programDays.endTime = parcel.readString();
		return programDays;
	}

	private EpisodeModel readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(Parcel parcel)
	{
		EpisodeModel episodeModel = new EpisodeModel();
		episodeModel.sortRank = parcel.readInt();
		episodeModel.Title = parcel.readString();
		episodeModel.youtubeLink = parcel.readString();
		episodeModel.id = parcel.readInt();
		// The nested program is read by a recursive call into the full ProgramModel reader. Its
		// whole tree, including its own episodes, is rebuilt as a new object, not as a link to the
		// enclosing program.
		episodeModel.program = parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(parcel);
		episodeModel.ProgramId = parcel.readInt();
		episodeModel.creationDate = parcel.readString();
		episodeModel.audioFileId = parcel.readString();
		return episodeModel;
	}

	/**
	 * Writes fields in the order the reader consumes them. Adding, removing or reordering a field
	 * here without the same change in the reader shifts every later value.
	 */
	private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(ProgramModel programModel, Parcel parcel, int i)
	{
		parcel.writeInt(programModel.isDailyOrWeekly ? 1 : 0);
		parcel.writeString(programModel.description);
		parcel.writeString(programModel.title);
		parcel.writeString(programModel.preparation);
		// A null list is written as -1. Otherwise the size is written, then for each day either 1
		// and four fields, or a lone -1 for a null day.
		if (programModel.programDays == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(programModel.programDays.size());
			Iterator iterator = programModel.programDays.iterator();
			while (iterator.hasNext())
			{
				ProgramModel.ProgramDays programDays = (ProgramModel.ProgramDays) iterator.next();
				if (programDays == null)
				{
					parcel.writeInt(-1);
				}
				else
				{
					parcel.writeInt(1);
					writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(programDays, parcel, i);
				}
			}
		}
		parcel.writeInt(programModel.isHidden ? 1 : 0);
		parcel.writeString(programModel.photoFileId);
		parcel.writeInt(programModel.isLive ? 1 : 0);
		parcel.writeString(programModel.presenters);
		parcel.writeString(programModel.radioEngineering);
		parcel.writeInt(programModel.id);
		parcel.writeInt(programModel.isFavourite ? 1 : 0);
		if (programModel.episodes == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(programModel.episodes.size());
			Iterator iterator2 = programModel.episodes.iterator();
			while (iterator2.hasNext())
			{
				EpisodeModel episodeModel = (EpisodeModel) iterator2.next();
				if (episodeModel == null)
				{
					parcel.writeInt(-1);
				}
				else
				{
					parcel.writeInt(1);
					writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(episodeModel, parcel, i);
				}
			}
		}
	}

	private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(ProgramModel.ProgramDays programDays, Parcel parcel, int i)
	{
		parcel.writeInt(programDays.dayOfWeek);
		parcel.writeInt(programDays.isLive ? 1 : 0);
		parcel.writeString(programDays.startTime);
		parcel.writeString(programDays.endTime);
	}

	private void writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(EpisodeModel episodeModel, Parcel parcel, int i)
	{
		parcel.writeInt(episodeModel.sortRank);
		parcel.writeString(episodeModel.Title);
		parcel.writeString(episodeModel.youtubeLink);
		parcel.writeInt(episodeModel.id);
		// The nested program is written in full by the ProgramModel writer, with no sharing. A
		// program reached from several episodes is written once for each of them.
		if (episodeModel.program == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(episodeModel.program, parcel, i);
		}
		parcel.writeInt(episodeModel.ProgramId);
		parcel.writeString(episodeModel.creationDate);
		parcel.writeString(episodeModel.audioFileId);
	}

	/**
	 * 0 means no file descriptors are written into the Parcel.
	 */
	public int describeContents()
	{
		return 0;
	}

	public ProgramModel getParcel()
	{
		return programModel;
	}

	/**
	 * Android finds this static field by the exact name CREATOR when rebuilding the wrapper from a
	 * Parcel.
	 */
	public static final Creator$$8 CREATOR = new Creator$$8();

	public static final class Creator$$8 implements Parcelable.Creator<ProgramModel$$Parcelable>
	{

		public ProgramModel$$Parcelable createFromParcel(Parcel parcel)
		{
			return new ProgramModel$$Parcelable(parcel);
		}

		public ProgramModel$$Parcelable[] newArray(int size)
		{
			return new ProgramModel$$Parcelable[size];
		}
	}
}
