/* Stand-in for the WeekCalendar library (noman.weekcalendar), which no registry serves: the week shown changed. */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
