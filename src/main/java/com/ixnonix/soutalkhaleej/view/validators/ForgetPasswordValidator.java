/*
 * Checks the single email field of a forgotten-password form: after trimming it must be non-empty
 * and pass the email format check, otherwise the field shows a localized error and false is
 * returned.
 */
package com.ixnonix.soutalkhaleej.view.validators;

import android.content.Context;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class ForgetPasswordValidator extends BaseValidator {

    EditText txtEmail;


    public ForgetPasswordValidator(EditText txtEmail) {

        this.txtEmail = txtEmail;

    }


    @Override
    protected boolean validateData() {
        boolean isDataValid = false;

        Context context = MyApplication.getAppContext();

        // The empty check runs first, so a blank field gets the empty-field message rather than
        // the format message.
        if (ValidationUtils.isStringEmpty(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_empty_field));
        } else if (!ValidationUtils.isValidEmail(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_validate_email));
        } else {
            isDataValid = true;
        }

        return isDataValid;
    }


}
