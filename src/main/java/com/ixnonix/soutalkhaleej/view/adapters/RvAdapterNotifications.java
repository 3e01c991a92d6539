/*
 * Shows notifications in a RecyclerView, one row per entry with the message text and a localized
 * 12-hour time, and passes row taps to a listener supplied by the caller. onCreateViewHolder
 * inflates the row layout, and the holder looks up its two text views once. onBindViewHolder fills
 * those views for each position and then calls bind to attach the click handler. The time comes
 * from two steps: getTimeMillis reads the digits between "(" and "+" of createdAt, and
 * getLocalizedTimeString turns them into "hh:mm" followed by an AM or PM string resource.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.Notification;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.TimeUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.util.List;

public class RvAdapterNotifications extends RecyclerView.Adapter<RvAdapterNotifications.NotificationViewHolder> {

  public interface OnItemClickListener {
    void onItemClick(Notification item);
  }


  /**
   * The constructor stores the passed list as it is, and getItemCount calls size on it without a
   * check, so the list must not be null.
   */
  List<Notification> notificationsList;
  Context context;
  private final OnItemClickListener listener;

  public RvAdapterNotifications(List<Notification> notifications, Context ctx, OnItemClickListener onItemClickListener) {
    this.notificationsList = notifications;
    this.context = ctx;
    this.listener = onItemClickListener;
  }

  @Override
  public int getItemCount() {
    return notificationsList.size();
  }


  @Override
  public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notifications_adapter_item, viewGroup, false);
    NotificationViewHolder pvh = new NotificationViewHolder(v);
    return pvh;
  }


  @Override
  public void onBindViewHolder(NotificationViewHolder holder, int position) {

    Notification notification = notificationsList.get(position);
    // A null entry is skipped, so the row keeps whatever an earlier binding set on it.
    if (notification != null) {
      //Bind title
      holder.txtTitle.setText(notification.message);
      //Bind Time
      if(notification.createdAt != null) {
        // Example: a createdAt of "x(1500000000000+0300)" yields the substring "1500000000000",
        // which is parsed as epoch milliseconds.
        long millis = getTimeMillis(notification.createdAt);
        holder.txtDateTime.setText(getLocalizedTimeString(millis));
      } else {
        // The text is cleared explicitly because holders are recycled and would otherwise show an
        // earlier row's time.
        holder.txtDateTime.setText("");
      }
      // A new click listener is set on each bind, so a recycled row reports the item it currently
      // shows.
      holder.bind(notification, listener);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  public static class NotificationViewHolder extends RecyclerView.ViewHolder {

    TextView txtTitle;
    TextView txtDateTime;

    NotificationViewHolder(final View itemView) {
      super(itemView);
      txtTitle = (TextView) itemView.findViewById(R.id.tvTitle);
      txtDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
    }


    public void bind(final Notification item, final OnItemClickListener listener) {

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //Handle item click
          listener.onItemClick(item);
        }
      });

    }

  }
  /**
   * Extracts the milliseconds between "(" and "+" of the created date string.
   *
   * @param createdDate date string holding the milliseconds
   * @return the milliseconds, or 0 if they could not be read
   */
  private static long getTimeMillis(String createdDate){

    // The value stays 0 when the string is empty or lacks either marker, so such entries are
    // formatted as epoch time 0.
    long millis = 0;
    try{

      if (!ValidationUtils.isStringEmpty(createdDate) && createdDate.contains("(") && createdDate.contains("+")) {
        // indexOf uses the first "(" and the first "+". If "+" comes before "(", or the text
        // between them is not a number, an exception is thrown, logged below and 0 is returned. An
        // offset written with "-" has no "+", so it also gives 0.
        millis = Long.parseLong(createdDate.substring(createdDate.indexOf("(") + 1, createdDate.indexOf("+")));
      }
    }catch (Exception ex)
    {
      GeneralUtils.logError(ex, true);
    }
    return  millis;
  }

  /**
   * Formats the time twice, with "hh:mm" for the 12-hour clock and "a" for the marker. For
   * example, 14:05 gives "02:05" and "PM", which becomes "02:05 " plus txt_pm. Any marker other
   * than "pm", ignoring case, selects txt_am. With no application context the raw parts are joined
   * with no space, as in "02:05PM".
   */
  public static  String getLocalizedTimeString(long timeInMillis)
  {
    Context appContext = MyApplication.getAppContext();
    String time = TimeUtils.convertEpochMilliSecondsToDefaultFormatedDate(timeInMillis, "hh:mm");
    String strAmPm = TimeUtils.convertEpochMilliSecondsToDefaultFormatedDate(timeInMillis, "a");
    if ( appContext == null )
    {
      return time+""+strAmPm;
    }
    return time+" "+appContext.getString(strAmPm.equalsIgnoreCase("pm") ? R.string.txt_pm : R.string.txt_am);

  }

}
