/*
 * Shows one weekday's timetable as a table built in code. The weekday name comes from the
 * constructor and is saved to and restored from the instance state. The full timetable is read as
 * JSON from shared preferences under TimeTableKey and parsed with Gson, and getTable keeps the
 * entries for that day, adds a header row and then one row per entry that has a duration, showing
 * the no-data text when none qualify. Each resume logs a page event with the stored user name to
 * Firebase Analytics.
 */
package com.dalbenia.kbschool.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.TimeTableDayModelClass;
import com.dalbenia.kbschool.model.TimeTableModelClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DayFragment extends Fragment {
    private Typeface fontMuseo;
    private String modifieddayStr;
    private TableLayout t1;
    private ArrayList<TimeTableModelClass> mTimetableList;
    public static final String TAG = "com.dalbenia.kbschool.fragment.DayFragment";
    private TextView nodata;
    private Context context;

    /**
     * The no-argument constructor lets the system recreate the fragment, for example after a
     * configuration change; the day name then comes back from the saved state.
     */
    public DayFragment() {
    }

    /**
     * Lint's check on fragments with non-default constructors is suppressed; the day name is set
     * only here, and String.valueOf turns a null name into the text "null".
     */
    @SuppressLint("ValidFragment")
    public DayFragment(TimeTableDayModelClass dayModelClass) {
        modifieddayStr = String.valueOf(dayModelClass.getWeekDayName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_day, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "day" so onActivityCreated can restore it when the fragment is recreated
        // through the empty constructor.
        outState.putString("day", modifieddayStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored value replaces the field, while on first creation the constructor's value
        // stays.
        if (savedInstanceState != null) {
            modifieddayStr = savedInstanceState.getString("day");
        }
        // fontMuseo has to be loaded before SetUpUI, since every cell built by getTable uses it.
        context = getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
        SetUpUI();
    }

    private void SetUpUI() {
        t1 = getView().findViewById(R.id.tl_attendance);
        nodata = getView().findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);

        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);

        mTimetableList = new ArrayList<>();
        mTimetableList.clear();

        // When the key is missing the list stays empty, so getTable draws no rows and shows the
        // no-data text.
        String serializedObject = prefs.getString("TimeTableKey", null);
        // The TypeToken keeps the generic type, so Gson builds TimeTableModelClass items and not
        // plain maps.
        Type listOfObjectsType = new TypeToken<List<TimeTableModelClass>>() {}.getType();

        if (serializedObject != null) {
            mTimetableList = gson.fromJson(serializedObject, listOfObjectsType);
        }
        getTable();
    }

    private void getTable() {
        // Clears any rows from an earlier build so they are not doubled.
        t1.removeAllViews();
        boolean timeExists = false;

        for (int i = 0; i < mTimetableList.size(); i++) {
            TimeTableModelClass model = mTimetableList.get(i);
            // The header is added on the first entry of the whole list, before the day filter, so
            // a non-empty list always gets a header even if no entry matches, and an empty list
            // gets none.
            if (i == 0) {
                TextView lblTime = getHeaderElementTextView("Time");
                TextView lblSubject = getHeaderElementTextView("Subject");
                TextView lblStaff = getHeaderElementTextView("Teacher");

                TableRow row = new TableRow(context);
                row.addView(lblTime);
                row.addView(lblSubject);
                row.addView(lblStaff);
                row.setBackgroundColor(getResources().getColor(R.color.yellow));
                t1.addView(row);
            }
            // An entry without a weekday name matches no day and is skipped.
            if (modifieddayStr.equals(model.getWeekDayName())) {
                TableRow dataRow = new TableRow(context);

                String time = model.getDuration();
                // Entries whose duration is null, empty or the literal text "null" get no row and
                // do not count toward timeExists.
                if (time != null && time.length() > 0 && !time.equalsIgnoreCase("null")) {
                    // A missing subject or staff name, or the text "null", is shown as "--".
                    String subjectname = model.getSubjectName() != null &&
                            model.getSubjectName().length() > 0 && !model.getSubjectName().equalsIgnoreCase("null")
                            ? model.getSubjectName() : "--";
                    String staffname = model.getStaffName() != null &&
                            model.getStaffName().length() > 0 && !model.getStaffName().equalsIgnoreCase("null")
                            ? model.getStaffName() : "--";

                    TextView lblTimes, lblSub, lblTeach;

                    // Rows are red when the subject is "break" in any case, or "--" for a missing
                    // subject, and black otherwise; a subject "Break" at "10:00-10:15" gives a red
                    // row.
                    if ((subjectname != null && subjectname.equalsIgnoreCase("break")) || subjectname.equalsIgnoreCase("--")) {
                        lblTimes = getElementTextView(time, Color.RED);
                        lblSub = getElementTextView(subjectname, Color.RED);
                        lblTeach = getElementTextView(staffname, Color.RED);
                    } else {
                        lblTimes = getElementTextView(time, Color.BLACK);
                        lblSub = getElementTextView(subjectname, Color.BLACK);
                        lblTeach = getElementTextView(staffname, Color.BLACK);
                    }

                    dataRow.addView(lblTimes);
                    dataRow.addView(lblSub);
                    dataRow.addView(lblTeach);
                    t1.addView(dataRow);
                    timeExists = true;
                }
            }
        }

        // The no-data text is shown whenever no row was drawn for this day, even if the header was
        // drawn.
        if (timeExists)
            nodata.setVisibility(View.GONE);
        else
            nodata.setVisibility(View.VISIBLE);
    }

    TextView getElementTextView(String value, int color) {
        TextView tv = new TextView(context);
        // Width 0 with weight 1 splits the row into three equal columns, and MATCH_PARENT height
        // makes each cell fill the row.
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        tv.setText(value);
        tv.setAllCaps(true);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setTypeface(fontMuseo);
        tv.setBackgroundResource(R.drawable.border);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 10, 5, 10);
        return tv;
    }

    TextView getHeaderElementTextView(String value) {
        TextView tv = new TextView(context);
        // Unlike data cells, header cells wrap their height, are always red and bold, and use less
        // vertical padding.
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        tv.setText(value);
        tv.setAllCaps(true);
        tv.setTextSize(16);
        tv.setTextColor(Color.RED);
        tv.setTypeface(fontMuseo, Typeface.BOLD);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.border);
        tv.setPadding(5, 7, 5, 7);
        return tv;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The user name defaults to an empty string when the key is missing.
        String userName = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // Logs the event on every resume, not only the first time the page is shown.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_TIME_TABLE_DAY", bundle);
    }

}
