package com.ixnonix.soutalkhaleej.data.models;

import org.parceler.Parcel;

import java.util.List;

/**
 * The home screen poll.
 */
@Parcel
public class Question {

    /**
     * HomeOneTimeData$$Parcelable reads and writes these three private fields by name through
     * reflection, and Gson maps the JSON keys of the same names. Renaming one breaks both at run
     * time only.
     */
    private int id;

    private String content;

    private List<Answer> answers;

    public Question() {
    }

    public Question(int id, String content, List<Answer> answers) {
        this.id = id;
        this.content = content;
        this.answers = answers;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    @Parcel
    public static class Answer {

        /**
         * Package-private: HomeOneTimeData$$Parcelable assigns them directly. The id is also used
         * as the radio button's view id.
         */
        int id;

        String content;

        public Answer() {
        }

        public Answer(int id, String content) {
            this.id = id;
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
