package com.ixnonix.soutalkhaleej.data.models;

/**
 * The body of /UserVoices/AddSubmission/. Field names are the JSON keys, as in SubmissionModel.
 */
public class TalentSubmissionModel {

    public String url;
    public String category;
    public String type;
    public boolean goPublic;
    public String fileId;

    /**
     * Local path of the picked audio or video file; it is uploaded first and never sent as JSON.
     */
    transient String localImageFilePath;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoPublic(boolean goPublic) {
        this.goPublic = goPublic;
    }

    public boolean getGoPublic() {
        return goPublic;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLocalImageFilePath() {
        return localImageFilePath;
    }

    public void setLocalImageFilePath(String localImageFilePath) {
        this.localImageFilePath = localImageFilePath;
    }
}
