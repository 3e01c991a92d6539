/*
 * Wraps a SubmissionResponseModel so it can be passed through an Android Parcel. writeToParcel
 * writes a flag, -1 for a null model or 1 otherwise, then the seven string fields. The Parcel
 * constructor reads the flag and, when the model is present, reads the seven strings back in the
 * same order. CREATOR rebuilds the wrapper, and getParcel returns the restored model.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SubmissionResponseModel$$Parcelable implements Parcelable, ParcelWrapper<SubmissionResponseModel>{

    private SubmissionResponseModel submissionResponseModel;

    public SubmissionResponseModel$$Parcelable(Parcel in) {
        // A -1 flag restores null without reading any further, matching the null branch of
        // writeToParcel.
        if (in.readInt() == -1) {
            submissionResponseModel = null;
        } else {
            submissionResponseModel = readSubmissionResponseModel(in);
        }
    }

    public SubmissionResponseModel$$Parcelable(SubmissionResponseModel submissionResponseModel) {
        this.submissionResponseModel = submissionResponseModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (submissionResponseModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeSubmissionResponseModel(submissionResponseModel, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven fields are strings, so a mismatch with the write order would not fail but would
     * put values in the wrong fields; createdAt comes first and fileId last.
     */
    private SubmissionResponseModel readSubmissionResponseModel(Parcel in) {
        SubmissionResponseModel entity = new SubmissionResponseModel();

        entity.createdAt = in.readString();
        entity.id = in.readString();
        entity.state = in.readString();
        entity.category = in.readString();
        entity.type = in.readString();
        entity.userId = in.readString();
        entity.fileId = in.readString();

        return entity;
    }

    private void writeSubmissionResponseModel(SubmissionResponseModel entity, Parcel dest, int flags) {
        dest.writeString(entity.createdAt);
        dest.writeString(entity.id);
        dest.writeString(entity.state);
        dest.writeString(entity.category);
        dest.writeString(entity.type);
        dest.writeString(entity.userId);
        dest.writeString(entity.fileId);
    }

    /**
     * Android finds this public static field by name to recreate the wrapper.
     */
    public static final Creator$$15 CREATOR = new Creator$$15();

    @Override
    public SubmissionResponseModel getParcel() {
        return submissionResponseModel;
    }

    public static final class Creator$$15 implements Parcelable.Creator<SubmissionResponseModel$$Parcelable> {

        @Override
        public SubmissionResponseModel$$Parcelable createFromParcel(Parcel in) {
            return new SubmissionResponseModel$$Parcelable(in);
        }

        @Override
        public SubmissionResponseModel$$Parcelable[] newArray(int size) {
            return new SubmissionResponseModel$$Parcelable[size];
        }
    }
}
