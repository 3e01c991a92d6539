/*
 * Helpers for the user: building the authorization header, checking tokens, copying a user into a
 * register-or-update request, formatting playlist text and looking up countries by id. The stored
 * user lives in UserModelManager. The playlist count methods read that user, change it and write
 * it back through loginOrUpdateUser. Country lookups treat NO_COUNTRY_ID as a placeholder that
 * never matches, and it pairs with the entry built by getNoCountryModel.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.content.Context;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.util.List;

public class UserModelUtils
{
	/**
	 * Id reserved for the choose-country placeholder; lookups skip it, so it yields no name and
	 * index 0.
	 */
	public static final int NO_COUNTRY_ID = 1;

	/**
	 * Return user authorization header string to identify user requests to server
	 */
	public static String getUserFullAuthToken(UserModel userModel)
	{
		// Joins type and token with one space, so type "Bearer" and token "abc" give "Bearer abc".
		return String.format("%s %s", userModel.getTokenType(), userModel.getAccessToken());
	}


	/**
	 * Check user has a server access token to be logged in
	 */
	public static boolean checkUserHasServerAccessToken(UserModel userModel)
	{
		// Both the token and its type must be non-empty, and a null model counts as having no
		// token.
		return !(userModel == null || ValidationUtils.isStringEmpty(userModel.getAccessToken()) || ValidationUtils.isStringEmpty(userModel.getTokenType()));
	}

	/**
	 * Check user has access token to be idenified by provider
	 */
	public static boolean checkUserHasProviderAccessToken(RegisterUserOrUpdateModel userModel)
	{
		// Needs both the provider name and the provider token; if either is empty the check fails.
		return !(userModel == null || ValidationUtils.isStringEmpty(userModel.getProvider()) || ValidationUtils.isStringEmpty(userModel.getProviderAccessToken()));
	}


	/**
	 * Create register model preset with logged in user data
	 * @return empty model if user not logged in
	 */
	public static RegisterUserOrUpdateModel createRegisterOrUpdateModelFromLoggedInUser()
	{
		if (!UserModelManager.isUserLoggedIn())
			return new RegisterUserOrUpdateModel();
		UserModel userModel = UserModelManager.getUserModel();
		return createRegisterOrUpdateModelFromUserModel(userModel);
	}

	public static RegisterUserOrUpdateModel createRegisterOrUpdateModelFromUserModel(UserModel userModel){

		RegisterUserOrUpdateModel registerUserModel = new RegisterUserOrUpdateModel();

		// A null user yields a blank model, the same result as the logged-out case.
		if(userModel != null) {

			registerUserModel.setProviderId(userModel.getProviderId());
			registerUserModel.setProvider(userModel.getProvider());
			registerUserModel.setProviderAccessToken(userModel.getProviderAccessToken());
			registerUserModel.setFullName(userModel.getFullName());
			registerUserModel.setEmailAddress(userModel.getEmailAddress());
			registerUserModel.setGender(userModel.getGender());
			registerUserModel.setPhoneNumber(userModel.getPhoneNumber());
			registerUserModel.setCountryId(userModel.getCountryId());
			// The request's image field takes the stored image file id; the local file path is
			// copied separately below.
			registerUserModel.setImage(userModel.getImageFileId());
			registerUserModel.setInterestedInNewNewsAdded(userModel.isInterestedInNewNewsAdded());
			registerUserModel.setInterestedInNewProgramAdded(userModel.isInterestedInNewProgramAdded());
			registerUserModel.setInterestedInNewPublicEventAdded(userModel.isInterestedInNewPublicEventAdded());
			registerUserModel.setInterestedInNewSongAdded(userModel.isInterestedInNewSongAdded());
			registerUserModel.setLocalImageFilePath(userModel.getLocalImageFilePath());
		}

		return registerUserModel;
	}

	public static boolean isMale(String gender)
	{
		// Only the first letter counts, so "male" and "M" are true while null, "" and "female" are
		// false.
		return gender != null && (gender.startsWith("m") || gender.startsWith("M"));
	}

	/**
	 * Get formated number of user playlists text to be presented to user
	 */
	public static String getNumOfUserPlaylistsText(Context context)
	{
		String numOfPlaylists = "";

		if (context != null)
		{
			numOfPlaylists = context.getString(R.string.txt_playlists);
			// The count is put in front only when the user is logged in with at least one
			// playlist, so 3 gives "3 " before the label; otherwise the bare label is returned.
			if (UserModelManager.isUserLoggedIn() && UserModelManager.getUserModel().getPlaylistCount() > 0)
			{
				numOfPlaylists = UserModelManager.getUserModel().getPlaylistCount() + " " + numOfPlaylists;
			}
		}

		return numOfPlaylists;
	}

	public static String getCountryName(String countryFlagURI, List<CountryModel> countryModelList)
	{
		String countryName = "";

		// Non-numeric text maps to the placeholder id, which the loop never matches, so "abc"
		// gives an empty name while "5" looks for id 5.
		int countryId = ValidationUtils.isNumber(countryFlagURI) ? Integer.parseInt(countryFlagURI) : NO_COUNTRY_ID;

		for (CountryModel countryModel : countryModelList)
		{
			if (countryModel.getId() == countryId && countryModel.getId() != NO_COUNTRY_ID)
			{
				countryName = countryModel.getName();
				break;
			}
		}
		return countryName;
	}

	public static int getCountryIndex(String countryFlagURI, List<CountryModel> countryModelList)
	{
		// Index 0 comes back both when nothing matches and when the match is the first entry.
		int index = 0;

		int countryId = ValidationUtils.isNumber(countryFlagURI) ? Integer.parseInt(countryFlagURI) : NO_COUNTRY_ID;
		int i = 0;
		for (CountryModel countryModel : countryModelList)
		{
			if (countryModel.getId() == countryId && countryModel.getId() != NO_COUNTRY_ID)
			{
				index = i;
				break;
			}
			i++;
		}
		return index;
	}

	public static CountryModel getNoCountryModel()
	{
		Context context = MyApplication.getAppContext();

		// The label is read from the application context, which must be available when this runs.
		return new CountryModel(NO_COUNTRY_ID, context.getString(R.string.txt_choose_country));
	}

	/**
	 * Add a playlist to the current playlist count of a user
	 */
	public static void incrementPlaylistCount()
	{
		if (UserModelManager.isUserLoggedIn())
		{
			UserModel userModel = UserModelManager.getUserModel();
			// The count changes on the user returned by the manager and is then saved through
			// loginOrUpdateUser; calls made while logged out do nothing.
			userModel.incrementPlaylistCount();
			UserModelManager.loginOrUpdateUser(userModel);
		}

	}

	/**
	 * Decrease userplaylist count
	 */
	public static void decrementPlaylistCount()
	{
		if (UserModelManager.isUserLoggedIn())
		{
			UserModel userModel = UserModelManager.getUserModel();
			// Same read, change and save sequence as incrementPlaylistCount, again skipped when
			// logged out.
			userModel.decrementPlaylistCount();
			UserModelManager.loginOrUpdateUser(userModel);
		}
	}
}
