/*
 * Upload result held in public fields: file id, success flag and error message.
 */
package com.ixnonix.soutalkhaleej.data.models.network;

public class ImageUploadResponse {
    public String fileId;
    public boolean success;
    public String errorMessage;
}
