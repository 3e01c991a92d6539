/*
 * Wraps a single ProgramModel.ProgramDays for an Android Parcel. It writes a leading -1/1 null
 * marker, then dayOfWeek, the isLive flag as 1 or 0, startTime and endTime. That layout matches
 * the day entries written inside ProgramModel's wrapper, so the read and write helpers here must
 * stay in step with those.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProgramModel$ProgramDays$$Parcelable implements Parcelable, ParcelWrapper<ProgramModel.ProgramDays>
{
	private ProgramModel.ProgramDays programDays;

	/**
	 * Any marker other than -1 counts as present, and the four fields are then read.
	 */
	public ProgramModel$ProgramDays$$Parcelable(Parcel parcel)
	{
		this.programDays = parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(parcel);
	}

	public ProgramModel$ProgramDays$$Parcelable(ProgramModel.ProgramDays programDays)
	{
		this.programDays = programDays;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		if (this.programDays == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(this.programDays, parcel, flags);
		}
	}

	/**
	 * Reads fields in write order; isLive is true only for a stored 1.
	 */
	private ProgramModel.ProgramDays readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(Parcel parcel)
	{
		ProgramModel.ProgramDays programDays = new ProgramModel.ProgramDays();
		programDays.dayOfWeek = parcel.readInt();
		programDays.isLive = parcel.readInt() == 1;
		programDays.startTime = parcel.readString();
		programDays.endTime = parcel.readString();
		return programDays;
	}

	private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(ProgramModel.ProgramDays programDays, Parcel parcel, int i)
	{
		parcel.writeInt(programDays.dayOfWeek);
		parcel.writeInt(programDays.isLive ? 1 : 0);
		parcel.writeString(programDays.startTime);
		parcel.writeString(programDays.endTime);
	}

	public int describeContents()
	{
		return 0;
	}

	public ProgramModel.ProgramDays getParcel()
	{
		return this.programDays;
	}

	/**
	 * Android's Parcelable contract requires this exact name. newArray only sizes an array and
	 * fills none of its slots.
	 */
	public static final Creator$$9 CREATOR = new Creator$$9();

	public static final class Creator$$9 implements Parcelable.Creator<ProgramModel$ProgramDays$$Parcelable>
	{

		public ProgramModel$ProgramDays$$Parcelable createFromParcel(Parcel parcel)
		{
			return new ProgramModel$ProgramDays$$Parcelable(parcel);
		}

		public ProgramModel$ProgramDays$$Parcelable[] newArray(int size)
		{
			return new ProgramModel$ProgramDays$$Parcelable[size];
		}
	}
}
