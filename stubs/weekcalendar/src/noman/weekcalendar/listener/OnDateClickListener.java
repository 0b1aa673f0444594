/* Stand-in for the WeekCalendar library (noman.weekcalendar), which no registry serves: a tapped day. */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
