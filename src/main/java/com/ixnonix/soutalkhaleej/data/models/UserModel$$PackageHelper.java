/*
 * Gives code outside UserModel static read and write access to every instance field of a
 * UserModel, one method per field and direction. The first seventeen methods return a field's
 * current value and the next seventeen assign a new one, with the same set of fields in both
 * halves. None of them keeps state of its own or checks its input, so a read simply sees whatever
 * the last write stored.
 */
package com.ixnonix.soutalkhaleej.data.models;

/**
 * Works only because UserModel's fields are package-private and this class sits in the same
 * package; making a field private or moving either class breaks compilation here.
 */
public class UserModel$$PackageHelper {
	/**
	 * Used to access private or package-protected field in class:  com.ixnonix.soutalkhaleej.data.models.UserModel
	 */

	public static boolean accessUserModel$FG$gender(UserModel instance)
	{
		// Reads the field directly with no getter involved, so a null instance throws
		// NullPointerException here, as in every other method of this class.
		return instance.gender;
	}

	public static int accessUserModel$FG$playlistCount(UserModel instance)
	{
		// Returns the stored count as is, which may be negative because
		// UserModel.decrementPlaylistCount has no lower bound.
		return instance.playlistCount;
	}

	public static boolean accessUserModel$FG$interestedInNewPublicEventAdded(UserModel instance)
	{
		return instance.interestedInNewPublicEventAdded;
	}

	public static boolean accessUserModel$FG$interestedInNewNewsAdded(UserModel instance)
	{
		return instance.interestedInNewNewsAdded;
	}

	public static String accessUserModel$FG$emailAddress(UserModel instance)
	{
		// Strings come back by reference, but they are immutable, so a caller cannot change the
		// model through them.
		return instance.emailAddress;
	}

	public static String accessUserModel$FG$providerId(UserModel instance)
	{
		return instance.providerId;
	}

	public static String accessUserModel$FG$tokenType(UserModel instance)
	{
		return instance.tokenType;
	}

	public static String accessUserModel$FG$localImageFilePath(UserModel instance)
	{
		return instance.localImageFilePath;
	}

	public static String accessUserModel$FG$countryId(UserModel instance)
	{
		return instance.countryId;
	}

	public static String accessUserModel$FG$imageFileId(UserModel instance)
	{
		return instance.imageFileId;
	}

	public static String accessUserModel$FG$fullName(UserModel instance)
	{
		return instance.fullName;
	}

	public static String accessUserModel$FG$providerAccessToken(UserModel instance)
	{
		return instance.providerAccessToken;
	}

	public static String accessUserModel$FG$provider(UserModel instance)
	{
		return instance.provider;
	}

	public static boolean accessUserModel$FG$interestedInNewProgramAdded(UserModel instance)
	{
		return instance.interestedInNewProgramAdded;
	}

	public static String accessUserModel$FG$accessToken(UserModel instance)
	{
		return instance.accessToken;
	}

	public static boolean accessUserModel$FG$interestedInNewSongAdded(UserModel instance)
	{
		return instance.interestedInNewSongAdded;
	}

	public static String accessUserModel$FG$phoneNumber(UserModel instance)
	{
		return instance.phoneNumber;
	}

	public static void accessUserModel$FS$gender(UserModel instance, boolean value)
	{
		 // Writes go straight to the field and skip UserModel's setter methods, so nothing is
		 // validated and any value is stored, including null for the String fields.
		 instance.gender = value;
	}

	public static void accessUserModel$FS$playlistCount(UserModel instance, int value)
	{
		 // Overwrites the count rather than adjusting it: setting 3 after two increments from 0
		 // leaves 3, not 5.
		 instance.playlistCount = value;
	}

	public static void accessUserModel$FS$interestedInNewPublicEventAdded(UserModel instance, boolean value)
	{
		 instance.interestedInNewPublicEventAdded = value;
	}

	public static void accessUserModel$FS$interestedInNewNewsAdded(UserModel instance, boolean value)
	{
		 instance.interestedInNewNewsAdded = value;
	}

	public static void accessUserModel$FS$emailAddress(UserModel instance, String value)
	{
		 instance.emailAddress = value;
	}

	public static void accessUserModel$FS$providerId(UserModel instance, String value)
	{
		 instance.providerId = value;
	}

	public static void accessUserModel$FS$tokenType(UserModel instance, String value)
	{
		 instance.tokenType = value;
	}

	public static void accessUserModel$FS$localImageFilePath(UserModel instance, String value)
	{
		 instance.localImageFilePath = value;
	}

	public static void accessUserModel$FS$countryId(UserModel instance, String value)
	{
		 instance.countryId = value;
	}

	public static void accessUserModel$FS$imageFileId(UserModel instance, String value)
	{
		 instance.imageFileId = value;
	}

	public static void accessUserModel$FS$fullName(UserModel instance, String value)
	{
		 instance.fullName = value;
	}

	public static void accessUserModel$FS$providerAccessToken(UserModel instance, String value)
	{
		 instance.providerAccessToken = value;
	}

	public static void accessUserModel$FS$provider(UserModel instance, String value)
	{
		 instance.provider = value;
	}

	public static void accessUserModel$FS$interestedInNewProgramAdded(UserModel instance, boolean value)
	{
		 instance.interestedInNewProgramAdded = value;
	}

	public static void accessUserModel$FS$accessToken(UserModel instance, String value)
	{
		 instance.accessToken = value;
	}

	public static void accessUserModel$FS$interestedInNewSongAdded(UserModel instance, boolean value)
	{
		 instance.interestedInNewSongAdded = value;
	}

	public static void accessUserModel$FS$phoneNumber(UserModel instance, String value)
	{
		 instance.phoneNumber = value;
	}
}
