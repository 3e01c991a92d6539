/*
 * Defines the numbered drawer destinations of the landing screen and turns each index into either
 * a new content fragment or an immediate action. When a content fragment's activity is created, it
 * reads its position from the arguments under KEY_POSITION. If the host activity implements
 * IBaseLandingFragment, the fragment reports that position and getTitle() to it. The same step
 * registers a OneSignal callback that stores the push id in the static userID, which the sign-out
 * action later sends to DataProvider.removeDeviceId.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentDrawerMenu;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentContactUs;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentDownloads;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentHome;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentListNews;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentNotifications;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentProgramSchedule;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentSearch;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentPlaylistsTabs;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.programs.FragmentProgramsTabs;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.sessions.FragmentListSessionsTabs;
import com.onesignal.OneSignal;

public abstract class BaseLandingFragment extends SuperBaseFragment
{
	/**
	 * Drawer indices, passed to getLandingFragmentByIndex and stored in arguments under
	 * KEY_POSITION; indices 7, 12 and 13 run an action instead of producing a fragment.
	 */
	public static final int INDEX_LANDING_MAIN = 0;
	public static final int INDEX_LANDING_SEARCH = 1;
	public static final int INDEX_LANDING_NEWS = 2;
	public static final int INDEX_LANDING_SESSIONS = 3;
	public static final int INDEX_LANDING_DOWNLOADS = 4;
	public static final int INDEX_LANDING_PROGRAMS = 5;
	public static final int INDEX_LANDING_LIVE_STREAMING_TABLE = 6;
	public static final int INDEX_LANDING_LIVE_STREAMING = 7;
	public static final int INDEX_LANDING_PLAYLIST= 8;
	public static final int INDEX_LANDING_CONTACT_US= 9;
	public static final int INDEX_LANDING_NOTIFICATION_HISTORY = 10;
	public static final int INDEX_LANDING_USER_UPLOADS = 11;
	public static final int INDEX_LANDING_SHARE_APP_LINK = 12;
	public static final int INDEX_LANDING_SIGN_OUT = 13;


	/**
	 * Returned by getPosition when no position argument is set, which stops onActivityCreated from
	 * notifying the host.
	 */
	public static final int INVALID_FRAGMENT_POS = -1;
	public static final String KEY_POSITION = "KEY_POSITION";

	/**
	 * Host callback, set only when the attaching context implements the interface and cleared on
	 * detach, so every use must check for null.
	 */
	protected IBaseLandingFragment iBaseLandingFragment;

	public interface IBaseLandingFragment extends FragmentDrawerMenu.IFragmentDrawerMenu
	{
		/**
		 * Called from onActivityCreated with the fragment's drawer index and title.
		 */
		void onContentFragmentCreated(int pos, String title);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the interface is not stored, so it receives no
		// notifications.
		if(context instanceof IBaseLandingFragment){
			iBaseLandingFragment= (IBaseLandingFragment) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		iBaseLandingFragment= null;
	}

	/**
	 * Saves the OneSignal id into the shared static userID; a null id leaves any earlier value in
	 * place.
	 */
	OneSignal.IdsAvailableHandler handler = new OneSignal.IdsAvailableHandler() {
		@Override
		public void idsAvailable(String id, String registrationId)
		{
			if(id!=null)
				userID = id;
		}
	};


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Every content fragment registers the handler again when its activity is created, so
		// userID can be filled before the sign-out path reads it.
		OneSignal.idsAvailable(handler);

		// A fragment without a position argument, or one whose host lacks the interface, skips the
		// callback; for example, arguments holding KEY_POSITION 3 report position 3 together with
		// getTitle().
		int position = getPosition();
		if(iBaseLandingFragment != null && position != INVALID_FRAGMENT_POS)
			iBaseLandingFragment.onContentFragmentCreated(position, getTitle());
	}

	//title passed to the host together with the position once the content fragment is created
	protected abstract String getTitle();

	/**
	 * Returns a new fragment for the index, or runs a side effect and returns null; callers must
	 * treat null as nothing to show. Unknown indices such as -1 also fall through to null. Index 6
	 * maps to the program schedule, while 7 launches the live player.
	 */
	@Nullable
	public static BaseLandingFragment getLandingFragmentByIndex(final Context context, int index)
	{
		switch (index)
		{
			case INDEX_LANDING_MAIN:
				return new FragmentHome();

			case INDEX_LANDING_SEARCH:
				return new FragmentSearch();

			case INDEX_LANDING_NEWS:
				return new FragmentListNews();

			case INDEX_LANDING_SESSIONS:
				return new FragmentListSessionsTabs();

			case INDEX_LANDING_DOWNLOADS:
				return new FragmentDownloads();

			case INDEX_LANDING_PROGRAMS:
				return new FragmentProgramsTabs();

			case INDEX_LANDING_PLAYLIST:
				return new FragmentPlaylistsTabs();

			case INDEX_LANDING_LIVE_STREAMING_TABLE:
				return new FragmentProgramSchedule();

			case INDEX_LANDING_LIVE_STREAMING:
				// Live streaming opens the player activity directly, so no fragment replaces the
				// current content.
				ActivityPlayer.startActivityForLiveStreaming(context);
				return null;


			case INDEX_LANDING_CONTACT_US:
				return new FragmentContactUs();

			case INDEX_LANDING_NOTIFICATION_HISTORY:
				return new FragmentNotifications();

			case INDEX_LANDING_USER_UPLOADS:
				return new FragmentUserUploads();

			case INDEX_LANDING_SHARE_APP_LINK:
				// Sharing only starts the share flow and leaves the current content in place.
				DeepLinkingUtils.shareAppLink(context);
				return null;

			case INDEX_LANDING_SIGN_OUT:
			{
				// When no user is logged in, the sign-out entry does nothing and returns null.
				if(UserModelManager.isUserLoggedIn())
				{
					// Sign-out runs inside the Runnable handed to the downloads confirmation
					// dialog. Push tags are reset and the device id is removed with the auth token
					// first. Only then is the user model signed out and the task stack replaced by
					// the splash activity.
					DownloadedTracksManager.showDeleteAllDownloadsConfirmationDialog(context, new Runnable()
					{
						@Override
						public void run()
						{
							if(context != null)
							{
								updateOneSignalTags();
								// The token has to be read here, before UserModelManager.signOut
								// runs two lines below.
								String authToken = UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel());
								DataProvider.removeDeviceId(userID,authToken);
								UserModelManager.signOut();
								GeneralUtils.clearStackAndStartNewActivity(context, ActivitySplash.class);
							}
						}
					});
				}
				return null;
			}
		}
		return null;

	}

	/**
	 * Static so that the static factory and its sign-out runnable can read the id captured by any
	 * instance's handler; it stays null until OneSignal reports an id.
	 */
	static String userID;
	/**
	 * Missing arguments or a missing KEY_POSITION key both yield INVALID_FRAGMENT_POS.
	 */
	protected int getPosition()
	{
		if(getArguments() != null && getArguments().containsKey(KEY_POSITION))
			return getArguments().getInt(KEY_POSITION);

		return INVALID_FRAGMENT_POS;
	}

	/**
	 * Sets each of the four subscription tags to the string false for this device as part of
	 * signing out.
	 */
	private static void updateOneSignalTags(){
		OneSignal.sendTag("SubscribedToNewPrograms", "false");
		OneSignal.sendTag("SubscribedToNewSongs", "false");
		OneSignal.sendTag("SubscribedToNewNews", "false");
		OneSignal.sendTag("SubscribedToNewPublicEvents", "false");

	}

}
