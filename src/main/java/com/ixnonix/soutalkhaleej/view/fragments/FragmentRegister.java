/*
 * Fragment screen for creating an account, either from a blank form or prefilled with a user
 * passed in through its arguments. onCreate builds a RegisterUserOrUpdateModel and decides from
 * its provider access token whether password entry applies. onCreateView binds the views,
 * configures them and copies model values into them, and starts a countries request when the
 * spinner adapter is empty. The register button validates the form, copies the inputs into the
 * same model and sends it, then clears the back stack into the landing or email login screen; both
 * requests are held as RxJava subscriptions and cancelled when the view is destroyed.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEmailLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.adapters.BaseCountriesAdapter;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.CheckPhotoPickerPermissionsActivity;
import com.ixnonix.soutalkhaleej.view.validators.RegistrationValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentRegister extends SuperBaseFragment {

    /**
     * Bundle key under which prepareBundle stores the wrapped UserModel and under which onCreate
     * looks for it.
     */
    public static final String KEY_USER_MODEL = "key_user_model";


    /**
     * One model shared by every step: it is filled from the arguments, read by populateUI, written
     * by the image and form handlers, and sent by doRegister.
     */
    private RegisterUserOrUpdateModel registerUserOrUpdateModel;

    @Bind(R.id.spCountries)
    Spinner spCountries;

    @Bind(R.id.imgProfile)
    ImageView imgProfile;

    @Bind(R.id.vgProfileData)
    View vgProfileImage /*vg with image and clear */;

    @Bind(R.id.btnUploadImage)
    View btnUploadImage;

    @Bind(R.id.rgGender)
    RadioGroup rgGender;

    @Bind(R.id.txtUserName)
    EditText txtName;

    @Bind(R.id.txtEmail)
    EditText txtEmail;

    @Bind(R.id.txtPassword)
    EditText txtPassword;

    @Bind(R.id.txtConfirmPassword)
    EditText txtConfirmPassword;

    @Bind(R.id.txtPhone)
    EditText txtPhone;

    @Bind(R.id.vgContent)
    View vgContent;

    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    /**
     * Kept across view recreation, so initUI reuses an existing adapter and populateUI refetches
     * countries only while the adapter holds nothing.
     */
    private BaseCountriesAdapter baseCountriesAdapter;

    /**
     * Held so each request can be cancelled before a new one starts and in onDestroyView, which
     * keeps callbacks from touching views after unbind.
     */
    private Subscription countriesSubscribe;
    private Subscription registrationSubscription;
    /**
     * You entered the register screen from either
     * 1- social login
     * 2- email sign in
     */
    private boolean isSocialRegisteration;


    /**
     * Parceler wraps the model so it can go into the Bundle; onCreate reads it back from the
     * fragment's arguments.
     */
    public static Bundle prepareBundle(UserModel userModelParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FragmentRegister.KEY_USER_MODEL, Parcels.wrap(userModelParam));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty model, so without arguments the form opens blank and
        // isSocialRegisteration stays false.
        registerUserOrUpdateModel = new RegisterUserOrUpdateModel();

        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey(KEY_USER_MODEL)) {
            UserModel userModel = Parcels.unwrap(bundle.getParcelable(KEY_USER_MODEL));
            // The converted user replaces the empty model; a provider access token in it marks a
            // social registration, which hides the password fields and is passed to the validator.
            registerUserOrUpdateModel = UserModelUtils.createRegisterOrUpdateModelFromUserModel(userModel);

            /**
             * Check if this fragment is created from social login
             */
            isSocialRegisteration = UserModelUtils.checkUserHasProviderAccessToken(registerUserOrUpdateModel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding has to come before initUI and populateUI, which both dereference the bound
        // fields, and initUI sets the adapter that populateUI then checks.
        ButterKnife.bind(this, view);
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 5555 is handled; the first path in the
        // SELECTED_PHOTOS list becomes the profile image, and a missing or empty list is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 5555) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && !photos.isEmpty()) {
                    onImageSelected(photos.get(0));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops pending callbacks from calling methods on view fields
        // that unbind is about to null.
        unSubscribeRegisterationRequest();
        unSubscribeCountriesRequest();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.btnRegister)
    public void onBtnRegisterClicked() {
        // The validator receives the input fields and the social flag; nothing is read or sent
        // unless validate returns true.
        RegistrationValidator registrationValidator = new RegistrationValidator(isSocialRegisteration, txtName, txtEmail, txtPassword, txtConfirmPassword, txtPhone);

        if (registrationValidator.validate()) {
            String userName = txtName.getText().toString();
            String userEmail = txtEmail.getText().toString();
            String userPassword = txtPassword.getText().toString();
            // Gender is a boolean: true when the male button is checked, false when female or no
            // button is checked.
            boolean userGender = rgGender.getCheckedRadioButtonId() == R.id.rBtnMale;
            // The spinner holds CountryModel items, and the selected id is sent as a string, for
            // example id 12 becomes "12".
            String countryId = String.valueOf(((CountryModel) spCountries.getSelectedItem()).getId());
            String phoneNumber = txtPhone.getText().toString();

            registerUserOrUpdateModel.setFullName(userName);
            registerUserOrUpdateModel.setEmailAddress(userEmail);
            registerUserOrUpdateModel.setGender(userGender);
            registerUserOrUpdateModel.setPhoneNumber(phoneNumber);
            registerUserOrUpdateModel.setPassword(userPassword);
            // The confirmation value is filled with the password text rather than read from
            // txtConfirmPassword.
            registerUserOrUpdateModel.setConfirmPassword(userPassword);
            registerUserOrUpdateModel.setCountryId(countryId);

            doRegister(registerUserOrUpdateModel);
        }
    }

    @OnClick(R.id.btnUploadImage)
    public void onBtnUploadClicked() {
        // The permission request belongs to the host activity; with any other host the click does
        // nothing.
        if (getActivity() instanceof CheckPhotoPickerPermissionsActivity) {
            ((CheckPhotoPickerPermissionsActivity) getActivity()).requestPhotoPickerPermissions();
        }
    }

    @OnClick(R.id.iBtnClear)
    public void onBtnClearClicked() {
        // Clearing the path removes the local image from the request, and the frame goes back to
        // showing the upload button, which reverses loadPhoto.
        registerUserOrUpdateModel.setLocalImageFilePath(null);
        imgProfile.setImageBitmap(null);

        vgProfileImage.setVisibility(View.GONE);
        btnUploadImage.setVisibility(View.VISIBLE);
    }

    private void initUI(View view) {
        txtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the phone field submits the form just as the register button
                // does; other actions return false so the keyboard still handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onBtnRegisterClicked();
                    return true;
                }
                return false;
            }
        });

        // Social sign-ups do not enter a password, so both password fields are hidden.
        if (isSocialRegisteration) {
            txtPassword.setVisibility(View.GONE);
            txtConfirmPassword.setVisibility(View.GONE);
        }

        if (baseCountriesAdapter == null) {
            baseCountriesAdapter = new BaseCountriesAdapter(getActivity());
        }

        spCountries.setAdapter(baseCountriesAdapter);
    }

    private void populateUI() {
        // The radio group always gets a selection here: male when the model's gender flag is true,
        // otherwise female.
        rgGender.check(registerUserOrUpdateModel.isGender() ? R.id.rBtnMale : R.id.rBtnFemale);

        // Only non-empty values are copied in, so empty model values leave the fields as they are.
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getFullName())) {
            txtName.setText(registerUserOrUpdateModel.getFullName());
        }

        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getEmailAddress())) {
            txtEmail.setText(registerUserOrUpdateModel.getEmailAddress());
        }

        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getPhoneNumber())) {
            txtPhone.setText(registerUserOrUpdateModel.getPhoneNumber());
        }

        // A locally picked image takes precedence over the server image id, which DataProvider
        // turns into a loadable path.
        if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getLocalImageFilePath())) {
            loadPhoto(registerUserOrUpdateModel.getLocalImageFilePath());
        } else if (!ValidationUtils.isStringEmpty(registerUserOrUpdateModel.getImage())) {
            loadPhoto(DataProvider.getImageFilePathById(registerUserOrUpdateModel.getImage()));
        }

        if (baseCountriesAdapter.isEmpty()) {
            doGetCountries();
        }
    }


    private void onImageSelected(String filePath) {
        registerUserOrUpdateModel.setLocalImageFilePath(filePath);
        loadPhoto(Uri.fromFile(new File(filePath)).toString());
    }

    //region Countries.
    private void doGetCountries() {
        // The form stays hidden behind the progress indicator until the countries arrive.
        vgContent.setVisibility(View.GONE);
        listPlaceHolder.showProgress();
        // Any earlier countries request is cancelled first, so only one response can add items to
        // the adapter.
        unSubscribeCountriesRequest();

        countriesSubscribe = DataProvider.listCountries().subscribe(new Action1<List<CountryModel>>() {
            @Override
            public void call(List<CountryModel> countryModels) {
                listPlaceHolder.hideAll();
                baseCountriesAdapter.addAll(countryModels);
                vgContent.setVisibility(View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the placeholder shows the error with a retry action that reruns this
                // whole method, including the progress display and the cancellation.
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
        if (null != countriesSubscribe) {
            countriesSubscribe.unsubscribe();
        }
    }

    //endregion

    //region Register
    private void doRegister(final RegisterUserOrUpdateModel registerUserOrUpdateModel) {
        // A dimmed progress overlay covers the form while the request runs, and any previous
        // registration subscription is cancelled so only the latest request's callbacks run.
        listPlaceHolder.showDimProgress();
        unSubscribeRegisterationRequest();

        // On success the back stack is cleared; a model carrying a provider token leads to the
        // landing screen, otherwise to email login.
        registrationSubscription = DataProvider.updateOrRegister(false, registerUserOrUpdateModel).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                listPlaceHolder.hideAll();
                if (UserModelUtils.checkUserHasProviderAccessToken(registerUserOrUpdateModel)) {
                    GeneralUtils.clearStackAndStartNewActivity(getActivity(), ActivityLanding.class);
                } else {
                    GeneralUtils.clearStackAndStartNewActivity(getActivity(), ActivityEmailLogin.class);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listPlaceHolder.hideAll();
                // Errors are reported through the activity rather than the placeholder, and the
                // form keeps its input for another attempt.
                RequestErrorHandler.handleError(getActivity(), throwable);
            }
        });
    }

    private void unSubscribeRegisterationRequest() {
        if (null != registrationSubscription) {
            registrationSubscription.unsubscribe();
        }
    }

    //endregion

    private void loadPhoto(String filePath) {
        // The image is requested as a square whose side is the spacing_100 dimension in pixels,
        // truncated to a whole number.
        int imageSize = (int) getResources().getDimension(R.dimen.spacing_100);


        ImageLoaderManager.getDefaultBuilder()
                .path(getActivity(), filePath)
                .imageView(imgProfile)
                .widthAndHeight(imageSize, imageSize)
                .load();

        // Once a photo is loading, the image frame with its clear button takes the place of the
        // upload button.
        vgProfileImage.setVisibility(View.VISIBLE);
        btnUploadImage.setVisibility(View.GONE);
    }
}
