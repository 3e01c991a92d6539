/*
 * Creates one WebserviceImpl and one MockImpl when the class loads; getDefaultDataSource hands
 * that same WebserviceImpl to every caller.
 */
package com.ixnonix.soutalkhaleej.data.providers.remote;

public class Api {

    private static final boolean ENABLE_MOCK_RESPONSES = false;
    private static final WebserviceImpl WEBSERVICE_IMPL = new WebserviceImpl();
    private static final MockImpl MOCK_IMPL = new MockImpl();

    public static ApiService getDefaultDataSource() {
        return WEBSERVICE_IMPL;
    }

}
