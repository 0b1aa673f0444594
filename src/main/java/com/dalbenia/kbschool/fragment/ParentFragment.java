/*
 * Shows a student's father, mother and address details and lets the user open editors for them or
 * pick a residential location on a map. After the activity is created, the fragment reads the
 * organisation, user and enrolment ids from shared preferences, binds its views and asks the
 * server which profile fields may be edited. The reply decides which edit icons and the
 * residential row are shown, and reveals the layout that starts hidden. Each resume refills the
 * text from shared preferences, masking phone and email values when flags say so. The map picker
 * opens only after the location permission (API 23 and up) and a GPS check pass.
 */
package com.dalbenia.kbschool.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.EditProfileDetailsActivity;
import com.dalbenia.kbschool.activity.MapPlacePickerActivity;
import com.dalbenia.kbschool.model.EditableProfileFieldsModelClass;
import com.dalbenia.kbschool.model.EditableProfileSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own edit icons and the residential-address text, and tells
 * them apart in onClick by comparing view references.
 */
public class ParentFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ParentFragment.class.getName();
    private Context context;
    private Activity activity;
    private Typeface fontMuseo;
    //Progress Bar
    private TransparentProgressDialog mProgressbar;
    private TextView txtFatherDetails, txtMotherDetails, txtAddress, txtFatherNameText, txtMotherNameText, txtFatherPhoneText, txtMotherPhoneText, txtFatherEmailText, txtMotherEmailText, txtAddressText;
    private ImageView mEditFather, mEditMother, mEditAddress;
    /**
     * The ids default to "0" and keep that value when the preference key is absent, so the server
     * request still gets a number to parse.
     */
    private String userId = "0";
    private String orgId = "0";
    private String studentEnrolmentId = "0";
    private ConnectivityManager conMgr;
    private LinearLayout mMainLL;

    /**
     * Must equal the case label in onRequestPermissionsResult, or the location grant result falls
     * through to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private TextView txtResidentialAddress, txtResidentialAddressText;
    private LinearLayout mResidentialAddressLL;
    /**
     * Held in a field so onDestroyView can cancel a request still in flight.
     */
    private Call<ArrayList<EditableProfileSettingsModel>> mEditSettingsCall;

    public ParentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The view exists by now, so the ids are read first, then setUpIds binds the views and creates
     * the progress dialog that getEditableFields and its callback rely on; reversing those last
     * two calls would leave the callback working on unbound views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // The same preferences file is read again in getProfileData and onResume.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = pref.getString("orgnizationIdKey", orgId);
        userId = pref.getString("UseridKey", userId);
        studentEnrolmentId = pref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        setUpIds();
        getEditableFields();
    }


    private void setUpIds() {

        // The spinner is built here, before any request, so getStudentEditSettings can show it and
        // both callbacks can dismiss it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mMainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
        mResidentialAddressLL = (LinearLayout) getView().findViewById(R.id.ll_profile_residential_address);
        //Father
        txtFatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);

        //Mother
        txtMotherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);

        //Edit
        mEditFather = (ImageView) getView().findViewById(R.id.img_edit_father_details);
        mEditMother = (ImageView) getView().findViewById(R.id.img_edit_mother_details);
        mEditAddress = (ImageView) getView().findViewById(R.id.img_edit_address_details);
        //Address
        txtAddress = (TextView) getView().findViewById(R.id.profile_address);
        txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);

        txtResidentialAddress = (TextView) getView().findViewById(R.id.profile_residential_address);
        txtResidentialAddressText = (TextView) getView().findViewById(R.id.profile_residential_address_text);

        mEditFather.setOnClickListener(this);
        mEditMother.setOnClickListener(this);
        mEditAddress.setOnClickListener(this);
        txtResidentialAddress.setOnClickListener(this);

        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);

        // The whole layout stays hidden until the edit settings arrive, so offline or failed loads
        // leave nothing shown.
        mMainLL.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View v) {
        // Each edit icon opens the same editor and passes as "EntryGroupType" the group name that
        // the server's settings sort fields by.
        if (v == mEditFather) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Father");
            startActivity(i);
            // Finishing the host right after starting the editor keeps it off the back stack
            // beneath the editor.
            activity.finish();
        } else if (v == mEditMother) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Mother");
            startActivity(i);
            activity.finish();
        } else if (v == mEditAddress) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Address");
            startActivity(i);
            activity.finish();
        } else if (v == txtResidentialAddress) {
            // Runtime permissions start at API 23 (M); older devices were granted location at
            // install time, so they skip the permission request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                moveToLocationPicker();
            } else {
                getMultiplePermissions();
            }
        }
    }

    /**
     * Posts the GPS check one second later on a Handler tied to the calling thread, which here is
     * the UI thread because every caller runs in a UI callback.
     */
    private void moveToLocationPicker() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                statusCheck();
            }
        }, 1000);
    }

    /**
     * Opens the map picker when the GPS provider is on, otherwise offers to open the location
     * settings.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The check runs a second after it was posted, so the fragment may be detached or its
            // activity finishing; showing a dialog then would fail, hence the guard.
            if (isAdded() && !activity.isFinishing()) {
                buildAlertMessageNoGps();
            }
        } else {
            if (getActivity() != null) {
                if (isAdded()) {
                    startActivity(new Intent(context, MapPlacePickerActivity.class));

                }
            }
        }

    }


    /**
     * The dialog cannot be dismissed by touching outside or pressing back; "Yes" opens the system
     * location settings and "No" only closes it, so the map picker is not opened from here.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Refills every text from shared preferences; a value shows only when it is non-empty and not
     * the literal text "null" in any letter case, otherwise "-NA-" is shown.
     */
    private void getProfileData() {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String father_name = pref.getString("Father_name", "");
        String mother_name = pref.getString("Mother_name", "");
        String father_number = pref.getString("Father_phone", "");
        String father_email = pref.getString("Father_email_id", "");
        String mother_number = pref.getString("Mother_phone", "");
        String mother_email = pref.getString("Mother_email_id", "");
        String address = pref.getString("Parent_address", "");

        // Both flags default to false, so values are shown unmasked unless the flags were stored
        // as true.
        boolean maskNumber = pref.getBoolean("MaskMobile", false);
        boolean maskEmail = pref.getBoolean("MaskEmail", false);

        txtFatherNameText.setText(father_name);
        txtMotherNameText.setText(mother_name);

        if (father_number.length() > 0 && father_number != null && !father_number.equalsIgnoreCase("null")) {
            txtFatherPhoneText.setVisibility(View.VISIBLE);
            String numberData = father_number;
            if (maskNumber) {
                // Masking goes through Utility; the unmasked number is never set on the view when
                // the flag is true.
                numberData = Utility.maskPhoneNo(father_number);
            }
            txtFatherPhoneText.setText(numberData);
        } else {
            txtFatherPhoneText.setText("-NA-");
        }

        if (father_email.length() > 0 && father_email != null && !father_email.equalsIgnoreCase("null")) {
            txtFatherEmailText.setVisibility(View.VISIBLE);
            String emailData = father_email;
            if (maskEmail) {
                emailData = Utility.maskEmail(father_email);
            }
            txtFatherEmailText.setText(emailData);
        } else {
            txtFatherEmailText.setText("-NA-");
        }

        if (mother_number.length() > 0 && mother_number != null && !mother_number.equalsIgnoreCase("null")) {
            txtMotherPhoneText.setVisibility(View.VISIBLE);
            String numberData = mother_number;
            if (maskNumber) {
                numberData = Utility.maskPhoneNo(mother_number);
            }
            txtMotherPhoneText.setText(numberData);

        } else {
            txtMotherPhoneText.setText("-NA-");
        }

        if (mother_email.length() > 0 && mother_email != null && !mother_email.equalsIgnoreCase("null")) {
            txtMotherEmailText.setVisibility(View.VISIBLE);
            String emailData = mother_email;
            if (maskEmail) {
                emailData = Utility.maskEmail(mother_email);
            }
            txtMotherEmailText.setText(emailData);

        } else {
            txtMotherEmailText.setText("-NA-");
        }

        // The postal address uses the email flag: with MaskEmail true it shows the fixed text
        // "XXXXXX" instead of the stored address.
        if (address.length() > 0 && address != null && !address.equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            String addressData = address;
            if (maskEmail) {
                addressData = "XXXXXX";
            }
            txtAddressText.setText(addressData);
        } else {
            txtAddressText.setText("-NA-");
        }


        // Unlike the fields above, the location is trimmed before its length check, so a value of
        // "  " counts as empty: it shows "-NA-" and the button reads "Locate Address on Map".
        String current_location = pref.getString("Current_Nearest_Location", "");
        if (current_location != null && current_location.trim().length() > 0&&!current_location.equalsIgnoreCase("null")) {
            String addressData = current_location;
            if (maskEmail) {
                addressData = "XXXXXX";
            }
            // Html.fromHtml renders the "Location:" label in bold ahead of the possibly masked
            // location.
            txtResidentialAddressText.setText(Html.fromHtml("<b>Location:</b> " + addressData));
            txtResidentialAddress.setText("Update Location on Map");
        } else {
            txtResidentialAddressText.setText("-NA-");
            txtResidentialAddress.setText("Locate Address on Map");
        }

    }

    /**
     * Sends the request only when there is an active network that reports itself available and
     * connected.
     */
    private void getEditableFields() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentEditSettings();
        } else {
            // Offline, no request is sent and the spinner never shows, so the main layout stays
            // hidden until the fragment is created again.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner unless it is already up, then fetches the editable-field settings for this
     * enrolment and organisation asynchronously.
     */
    private void getStudentEditSettings() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // Integer.parseInt throws NumberFormatException if a stored id is not a plain integer; the
        // "0" defaults parse to 0.
        mEditSettingsCall = ApiClient.getClient1(context).create(ApiInterface.class).
                GetStudentEditSettings(Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        mEditSettingsCall.enqueue(new Callback<ArrayList<EditableProfileSettingsModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EditableProfileSettingsModel>> call, Response<ArrayList<EditableProfileSettingsModel>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing())
                            mProgressbar.dismiss();

                        // A null body is treated like a failure: it brings up the alert and keeps
                        // the layout hidden.
                        if (response != null && response.body() != null) {
                            ArrayList<EditableProfileSettingsModel> list = response.body();

                            ArrayList<EditableProfileFieldsModelClass> fatherList = new ArrayList<>();
                            ArrayList<EditableProfileFieldsModelClass> motherList = new ArrayList<>();
                            ArrayList<EditableProfileFieldsModelClass> addressList = new ArrayList<>();
                            // An empty list still reaches the visibility code below, hiding every
                            // edit icon and the residential row, but shows the layout.
                            if (list != null && list.size() > 0) {

                                for (EditableProfileSettingsModel item : list) {
                                    String entryType = item.getEntryGroupType();
                                    String colDispText = item.getColumnDisplayText();
                                    EditableProfileFieldsModelClass obj = new EditableProfileFieldsModelClass();
                                    obj.setActualData(item.getActualData());
                                    obj.setColumnName(item.getColumnName());
                                    obj.setDataType(item.getDataType());
                                    obj.setMaxLength(item.getMaxLength());
                                    obj.setTableName(item.getTableName());
                                    obj.setColumnDisplayText(colDispText);
                                    obj.setEntryGroupType(entryType);

                                    // Fields are grouped by EntryGroupType ignoring case; entries
                                    // whose group is none of the three are dropped.
                                    if (entryType.equalsIgnoreCase("Father")) {
                                        fatherList.add(obj);
                                    } else if (entryType.equalsIgnoreCase("Mother")) {
                                        motherList.add(obj);
                                    } else if (entryType.equalsIgnoreCase("Address")) {
                                        addressList.add(obj);
                                    }
                                }

                            }

                            // An edit icon appears only when at least one of that parent's fields
                            // may be edited.
                            if (fatherList.size() > 0) {
                                mEditFather.setVisibility(View.VISIBLE);

                            } else {
                                mEditFather.setVisibility(View.GONE);

                            }
                            if (motherList.size() > 0)
                                mEditMother.setVisibility(View.VISIBLE);
                            else
                                mEditMother.setVisibility(View.GONE);

                            // The address group controls both the address edit icon and the whole
                            // residential-location row.
                            if (addressList.size() > 0) {
                                mEditAddress.setVisibility(View.VISIBLE);
                                mResidentialAddressLL.setVisibility(View.VISIBLE);
                            } else {
                                mEditAddress.setVisibility(View.GONE);
                                mResidentialAddressLL.setVisibility(View.GONE);
                            }
                            // The layout is revealed only after a reply with a body.
                            mMainLL.setVisibility(View.VISIBLE);
                        } else {
                            // Shows Utility's alert dialog on the host activity.
                            Utility.showAlertDialog(activity);
                        }


                    }

                    @Override
                    public void onFailure(Call<ArrayList<EditableProfileSettingsModel>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing())
                            mProgressbar.dismiss();
                        // A call cancelled in onDestroyView is no failure to report.
                        if (call.isCanceled())
                            return;
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The reply would come after the fragment has left its activity, whose window the spinner
        // would leak.
        if (mEditSettingsCall != null)
            mEditSettingsCall.cancel();
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onDestroyView();
    }

    /**
     * Logs a page-view analytics event carrying the stored user name, then refreshes the shown
     * details; onResume comes after onActivityCreated, so the views are bound by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userNameLoged = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userNameLoged);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_PARENT_DETAILS", bundle);
        // Runs on every resume, so values changed in preferences while the fragment was paused
        // show when it returns.
        getProfileData();
    }

    /**
     * Requests fine location when it is missing; when it is already granted the list stays empty
     * and the map flow starts at once.
     */
    private void getMultiplePermissions() {
        List<String> permissions = new ArrayList<>();
        List<String> permissionsText = new ArrayList<>();

        // The returned flag fills the label list only; the permission itself joins the request
        // list inside addPermission whenever it is not granted.
        if (!addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionsText.add("Location");
        }
        // The request is asynchronous; the result comes back in onRequestPermissionsResult, which
        // resumes the flow.
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
        moveToLocationPicker();
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when it is
     * missing and no rationale should be shown, and true when it is granted or a rationale should
     * be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Only a positive button is set, and the dialog stays cancelable, so backing out of it closes
     * it without calling okListener.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    /**
     * Called by the framework with the results of requestPermissions from this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // The map is seeded with fine location as granted, then overwritten by the actual
                // results; if the results arrays come back empty, as when the request is
                // interrupted, the seed value makes the code go on to the map picker.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for ACCESS_FINE_LOCATION
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // For example, permissions holding ACCESS_FINE_LOCATION with grantResults
                    // holding PERMISSION_GRANTED (0) lands here and starts the delayed GPS check.
                    moveToLocationPicker();

                } else {
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // When the system says a rationale should be shown, the user gets a dialog
                        // whose OK runs the permission request again.
                        showDialogOK("Phone State Permission required for this app. Please grant permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                getMultiplePermissions();
                                                break;
                                        }
                                    }
                                });
                    } else {

                        // With no rationale to show, for instance after the user has chosen not to
                        // be asked again, a fresh request would not show a prompt, so the user is
                        // pointed to the app settings.
                        Toast.makeText(context, "Go to Settings->Apps->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
                    }

                }
            }
            break;
            default:
                // Request codes other than 124 go to the Fragment default.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}
