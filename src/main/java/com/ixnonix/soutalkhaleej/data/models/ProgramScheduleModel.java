/*
 * Holds one schedule entry parsed from JSON by Gson, linking a program id and session id to start
 * and end times kept as unparsed strings, plus a title and a brief. Fields are private with no
 * setters, so Gson fills them by reflection.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;

public class ProgramScheduleModel {

	@SerializedName("id")
	private int id;
	@SerializedName("programId")
	private int programId;
	@SerializedName("sessionId")
	private int sessionId;
	@SerializedName("startTime")
	private String startTime;
	@SerializedName("endTime")
	private String endTime;
	@SerializedName("title")
	private String title;
	@SerializedName("brief")
	private String brief;

	public int getId() {
		return id;
	}

	public int getProgramId() {
		return programId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTitle() {
		return title;
	}

	public String getBrief() {
		return brief;
	}
}
