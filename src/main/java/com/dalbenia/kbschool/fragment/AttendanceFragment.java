/*
 * Shows a student's attendance as a table of months and a present/absent pie chart.
 * onActivityCreated reads the session ids from shared preferences, builds the views in setUpIds,
 * and only then calls loadAttendanceDetails, which sends the request when a network is connected.
 * The Retrofit callback rebuilds everything from the reply: a header row, one row per month with
 * present over working periods and a two-place percentage, then a yellow total row. It then sums
 * the present and absent counts into the pie chart. The pending call is kept so onDestroyView can
 * cancel it, and onFailure stays silent for such cancels.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailAttendanceActivity;
import com.dalbenia.kbschool.model.AttendanceModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Graph;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment whose views and state are all set up in onActivityCreated; its fields hold the
 * session ids, the views the reply fills, and totals recomputed on each response.
 */
public class AttendanceFragment extends Fragment {

    private Activity activity;
    private Context context;
    private String mUserId;
    private String mClassId;
    private String mStudentEnrollmentID;
    private String mAcadamicYearId;
    private Typeface mMuseoSlab500;
    private ConnectivityManager conMgr;
    private TableLayout mAttendance;
    private PieChart pieChart;
    private TextView mShowNodataText;
    private SharedPreferences mSharedPref;
    private String TAG = AttendanceFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    private ArrayList<AttendanceModelClass> mAttendanceDetailsList = new ArrayList<>();
    /**
     * Sums of present and working periods over every month of the latest reply; zeroed before each
     * fill and used only for the total row.
     */
    private double totalPresentDays;
    private double totalWorkingDays;
    private LinearLayout mainLL;
    /**
     * Present, leftover-day and absent figures summed across months for the pie chart; zeroed
     * before each fill.
     */
    private double pwpsNew;
    private double weekDaysNew;
    private double subNew;
    private TextView monthName;
    /**
     * Month filter for the table; the reply handler sets it to All Months, which selects the
     * branch that lists and sums every month.
     */
    private String spinnerMonth;
    private Graph graph;
    private String currentMonth;
    /**
     * Today's day number as text, used as the length of the current month when counting its
     * weekdays.
     */
    private String dayOfMonthStr;
    /**
     * Absent count of the entry most recently processed in the reply loop.
     */
    private double subtract;
    /**
     * The request in flight, cancelled with the view it would fill.
     */
    private Call<ArrayList<AttendanceModelClass>> mAttendanceCall;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after onCreateView, so getView in setUpIds returns the inflated layout; the typeface is
     * loaded before setUpIds because setUpIds applies it to the no-data text.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each key falls back to the field's current value, which is null on a first load.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // setUpIds must run first: the reply handler writes into its views and dismisses the
        // dialog it creates.
        setUpIds();
        loadAttendanceDetails();
    }

    /**
     * Finds the views, hides the main content until a non-empty reply arrives, and captures
     * today's month name and day number once.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendance = (TableLayout) getView().findViewById(R.id.tl_attendance);
        mainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
        mainLL.setVisibility(View.INVISIBLE);
        pieChart = (PieChart) getView().findViewById(R.id.piechart);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        monthName = (TextView) getView().findViewById(R.id.month_name);
        monthName.setTypeface(Typeface.SERIF);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);
        mShowNodataText.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // The month name is in English, like the server's month names it is later compared with.
        currentMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        // Reads the day of the month, e.g. 15 on the fifteenth, not the month.
        int month = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        dayOfMonthStr = String.valueOf(month);
        graph = new Graph(context);

    }

    /**
     * Requests data only when an active network reports both available and connected; otherwise a
     * toast is the only feedback and the main content stays invisible.
     */
    private void loadAttendanceDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAttendance();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog unless it is already up, then enqueues the request; Retrofit on
     * Android runs the callback on the main thread, which the view updates inside it rely on.
     */
    private void getAttendance() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric enrollment or
        // academic year id, before the call is built, so both must be stored as digit strings.
        Call<ArrayList<AttendanceModelClass>> call = apiService.GetAttendance(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId),0,0,Utility.getSchoolApiKey(context));
        mAttendanceCall = call;
        call.enqueue(new Callback<ArrayList<AttendanceModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AttendanceModelClass>> call, Response<ArrayList<AttendanceModelClass>> response) {
                // Dismissed first so every outcome below, including the alert for a missing body,
                // leaves the dialog closed.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for an unsuccessful HTTP status, which falls to the
                // alert dialog; an empty list instead shows the no-data text.
                if (response != null && response.body() != null) {
                    ArrayList<AttendanceModelClass> attendanceDetails = response.body();
                    // Clears the table, the cached list and the running totals so a repeated
                    // response does not stack rows or add onto the first load's totals.
                    mAttendance.removeAllViews();
                    mAttendanceDetailsList.clear();
                    totalPresentDays = 0;
                    totalWorkingDays = 0;
                    if (attendanceDetails != null && attendanceDetails.size() > 0) {
                        {
                        // Header row with the column titles; its weights 1.5, 1 and 1 match the
                        // data rows so the columns line up.
                        TableRow attendance = new TableRow(activity);
                        TextView month = getHeaderElementTextView("Month", (float) 1.5);
                        TextView present = getHeaderElementTextView("Present", (float) 1.0);
                        TextView percentage = getHeaderElementTextView("Percentage", (float) 1.0);
                        attendance.addView(month);
                        attendance.addView(present);
                        attendance.addView(percentage);
                        attendance.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                        mAttendance.addView(attendance);
                        }
                        for (AttendanceModelClass cd : attendanceDetails) {
                            int isMothlyAttendance = cd.getIsMonthlyAttendance();
                            int monthId = cd.getMonth();
                            String monthNameStr = cd.getMonthName();
                            int yearId = cd.getYear();
                            double mPwp = cd.getPwp();
                            double mTwp = cd.getTwp();
                            // Totals use the raw server values, not the formatted strings built
                            // below.
                            totalPresentDays = totalPresentDays + mPwp;
                            totalWorkingDays = totalWorkingDays + mTwp;

                            // Percentage rounded to two places: 17 of 22 gives 0.7727…, times
                            // 10000 is 7727.27, rounded to 7727, over 100.0 gives 77.27.
                            double finalValue = Math.round((mPwp / mTwp) * 100 * 100) / 100.0;
                            // Whole parts of the counts; comparing each with its original tells
                            // whether the count has a fraction.
                            long finalValueD1 = (long) mPwp;
                            long finalValueD2 = (long) mTwp;
                            double finalValueD3 = mTwp - finalValueD2;
                            long finalValueDouble = (long) finalValue;
                            double mtt = finalValue - finalValueDouble;
                            String pwp = "";
                            String twp = "";
                            String percentage = "";


                            // Writes a whole count without the .0 Java would append: 17.0 becomes
                            // "17", while 17.5 stays "17.5". The same rule is applied to the
                            // working count and the percentage.
                            if ((mPwp - finalValueD1) != 0.0) {
                                pwp = pwp + mPwp;

                            } else {
                                pwp = pwp + finalValueD1;

                            }
                            if (finalValueD3 != 0.0) {
                                twp = twp + mTwp;
                            } else {
                                twp = twp + finalValueD2;
                            }

                            if (mtt != 0.0) {
                                percentage = percentage + finalValue;

                            } else {
                                percentage = percentage + finalValueDouble;
                            }


                            // Absent count, e.g. 22 - 17 = 5; parsing the strings back yields the
                            // same numbers as the raw values.
                            subtract = Double.parseDouble(twp) - Double.parseDouble(pwp);

                            // GregorianCalendar months are zero-based, hence monthId - 1; month 2
                            // of a leap year gives 29 days.
                            int daysInMonth = new GregorianCalendar(yearId, monthId - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                            double weekdays = 0;
                            // The current month counts only up to today: on day 15 with 10 working
                            // periods, weekdays is 5. Other months use their full length, e.g. 30
                            // - 22 = 8. The match is by month name alone, so the year is not
                            // compared.
                            if (monthNameStr.equalsIgnoreCase(currentMonth)) {
                                double dayOfMonth = Double.parseDouble(dayOfMonthStr);
                                weekdays = dayOfMonth - Double.parseDouble(twp);
                            } else {
                                weekdays = daysInMonth - Double.parseDouble(twp);
                            }

                            // A fresh model holds the derived figures next to the raw ones; the
                            // month name doubles as the month-year label shown in the table.
                            AttendanceModelClass ad = new AttendanceModelClass();
                            ad.setMonth(monthId);
                            ad.setMonthName(monthNameStr);
                            ad.setMonthYear(monthNameStr);
                            ad.setPwp(mPwp);
                            ad.setTwp(mTwp);
                            ad.setYear(yearId);
                            ad.setPercentages(Double.parseDouble(percentage));
                            ad.setpwps(Double.parseDouble(pwp));
                            ad.settwps(Double.parseDouble(twp));
                            ad.setsubstract(subtract);
                            ad.setWeekdays(weekdays);
                            ad.setIsMonthlyAttendance(isMothlyAttendance);

                            mAttendanceDetailsList.add(ad);

                        }

                        // All Months sends every entry through the first branch below, which lists
                        // each month and sums its figures for the chart.
                        spinnerMonth = "All Months";
                        pwpsNew = 0;
                        weekDaysNew = 0;
                        subNew = 0;

                        for (int i = 0; i < mAttendanceDetailsList.size(); i++) {
                            AttendanceModelClass ad = mAttendanceDetailsList.get(i);

                            if (spinnerMonth.equalsIgnoreCase("All Months")) {

                                // Accumulates present, weekday and absent figures across months;
                                // they feed the pie chart after the loop.
                                pwpsNew = pwpsNew + ad.getpwps();
                                weekDaysNew = weekDaysNew + ad.getWeekdays();

                                subNew = subNew + ad.getsubstract();

                                // Set on every pass with the same text, so the heading reads
                                // Attendance for All Months once any row is listed.
                                monthName.setText("Attendance for " + spinnerMonth);
                                monthName.setVisibility(View.VISIBLE);

                                String monthname = ad.getMonthYear();
                                double present = ad.getpwps();
                                double last = ad.gettwps();
                                // getPercentages already holds a two-place value, so this rounding
                                // leaves it unchanged.
                                double finalValue = Math.round(ad.getPercentages() * 100) / 100.0;

                                TableRow attendance = new TableRow(activity);
                                final TextView month = getElementMonthTextView(monthname, (float) 1.5, ad.getIsMonthlyAttendance());
                                // The ##.## pattern prints up to two decimals and drops trailing
                                // zeros: 17.0 shows as 17, 17.5 as 17.5.
                                TextView final_present = getElementTextView((new DecimalFormat("##.##").format(present) + "/" + new DecimalFormat("##.##").format(last)), (float) 1.0);
                                TextView percentage = getElementTextView(String.valueOf(finalValue), (float) 1.0);
                                attendance.addView(month);
                                attendance.addView(final_present);
                                attendance.addView(percentage);

                                // Stripes data rows: index 0, the first month under the header, is
                                // white, the next grey, and so on.
                                if (i % 2 == 0) {
                                    attendance.setBackgroundColor(Color.WHITE);
                                } else {
                                    attendance.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                }

                                mAttendance.addView(attendance);

                                // Only entries with isMonthlyAttendance 0 open a day-level view;
                                // getElementMonthTextView has already drawn them blue and
                                // underlined.
                                if (ad.getIsMonthlyAttendance() == 0) {
                                    final AttendanceModelClass finalAd = ad;
                                    month.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String monthName = finalAd.getMonthName();
                                            int month = finalAd.getMonth();
                                            int yearId = finalAd.getYear();
                                            // Passes the month name, month number and year as
                                            // extras for DetailAttendanceActivity.
                                            Intent intent = new Intent(activity, DetailAttendanceActivity.class);
                                            intent.putExtra("MonthName", monthName);
                                            intent.putExtra("MonthID", month);
                                            intent.putExtra("YearId", yearId);
                                            startActivity(intent);

                                        }
                                    });
                                }

                            } else if (ad.getMonthYear().equalsIgnoreCase(spinnerMonth)) {
                                // Filtered case: the matching month's figures replace the sums and
                                // a single white row is added.
                                pwpsNew = ad.getpwps();
                                weekDaysNew = ad.getWeekdays();
                                subNew = ad.getsubstract();
                                monthName.setText("Attendance for the Month of " + spinnerMonth);

                                String monthname = ad.getMonthYear();
                                double present = ad.getpwps();
                                double last = ad.gettwps();
                                double finalValue = Math.round(ad.getPercentages() * 100) / 100.0;

                                TableRow attendance = new TableRow(activity);

                                TextView month = getElementMonthTextView(monthname, (float) 1.5, ad.getIsMonthlyAttendance());
                                TextView final_present = getElementTextView((new DecimalFormat("##.##").format(present) + "/" + new DecimalFormat("##.##").format(last)), (float) 1.0);
                                TextView percentage = getElementTextView(String.valueOf(finalValue), (float) 1.0);
                                attendance.addView(month);
                                attendance.addView(final_present);
                                attendance.addView(percentage);

                                attendance.setBackgroundColor(Color.WHITE);
                                mAttendance.addView(attendance);
                            }
                        }


                        // Total row in yellow; passing 1 as isMonthlyAttendance gives it a plain
                        // black label, and no click listener is attached.
                        TableRow lastElement = new TableRow(activity);
                        lastElement.setBackgroundColor(getResources().getColor(R.color.yellow));
                        // Overall percentage from the summed raw counts, e.g. 40 of 50 gives 80.0;
                        // it is not an average of the monthly percentages.
                        double total = Math.round((totalPresentDays / totalWorkingDays) * 100 * 100) / 100.0;
                        TextView totalText = getElementMonthTextView("Total", (float) 1.5, 1);
                        TextView final_presentTotal = getElementTextView((new DecimalFormat("##.##").format(totalPresentDays) + "/" + new DecimalFormat("##.##").format(totalWorkingDays)), (float) 1.0);
                        TextView percentageTotal = getElementTextView(String.valueOf(total), (float) 1.0);
                        lastElement.addView(totalText);
                        lastElement.addView(final_presentTotal);
                        lastElement.addView(percentageTotal);

                        mAttendance.addView(lastElement);

                        // Clears earlier data so a repeated reply redraws the chart from scratch;
                        // percent mode is off, so slices show counts.
                        pieChart.clear();
                        pieChart.setUsePercentValues(false);
                        pieChart.setDescription("");
                        ArrayList<Entry> vals1 = new ArrayList<Entry>();
                        // The casts drop fractions: 17.5 present periods makes a slice of 17.
                        int pwps = (int) pwpsNew;
                        int subtr = (int) subNew;
                        // Entry x-index 0 is present and 1 absent, matching the order of pieLabels
                        // below.
                        vals1.add(new Entry(pwps, 0));
                        vals1.add(new Entry(subtr, 1));

                        PieDataSet dataSet = new PieDataSet(vals1, "");
                        // Slice labels show the value truncated to an integer.
                        dataSet.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                return ("" + (int) value);
                            }
                        });

                        int[] mColors;
                        // When one count is zero only the other slice has any size, so the list
                        // holds just its colour: red when all absent, green when all present;
                        // otherwise green and red follow the entry order.
                        if (pwps == 0 && subtr > 0) {
                            mColors = new int[]{Color.RED};
                        } else if (subtr == 0 && pwps > 0) {
                            mColors = new int[]{Color.rgb(139, 158, 109)};
                        } else {
                            mColors = new int[]{Color.rgb(139, 158, 109), Color.RED};
                        }
                        ArrayList<Integer> colorList = new ArrayList<Integer>();
                        for (int color : mColors) {
                            colorList.add(color);
                        }
                        dataSet.setColors(colorList);
                        ArrayList<String> pieLabels = new ArrayList<String>();
                        pieLabels.add("Present");
                        pieLabels.add("Absent");
                        dataSet.setHighlightEnabled(true);
                        PieData data = new PieData(pieLabels, dataSet); // initialize Piedata
                        data.setValueTextSize(13f);
                        pieChart.setData(data);//set data for the pie chart

                        PieData pieData = pieChart.getData();
                        pieData.setHighlightEnabled(true);
                        // Highlight(1, 0) selects x-index 1, the Absent slice, in data set 0, so
                        // it shows selected when invalidate redraws the chart.
                        pieChart.highlightValue(new Highlight(1, 0));
                        pieChart.invalidate();
                        PieChart pieChart1 = graph.getPieGraph(weekDaysNew, pwpsNew, subNew, true);
                        pieChart1.removeZoomListener(null);

                        // The no-data text and the main layout are toggled as a pair, so exactly
                        // one of them shows.
                        mShowNodataText.setVisibility(View.GONE);
                        mainLL.setVisibility(View.VISIBLE);

                    } else {
                        // Empty list: the message shows and the table area is hidden; the table
                        // was already cleared, so no header row remains.
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mainLL.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached when the reply or its body is null.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AttendanceModelClass>> call, Throwable t) {
                // Dismissed before the cancel check so a cancelled call also leaves the dialog
                // closed.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A call cancelled in onDestroyView is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    ;

    /**
     * Builds a body cell with zero width and a weight, so cells share the row width in the ratio
     * of their weights: 1.5:1:1 gives the month column 3/7.
     */
    TextView getElementTextView(String value, float weightvalue) {
        TextView textview = new TextView(activity);
        TableRow.LayoutParams row = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightvalue);
        textview.setLayoutParams(row);
        textview.setText(value);
        textview.setTextSize(16);
        textview.setTextColor(Color.BLACK);
        textview.setTypeface(mMuseoSlab500);
        textview.setGravity(Gravity.CENTER);
        textview.setPadding(0, 10, 0, 20);
        textview.setBackgroundResource(R.drawable.border);
        return textview;
    }

    /**
     * Same cell as getElementTextView, except isMonthlyAttendance 0 draws the text blue and
     * underlined; any other value draws it black.
     */
    TextView getElementMonthTextView(String value, float weightvalue, int isMonthlyAttendance) {
        TextView textview = new TextView(activity);
        TableRow.LayoutParams row = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightvalue);
        textview.setLayoutParams(row);
        textview.setText(value);
        textview.setTextSize(16);
        if (isMonthlyAttendance == 0) {
            // OR adds the underline flag while keeping the paint flags already set.
            textview.setPaintFlags(textview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textview.setTextColor(Color.BLUE);
        } else {
            textview.setTextColor(Color.BLACK);
        }
        textview.setTypeface(mMuseoSlab500);
        textview.setGravity(Gravity.CENTER);
        textview.setPadding(0, 10, 0, 20);
        textview.setBackgroundResource(R.drawable.border);
        return textview;
    }

    ;

    /**
     * Header cell: white serif text over the row's primary colour, with tighter padding than the
     * body cells.
     */
    TextView getHeaderElementTextView(String value, float weightvalue) {
        TextView textview = new TextView(activity);
        TableRow.LayoutParams row = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightvalue);
        textview.setLayoutParams(row);
        textview.setText(value);
        textview.setTextSize(16);
        textview.setTextColor(Color.WHITE);
        textview.setTypeface(Typeface.SERIF);
        textview.setGravity(Gravity.CENTER);
        textview.setBackgroundResource(R.drawable.border);
        textview.setPadding(5, 7, 5, 7);
        return textview;
    }

    /**
     * Closes the dialog when the screen is left; mProgressbar is created in onActivityCreated,
     * which runs before any onPause.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The reply would fill this view after the fragment has left its activity, where
        // getResources throws.
        if (mAttendanceCall != null) {
            mAttendanceCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Declares menu participation before the fragment is attached to a view; onActivityCreated
     * repeats the call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the search action on this screen; findItem returns null if the host menu lacks that
     * item, so the menu must contain it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    /**
     * Logs a PAGE_ATTENDANCE analytics event with the stored user name, or an empty string when
     * none is saved, on every resume.
     */
    @Override
    public void onResume() {
    super.onResume();
    SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
    String userName = sharedpreferences.getString("usernamekey", "");
    Bundle bundle = new Bundle();
    bundle.putString("user_name", userName);
    FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ATTENDANCE", bundle);
}

    public class MyValueFormatter implements IValueFormatter {
    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " $"; // append a dollar sign
    }
}

    public interface IValueFormatter {
    /**
     * Called when a value (from labels inside the chart) is formatted before being drawn.
     *
     * @param value The value to be formatted
     * @param dataSetIndex          The index of the DataSet the entry in focus belongs to
     * @param viewPortHandler       provides information about the current chart state (scale, translation)
     *
     * @return The formatted label ready for being drawn
     */
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler);
}

}
