/*
 * Turns program schedule data into display text and indexes for the UI. Schedule times arrive as
 * strings holding epoch milliseconds between "(" and "+", which getTimeMillis extracts.
 * getLocalizedTimeString and getLocalizedDayString then turn those values and day numbers into
 * labels read from the application context. The text builders and the by-day grouping both pass
 * each program day through convertServerDayOfWeekToAppDayOfWeek before naming it. prepareDayList
 * builds a Bundle of consecutive calendar days together with today's position. Every method is
 * static and reads the shared application context instead of taking one, and several fall back to
 * plain or empty text when it is null.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.content.Context;
import android.os.Bundle;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.DayModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.TimeUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class ProgramModelUtils
{
	private static final String STRING_RES_PREFIX_DAY = "day_";


	/**
	 * Number of consecutive days that prepareDayList produces, which is six seven-day weeks.
	 */
	private static final int TOTAL_DAYS = 42;
	private static final int WEEKS_COUNT = 6;


	public static String getStartTimeDateFormat(ProgramScheduleModel programScheduleModel)
	{
		return getLocalizedTimeString(getTimeMillis(programScheduleModel.getStartTime()));
	}

	private static long getTimeMillis(String strDateTime)
	{
		// Stays 0 when the string is empty, lacks "(" or "+", or the text between them fails to
		// parse; for example "/Date(1500+0300)/" gives 1500.
		long timeMillis = 0;
		try
		{
			if (!ValidationUtils.isStringEmpty(strDateTime) && strDateTime.contains("(") && strDateTime.contains("+"))
			{
				strDateTime = strDateTime.substring(strDateTime.indexOf("(") + 1, strDateTime.indexOf("+"));
				timeMillis = Long.parseLong(strDateTime);
			}
		}
		catch (Exception e)
		{
			GeneralUtils.logError(e, true);
		}

		return timeMillis;
	}

	public static boolean isPlayingNow(ProgramScheduleModel programScheduleModel)
	{
		boolean bIsPlaying;

		long startTimeMil = getTimeMillis(programScheduleModel.getStartTime());
		long endTimeMil = getTimeMillis(programScheduleModel.getEndTime());
		long currentTimeMil = System.currentTimeMillis();

		// Both bounds are exclusive, and an unparsable start or end becomes 0, so a missing end
		// time never counts as playing.
		bIsPlaying = currentTimeMil > startTimeMil && currentTimeMil < endTimeMil;

		return bIsPlaying;
	}

	public static int getTheFirstPlayingNowProgramIndex(List<ProgramScheduleModel> programScheduleModelList)
	{
		// Stays 0 for a null list or when nothing is playing, which callers cannot tell apart from
		// a match at the first item.
		int position = 0;
		if (programScheduleModelList != null)
		{
			int pos = 0;
			for (ProgramScheduleModel programScheduleModel : programScheduleModelList)
			{
				if (isPlayingNow(programScheduleModel))
				{
					position = pos;
					break;
				}
				pos++;
			}
		}
		return position;
	}


	public static String getProgramTitle(ProgramModel model)
	{
		Context context = MyApplication.getAppContext();

		// Adds the live or recorded label in parentheses plus a trailing space, so a title "News"
		// becomes "News (" + label + ") ".
		return model.getTitle() + " (" + context.getString(model.isLive() ? R.string.txt_is_live : R.string.txt_is_recorded) + ") ";
	}

	public static String getProgramTimesText(ProgramModel model)
	{
		String programsText = "";

		Context context = MyApplication.getAppContext();

		// Without an application context no resource can be read, so an empty string is returned
		// instead of the no-content message.
		if (context == null)
		{
			return programsText;
		}


		if (model == null || model.getProgramDays() == null || model.getProgramDays().isEmpty())
		{
			programsText = context.getString(R.string.txt_no_content);
		}
		else
		{
			for (ProgramModel.ProgramDays programDays : model.getProgramDays())
			{
				int dayOfWeek = convertServerDayOfWeekToAppDayOfWeek(programDays);

				// Daily-or-weekly programs label every row with the daily text instead of a
				// weekday name.
				String dayName = model.isDailyOrWeekly() ? context.getString(R.string.txt_daily) : getLocalizedDayString(dayOfWeek);

				// Each program day adds one newline-terminated row: the day, the time range, then
				// the live status in parentheses, separated by double tabs.
				programsText += dayName + "\t\t" + context.getString(R.string.txt_from_to, getLocalizedTimeString(getTimeMillis(programDays.startTime)), getLocalizedTimeString(getTimeMillis(programDays.endTime)))
						+ "\t\t" + String.format("(%s)", context.getString(programDays.isLive ? R.string.txt_is_live : R.string.txt_not_live)) + "\n";
			}
		}
		return programsText;
	}

	public static Map<String, List<String>> groupProgramsByDate(ProgramModel model)
	{
		// A HashMap keeps no order, so iterating the day names does not follow the schedule order.
		Map<String, List<String>> programMapByDate = new HashMap<>();

		Context context = MyApplication.getAppContext();

		if (context == null)
		{
			return programMapByDate;
		}

		if (model == null || model.getProgramDays() == null || model.getProgramDays().isEmpty())
		{
			// Nothing to do
		}
		else
		{
			for (ProgramModel.ProgramDays programDays : model.getProgramDays())
			{
				int dayOfWeek = convertServerDayOfWeekToAppDayOfWeek(programDays);

				String dayName;
				String dayTimeText;
				String dayLiveSatus;

				dayName = model.isDailyOrWeekly() ? context.getString(R.string.txt_daily) : getLocalizedDayString(dayOfWeek);
				dayTimeText = context.getString(R.string.txt_from_to, getLocalizedTimeString(getTimeMillis(programDays.startTime)), getLocalizedTimeString(getTimeMillis(programDays.endTime)));
				dayLiveSatus = String.format("(%s)", context.getString(programDays.isLive ? R.string.txt_is_live : R.string.txt_not_live));

				// Rows that share a day name collect in one list as pairs, time range first and
				// then live status, so each list has an even length. For daily programs every row
				// falls under the single daily key.
				if (programMapByDate.containsKey(dayName))
				{
					List<String> dayTimesList = programMapByDate.get(dayName);
					if (dayTimesList == null)
					{
						dayTimesList = new ArrayList<>();
					}
					dayTimesList.add(dayTimeText);
					dayTimesList.add(dayLiveSatus);
				}
				else
				{
					List<String> dayTimesList = new LinkedList<>();
					dayTimesList.add(dayTimeText);
					dayTimesList.add(dayLiveSatus);
					programMapByDate.put(dayName, dayTimesList);
				}
			}
		}
		return programMapByDate;
	}

	public static final String KEY_DAY_LIST = "DAYS";
	public static final String TODAY_POS = "TODAY";
	public static Bundle prepareDayList()
	{
		// Midnight today is the reference point. Cleared minute, second and millisecond fields are
		// unset, and Calendar computes them as zero.
		Calendar calendar = getProgramCalender();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		long todayKey = calendar.getTimeInMillis();


		List<DayModel> dayModelList = new LinkedList<>();

		long dayKey;

		int todayIndex = 0;
		for (int i = 0; i < TOTAL_DAYS; i++)
		{
			// The first pass keeps today, so entry 0 is today and todayKey matches there; each
			// later pass moves forward one day.
			if (i != 0)
			{
				calendar.add(Calendar.DATE, 1);
			}

			dayKey = calendar.getTimeInMillis();
			int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
			String dayName = getLocalizedDayString(calendar.get(Calendar.DAY_OF_WEEK));

			DayModel dateModel = new DayModel(dayNumber, dayName, dayKey);
			dayModelList.add(dateModel);

			if (dayKey == todayKey)
			{
				todayIndex = i;
			}
		}

		Bundle bundle = new Bundle();

		// The list is wrapped with Parceler so it can go into the Bundle; readers fetch it with
		// KEY_DAY_LIST and the position with TODAY_POS.
		bundle.putParcelable(KEY_DAY_LIST, Parcels.wrap(dayModelList));
		bundle.putInt(TODAY_POS, todayIndex);

		return bundle;
	}

	private static int convertServerDayOfWeekToAppDayOfWeek(ProgramModel.ProgramDays programDays)
	{
		// Every value other than 0 passes through unchanged.
		int dayOfWeek = programDays.dayOfWeek;
		if (dayOfWeek == 0) // Server day 0 is mapped to app day 7
		{
			dayOfWeek = 7;
		}
		return dayOfWeek;
	}


	public static String getLocalizedDayString(int dayOfWeek)
	{
		// Falls back to the number itself, such as "3", when there is no context or the resource
		// lookup throws.
		String dayName = String.valueOf(dayOfWeek);
		try
		{
			Context context = MyApplication.getAppContext();
			if (context != null)
			{
				dayName = context.getString(GeneralUtils.getStringIdByName(context, STRING_RES_PREFIX_DAY + dayOfWeek));
			}
		}
		catch (Exception e)
		{
			GeneralUtils.logError(e, true);
		}

		return dayName;
	}

	public static String getLocalizedTimeString(long dateTimeMillis)
	{
		Context context = MyApplication.getAppContext();

		// The clock part and the marker are formatted separately from the same instant, so the
		// marker can be replaced by a localized string.
		String time = TimeUtils.convertEpochMilliSecondsToDefaultFormatedDate(dateTimeMillis, "hh:mm");
		String amOrPm = TimeUtils.convertEpochMilliSecondsToDefaultFormatedDate(dateTimeMillis, "a");

		if (context == null)
		{
			// Without a context the raw formatted marker is joined to the time with no space
			// between them.
			return time + amOrPm;
		}
		else
		{
			// Any marker other than "pm", in any letter case, gets the am label.
			return time + " " + context.getString(amOrPm.equalsIgnoreCase("pm") ? R.string.txt_pm : R.string.txt_am);
		}
	}

	public static Calendar getProgramCalender()
	{
		// First day of week starts from saturday
		Calendar calendar = Calendar.getInstance();
		// Only the week start changes here; the time stays at the current moment, and
		// prepareDayList truncates it to midnight.
		calendar.setFirstDayOfWeek(Calendar.SATURDAY);

		return calendar;
	}
}
