/*
 * Checks a change-password form held in three text fields: old password present, new password
 * present and strong enough, then confirmation present and equal to the new one. Checks run in
 * that order and stop at the first failure, whose field gets a localized error message; callers
 * reach this through validate().
 */
package com.ixnonix.soutalkhaleej.view.validators;

import android.content.Context;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class ChangePasswordValidator extends BaseValidator {


    EditText txtOldPassword;
    EditText txtNewPassword;
    EditText txtConfirmNewPassword;


    public ChangePasswordValidator(EditText txtOldPassword, EditText txtNewPassword, EditText txtConfirmNewPassword) {

        this.txtOldPassword = txtOldPassword;
        this.txtNewPassword = txtNewPassword;
        this.txtConfirmNewPassword = txtConfirmNewPassword;

    }


    @Override
    protected boolean validateData() {
        // Stays false unless every earlier check passes, and at most one field gets setError per
        // call.
        boolean isDataValid = false;

        // Error strings come from the application context rather than from the fields' own
        // context.
        Context context = MyApplication.getAppContext();

        if (ValidationUtils.isStringEmpty(txtOldPassword.getText())) {
            txtOldPassword.setError(context.getString(R.string.error_empty_field));
        } else if (ValidationUtils.isStringEmpty(txtNewPassword.getText())) {
            txtNewPassword.setError(context.getString(R.string.error_empty_field));
        } else if (!ValidationUtils.isValidPassword(txtNewPassword.getText())) {
            txtNewPassword.setError(context.getString(R.string.error_weak_password));
        } else if (ValidationUtils.isStringEmpty(txtConfirmNewPassword.getText())) {
            txtConfirmNewPassword.setError(context.getString(R.string.error_empty_field));
        } else if (!txtNewPassword.getText().toString().equals(txtConfirmNewPassword.getText().toString())) {
            txtConfirmNewPassword.setError(context.getString(R.string.error_password_does_not_match));
        } else {
            isDataValid = true;
        }

        return isDataValid;
    }


}
