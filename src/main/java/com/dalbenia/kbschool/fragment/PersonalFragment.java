/*
 * Shows a student's personal profile details and decides whether an edit link appears. When the
 * host activity is created, onActivityCreated reads stored ids from shared preferences and binds
 * and styles the views in setUpIds. It then fills the detail rows from values already saved in the
 * same preferences and, if a network is connected, asks the server which profile columns may be
 * edited. The reply only toggles the edit link, and tapping the link opens the edit screen for the
 * student group. The pending request and the progress spinner are shared state that onDestroyView
 * cleans up, and onResume logs a page-view analytics event.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.EditProfileDetailsActivity;
import com.dalbenia.kbschool.model.EditableProfileFieldsModelClass;
import com.dalbenia.kbschool.model.EditableProfileSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PersonalFragment extends Fragment {

    Typeface fontMuseo;
    TextView txtAdmission, txtAdmissionText;
    TextView txtAadhar, txtAadharText;
    TextView txtEnrolmentId, txtEnrolmentIdText;
    TextView txtClassGroup, txtClassGroupText;
    TextView txtDOB, txtDOBText;
    TextView txtBlood, txtBloodText;
    Context context;
    Activity activity;

    MyClassBoardDB db;

    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences.Editor mEditor;
    String userId = "0";
    /**
     * orgId and studentEnrolmentId start as "0" so a missing preference key still yields a number
     * when getStudentEditSettings parses them.
     */
    String orgId = "0";
    String studentEnrolmentId = "0";
    TextView mPocEmail, mPocMobile;
    TextView mEdit;
    /**
     * Keeps the request made by getStudentEditSettings so onDestroyView can cancel it; it stays
     * null when no network was found and no request was sent.
     */
    private Call<ArrayList<EditableProfileSettingsModel>> mEditSettingsCall;

    public PersonalFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching to container, since the fragment manager adds the returned view
     * itself; this view must exist before onActivityCreated, because setUpIds finds every widget
     * through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity=getActivity();
        // The application context serves fonts, preferences, the database and the network check,
        // while activity is kept for the progress dialog, alert dialogs and analytics.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        db = new MyClassBoardDB(context);

        mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The ids are read before the calls below because getStudentEditSettings parses them; a
        // missing key leaves the "0" default in place.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);

        // Order matters: setUpIds creates the views and the progress dialog that getProfileData
        // and getStudentEditSettings write to, so running either first would dereference null
        // fields.
        setUpIds();
        getProfileData();
        getEditableFields();
    }

    private void setUpIds() {
        // Created here, before any request, so getStudentEditSettings and both callbacks show and
        // dismiss the same dialog instance.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        txtAdmission = (TextView) getView().findViewById(R.id.profile_admission);
        txtAdmissionText = (TextView) getView().findViewById(R.id.profile_admission_text);
        txtAadhar = (TextView) getView().findViewById(R.id.profile_aadhar);
        txtAadharText = (TextView) getView().findViewById(R.id.profile_aadhar_text);
        txtEnrolmentId = (TextView) getView().findViewById(R.id.profile_enrollmentid);
        txtEnrolmentIdText = (TextView) getView().findViewById(R.id.profile_enrollmentid_text);
        txtClassGroup = (TextView) getView().findViewById(R.id.profile_clsgroup);
        txtClassGroupText = (TextView) getView().findViewById(R.id.profile_clsgroup_text);
        txtDOB = (TextView) getView().findViewById(R.id.profile_date_of_birth);
        txtDOBText = (TextView) getView().findViewById(R.id.profile_date_of_birth_text);
        txtBlood = (TextView) getView().findViewById(R.id.profile_bloodgroup);
        txtBloodText = (TextView) getView().findViewById(R.id.profile_bloodgroup_text);
        mPocEmail = (TextView) getView().findViewById(R.id.txv_profile_poc_email);
        mPocMobile = (TextView) getView().findViewById(R.id.txv_profile_poc_mobile);
        mEdit = (TextView) getView().findViewById(R.id.txv_edit);

        mPocEmail.setTypeface(fontMuseo);
        mPocMobile.setTypeface(fontMuseo);
        txtAdmission.setTypeface(fontMuseo);
        txtAdmissionText.setTypeface(fontMuseo);

        txtAadhar.setTypeface(fontMuseo);
        txtAadharText.setTypeface(fontMuseo);

        txtEnrolmentId.setTypeface(fontMuseo);
        txtEnrolmentIdText.setTypeface(fontMuseo);

        txtClassGroup.setTypeface(fontMuseo);
        txtClassGroupText.setTypeface(fontMuseo);

        txtDOB.setTypeface(fontMuseo);
        txtDOBText.setTypeface(fontMuseo);

        txtBlood.setTypeface(fontMuseo);
        txtBloodText.setTypeface(fontMuseo);

        mEdit.setTypeface(fontMuseo, Typeface.BOLD);
        // OR-ing the underline flag into the current flags keeps any paint flags already set on
        // the view.
        mEdit.setPaintFlags(mEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditProfileDetailsActivity.class);
                // "Student" matches the group type that onResponse counts when deciding whether
                // this link is visible, so the edit screen opens for that same group.
                intent.putExtra("EntryGroupType", "Student");
                startActivity(intent);
            }
        });
    }

    private void getProfileData() {

        // Every row is filled from preferences alone, with no server call, so it shows whatever
        // was saved earlier; keys never written give empty strings.
        String admissionNo = mSharedPref.getString("Admission_number", "");
        String aadhaNo = mSharedPref.getString("Aadhar_Number", "");
        String enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        String dateOfBirth = mSharedPref.getString("Date_of_birth", "");
        boolean isPhoneNoHidden = mSharedPref.getBoolean("MaskMobile", false);
        boolean isEmailIdHidden = mSharedPref.getBoolean("MaskEmail", false);
        String pocEmailId = mSharedPref.getString("POCEmailIdKey", "");
        String pocPhoneNo = mSharedPref.getString("POCMobileKey", "");
        String bloodGroup = mSharedPref.getString("Blood_Group", "");
        String classGroup = mSharedPref.getString("Class_group", "");


        // A value is shown after the ":  " prefix only when it is non-empty and not the text
        // "null" in any letter case; for example "A-1024" shows as ":  A-1024", while "" or "NULL"
        // shows as ":  -NA-". The same rule repeats for each row below.
        if(admissionNo.length()>0 && !admissionNo.equalsIgnoreCase("")&&!admissionNo.equalsIgnoreCase("null")&& admissionNo!=null) {
            txtAdmissionText.setText(":  "+ admissionNo);
        }
        else {
            txtAdmissionText.setText(":  -NA-");
        }


        if(aadhaNo.length()>0 && !aadhaNo.equalsIgnoreCase("")&&!aadhaNo.equalsIgnoreCase("null")&& aadhaNo!=null) {
            txtAadharText.setText(":  " + aadhaNo);
        }
        else {
            txtAadharText.setText(":  -NA-");
        }

        if(enrollmentCode.length()>0 && !enrollmentCode.equalsIgnoreCase("")&& !enrollmentCode.equalsIgnoreCase("null")&&enrollmentCode!=null) {
            txtEnrolmentIdText.setText(":  "+ enrollmentCode);
        }
        else {
            txtEnrolmentIdText.setText(":  -NA-");
        }

        if(dateOfBirth.length()>0 && !dateOfBirth.equalsIgnoreCase("")&& !dateOfBirth.equalsIgnoreCase("null")&&dateOfBirth!=null) {
            txtDOBText.setText(":  "+ dateOfBirth);
        }
        else {
            txtDOBText.setText(":  -NA-");
        }



        if(bloodGroup.length()>0 && !bloodGroup.equalsIgnoreCase("")&& !bloodGroup.equalsIgnoreCase("null")&&bloodGroup!=null) {
            txtBloodText.setText(":  "+ bloodGroup);
        }
        else {
            txtBloodText.setText(":  -NA-");
        }

        if(classGroup.length()>0 && !classGroup.equalsIgnoreCase("")&& !classGroup.equalsIgnoreCase("null")&&classGroup!=null) {
            txtClassGroupText.setText(":  "+ classGroup);
        }
        else {
            txtClassGroupText.setText(":  -NA-");
        }


        // The contact rows use the same empty and "null" test; a present value goes through
        // Utility.maskEmail or Utility.maskPhoneNo only when its mask flag is true, so with both
        // flags false the raw values are shown.
        if (pocEmailId == null || pocEmailId.length() <= 0 || pocEmailId.equalsIgnoreCase("null")) {
            mPocEmail.setText(":  -NA-");
        } else {
            mPocEmail.setText(":  " + (isEmailIdHidden ? Utility.maskEmail(pocEmailId) : pocEmailId));
        }
        if (pocPhoneNo == null || pocPhoneNo.length() <= 0 || pocPhoneNo.equalsIgnoreCase("null")) {
            mPocMobile.setText(":  -NA-");
        } else {
            mPocMobile.setText(":  " + (isPhoneNoHidden ? Utility.maskPhoneNo(pocPhoneNo) : pocPhoneNo));
        }
    }

    private void getEditableFields() {

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without an active, available and connected network no request is sent, the spinner is
        // never shown, and the edit link keeps its layout visibility.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getStudentEditSettings();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentEditSettings() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // The default "0" parses to 0, but any non-numeric stored id makes parseInt throw before
        // the request is built.
        int enrolmentId = Integer.parseInt(studentEnrolmentId);
        int orgnizationId = Integer.parseInt(orgId);

        String key = Utility.getSchoolApiKey(context);
        Call<ArrayList<EditableProfileSettingsModel>> arrayListCall = apiInterface.GetStudentEditSettings(enrolmentId, orgnizationId, key);
        // Stored before enqueue so onDestroyView can cancel the request while it is still in
        // flight.
        mEditSettingsCall = arrayListCall;

        arrayListCall.enqueue(new Callback<ArrayList<EditableProfileSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EditableProfileSettingsModel>> call, Response<ArrayList<EditableProfileSettingsModel>> response) {
                // The spinner is dismissed first so it goes away on every reply, including one
                // with no body.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null body, which Retrofit gives for non-success responses, leads to the
                // generic alert and leaves the link unchanged.
                if (response != null && response.body() != null) {
                    ArrayList<EditableProfileSettingsModel> arrayList = response.body();

                    ArrayList<EditableProfileFieldsModelClass> fieldsModelClasses = new ArrayList<>();
                    // Only entries whose group type equals "Student" ignoring case are copied; for
                    // a reply with one "Student" and one "Parent" entry the list holds one item
                    // and the link becomes visible. The copied list is used only for its size.
                    if (arrayList != null && arrayList.size() > 0) {
                        for (EditableProfileSettingsModel profileSettingsModel : arrayList) {
                            String EntryGroupType = profileSettingsModel.getEntryGroupType();
                            String ColumnDisplayText = profileSettingsModel.getColumnDisplayText();

                            if (EntryGroupType.equalsIgnoreCase("Student")) {
                                EditableProfileFieldsModelClass modelClass = new EditableProfileFieldsModelClass();
                                modelClass.setActualData(profileSettingsModel.getActualData());
                                modelClass.setColumnName(profileSettingsModel.getColumnName());
                                modelClass.setDataType(profileSettingsModel.getDataType());
                                modelClass.setMaxLength(profileSettingsModel.getMaxLength());
                                modelClass.setTableName(profileSettingsModel.getTableName());
                                modelClass.setColumnDisplayText(ColumnDisplayText);
                                modelClass.setEntryGroupType(EntryGroupType);


                                fieldsModelClasses.add(modelClass);
                            }
                        }
                    }

                    // An empty reply, or one with no student entries, hides the link with GONE so
                    // it takes no layout space.
                    if (fieldsModelClasses.size() > 0) {
                        mEdit.setVisibility(View.VISIBLE);
                    } else {
                        mEdit.setVisibility(View.GONE);
                    }

                } else {

                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<EditableProfileSettingsModel>> call, Throwable t) {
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

    @Override
    public void onDestroyView() {
        // The reply would come after the fragment has left its activity, whose window the spinner
        // would leak.
        if (mEditSettingsCall != null) {
            // Cancelling makes Retrofit call onFailure with a cancelled call, which returns early
            // there instead of showing an alert.
            mEditSettingsCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        // Cleanup runs before the superclass call, while the view and its host still exist.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user name on every resume, so coming back from the edit screen logs the
        // page view again with the current name; a missing name is sent as an empty string.
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String name = preferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_PERSONAL_DETAILS", bundle);
    }

}
