/*
 * Shows a user profile: either the logged-in user, with edit button, phone, gender, email and
 * notification switches, or another user passed in the arguments, with those parts hidden.
 * onCreate decides which user and sets isTheLoggedInUser. onCreateView binds the views, applies
 * visibility and then loads the country list once before filling the fields, since the country
 * name is looked up in that list. Toggling a switch sends an update request with all four flags
 * and, on success, pushes OneSignal tags. The countries and settings subscriptions are cancelled
 * in onDestroyView before the views are unbound.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.events.UserModelUpdatedEvent;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEditProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityListPlaylists;
import com.ixnonix.soutalkhaleej.view.activities.ActivityListPrograms;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.onesignal.OneSignal;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentProfile extends SuperBaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Transition name set on ivProfileImage in populateUI so a shared-element transition can match
     * the profile image.
     */
    public static final String TRANSITION_IMAGE_NAME = "FragmentProfile:image";
    /**
     * Argument key under which prepareBundle stores the Parceler-wrapped UserModel that onCreate
     * unwraps.
     */
    public static final String KEY_USER_MODEL = "KEY_USER_MODEL";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ivProfileImage)
    ImageView ivProfileImage;

    @Bind(R.id.txtPhoneValue)
    TextView txtPhoneValue;

    @Bind(R.id.txtCountryValue)
    TextView txtCountryValue;

    @Bind(R.id.txtGenderValue)
    TextView txtGenderValue;

    @Bind(R.id.txtSubTitle)
    TextView txtSubTitle;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    @Bind(R.id.vgContent)
    View vgContent;

    @Bind(R.id.imgBtnEdit)
    View imgBtnEdit;

    @Bind(R.id.vgGenderContainer)
    View vgGenderContainer;

    @Bind(R.id.vgPhoneContainer)
    View vgPhoneContainer;

    @Bind(R.id.vgUserSettings)
    View vgUserSettings;

    @Bind(R.id.vgVisitorSettings)
    View vgVisitorSettings;

    @Bind(R.id.txtPlaylistsCount)
    TextView txtPlaylistsCount;

    @Bind(R.id.txtUserPlaylists)
    TextView txtUserPlaylists;

    @Bind(R.id.swNewProgram)
    SwitchCompat swNewProgram;

    @Bind(R.id.swNewSong)
    SwitchCompat swNewSong;

    @Bind(R.id.swNewNews)
    SwitchCompat swNewNews;

    @Bind(R.id.swNewEvents)
    SwitchCompat swNewEvents;


    /**
     * Stays null until the first successful countries request; populateUI treats null as "not
     * loaded yet" and it then lives for as long as the fragment instance does.
     */
    List<CountryModel> mCountryModelList;
    UserModel userModel;
    /**
     * Chosen once in onCreate and used by initUI and updateUserNotificationsUI to switch between
     * owner and visitor layouts.
     */
    boolean isTheLoggedInUser;

    /**
     * Handle of the pending countries request, kept so it can be cancelled before a retry or when
     * the view is destroyed.
     */
    private Subscription countriesSubscribe;

    /**
     * Handle of the pending settings update; only the latest one is kept.
     */
    private Subscription notificationSubscribe;

    /**
     * Pass the returned bundle as this fragment's arguments so onCreate can read the user back
     * under KEY_USER_MODEL.
     */
    public static Bundle prepareBundle(UserModel userModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_USER_MODEL, Parcels.wrap(userModel));

        return bundle;

    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so state must travel
     * in arguments rather than constructor parameters.
     */
    public FragmentProfile() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks are needed: arguments may be missing entirely, or present without the user
        // key.
        if (getArguments() != null
                && getArguments().containsKey(KEY_USER_MODEL)) {
            userModel = Parcels.unwrap(getArguments().getParcelable(KEY_USER_MODEL));
            isTheLoggedInUser = UserModelManager.isTheLoggedInUser(userModel);

            // When the passed user is the logged-in one, the stored model replaces the passed
            // copy, so the screen shows the stored values.
            if (isTheLoggedInUser) {
                userModel = UserModelManager.getUserModel();
            }

        } else {
            userModel = UserModelManager.getUserModel();

            // for sure user exists here
            isTheLoggedInUser = true;
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to come first, since initUI and populateUI both read the bound fields.
        ButterKnife.bind(this, view);
        initUI();
        populateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending requests are cancelled before unbinding, so their callbacks do not run after the
        // view fields have been set to null.
        unSubscribeCountriesRequest();
        unSubscribeUserSettingsRequest();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ivProfileImage)
    public void onProfileImagePressed() {
        // Nothing opens when no user model was resolved.
        if (userModel != null) {

            ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(),
                    1,
                    DataProvider.getImageFilePathById(userModel.getImageFileId()),
                    userModel.getFullName());

        }
    }

    @OnClick(R.id.imgBtnEdit)
    public void onBtnEditPressed() {

        // The edit button is visible only for the logged-in user, as set in initUI; the profile
        // image view is handed over along with the activity.
        ActivityEditProfile.startEditProfileActivity(getActivity(), ivProfileImage);
    }

    @OnClick(R.id.vgFavPrograms)
    public void onBtnFavProgramsPressed() {
        ActivityListPrograms.startActivityListPrograms(getActivity(), 0);

    }

    @OnClick(R.id.vgFavPlayList)
    public void onBtnFavPlayListPressed() {
        ActivityListPlaylists
                .startActivityListPlaylists(getActivity(), 2);

    }

    /**
     * Only the four notification switches get this listener, in updateUserNotificationsUI. The
     * request model starts from the logged-in user's current values, and its four flags are taken
     * from the switches' current states. The tag name is sent to OneSignal with "true" or "false".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegisterUserOrUpdateModel model = UserModelUtils.createRegisterOrUpdateModelFromLoggedInUser();
        model.setInterestedInNewProgramAdded(swNewProgram.isChecked());
        model.setInterestedInNewSongAdded(swNewSong.isChecked());
        model.setInterestedInNewNewsAdded(swNewNews.isChecked());
        model.setInterestedInNewPublicEventAdded(swNewEvents.isChecked());
        String subscriptionFlag = "";
        switch (buttonView.getId()) {
            case R.id.swNewProgram:
                subscriptionFlag = "SubscribedToNewPrograms";
                model.setInterestedInNewProgramAdded(isChecked);
                break;

            case R.id.swNewSong:
                subscriptionFlag = "SubscribedToNewSongs";
                model.setInterestedInNewSongAdded(isChecked);
                break;

            case R.id.swNewNews:
                subscriptionFlag = "SubscribedToNewNews";
                model.setInterestedInNewNewsAdded(isChecked);
                break;

            case R.id.swNewEvents:
                subscriptionFlag = "SubscribedToNewPublicEvents";
                model.setInterestedInNewPublicEventAdded(isChecked);
                break;
        }

        final String tag = subscriptionFlag;

        doUpdateUserSettings(model, tag, String.valueOf(isChecked));

    }

    private void setupActionBar() {
        // The toolbar is installed as the action bar only when the host is a SuperBaseActivity;
        // any other host leaves it unattached.
        if (getActivity() instanceof SuperBaseActivity) {
            SuperBaseActivity superBaseActivity = (SuperBaseActivity) getActivity();

            superBaseActivity.setupActionBar(toolbar);
            superBaseActivity.showHomeButton(superBaseActivity.getSupportActionBar(), true);
        }
    }

    private void initUI() {


        setupActionBar();

        // Visitors lose the edit button, settings, gender, phone and email subtitle and see the
        // visitor settings instead. Both branches set every visibility explicitly, so the result
        // never depends on the layout's defaults.
        if (!isTheLoggedInUser) {
            imgBtnEdit.setVisibility(View.GONE);

            vgUserSettings.setVisibility(View.GONE);

            vgGenderContainer.setVisibility(View.GONE);

            vgPhoneContainer.setVisibility(View.GONE);

            txtSubTitle.setVisibility(View.GONE);

            vgVisitorSettings.setVisibility(View.VISIBLE);

        } else {

            imgBtnEdit.setVisibility(View.VISIBLE);

            vgUserSettings.setVisibility(View.VISIBLE);

            vgGenderContainer.setVisibility(View.VISIBLE);

            vgPhoneContainer.setVisibility(View.VISIBLE);

            txtSubTitle.setVisibility(View.VISIBLE);

            vgVisitorSettings.setVisibility(View.GONE);

        }


    }

    private void populateUI() {

        // The transition name is set again on each new view, because the image view is re-created
        // with every view.
        ViewCompat.setTransitionName(ivProfileImage, TRANSITION_IMAGE_NAME);
        // Countries are fetched only for the first view of this fragment instance; later views
        // reuse the stored list and fill the fields straight away.
        if (mCountryModelList == null) {
            doGetCountries();
        } else {
            populateUserData();
        }


    }

    private void populateUserData() {
        // The activity title is set from the full name even when it is empty, while txtTitle below
        // falls back to the no-content text.
        getActivity().setTitle(userModel.getFullName());
        updateUserNotificationsUI();

        if (!ValidationUtils.isStringEmpty(userModel.getImageFileId())) {
            // getDimension returns pixels as a float; the cast truncates it, and the same value is
            // used for width and height.
            int imageSize = (int) getResources().getDimension(R.dimen.spacing_60);

            ImageLoaderManager.getDefaultBuilder()
                    .fileId(getActivity(), userModel.getImageFileId())
                    .imageView(ivProfileImage)
                    .placeHolder(R.drawable.user_image)
                    .animate(false)
                    .widthAndHeight(imageSize, imageSize)
                    .load();
        }

        if (!ValidationUtils.isStringEmpty(userModel.getFullName())) {
            txtTitle.setText(userModel.getFullName());
        } else {
            txtTitle.setText(R.string.txt_no_content);
        }

        if (!ValidationUtils.isStringEmpty(userModel.getEmailAddress())) {
            txtSubTitle.setText(userModel.getEmailAddress());
        } else {
            txtSubTitle.setText(R.string.txt_no_content);
        }

        if (!ValidationUtils.isStringEmpty(userModel.getPhoneNumber())) {
            txtPhoneValue.setText(userModel.getPhoneNumber());
        } else {
            txtPhoneValue.setText(R.string.txt_no_content);
        }

        // The list can still be null here when onEvent fires before the countries request has
        // finished; the country field then shows the no-content text.
        if (mCountryModelList != null) {
            String countryName =
                    UserModelUtils.getCountryName(userModel.getCountryId(), mCountryModelList);
            if (!ValidationUtils.isStringEmpty(countryName)) {
                txtCountryValue.setText(countryName);
            } else {
                txtCountryValue.setText(R.string.txt_no_content);
            }
        } else {
            txtCountryValue.setText(R.string.txt_no_content);
        }

        // The gender flag is a boolean: true shows the male text and false shows the female text.
        txtGenderValue.setText((userModel.getGender() ? R.string.txt_male : R.string.txt_female));
        txtUserPlaylists.setText(UserModelUtils.getNumOfUserPlaylistsText(getActivity()));
        txtPlaylistsCount.setText(String.valueOf(userModel.getPlaylistCount()));
    }


    private void updateUserNotificationsUI() {
        if (!isTheLoggedInUser) {
            // for other users - this stuff not needed
            return;
        }

        // Listeners are removed before setChecked so that these programmatic changes do not reach
        // onCheckedChanged and send an update request, and they are attached again afterwards.
        swNewProgram.setOnCheckedChangeListener(null);
        swNewSong.setOnCheckedChangeListener(null);
        swNewNews.setOnCheckedChangeListener(null);
        swNewEvents.setOnCheckedChangeListener(null);

        // The switches read the stored logged-in user from UserModelManager, not the userModel
        // field, so they reflect the latest saved settings.
        swNewProgram.setChecked(UserModelManager.getUserModel().isInterestedInNewProgramAdded());
        swNewSong.setChecked(UserModelManager.getUserModel().isInterestedInNewSongAdded());
        swNewNews.setChecked(UserModelManager.getUserModel().isInterestedInNewNewsAdded());
        swNewEvents.setChecked(UserModelManager.getUserModel().isInterestedInNewPublicEventAdded());

        swNewProgram.setOnCheckedChangeListener(this);
        swNewSong.setOnCheckedChangeListener(this);
        swNewNews.setOnCheckedChangeListener(this);
        swNewEvents.setOnCheckedChangeListener(this);

    }

    private void doGetCountries() {
        // The content is hidden and a progress indicator is shown until the countries arrive or an
        // error replaces it.
        vgContent.setVisibility(View.GONE);
        listPlaceHolder.showProgress();
        // Any earlier request is cancelled first, so a retry does not leave two subscriptions
        // delivering results.
        unSubscribeCountriesRequest();
        countriesSubscribe = DataProvider.listCountries()
                .subscribe(new Action1<List<CountryModel>>() {
                    @Override
                    public void call(List<CountryModel> countryModels) {
                        listPlaceHolder.hideAll();
                        // The list is stored before populateUserData runs, because
                        // populateUserData looks up the country name in it.
                        mCountryModelList = countryModels;
                        vgContent.setVisibility(View.VISIBLE);


                        populateUserData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the placeholder shows the error; its retry action calls
                        // doGetCountries again, which restarts the whole hide, progress and
                        // request cycle.
                        RequestErrorHandler.handleError(
                                listPlaceHolder,
                                throwable,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        doGetCountries();
                                    }
                                }

                        );

                    }
                })

        ;
    }

    private void unSubscribeCountriesRequest() {
        if (countriesSubscribe != null) {
            countriesSubscribe.unsubscribe();
        }
    }

    /**
     * A previous pending update is cancelled. The latest request carries every switch's state, and
     * all four tags are sent to OneSignal on success. The switches are re-synced from the stored
     * user on both success and failure. After a failed request they therefore show the stored
     * values again.
     */
    private void doUpdateUserSettings(RegisterUserOrUpdateModel model, final String tag,
                                      final String isChecked) {

        // Cancelling the previous request means rapid toggles leave only the last request's
        // callbacks active.
        unSubscribeUserSettingsRequest();
        notificationSubscribe = DataProvider.updateOrRegister(true,
                model).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                updateUserNotificationsUI();

                OneSignal.sendTag(tag, isChecked);
                // The stored user now holds every switch's state.
                ActivityLanding.updateOneSignalTags(UserModelManager.getUserModel());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // Errors are reported through the activity rather than the placeholder, so the
                // profile content stays visible.
                RequestErrorHandler.handleError(getActivity(), throwable);
                updateUserNotificationsUI();

            }
        })

        ;
    }

    private void unSubscribeUserSettingsRequest() {
        if (notificationSubscribe != null) {
            notificationSubscribe.unsubscribe();
        }
    }

    /**
     * Re-fills every field from the userModel field as it stands, while the switches are refreshed
     * from the stored logged-in user.
     */
    public void onEvent(UserModelUpdatedEvent updatedEvent) {
        populateUserData();
    }
}
