/*
 * Immutable value for one day entry, holding a number, a display title and a time in milliseconds.
 * All three are set once by the constructor and returned unchanged by the getters.
 */
package com.ixnonix.soutalkhaleej.data.models;

public class DayModel {

    //******************************
    //private fields
    private int num;
    private String title;
    private long millis;
    //******************************

    //******************************
    //public constructor

    public DayModel(int num, String title, long millis) {
        this.num = num;
        this.title = title;
        this.millis = millis;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public long getMillis() {
        return millis;
    }
    //******************************
}
