/*
 * Lets a user change their password from three fields. ButterKnife binds the fields and the change
 * button in onCreateView. A click runs ChangePasswordValidator and, if it passes, sends the old
 * and new passwords to DataProvider.changePassword under a dim progress overlay. Success shows a
 * toast and finishes the host activity; failure hides the overlay and passes the error to
 * RequestErrorHandler. The single subscription is cancelled before each new request and in
 * onDestroy.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.validators.ChangePasswordValidator;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentChangePassword extends SuperBaseFragment {
    /**
     * The pending change request, cancelled before a new one starts and when the fragment is
     * destroyed.
     */
    private Subscription subscription;

    @Bind(R.id.txtOldPassword)
    EditText txtOldPassword;
    @Bind(R.id.txtNewPassword)
    EditText txtNewPassword;
    @Bind(R.id.txtConfirmNewPassword)
    EditText txtConfirmNewPassword;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    //region Constructor
    public FragmentChangePassword() {
    }
    //endregion Constructor

    //region Fragment Lifecycle
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Fills the @Bind fields and the click handler through the generated view binder, so they
        // are usable only after this call.
        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late result from calling getActivity() on a fragment that is
        // already destroyed.
        unSubscribe();
    }
    //endregion Fragment Lifecycle

    //region UI
    @OnClick(R.id.btnChange)
    public void onBtnChangeClicked() {
        ChangePasswordValidator changePasswordValidator = new ChangePasswordValidator(
                txtOldPassword,
                txtNewPassword,
                txtConfirmNewPassword);

        // The confirmation field takes part in validation only; just the old and new passwords are
        // sent.
        if (changePasswordValidator.validate()) {
            String oldPassword = txtOldPassword.getText().toString();
            String newPassword = txtNewPassword.getText().toString();
            doChangePassword(oldPassword, newPassword);
        }
    }
    //endregion UI

    //region Network Requests
    public void doChangePassword(String oldPassword, String newPassword) {
        // The dim progress overlay covers the form while the request runs.
        listPlaceHolder.showDimProgress();
        unSubscribe();

        subscription = DataProvider.changePassword(oldPassword, newPassword).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                listPlaceHolder.hideAll();
                GeneralUtils.showToast(getActivity(), getString(R.string.txt_change_password_success));
                // Finishing the host activity closes the whole screen, not just this fragment.
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listPlaceHolder.hideAll();
                // The overlay is hidden first, so the form is usable again when the error is
                // reported.
                RequestErrorHandler.handleError(getActivity(), throwable);
            }
        });
    }

    private void unSubscribe() {
        if (subscription != null)
            subscription.unsubscribe();
    }
    //endregion Network Requests
}
