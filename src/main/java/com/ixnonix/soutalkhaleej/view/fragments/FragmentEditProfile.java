/*
 * Lets the logged-in user edit their profile. onCreate copies the user into one update model;
 * onCreateView binds the views, adjusts the layout and fills it from that model, and fetches
 * countries into the spinner when the adapter is empty. A picked photo arrives through
 * onActivityResult under request code 5555; its local path is stored in the model and shown.
 * Saving validates the phone, copies gender, phone and country into the same model, sends it
 * through DataProvider.updateOrRegister and finishes the host activity on success. Each network
 * request keeps its own Subscription, so a repeat request or onDestroyView cancels the earlier
 * one.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityForgetOrChangePassword;
import com.ixnonix.soutalkhaleej.view.adapters.BaseCountriesAdapter;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.CheckPhotoPickerPermissionsActivity;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.validators.UpdateUserValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fragment to handle editing the current profile
 */
public class FragmentEditProfile extends SuperBaseFragment {

    /**
     * Set as ivProfileImage's shared-element transition name in initUI.
     */
    public static final String TRANSITION_IMAGE_NAME = "FragmentEditProfile:image";

    /**
     * The bound fields are package-private because FragmentEditProfile$$ViewBinder assigns them
     * directly. They are valid only between ButterKnife.bind in onCreateView and
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.vgProfileImage)
    LinearLayout vgProfileImage;
    @Bind(R.id.vgProfileData)
    LinearLayout vgProfileData;
    @Bind(R.id.ivProfileImage)
    ImageView ivProfileImage;
    @Bind(R.id.btnChangeImage)
    Button btnChangeImage;
    @Bind(R.id.btnChangePassword)
    Button btnChangePassword;
    @Bind(R.id.rgGender)
    RadioGroup rgGender;
    @Bind(R.id.spCountries)
    Spinner spCountries;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtSubTitle)
    TextView txtSubTitle;
    @Bind(R.id.txtPhone)
    EditText txtPhone;
    /**
     * Holds the form content; it is hidden while countries load and shown again once they arrive.
     */
    @Bind(R.id.vgContent)
    View vgContent;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    /**
     * This field lives on the fragment instance rather than the view, so a recreated view reuses
     * the adapter. initUI creates it only when it is null, and populateUI skips the fetch when it
     * already holds countries.
     */
    private BaseCountriesAdapter baseCountriesAdapter;
    /**
     * Kept so doGetCountries can cancel a previous fetch, for example before a retry, and so
     * onDestroyView can stop a pending one.
     */
    private Subscription countriesSubscribe;
    private Subscription updateSubscription;
    /**
     * Created once in onCreate and shared by populateUI, onImageSelected and onBtnSaveClicked.
     * Edits build up in this one object, so a view recreated on the same fragment shows edited
     * values such as a newly picked image path instead of fresh user data.
     */
    private RegisterUserOrUpdateModel registerUserOrUpdateModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerUserOrUpdateModel = UserModelUtils.createRegisterOrUpdateModelFromLoggedInUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Binding must come before initUI and populateUI, because both read the bound fields.
        ButterKnife.bind(this, view);
        initUI();
        // populateUI must run after initUI because it calls baseCountriesAdapter.isEmpty(), and
        // initUI creates that adapter.
        populateUI();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5555 with RESULT_OK is handled. Cancelled picks and other requests are
        // passed to super and nothing else.
        if (resultCode == Activity.RESULT_OK && requestCode == 5555) {
            if (data != null) {
                ArrayList<String> selectedImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    // Only the first path is used, even when the list holds several photos; a null
                    // or empty list leaves the image unchanged.
                    onImageSelected(selectedImages.get(0));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops the request callbacks from running later against view
        // fields that unbind sets to null.
        unSubscribeCountriesRequest();
        unSubscribeUpdateRequest();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSave)
    public void onBtnSaveClicked() {
        try {
            // The validator checks only the phone field. When it fails, the model is left
            // untouched and no request is sent.
            if (new UpdateUserValidator(txtPhone).validate()) {
                // Any checked id other than rBtnMale, including -1 when nothing is checked, is
                // saved as female.
                boolean isGenderMale = rgGender.getCheckedRadioButtonId() == R.id.rBtnMale;
                // If the spinner holds no country, selectedCountry is null and the getId call
                // below throws; the catch then shows the unknown-error toast.
                CountryModel selectedCountry = (CountryModel) spCountries.getSelectedItem();
                String phoneNumber = txtPhone.getText().toString();

                // The shared model is changed in place before the request. If the update fails, it
                // keeps these values and the next save sends them again.
                registerUserOrUpdateModel.setGender(isGenderMale);
                registerUserOrUpdateModel.setPhoneNumber(phoneNumber);
                registerUserOrUpdateModel.setCountryId(String.valueOf(selectedCountry.getId()));

                doUpdate(registerUserOrUpdateModel);
            }
        } catch (Exception e) {
            // Any exception during validation or model setup is logged and reported as a generic
            // error toast instead of crashing the screen.
            GeneralUtils.logError(e, true);
            GeneralUtils.showToast(getActivity(), getString(R.string.error_unknown_error_occured));
        }
    }

    @OnClick(R.id.btnChangeImage)
    public void onBtnChangeImageClicked() {
        // Check for the external storage permission
        if (getActivity() instanceof CheckPhotoPickerPermissionsActivity)
            ((CheckPhotoPickerPermissionsActivity) getActivity()).requestPhotoPickerPermissions();
    }

    @OnClick(R.id.btnChangePassword)
    public void onBtnChangePasswordClicked() {
        // start change password activity
        ActivityForgetOrChangePassword.startChangePasswordActivity(getActivity());
    }

    private void setupActionBar() {
        // The toolbar is only installed when the host is a SuperBaseActivity; other hosts leave it
        // unconfigured.
        if (getActivity() instanceof SuperBaseActivity) {
            SuperBaseActivity actionBarContainer = (SuperBaseActivity) getActivity();
            actionBarContainer.setupActionBar(toolbar);
            actionBarContainer.showHomeButton(actionBarContainer.getSupportActionBar(), true);
        }
    }

    private void initUI() {
        // Supported shared element animation
        ViewCompat.setTransitionName(ivProfileImage, TRANSITION_IMAGE_NAME);

        // On phones, the header is right-aligned and the image gets a spacing_32 right margin.
        // Tablets keep the gravity and margins from the layout.
        if (!MyApplication.isTablet()) {
            vgProfileImage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            vgProfileData.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            // The cast requires ivProfileImage's parent to be a LinearLayout; any other parent
            // would throw a ClassCastException here.
            LinearLayout.LayoutParams ivProfileImageLayoutParams = (LinearLayout.LayoutParams) ivProfileImage
                    .getLayoutParams();
            ivProfileImageLayoutParams.rightMargin = (int) getResources()
                    .getDimension(R.dimen.spacing_32);
            ivProfileImage.setLayoutParams(ivProfileImageLayoutParams);
        }

        // Setup app compat action bar
        setupActionBar();

        if (baseCountriesAdapter == null)
            baseCountriesAdapter = new BaseCountriesAdapter(getActivity());
        spCountries.setAdapter(baseCountriesAdapter);
    }

    private void populateUI() {
        // The activity title gets the full name even when it is empty, whereas txtTitle below
        // falls back to txt_no_content.
        getActivity().setTitle(registerUserOrUpdateModel.getFullName());
        // The boolean isGender maps true to the male button and false to the female button, the
        // reverse of how onBtnSaveClicked reads it back.
        rgGender.check(registerUserOrUpdateModel.isGender() ? R.id.rBtnMale : R.id.rBtnFemale);
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getFullName()))
            txtTitle.setText(registerUserOrUpdateModel.getFullName());
        else
            txtTitle.setText(R.string.txt_no_content);
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getEmailAddress()))
            txtSubTitle.setText(registerUserOrUpdateModel.getEmailAddress());
        else
            txtSubTitle.setText(R.string.txt_no_content);
        // An empty phone leaves txtPhone with its layout default instead of a placeholder text.
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getPhoneNumber()))
            txtPhone.setText(registerUserOrUpdateModel.getPhoneNumber());

        // check if the user has image or not
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getLocalImageFilePath())) {
            loadPhoto(registerUserOrUpdateModel.getLocalImageFilePath());
        } else if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getImage())) {
            // Load using image Id
            String imagePath = DataProvider.getImageFilePathById(registerUserOrUpdateModel.getImage());
            loadPhoto(imagePath);
        } else
            loadPhoto(null);

        // When UserModelUtils reports a provider access token on the model, the change-password
        // button is hidden.
        if (UserModelUtils.checkUserHasProviderAccessToken(registerUserOrUpdateModel)) {
            btnChangePassword.setVisibility(View.GONE);
        }

        // Get countries
        if (baseCountriesAdapter.isEmpty())
            doGetCountries();
    }

    public void onImageSelected(String imagePath) {
        registerUserOrUpdateModel.setLocalImageFilePath(imagePath);
        loadPhoto(Uri.fromFile(new File(imagePath)).toString());
    }

    private void doGetCountries() {
        // UI changes
        vgContent.setVisibility(View.GONE);
        listPlaceHolder.showProgress();
        unSubscribeCountriesRequest();

        countriesSubscribe = DataProvider.listCountries().

                subscribe(
                        new Action1<List<CountryModel>>() {
                            @Override
                            public void call(List<CountryModel> countries) {
                                listPlaceHolder.hideAll();

                                baseCountriesAdapter.addAll(countries);
                                // Selects the spinner row whose country matches the model's
                                // countryId, using the index that UserModelUtils.getCountryIndex
                                // finds in the returned list.
                                spCountries.setSelection(UserModelUtils.getCountryIndex(registerUserOrUpdateModel
                                        .getCountryId(), countries));
                                vgContent.setVisibility(View.VISIBLE);
                            }
                        },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, the content stays hidden and the placeholder gets a
                                // retry action that calls doGetCountries again. Since the adapter
                                // is still empty, the retry starts fresh.
                                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                                    @Override
                                    public void run() {
                                        doGetCountries();
                                    }
                                });
                            }
                        });
    }

    private void unSubscribeCountriesRequest() {
        if (countriesSubscribe != null) countriesSubscribe.unsubscribe();
    }

    private void doUpdate(RegisterUserOrUpdateModel model) {
        // A dimmed progress overlay covers the form while the update is in flight.
        listPlaceHolder.showDimProgress();
        unSubscribeUpdateRequest();
        updateSubscription = DataProvider.updateOrRegister(true, model).

                subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String result) {
                                listPlaceHolder.hideAll();
                                // The host activity is finished only after the update succeeds.
                                navigate();
                            }
                        },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, the progress overlay is hidden and the error is
                                // reported through the activity. The form keeps the user's input
                                // for another attempt.
                                listPlaceHolder.hideAll();
                                RequestErrorHandler.handleError(getActivity(), throwable);
                            }
                        });
    }

    private void unSubscribeUpdateRequest() {
        if (updateSubscription != null) updateSubscription.unsubscribe();
    }

    /**
     * A null path shows the default drawable directly. Any other path goes to the image loader,
     * which uses a square of size spacing_100, the same drawable as placeholder and no animation.
     */
    private void loadPhoto(String imagePath) {
        if (imagePath != null) {
            int itemSize = (int) getResources().getDimension(R.dimen.spacing_100);
            ImageLoaderManager.getDefaultBuilder().
                    path(getActivity(), imagePath).
                    imageView(ivProfileImage).
                    placeHolder(R.drawable.user_image).
                    animate(false).
                    widthAndHeight(itemSize, itemSize).
                    load();
        } else {
            ivProfileImage.setImageResource(R.drawable.user_image);
        }
    }

    /**
     * Finishing closes the whole host activity, not just this fragment.
     */
    private void navigate() {
        // close edit profile fragment
        getActivity().finish();
    }
}
