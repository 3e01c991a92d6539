/*
 * Validates an email/password login form: the trimmed email must be non-empty and well-formed,
 * then the password must be non-empty. The first failing check puts a localized error on its field
 * and the method returns false.
 */
package com.ixnonix.soutalkhaleej.view.validators;

import android.content.Context;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

public class EmailLoginValidator extends BaseValidator {


    private EditText txtEmail;
    private EditText txtPassword;

    public EmailLoginValidator(EditText txtEmail, EditText txtPassword) {
        this.txtEmail = txtEmail;
        this.txtPassword = txtPassword;
    }

    @Override
    protected boolean validateData() {

        boolean isDataValid = false;

        // In test mode a sample password is filled in
        if (MyApplication.isTestMode()) {

            // Overwrites whatever the user typed before any check runs, so in test mode the
            // password check always passes.
            txtPassword.setText("sample123#");
        }

        Context context = MyApplication.getAppContext();

        // Trimming means an email made only of spaces counts as empty.
        if (ValidationUtils.isStringEmpty(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_empty_field));
        } else if (!ValidationUtils.isValidEmail(txtEmail.getText().toString().trim())) {
            txtEmail.setError(context.getString(R.string.error_validate_email));
        } else if (ValidationUtils.isStringEmpty(txtPassword.getText())) {
            txtPassword.setError(context.getString(R.string.error_empty_field));
        } else {
            isDataValid = true;
        }


        return isDataValid;
    }
}
