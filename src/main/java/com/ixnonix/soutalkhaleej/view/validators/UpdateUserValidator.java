/*
 * Validates a profile update by checking only the phone field: empty is accepted, and non-empty
 * text must pass the phone format check, or the field gets a localized error and false is
 * returned.
 */
package com.ixnonix.soutalkhaleej.view.validators;

import android.content.Context;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class UpdateUserValidator extends BaseValidator {

    private EditText txtPhone;


    public UpdateUserValidator( EditText txtPhone) {

        this.txtPhone = txtPhone;
    }

    @Override
    protected boolean validateData() {
        boolean isDataValid = false;


        Context context = MyApplication.getAppContext();


        // Both conditions must hold to fail, so blank input short-circuits to valid.
        if (!ValidationUtils.isStringEmpty(txtPhone.getText()) && !ValidationUtils.isValidPhoneNumber(txtPhone.getText())) {
            txtPhone.setError(context.getString(R.string.error_not_valid_phone_number));
        } else {
            isDataValid = true;
        }

        return isDataValid;
    }
}
