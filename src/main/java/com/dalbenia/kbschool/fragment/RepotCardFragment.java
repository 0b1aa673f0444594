/*
 * Shows the terms of a student's report card for a chosen academic year. onActivityCreated reads
 * the branch, enrollment and academic-year values from shared preferences, wires the views and
 * requests the student's academic years. Those years fill the year spinner. Selecting the stored
 * year triggers the spinner listener, which requests that year's terms and shows them in a list or
 * in a no-data message. Tapping a term whose status is 1 opens ReportCardActivity with the year
 * and term; any other status shows a dialog. Both requests share one progress dialog, which is
 * dismissed on response, on failure and on pause.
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
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ReportCardActivity;
import com.dalbenia.kbschool.adapter.TermsAdapter;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.StudentAcademicYearsModel;
import com.dalbenia.kbschool.model.TermsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used for getting the details of report card.
 */
public class RepotCardFragment extends Fragment {
    private static final String TAG = RepotCardFragment.class.getName();
    /**
     * Academic years from the last successful response. Spinner positions index into this list, so
     * it is replaced together with the spinner adapter.
     */
    private ArrayList<StudentAcademicYearsModel> yearsModelClassList = new ArrayList<>();
    private Activity activity;
    private Typeface fontMuseo;
    private TextView noDataAvailable;
    private ListView mTerms;
    private Spinner year_sp;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Context context;
    /**
     * Filled from shared preferences in onActivityCreated. The enrollment id and branch id go
     * through Integer.parseInt for the requests, so they must hold decimal integers.
     * academicYearStr chooses which spinner entry is selected first.
     */
    private String branchId, mUserId, mOrganizationId, mStudentEnrollmentID, studentEnrollmentCode, academicYearStr;
    /**
     * Id of the year currently selected in the spinner. It is sent in the terms request and passed
     * to ReportCardActivity as a string.
     */
    private int mAcademicYearId;
    /**
     * Terms for the selected year, replaced by each terms response. The list's click positions
     * index into it.
     */
    private ArrayList<TermsModelClass> terms = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater
                .inflate(
                        R.layout.fragment_report_layout,
                        container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment take part in the options menu, so onCreateOptionsMenu can hide the
        // search action on this screen.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated elsewhere; this only hides the search item, which
        // SMSMessagesFragment shows.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context serves preferences, system services and adapters, while the
        // activity is kept for dialogs, which need a window.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, which is null the first time the
        // fragment is created.
        branchId = sharedPref.getString("BranchIdKey", branchId);
        mUserId = sharedPref.getString("UseridKey", mUserId);
        mOrganizationId = sharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = sharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = sharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        academicYearStr = sharedPref.getString("AcademicYearKey", academicYearStr);

        // setUpIds must run before loadAcademicYears, because the years callback uses the spinner
        // and the progress dialog that setUpIds creates.
        setUpIds();
        loadAcademicYears();
    }

    /**
     * This method is used for initialize the view objects and add listeners to objects.
     */

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        noDataAvailable = (TextView) getView().findViewById(R.id.nodata_available);
        mTerms = (ListView) getView().findViewById(R.id.lst_terms);
        mTerms.setDividerHeight(0);
        // Both views stay hidden until a terms response decides which one to show.
        noDataAvailable.setVisibility(View.GONE);
        mTerms.setVisibility(View.GONE);
        noDataAvailable.setTypeface(fontMuseo);
        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on a user's choice and also when getAcademicYears calls setSelection, so
                // every change of year starts a new terms request for that year.
                mAcademicYearId = yearsModelClassList.get(position).getAcademicYearId();
                loadStudentAcademicDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mTerms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only status 1 opens the report card; for example, a term with status 0 gets the
                // not-yet-available dialog instead.
                if (terms.get(position).getTermStatus() == 1) {
                    Intent karcIntent = new Intent(context, ReportCardActivity.class);
                    // The year id is sent as a String, while TermId and TermName keep the types of
                    // the model's getters, so ReportCardActivity must read each one with the
                    // matching type.
                    karcIntent.putExtra("academicyearId", String.valueOf(mAcademicYearId));
                    karcIntent.putExtra("TermId", terms.get(position).getTermId());
                    karcIntent.putExtra("TermName", terms.get(position).getTermName());
                    startActivity(karcIntent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                    builder.setMessage("Report card not yet available.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    // Because the dialog is not cancelable, only the OK button closes it.
                    builder.create().show();
                }

            }
        });

    }

    /**
     * This method is used for check the internet connection.
     * <p/>
     * If it is not available a toast message is shown.
     */
    private void loadAcademicYears() {
        // The active network must be non-null, available and connected. Otherwise only a toast is
        // shown and no request is made.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method will call to an api service to get
     * academic years for user
     */
    private void getAcademicYears() {
        // Shows the dialog only if it is not already showing, since the terms request uses the
        // same dialog and the two calls can overlap.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The stored enrollment id must parse as an int before the call is built.
        Call<ArrayList<StudentAcademicYearsModel>> yearsModelClassListCall = apiService.GetAcademicYears(Integer.parseInt(mStudentEnrollmentID),
                Utility.getSchoolApiKey(context));
        yearsModelClassListCall.enqueue(new Callback<ArrayList<StudentAcademicYearsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentAcademicYearsModel>> call, Response<ArrayList<StudentAcademicYearsModel>> response) {
                // The dialog is dismissed before the body is checked, so it closes for both good
                // and empty responses.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    yearsModelClassList.clear();
                    // The old list is emptied and the field then points at the response list,
                    // which backs the new spinner adapter.
                    yearsModelClassList = response.body();
                    ArrayAdapter<StudentAcademicYearsModel> yearsarray = new ArrayAdapter<StudentAcademicYearsModel>(context, R.layout.custom_textview, yearsModelClassList);
                    year_sp.setAdapter(yearsarray);
                    for (int i = 0; i < yearsModelClassList.size(); i++) {
                        // Matches the stored year label against each entry, ignoring case. For
                        // example, if the third entry matches, setSelection(2) fires the listener
                        // and loads that year's terms. If nothing matches, the spinner keeps its
                        // default position.
                        if (academicYearStr.equalsIgnoreCase(yearsModelClassList.get(i).getAcademicYear())) {
                            year_sp.setSelection(i);
                            break;
                        }
                    }
                } else {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, shows the
                    // shared alert from Utility instead of filling the spinner.
                    Utility.showAlertDialog(activity);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentAcademicYearsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * This method is used for check the internet connection
     * <p/>
     * If it is not available a toast message is shown.
     */

    private void loadStudentAcademicDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentAcademicTerms();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method will call to an api service to get
     * Students Academic Details.
     */

    private void getStudentAcademicTerms() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The response wraps a status, a message and the term list. The branch id must also parse
        // as an int.
        Call<ApiResponse<TermsModelClass>> yearsModelClassListCall = apiService.GetStudentAcademicTerms(Integer.parseInt(mStudentEnrollmentID), mAcademicYearId,
                Integer.parseInt(branchId), Utility.getSchoolApiKey(context));
        yearsModelClassListCall.enqueue(new Callback<ApiResponse<TermsModelClass>>() {
            @Override
            public void onResponse(Call<ApiResponse<TermsModelClass>> call, Response<ApiResponse<TermsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ApiResponse<TermsModelClass> termsModelClasApiResponse = response.body();
                    int status = termsModelClasApiResponse.getStatus();
                    String message = termsModelClasApiResponse.getMessage();
                    // Emptying the list first means that any status other than 1 leaves it empty,
                    // so the no-data branch below runs.
                    terms.clear();
                    if (status == 1) {

                        terms = termsModelClasApiResponse.getResult();
                        TermsAdapter adp = new TermsAdapter(context, terms);
                        mTerms.setAdapter(adp);
                    }

                    // Worked cases: status 1 with an empty result shows "No Terms Available";
                    // status 0 shows the server's message text; any non-empty result hides the
                    // message and shows the list.
                    if (terms.size() == 0) {
                        noDataAvailable.setVisibility(View.VISIBLE);
                        mTerms.setVisibility(View.GONE);
                        if (status == 1) {
                            noDataAvailable.setText("No Terms Available");
                        } else {
                            noDataAvailable.setText(message);
                        }
                    } else {
                        noDataAvailable.setVisibility(View.GONE);
                        mTerms.setVisibility(View.VISIBLE);

                    }
                } else {
                    Utility.showAlertDialog(activity);

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<TermsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // mProgressbar is created in setUpIds, so this check relies on onActivityCreated having
        // run before the first pause.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, logs a page-view analytics event tagged with the stored user name, or
        // an empty string when none is stored.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String currentUserName = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", currentUserName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_REPORT_CARD_TERM_SELECTION", bundle);
    }
}
