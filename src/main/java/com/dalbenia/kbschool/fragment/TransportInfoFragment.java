/*
 * Shows a student's school bus pickup and drop details and decides, per leg, whether live bus
 * tracking may be opened. After the view exists, onActivityCreated reads the student's ids from
 * shared preferences and setUpIds binds the views, then transportDetails checks connectivity and
 * getStudentTransportInfo fetches the transport records through Retrofit; onResume repeats that
 * load. The response callback fills the pickup and drop panels and computes a time window around
 * each scheduled time. Only inside a window does it save the route ID and track value to shared
 * preferences and show the TRACK link, which onClick later reads back to start
 * BusTrackingActivity. The calendars, formats and window bounds are fields reused by every load,
 * not locals.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.BusTrackingActivity;
import com.dalbenia.kbschool.activity.TransportNotificationsActivity;
import com.dalbenia.kbschool.model.TransportModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to display transport info screen.
 *
 */
public class TransportInfoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = TransportInfoFragment.class.getCanonicalName();
    /**
     * Application context from the host activity, used for preferences, assets, connectivity, the
     * API client and toasts; set in onActivityCreated.
     */
    private Context context;
    /**
     * Host activity, kept for dialogs, the progress spinner, analytics and starting activities; it
     * stays null until onActivityCreated runs.
     */
    Activity activity;
    /**
     * Fetched again on every transportDetails call.
     */
    private ConnectivityManager conMgr;

    /**
     * Typeface loaded from assets in onActivityCreated and applied to the detail texts and the
     * empty-state text.
     */
    private Typeface fontMuseo;
    /**
     * Detail lines of the pickup and drop panels; the contact views ending in 1 and 2 hold the
     * second and third incharge numbers.
     */
    private TextView pickupTimeTxt, dropTimeTxt, noTransportAvailTxt, pickRouteNameTxt, dropRouteNameTxt, pickupAddressTxt, dropAddressTxt
            , pickupBusNumTxt, dropBusNumTxt, pickupDriverContactTxt, pickupDriverContactTxt1, pickupDriverContactTxt2, dropDriverContactTxt
            , dropDriverContactTxt1, dropDriverContactTxt2;
    /**
     * pickupDetails and dropDetails are panel headings; pickupTrack and dropTrack open live
     * tracking, while unPickupTrack and unDropTrack replace them outside the time window and only
     * show a parking-area message. After a load, at most one link of each pair is visible.
     */
    private TextView pickupDetails, dropDetails, pickupTrack, dropTrack, unPickupTrack, unDropTrack;

    /**
     * Pickup and drop panels; which ones show depends on the record count and, for a single
     * record, on its type.
     */
    private LinearLayout pickupLayout, dropLayout;

    /**
     * Student identifiers read from shared preferences; only mStudentEnrollmentID and mClassId are
     * sent with the request, and both must hold decimal integer strings.
     */
    String mUserId;
    String mClassId;
    String mAcademicId;
    String mStudentEnrollmentID;
    String mBranchId;

    /**
     * Spinner shown while a request is in flight and dismissed in both Retrofit callbacks.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds the last response body; each successful load replaces it rather than adding to it.
     */
    ArrayList<TransportModelClass> mTransportList = new ArrayList<TransportModelClass>();
    /**
     * Container made visible once a non-empty list arrives.
     */
    LinearLayout mTransInfoLayout;

    /**
     * The first three parse today's date plus a bus time and are tried in this order;
     * simpleDateFormat2 formats the date part alone.
     */
    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat simpleDateFormat0;
    SimpleDateFormat simpleDateFormat1;
    SimpleDateFormat simpleDateFormat2;
    /**
     * Today's date as yyyy-MM-dd, prefixed to each bus time so the parsed instant falls on the
     * current day.
     */
    String currentDate;

    /**
     * Scratch calendars reused for every leg: both start at the parsed time, then calander is
     * moved back to the window start and iCalendar forward to the window end.
     */
    Calendar calander;
    Calendar iCalendar;

    /**
     * The values ending in Back are window starts and those ending in After are window ends, all
     * in milliseconds since the epoch; pick values belong to the pickup leg, drop values to the
     * drop leg.
     */
    long pickHourBack, pickMinuteAfter, dropHourBack, dropMinuteAfter;
    /**
     * Load time in milliseconds since the epoch, compared against both windows.
     */
    long currentTime;

    /**
     * Route ID and track value of the leg being processed; each leg overwrites them, so only the
     * stored preferences carry them to onClick.
     */
    String mRouteID,mDeviceId;

    /**
     * Preferences shared with onClick; mEditor writes the tracking values and each batch is
     * committed synchronously.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    /**
     * Only inflates the layout; view lookups wait until onActivityCreated, when getView() returns
     * this root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transport, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs after onCreateView, so setUpIds can find views through getView(). It enables the
     * options menu, loads the font and the student ids, then starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Typeface.createFromAsset throws when the asset cannot be found, so this font file must
        // be present in the app's assets.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each getString falls back to the field's current value, which is null on first creation,
        // so a missing key leaves that id null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mAcademicId = mSharedPref.getString("academicyearIdKey", mAcademicId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);

        // Must follow the id reads, because setUpIds ends by starting the request that sends those
        // ids.
        setUpIds();
    }

    /**
     * to initialize the elements
     */
    private void setUpIds() {
        // Every parse below sets both calendars again, so their initial time has no effect on the
        // windows.
        calander = Calendar.getInstance();
        iCalendar = Calendar.getInstance();
        // Accepted formats for the bus times, plus the current date and time
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        simpleDateFormat0 = new SimpleDateFormat("yyyy-MM-dd hh:mma", Locale.US);
        simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh.mm a", Locale.US);
        simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        currentTime = date.getTime();
        // currentDate and currentTime are set here first and are refreshed at the start of every
        // later load.
        currentDate = simpleDateFormat2.format(new Date());

        // Spinner tied to the activity so it is drawn over the activity's window.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // getView() is non-null here only because this runs from onActivityCreated, after
        // onCreateView returned the root view.
        pickupLayout = (LinearLayout) getView().findViewById(R.id.pickup_layout);
        mTransInfoLayout = (LinearLayout) getView().findViewById(R.id.tran_info_linear_layout);
        dropLayout = (LinearLayout) getView().findViewById(R.id.drop_layout);
        pickupDetails = (TextView) getView().findViewById(R.id.pickup_details);
        dropDetails = (TextView) getView().findViewById(R.id.drop_details);
        pickupTrack = (TextView) getView().findViewById(R.id.pickup_track);
        dropTrack = (TextView) getView().findViewById(R.id.drop_track);
        unPickupTrack = (TextView) getView().findViewById(R.id.unpickup_track);
        unDropTrack = (TextView) getView().findViewById(R.id.undrop_track);

        pickupTimeTxt = (TextView) getView().findViewById(R.id.pickup_time_text);
        dropTimeTxt = (TextView) getView().findViewById(R.id.drop_time_text);
        pickRouteNameTxt = (TextView) getView().findViewById(R.id.pickup_route_name_text);
        dropRouteNameTxt = (TextView) getView().findViewById(R.id.drop_route_name_text);
        pickupAddressTxt = (TextView) getView().findViewById(R.id.pickup_address_text);
        dropAddressTxt = (TextView) getView().findViewById(R.id.drop_address_text);
        pickupBusNumTxt = (TextView) getView().findViewById(R.id.pickup_bus_no_text);
        dropBusNumTxt = (TextView) getView().findViewById(R.id.drop_bus_no_text);
        pickupDriverContactTxt = (TextView) getView().findViewById(R.id.pickup_driver_contact_num);
        pickupDriverContactTxt1 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num1);
        pickupDriverContactTxt2 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num2);
        dropDriverContactTxt = (TextView) getView().findViewById(R.id.drop_driver_contact_num);
        dropDriverContactTxt1 = (TextView) getView().findViewById(R.id.drop_driver_contact_num1);
        dropDriverContactTxt2 = (TextView) getView().findViewById(R.id.drop_driver_contact_num2);
        noTransportAvailTxt = (TextView) getView().findViewById(R.id.no_transport_availed_txt);

        pickupTimeTxt.setTypeface(fontMuseo);
        dropTimeTxt.setTypeface(fontMuseo);
        pickRouteNameTxt.setTypeface(fontMuseo);
        dropRouteNameTxt.setTypeface(fontMuseo);
        pickupAddressTxt.setTypeface(fontMuseo);
        dropAddressTxt.setTypeface(fontMuseo);
        pickupBusNumTxt.setTypeface(fontMuseo);
        dropBusNumTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt1.setTypeface(fontMuseo);
        pickupDriverContactTxt2.setTypeface(fontMuseo);
        dropDriverContactTxt.setTypeface(fontMuseo);
        dropDriverContactTxt1.setTypeface(fontMuseo);
        dropDriverContactTxt2.setTypeface(fontMuseo);

        // One underlined "TRACK" span is shared by all four links; onClick tells them apart by
        // view identity, not by text.
        SpannableString content = new SpannableString("TRACK");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        pickupTrack.setText(content);
        dropTrack.setText(content);
        unPickupTrack.setText(content);
        unDropTrack.setText(content);
        // All four links route to onClick of this fragment.
        pickupTrack.setOnClickListener(this);
        dropTrack.setOnClickListener(this);
        unPickupTrack.setOnClickListener(this);
        unDropTrack.setOnClickListener(this);


        noTransportAvailTxt.setTypeface(fontMuseo);
        // Starts the first load only after every view field is bound, since the response callback
        // writes to these views.
        transportDetails();
    }

    @Override
    public void onClick(View v) {
        // Opens live tracking only with a value saved by an in-window load; a missing key, an
        // empty string or the literal text "null" in any case gives the "not assigned" alert
        // instead.
        if (v == pickupTrack) {
            String lPickupURL = mSharedPref.getString("PickupTrackURLKey", "");
            if (lPickupURL != null && !lPickupURL.equalsIgnoreCase("null") && !lPickupURL.equalsIgnoreCase("")) {
                Intent busTrackingActivity = new Intent(activity, BusTrackingActivity.class);
                // The stored track value is passed under the DeviceId extra.
                busTrackingActivity.putExtra("DeviceId", lPickupURL);
                startActivity(busTrackingActivity);
            } else {
                Constants.showAlertDialog(activity, "Track", "This route is not assigned");
            }

        }
        // The parking-area links only show a fixed message and never open tracking.
        if (v == unPickupTrack) {
            Constants.showAlertDialog(activity, "Track Bus", "Bus in parking area.");

        }
        if (v == dropTrack) {
            // Same check as for pickup, reading the drop key instead.
            String lDropURL = mSharedPref.getString("DropTrackURLKey", "");
            if (lDropURL != null && !lDropURL.equalsIgnoreCase("null") && !lDropURL.equalsIgnoreCase("")) {
                Intent busTrackingActivity = new Intent(activity, BusTrackingActivity.class);
                busTrackingActivity.putExtra("DeviceId", lDropURL);
                startActivity(busTrackingActivity);
            } else {
                Constants.showAlertDialog(activity, "Track", "This route is not assigned");
            }

        }
        if (v == unDropTrack) {
            Constants.showAlertDialog(activity, "Track Bus", "Bus in parking area.");
        }
    }

    /**
     * dialog to display app related popup message
     *
     * @param msg pass the message to display on dialog
     */
    private void showAlertDialog(String msg) {
        // Shows a non-cancelable dialog whose only button closes it and finishes the host
        // activity; any exception while building or showing it is printed and swallowed.
        try {
            // Wrapping the activity in a ContextThemeWrapper applies MyDialogTheme to this dialog
            // alone.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
            alertDialog
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            // Finishing the activity also ends this fragment.
                            activity.finish();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It checks network connectivity and call service to get transport details.
     */
    private void transportDetails() {
        // A request goes out only when an active network exists and reports both available and
        // connected.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getStudentTransportInfo();
        } else {
            // Offline, only a toast appears; the views keep whatever an earlier load put there.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * It access retrofit service and parsing the result
     */
    private void getStudentTransportInfo() {
        currentTime = new Date().getTime();
        currentDate = simpleDateFormat2.format(new Date());
        // Skips show() when a spinner from an earlier, still running load is already up, such as
        // the first load when onResume starts another right after it.
        if (mProgressbar != null && mProgressbar.isShowing() == false) {
            mProgressbar.show();
        }
        // A new ApiInterface is created for each load from the client that ApiClient.getClient1
        // returns.
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id, so the call
        // is never queued in that case.
        Call<ArrayList<TransportModelClass>> call = apiInterface
                .GetStudentTransportInfo(
                        Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mClassId),
                        Utility.getSchoolApiKey(context));
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // on the main thread, so they may update views directly.
        call.enqueue(new Callback<ArrayList<TransportModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<TransportModelClass>> call, Response<ArrayList<TransportModelClass>> response) {
                // The spinner is dismissed before the body is examined, so every outcome of a
                // response clears it.
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for a non-2xx response, which leads to the generic
                // alert in the outer else branch.
                if (response != null && response.body() != null) {
                    mTransportList.clear();
                    mTransportList = response.body();
                    // An empty list takes the else branch that hides both panels and shows the
                    // no-transport text.
                    if (mTransportList != null && mTransportList.size() > 0) {
                        // Shows the container and hides the empty-state text before the branches
                        // below fill the panels.
                        mTransInfoLayout.setVisibility(View.VISIBLE);
                        noTransportAvailTxt.setVisibility(View.GONE);

                        // Exactly one record: its type, compared without case, picks the panels.
                        // "One Way Pickup" shows pickup only, "One Way Drop" shows drop only, and
                        // any other type fills both panels from this one record.
                        if (mTransportList.size() > 0 && mTransportList.size() == 1) {
                            if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Pickup")) {
                                pickupDetails.setText("PickUp Details");
                                pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                // Leading spaces line up the second and third incharge numbers
                                // under the first.
                                pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                pickupDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                try {
                                    // Each parse builds a full timestamp from today's date and the
                                    // bus time, e.g. currentDate + " 07:45 AM", so both calendars
                                    // start at the same instant.
                                    calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                    iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                } catch (ParseException e) {
                                    // On failure, the format without a space before AM/PM is tried
                                    // next, e.g. "07:45AM", then the one with a dot, e.g. "07.45
                                    // AM".
                                    e.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));

                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        } catch (ParseException e2) {
                                            e2.printStackTrace();
                                            calander.setTimeInMillis(0);
                                            iCalendar.setTimeInMillis(0);
                                        }
                                    }
                                }
                                // The tracking window opens three hours before the parsed pickup
                                // time. For example, a pickup at 07:30 AM gives a window from
                                // 04:30 AM to 11:30 AM. If none of the three formats parsed, the
                                // calendars are reset to the epoch, so the window lies in the
                                // past and live tracking is not offered.
                                calander.add(Calendar.HOUR, -3);
                                pickHourBack = calander.getTime().getTime();
                                iCalendar.add(Calendar.HOUR, 4);
                                pickMinuteAfter = iCalendar.getTime().getTime();
                                // Route ID and track value come from the same record as the time
                                // used for the window.
                                mRouteID = mTransportList.get(0).getBusRouteID();
                                mDeviceId = mTransportList.get(0).getTrackUrl();

                                // With no usable track value (null, empty, or the text "null"),
                                // both links are hidden, so neither tracking nor the parking
                                // message is offered.
                                if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                    // The window is closed at both ends. Outside it, the "TRACK"
                                    // link is swapped for the parking-area link. currentTime is
                                    // refreshed at the start of every load, so a refresh from
                                    // onResume compares against the time of the refresh.
                                    if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                        // Saved only inside the window, and onClick reads
                                        // PickupTrackURLKey from here. Outside the window nothing
                                        // is written, so a value saved by an earlier in-window
                                        // load stays stored.
                                        mEditor.putString("PickupRouteIDKey", mRouteID);
                                        mEditor.putString("PickupTrackURLKey", mDeviceId);
                                        // commit writes synchronously, so the value is stored
                                        // before the link becomes visible.
                                        mEditor.commit();
                                        pickupTrack.setVisibility(View.VISIBLE);
                                        unPickupTrack.setVisibility(View.GONE);
                                    } else {
                                        pickupTrack.setVisibility(View.GONE);
                                        unPickupTrack.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Hidden together when the record has no usable track value.
                                    pickupTrack.setVisibility(View.GONE);
                                    unPickupTrack.setVisibility(View.GONE);
                                }

                                pickupLayout.setVisibility(View.VISIBLE);
                                dropLayout.setVisibility(View.GONE);

                            } else if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Drop")) {
                                dropDetails.setText("Drop Details");
                                dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                dropDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                try {
                                    // Same three-format parse chain as for pickup, applied to the
                                    // drop time; the epoch fallback again leaves the window in the
                                    // past.
                                    calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                    iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        } catch (ParseException e2) {
                                            e2.printStackTrace();
                                            calander.setTimeInMillis(0);
                                            iCalendar.setTimeInMillis(0);
                                        }
                                    }
                                }
                                // Example: a drop time of 03:15 PM gives a window from 12:15 PM to
                                // 07:15 PM of the current day, bounds included.
                                calander.add(Calendar.HOUR, -3);
                                dropHourBack = calander.getTime().getTime();
                                iCalendar.add(Calendar.HOUR, 4);
                                dropMinuteAfter = iCalendar.getTime().getTime();
                                mRouteID = mTransportList.get(0).getBusRouteID();
                                mDeviceId = mTransportList.get(0).getTrackUrl();

                                if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                    if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                        // Drop values go to their own keys, which onClick reads
                                        // for dropTrack.
                                        mEditor.putString("DropRouteIDKey", mRouteID);
                                        mEditor.putString("DropTrackURLKey", mDeviceId);
                                        mEditor.commit();
                                        dropTrack.setVisibility(View.VISIBLE);
                                        unDropTrack.setVisibility(View.GONE);
                                    } else {
                                        dropTrack.setVisibility(View.GONE);
                                        unDropTrack.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    dropTrack.setVisibility(View.GONE);
                                    unDropTrack.setVisibility(View.GONE);
                                }
                                pickupLayout.setVisibility(View.GONE);
                                dropLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Any other type: both panels come from record 0, its pickup time
                                // giving one window and its drop time the other.
                                pickupDetails.setText("PickUp Details");
                                pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                pickupDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                dropDetails.setText("Drop Details");
                                dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                dropDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                // The pickup window is computed first; the drop block re-parses
                                // both shared calendars, so it does not depend on what this block
                                // left in them.
                                try {
                                    calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                    iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                            iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        } catch (ParseException e2) {
                                            e2.printStackTrace();
                                            calander.setTimeInMillis(0);
                                            iCalendar.setTimeInMillis(0);
                                        }
                                    }
                                }
                                calander.add(Calendar.HOUR, -3);
                                pickHourBack = calander.getTime().getTime();
                                iCalendar.add(Calendar.HOUR, 4);
                                pickMinuteAfter = iCalendar.getTime().getTime();
                                // Both legs store the same route ID and track value here, because
                                // both come from record 0.
                                mRouteID = mTransportList.get(0).getBusRouteID();
                                mDeviceId = mTransportList.get(0).getTrackUrl();

                                if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                    if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                        mEditor.putString("PickupRouteIDKey", mRouteID);
                                        mEditor.putString("PickupTrackURLKey", mDeviceId);
                                        mEditor.commit();
                                        pickupTrack.setVisibility(View.VISIBLE);
                                        unPickupTrack.setVisibility(View.GONE);
                                    } else {
                                        unPickupTrack.setVisibility(View.VISIBLE);
                                        pickupTrack.setVisibility(View.GONE);
                                    }
                                } else {
                                    unPickupTrack.setVisibility(View.GONE);
                                    pickupTrack.setVisibility(View.GONE);
                                }

                                try {
                                    calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                    iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                        try {
                                            calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                            iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusDropTime()));
                                        } catch (ParseException e2) {
                                            e2.printStackTrace();
                                            calander.setTimeInMillis(0);
                                            iCalendar.setTimeInMillis(0);
                                        }
                                    }
                                }
                                calander.add(Calendar.HOUR, -3);
                                dropHourBack = calander.getTime().getTime();
                                iCalendar.add(Calendar.HOUR, 4);
                                dropMinuteAfter = iCalendar.getTime().getTime();
                                mRouteID = mTransportList.get(0).getBusRouteID();
                                mDeviceId = mTransportList.get(0).getTrackUrl();

                                if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                    if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                        mEditor.putString("DropRouteIDKey", mRouteID);
                                        mEditor.putString("DropTrackURLKey", mDeviceId);
                                        mEditor.commit();
                                        dropTrack.setVisibility(View.VISIBLE);
                                        unDropTrack.setVisibility(View.GONE);
                                    } else {
                                        unDropTrack.setVisibility(View.VISIBLE);
                                        dropTrack.setVisibility(View.GONE);
                                    }
                                } else {
                                    unDropTrack.setVisibility(View.GONE);
                                    dropTrack.setVisibility(View.GONE);
                                }

                                pickupLayout.setVisibility(View.VISIBLE);
                                dropLayout.setVisibility(View.VISIBLE);

                            }
                        } else {
                            // Two or more records: record 0 fills the pickup panel and record 1
                            // the drop panel; records after index 1 are not shown.
                            pickupDetails.setText("Pickup Details");
                            pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                            pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                            pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                            pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                            pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                            pickupDriverContactTxt1.setText("                         " + mTransportList.get(0).getTeacherincharge1mobileno());
                            pickupDriverContactTxt2.setText("                         " + mTransportList.get(0).getTeacherincharge2mobileno());

                            dropDetails.setText("Drop Details");
                            dropTimeTxt.setText("Drop Time:  " + mTransportList.get(1).getBusDropTime());
                            dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(1).getBusRouteName());
                            dropAddressTxt.setText("Drop Address:  " + mTransportList.get(1).getBusPickupPlace());
                            dropBusNumTxt.setText("Bus No:  " + mTransportList.get(1).getBusNumber());
                            dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(1).getBusDriverContactNo());
                            dropDriverContactTxt1.setText("                        " + mTransportList.get(1).getTeacherincharge1mobileno());
                            dropDriverContactTxt2.setText("                        " + mTransportList.get(1).getTeacherincharge2mobileno());

                            pickupTrack.setVisibility(View.VISIBLE);
                            dropTrack.setVisibility(View.VISIBLE);
                            try {
                                // Pickup window from record 0's pickup time.
                                calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                try {
                                    calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                    iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                        iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(0).getBusPickupTime()));
                                    } catch (ParseException e2) {
                                        e2.printStackTrace();
                                        calander.setTimeInMillis(0);
                                        iCalendar.setTimeInMillis(0);
                                    }
                                }
                            }
                            // Moves to the window bounds: three hours earlier for the start, four
                            // hours later for the end.
                            calander.add(Calendar.HOUR, -3);
                            pickHourBack = calander.getTime().getTime();
                            iCalendar.add(Calendar.HOUR, 4);
                            pickMinuteAfter = iCalendar.getTime().getTime();
                            mRouteID = mTransportList.get(0).getBusRouteID();
                            mDeviceId = mTransportList.get(0).getTrackUrl();

                            if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                if (pickHourBack <= currentTime && currentTime <= pickMinuteAfter) {
                                    mEditor.putString("PickupRouteIDKey", mRouteID);
                                    mEditor.putString("PickupTrackURLKey", mDeviceId);
                                    mEditor.commit();
                                    pickupTrack.setVisibility(View.VISIBLE);
                                    unPickupTrack.setVisibility(View.GONE);
                                } else {
                                    unPickupTrack.setVisibility(View.VISIBLE);
                                    pickupTrack.setVisibility(View.GONE);
                                }
                            } else {
                                unPickupTrack.setVisibility(View.GONE);
                                pickupTrack.setVisibility(View.GONE);
                            }

                            try {
                                // Drop window from record 1's drop time, so the two legs may carry
                                // different routes and track values.
                                calander.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                iCalendar.setTime(simpleDateFormat.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                try {
                                    calander.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                    iCalendar.setTime(simpleDateFormat0.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                    try {
                                        calander.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                        iCalendar.setTime(simpleDateFormat1.parse(currentDate + " " + mTransportList.get(1).getBusDropTime()));
                                    } catch (ParseException e2) {
                                        e2.printStackTrace();
                                        calander.setTimeInMillis(0);
                                        iCalendar.setTimeInMillis(0);
                                    }
                                }
                            }
                            calander.add(Calendar.HOUR, -3);
                            dropHourBack = calander.getTime().getTime();
                            iCalendar.add(Calendar.HOUR, 4);
                            dropMinuteAfter = iCalendar.getTime().getTime();
                            mRouteID = mTransportList.get(1).getBusRouteID();
                            mDeviceId = mTransportList.get(1).getTrackUrl();

                            if (mDeviceId != null && mDeviceId.length() > 0 && !mDeviceId.equalsIgnoreCase("null")) {
                                if (dropHourBack <= currentTime && currentTime <= dropMinuteAfter) {
                                    mEditor.putString("DropRouteIDKey", mRouteID);
                                    mEditor.putString("DropTrackURLKey", mDeviceId);
                                    // Besides the drop keys, this branch also stores TrackKey as
                                    // "Track".
                                    mEditor.putString("TrackKey", "Track");
                                    mEditor.commit();
                                    dropTrack.setVisibility(View.VISIBLE);
                                    unDropTrack.setVisibility(View.GONE);
                                } else {
                                    dropTrack.setVisibility(View.GONE);
                                    unDropTrack.setVisibility(View.VISIBLE);

                                }
                            } else {
                                dropTrack.setVisibility(View.GONE);
                                unDropTrack.setVisibility(View.GONE);

                            }
                            // Both panels stay visible whatever the window result; only the links
                            // change.
                            pickupLayout.setVisibility(View.VISIBLE);
                            dropLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Empty list: the no-transport text takes the place of both panels.
                        pickupLayout.setVisibility(View.GONE);
                        dropLayout.setVisibility(View.GONE);
                        noTransportAvailTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransportModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * hides the search item and adds the notifications menu to the tool bar
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expects the host's menu to already contain action_search; findItem returns null
        // otherwise, and setVisible would then throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        // The notifications menu is added on top of the host's items after search is hidden.
        inflater.inflate(R.menu.notifications_menu, menu);

    }

    /**
     * to navigate notification screen
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notifications item is handled here; every item, handled or not, is still passed
        // to super, whose result is returned.
        if (item.getItemId() == R.id.action_notifications) {
            Intent i = new Intent(context,TransportNotificationsActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen, including first display right after onActivityCreated,
     * so the load started in setUpIds is followed by a second one here. It also logs a page-view
     * analytics event with the stored username, which is empty if none is saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Same preferences file that onActivityCreated reads.
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_TRANSPORT_INFO", params);
        // Goes through the connectivity check again, so resuming while offline only shows the
        // toast.
        transportDetails();
    }
}
