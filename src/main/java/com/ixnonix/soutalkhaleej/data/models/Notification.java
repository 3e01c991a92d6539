package com.ixnonix.soutalkhaleej.data.models;

/**
 * Plain holder of six public fields for one notification, with no behaviour.
 */
public class Notification {
    public int identifier;
    public String segment;
    public int type;
    public String message;
    public String createdAt;
    public int associatedId;

}
