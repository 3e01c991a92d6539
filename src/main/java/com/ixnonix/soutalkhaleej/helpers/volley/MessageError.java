package com.ixnonix.soutalkhaleej.helpers.volley;

import android.content.Context;

import com.android.volley.error.VolleyError;

/**
 * An exception that must be considered an error message that will be shown to a user.
 */
public class MessageError extends VolleyError {
    public static final String NO_CODE = "0";
    private String code;//defaults to NO_CODE when no code is given
    private String exceptionMessage;

    /**
     * Passed to super so getMessage() returns the text that RequestErrorHandler shows as-is.
     */
    public MessageError(String code, String exceptionMessage) {
        super(exceptionMessage);
        this.code = code;
        this.exceptionMessage = exceptionMessage;
    }

    public MessageError(String exceptionMessage) {
        this(NO_CODE, exceptionMessage);
    }

    /**
     * Resolves the string once here, in the context's locale; context must be non-null.
     */
    public MessageError(Context context, int exceptionMessageRes) {
        this(NO_CODE, context.getString(exceptionMessageRes));
    }

}
