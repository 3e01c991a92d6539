/*
 * Validates a registration form in a fixed order: name, trimmed email, then password strength and
 * confirmation, then an optional phone number. For social registration the four password checks
 * are skipped, so only name, email and phone matter. Validation stops at the first failure,
 * setting a localized error on that field and returning false.
 */
package com.ixnonix.soutalkhaleej.view.validators;

import android.content.Context;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class RegistrationValidator extends BaseValidator {
    /**
     * When true, the password and confirmation fields are never checked or flagged.
     */
    private final boolean isSocialRegisteration;
    private EditText txtName;
    private EditText txtEmail;
    private EditText txtPassword;
    private EditText txtConfirmPassword;
    private EditText txtPhone;


    public RegistrationValidator(boolean isSocialRegisteration, EditText txtName, EditText txtEmail, EditText txtPassword, EditText txtConfirmPassword, EditText txtPhone) {

        this.isSocialRegisteration = isSocialRegisteration;
        this.txtName = txtName;
        this.txtEmail = txtEmail;
        this.txtPassword = txtPassword;
        this.txtConfirmPassword = txtConfirmPassword;
        this.txtPhone = txtPhone;
    }

    @Override
    protected boolean validateData() {
        boolean isDataValid = false;
        // In test mode sample name and password values are filled in
        if (MyApplication.isTestMode()) {

            // Test mode fills the name and both password fields before checking, so the name is
            // non-empty and the two passwords match; email and phone still come from the user.
            txtName.setText("Sample Test User");
            txtPassword.setText("sample123#");
            txtConfirmPassword.setText("sample123#");
        }


        Context context = MyApplication.getAppContext();


        if (ValidationUtils.isStringEmpty(txtName.getText())) {
            txtName.setError(context.getString(R.string.error_empty_field));


        } else if (ValidationUtils.isStringEmpty(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_empty_field));
        } else if (!ValidationUtils.isValidEmail(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_validate_email));
        } else if (!isSocialRegisteration && ValidationUtils.isStringEmpty(txtPassword.getText())) {
            txtPassword.setError(context.getString(R.string.error_empty_field));
        } else if (!isSocialRegisteration && !ValidationUtils.isValidPassword(txtPassword.getText())) {
            txtPassword.setError(context.getString(R.string.error_weak_password));
        } else if (!isSocialRegisteration && ValidationUtils.isStringEmpty(txtConfirmPassword.getText())) {
            txtConfirmPassword.setError(context.getString(R.string.error_empty_field));
        } else if (!isSocialRegisteration && !txtPassword.getText().toString().equals(txtConfirmPassword.getText().toString())) {
            txtConfirmPassword.setError(context.getString(R.string.error_password_does_not_match));
        } else if (!ValidationUtils.isStringEmpty(txtPhone.getText()) && !ValidationUtils.isValidPhoneNumber(txtPhone.getText())) {
            txtPhone.setError(context.getString(R.string.error_not_valid_phone_number));
        } else {
            isDataValid = true;
        }

        return isDataValid;
    }
}
