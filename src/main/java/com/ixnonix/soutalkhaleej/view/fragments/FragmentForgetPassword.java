/*
 * Shows a form where the user enters an email to request a password reset. ButterKnife binds the
 * email field, the placeholder and the send button when the view is created. A click runs
 * ForgetPasswordValidator on the field, and the text is sent through DataProvider.forgetPassword
 * only if that check passes. The single subscription field holds the pending request, so it can be
 * cancelled before a new one starts and when the fragment is destroyed. Success shows a toast and
 * finishes the host activity, and failure is passed to RequestErrorHandler.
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
import com.ixnonix.soutalkhaleej.view.validators.ForgetPasswordValidator;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentForgetPassword extends SuperBaseFragment {

    @Bind(R.id.txtEmail)
    EditText txtEmail;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    private Subscription subscription;

    //region LifeCycle Methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from hiding the placeholder or finishing an
        // activity after the fragment is gone.
        unSubscribe();
    }

    //endregion

    //region Action Methods

    @OnClick(R.id.btnSend)
    public void onBtnSendClicked() {
        if (new ForgetPasswordValidator(txtEmail).validate()) {
            doForgetPassword(txtEmail.getText().toString());
        }
    }
    //endregion

    //region Business Logic Methods

    public void doForgetPassword(String email) {
        listPlaceHolder.showDimProgress();
        // Cancels any earlier request, so only the latest result can update the placeholder or
        // finish the activity.
        unSubscribe();
        subscription = DataProvider.forgetPassword(email)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {

                        listPlaceHolder.hideAll();

                        GeneralUtils.showToast(getActivity(),
                                getString(R.string.txt_forget_password_success));

                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        listPlaceHolder.hideAll();
                        RequestErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }
    //endregion

    //region Helper Methods
    private void unSubscribe() {
        // The field is null before the first request, and calling unsubscribe on a finished RxJava
        // subscription does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    //endregion
}
