/* Stand-in for the WeekCalendar library (noman.weekcalendar), which no registry serves: a row of
 * the seven days (Monday first) of the week holding the selected date; the selected day is
 * highlighted, a tap on a day reports it, and moving to another week reports the new week. */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

/**
 * Unlike the library's paged view, there is no swipe between weeks here. The week changes only
 * when setSelectedDate or a tap lands on a date in another week, and only such a change reaches
 * the week listener.
 */
public class WeekCalendar extends LinearLayout {

    private OnDateClickListener dateClickListener;
    private OnWeekChangeListener weekChangeListener;
    private DateTime firstDay;
    private DateTime selected;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setSelectedDate(new DateTime());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setStartDate(DateTime date) {
        setSelectedDate(date);
    }

    public void setSelectedDate(DateTime date) {
        selected = date.withTimeAtStartOfDay();
        DateTime week = selected.withDayOfWeek(1);
        boolean changed = firstDay != null && !week.equals(firstDay);
        boolean forward = changed && week.isAfter(firstDay);
        firstDay = week;
        showWeek();
        if (changed && weekChangeListener != null) {
            weekChangeListener.onWeekChange(firstDay, forward);
        }
    }

    private void showWeek() {
        removeAllViews();
        for (int i = 0; i < 7; i++) {
            final DateTime day = firstDay.plusDays(i);
            TextView text = new TextView(getContext());
            text.setText(day.dayOfWeek().getAsShortText() + "\n" + day.getDayOfMonth());
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(day.equals(selected) ? Color.LTGRAY : Color.TRANSPARENT);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedDate(day);
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick(day);
                    }
                }
            });
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
