/*
 * A Parcelable record of a submission's ids, category, type, state and submitter, with
 * hand-written read and write methods and a CREATOR that Android uses to rebuild it.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is seven strings in the order id, fileId, category, type, state, username,
 * userImage. The constructor and writeToParcel must keep this order.
 */
public class SubmissionModel implements Parcelable {

    public String id;
    public String fileId;
    public String category;
    public String type;
    public String state;
    public String username;

    public String userImage;
    /**
     * This is the only constructor, so instances come from a Parcel, normally through CREATOR. Any
     * field may end up null, since readString returns null wherever a null was written.
     */
    protected SubmissionModel(Parcel in) {
        id = in.readString();
        fileId = in.readString();
        category = in.readString();
        type = in.readString();
        state = in.readString();
        username = in.readString();
        userImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileId);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(state);
        dest.writeString(username);
        dest.writeString(userImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray only allocates slots,
     * all of them null.
     */
    public static final Creator<SubmissionModel> CREATOR = new Creator<SubmissionModel>() {
        @Override
        public SubmissionModel createFromParcel(Parcel in) {
            return new SubmissionModel(in);
        }

        @Override
        public SubmissionModel[] newArray(int size) {
            return new SubmissionModel[size];
        }
    };
}
