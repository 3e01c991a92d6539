/*
 * Wraps one UserModel so it can travel inside an Android Parcel. It writes the model's seventeen
 * fields as a flat sequence of ints and strings, then reads them back in the same order to build a
 * new UserModel. A leading int marks whether a model is present at all, so a null model survives
 * the round trip as null. The Creator rebuilds wrappers from a parcel, and getParcel hands the
 * wrapped model back to callers.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for generic class {@link UserModel} . 
 * This wrapper can serialize/de-serialize the wrapped object in bundles, and pass them from activity to activity.
 */
public class UserModel$$Parcelable implements Parcelable, ParcelWrapper<com.ixnonix.soutalkhaleej.data.models.UserModel>
{
	//Parcelable Code
	public static final UserModel$$Parcelable.Creator$$17 CREATOR = new UserModel$$Parcelable.Creator$$17();

	private com.ixnonix.soutalkhaleej.data.models.UserModel userModel;

	public UserModel$$Parcelable(android.os.Parcel parcel)
	{
		// A -1 marker means nothing else was written for this model. Any other value counts as
		// present, and the field reads that follow must then match the writes exactly.
		userModel = (parcel.readInt() == -1) ? null : readUserModel(parcel);
	}

	private com.ixnonix.soutalkhaleej.data.models.UserModel readUserModel(android.os.Parcel parcel)
	{
		com.ixnonix.soutalkhaleej.data.models.UserModel userModel;
		// Starts from the no-argument constructor, so gender first takes its field default and is
		// then overwritten by the parcel value below.
		userModel = new com.ixnonix.soutalkhaleej.data.models.UserModel();


		// Booleans arrive as ints and only 1 reads as true, so a written 2 would come back as
		// false.
		userModel.interestedInNewPublicEventAdded = parcel.readInt() == 1;

		userModel.gender = parcel.readInt() == 1;

		userModel.fullName = parcel.readString();

		userModel.interestedInNewNewsAdded = parcel.readInt() == 1;

		userModel.accessToken = parcel.readString();

		userModel.imageFileId = parcel.readString();

		userModel.countryId = parcel.readString();

		userModel.emailAddress = parcel.readString();

		userModel.providerAccessToken = parcel.readString();

		userModel.phoneNumber = parcel.readString();

		userModel.interestedInNewProgramAdded = parcel.readInt() == 1;

		userModel.localImageFilePath = parcel.readString();

		userModel.provider = parcel.readString();

		userModel.providerId = parcel.readString();

		userModel.interestedInNewSongAdded = parcel.readInt() == 1;

		userModel.tokenType = parcel.readString();

		// This is the last value read, matching the last write in writeUserModel. A new field must
		// go in at the same position in both methods, or every later value shifts.
		userModel.playlistCount = parcel.readInt();

		return userModel;
	}

	public UserModel$$Parcelable(com.ixnonix.soutalkhaleej.data.models.UserModel userModel)
	{
		this.userModel = userModel;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags)
	{
    	// For example, a null model writes only -1, while a present one writes 1 followed by its
    	// seventeen field values.
    	if (userModel == null)
    	{
        	parcel.writeInt(-1);
    	}
		else
    	{
        	parcel.writeInt(1);
			writeUserModel(userModel , parcel , flags);
		}
	}

	private void writeUserModel(com.ixnonix.soutalkhaleej.data.models.UserModel userModel, android.os.Parcel parcel, int flags)
	{
		parcel.writeInt(userModel.interestedInNewPublicEventAdded ? 1 : 0);
		parcel.writeInt(userModel.gender ? 1 : 0);
		parcel.writeString(userModel.fullName);
		parcel.writeInt(userModel.interestedInNewNewsAdded ? 1 : 0);
		parcel.writeString(userModel.accessToken);
		parcel.writeString(userModel.imageFileId);
		parcel.writeString(userModel.countryId);
		parcel.writeString(userModel.emailAddress);
		parcel.writeString(userModel.providerAccessToken);
		parcel.writeString(userModel.phoneNumber);
		parcel.writeInt(userModel.interestedInNewProgramAdded ? 1 : 0);
		parcel.writeString(userModel.localImageFilePath);
		parcel.writeString(userModel.provider);
		parcel.writeString(userModel.providerId);
		parcel.writeInt(userModel.interestedInNewSongAdded ? 1 : 0);
		parcel.writeString(userModel.tokenType);
		parcel.writeInt(userModel.playlistCount);
	}

	@Override
	public int describeContents()
	{
		// Zero reports that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public com.ixnonix.soutalkhaleej.data.models.UserModel getParcel()
	{
		return userModel;
	}

	public static final class Creator$$17 implements android.os.Parcelable.Creator<UserModel$$Parcelable>
{
		@Override
		public UserModel$$Parcelable createFromParcel(android.os.Parcel parcel)
		{
			return new UserModel$$Parcelable(parcel);
		}

		@Override
		public UserModel$$Parcelable[] newArray(int size)
		{
			return new UserModel$$Parcelable[size];
		}
	}
}
