/*
 * Wraps a DownloadService.DownloadTask so it can be carried inside an Android Parcel.
 * writeToParcel writes a presence marker and then the task's fields in a fixed order. The Parcel
 * constructor reads the marker and rebuilds the task by reading the same fields in the same order.
 * CREATOR is the entry point Android uses to call that constructor, and getParcel hands back the
 * wrapped task.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("ALL")
public class DownloadService$DownloadTask$$Parcelable implements Parcelable, ParcelWrapper<com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask> {

    private com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask downloadTask;

    public DownloadService$DownloadTask$$Parcelable(Parcel input) {
        // The marker written by writeToParcel is -1 for a null task and 1 otherwise. Any value
        // other than -1 means the fields follow.
        downloadTask = input.readInt() == -1 ? null : readDownloadTask(input);
    }

    public DownloadService$DownloadTask$$Parcelable(com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (downloadTask == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDownloadTask(downloadTask, parcel, flags);
        }
    }

    /**
     * Reads must follow exactly the order used in writeDownloadTask. Adding or reordering a field
     * in one method without the other shifts every later read.
     */
    private com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask readDownloadTask(Parcel parcel) {
        com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask downloadTask =
                new com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask();
        downloadTask.fileName = parcel.readString();
        downloadTask.imagePath = parcel.readString();
        downloadTask.filePath = parcel.readString();
        downloadTask.progress = parcel.readInt();
        downloadTask.notificationId = parcel.readInt();
        downloadTask.id = parcel.readString();
        // The tag is a nested Parcelable and is resolved with this class's loader. A null tag
        // written by writeParcelable reads back as null.
        downloadTask.tag = (Parcelable)parcel.readParcelable(DownloadService$DownloadTask$$Parcelable.class.getClassLoader());
        downloadTask.url = parcel.readString();
        return downloadTask;
    }

    /**
     * Field order here defines the wire format that readDownloadTask mirrors.
     */
    private void writeDownloadTask(com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask downloadTask, Parcel parcel, int flags) {
        parcel.writeString(downloadTask.fileName);
        parcel.writeString(downloadTask.imagePath);
        parcel.writeString(downloadTask.filePath);
        parcel.writeInt(downloadTask.progress);
        parcel.writeInt(downloadTask.notificationId);
        parcel.writeString(downloadTask.id);
        parcel.writeParcelable(downloadTask.tag, flags);
        parcel.writeString(downloadTask.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixnonix.soutalkhaleej.helpers.DownloadService.DownloadTask getParcel() {
        return downloadTask;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator$$18 CREATOR = new Creator$$18();

    public static final class Creator$$18 implements Parcelable.Creator<DownloadService$DownloadTask$$Parcelable> {
        @Override
        public DownloadService$DownloadTask$$Parcelable createFromParcel(Parcel parcel) {
            return new DownloadService$DownloadTask$$Parcelable(parcel);
        }

        @Override
        public DownloadService$DownloadTask$$Parcelable[] newArray(int size) {
            return new DownloadService$DownloadTask$$Parcelable[size];
        }
    }
}
