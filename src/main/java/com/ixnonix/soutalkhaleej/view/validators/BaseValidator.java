/*
 * Defines the validate() entry point, which returns the subclass's validateData() result because
 * the final flag is true.
 */
package com.ixnonix.soutalkhaleej.view.validators;

public abstract class BaseValidator {
    private final boolean VALIDATION_ENABLED = true;

    public boolean validate() {
        boolean isDataValid = VALIDATION_ENABLED ? validateData() : true;
        return isDataValid;
    }

    protected abstract boolean validateData();

}
