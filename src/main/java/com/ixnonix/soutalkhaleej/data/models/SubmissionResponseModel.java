/*
 * A plain submission response of seven string fields, carried in a Parcel by its Parceler wrapper
 * and offering a shallow clone.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import org.parceler.Parcel;

@Parcel
public class SubmissionResponseModel implements Cloneable {

    public String createdAt;
    public String id;
    public String state;
    public String category;
    public String type;
    public String userId;
    public String fileId;


    /**
     * The fields are immutable strings, so the shallow copy is independent of the original; on any
     * exception the method logs it and returns null.
     */
    @Override
    public SubmissionResponseModel clone() {
        try {
            return (SubmissionResponseModel) super.clone();
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
        return null;
    }
}
