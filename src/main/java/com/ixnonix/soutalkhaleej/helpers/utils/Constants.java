/*
 * Holds the notification channel identifier and display name as shared constants.
 */
package com.ixnonix.soutalkhaleej.helpers.utils;

public class Constants {
    public final static String NOTIFICATION_CHANNEL_ID = "sound_of_gulf_channel_01";
    public final static String NOTIFICATION_CHANNEL_NAME = "Sound of Gulf channel1";
}
