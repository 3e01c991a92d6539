/*
 * Pairs a Question with a greetings file id and is made Parcelable through the generated Parceler
 * wrapper.
 */
package com.ixnonix.soutalkhaleej.data.models;

import org.parceler.Parcel;

@Parcel
public class HomeOneTimeData {

    Question question;

    String greetingsFileId;


    /**
     * The generated reader calls this no-argument constructor before filling the fields.
     */
    public HomeOneTimeData() {
    }

    public HomeOneTimeData(Question question, String greetingsFileId) {
        this.question = question;
        this.greetingsFileId = greetingsFileId;
    }

    public Question getQuestion() {
        return question;
    }

    public String getGreetingsFileId() {
        return greetingsFileId;
    }
}
