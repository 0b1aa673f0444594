/*
 * Displays one student's health record from a remote API and lets the user add, edit and delete
 * entries of five record types, each through its own reusable dialog. Identifiers read from shared
 * preferences in onActivityCreated go into nearly every request, so they are loaded before
 * initializations builds the views and dialogs and starts the first requests. Each add or edit
 * first fetches that type's master list into the dialog's spinner, then prefills or clears the
 * fields and shows the dialog. Saving validates the input, closes the dialog and sends a save or
 * an update, chosen by the shared isEdit flag. Each server reply appears in an alert whose Ok
 * button reloads the affected list, and the health issue dialog can carry one file, chosen through
 * an upload dialog and checked in getFileNameByPath.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.BMIAdapter;
import com.dalbenia.kbschool.adapter.ChestMeasurementAdapter;
import com.dalbenia.kbschool.adapter.ClinicalEvaluationsAdapter;
import com.dalbenia.kbschool.adapter.DentalAdapter;
import com.dalbenia.kbschool.adapter.HealthImmunizationsAdapter;
import com.dalbenia.kbschool.adapter.HealthIssuesAdapter;
import com.dalbenia.kbschool.adapter.OtherMedicalHistoryAdapter;
import com.dalbenia.kbschool.adapter.PastMedicalHistoryAdapter;
import com.dalbenia.kbschool.adapter.VisionAdapter;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.ClinicalEvaluationMasterModel;
import com.dalbenia.kbschool.model.ClinicalEvaluationsModel;
import com.dalbenia.kbschool.model.HealthBMIModel;
import com.dalbenia.kbschool.model.HealthHistoryModel;
import com.dalbenia.kbschool.model.HealthImmunizationMasterModel;
import com.dalbenia.kbschool.model.HealthImmunizationModel;
import com.dalbenia.kbschool.model.HealthIssuesModel;
import com.dalbenia.kbschool.model.OtherMedicalHistoryMasterModel;
import com.dalbenia.kbschool.model.OtherMedicalHistoryModel;
import com.dalbenia.kbschool.model.PastMedicalHistoryMasterModel;
import com.dalbenia.kbschool.model.PastMedicalHistoryModel;
import com.dalbenia.kbschool.model.StudentInfoModel;
import com.dalbenia.kbschool.model.StudentMedicalHistoryTypeMasterModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.FileUtils;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment implements the click listener, the date-set listener, all five list adapter
 * callbacks and the capture callback given to the upload dialog, so every row action, picker and
 * dialog reports back to this one instance. The dialogs are built once and then reused. Fields
 * such as isEdit, the selected master ids and the stored models therefore carry over from one
 * opening of a dialog to the next, and each flow must set them before the step that reads them.
 */
public class HealthInfoFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, PastMedicalHistoryAdapter.PastMedicalHistoryDetails,
        ClinicalEvaluationsAdapter.ClinicalEvaluationsDetails, OtherMedicalHistoryAdapter.OtherMedicalHistoryDetails, HealthIssuesAdapter.HealthIssueDetails, HealthImmunizationsAdapter.HealthImmunizationsDetails, OnImageCapturedInterface {

    private static final String TAG = HealthInfoFragment.class.getName();

    private ImageView mStudentPic;
    /**
     * mBMI, mMedicalHistory and mHealthImmunizations act as three tabs: onClick tints the chosen
     * one and shows only the matching LinearLayout from the next line. mDOB and mBloodGroup are
     * filled by the profile request, and mName from preferences.
     */
    private TextView mName, mTermName, mBloodGroup, mDOB, mBMI, mMedicalHistory, mHealthImmunizations;
    private LinearLayout mBMILL, mMedicalHistoryLL, mHealthImmunizationsLL;
    /**
     * Lists for the medical history and immunization views. Each reload builds a fresh adapter and
     * sets it on the list, so no adapter is kept in a field and nothing is updated in place.
     */
    private NonScrollListView mPastMedicalHistory, mClinicalEvaluations, mAllergies, mHealthIssues, mImmunizations;
    /**
     * Lists for the first tab. getHealthBMIDetails binds the same response list to all four, and
     * each adapter presents its own part of that list.
     */
    private NonScrollListView mBMIList, mChestMeasurement, mDental, mVision;

    /**
     * Plus icons that open the five dialogs in add mode. The handlers in onClick clear isEdit
     * before starting the master fetch that leads to each dialog.
     */
    private ImageView mAddPastMedicalHistory, mAddClinicalEvaluations, mAddAllergies, mAddHealthIssues, mAddHealthImmunizations;

    private SharedPreferences mSharedPref;
    private Context context;
    private Activity activity;
    /**
     * Identifiers sent with the requests. They start as "0" and are replaced from preferences in
     * onActivityCreated. Several requests pass them through Integer.parseInt, so each must hold
     * decimal integer text, or that request method throws NumberFormatException before anything is
     * enqueued.
     */
    private String branchId = "0", branchSectionId = "0", studentEnrollmentId = "0", academicYearId = "0", userId = "0", orgId = "0";
    /**
     * One formatter for every observed-on field and for the date text sent to the server. With
     * pattern dd MMM yyyy and Locale.US the day is two digits and the month an English
     * three-letter abbreviation, whatever the device language.
     */
    private SimpleDateFormat sdf;

    /**
     * This and the four similar fields below all point at this fragment, set in onActivityCreated.
     * They are what the history adapters receive, so a row's edit or delete action calls the
     * matching edit or delete method here.
     */
    private PastMedicalHistoryAdapter.PastMedicalHistoryDetails pastMedicalHistoryDetails;

    private Dialog mPastMedicalHistoryDialog;
    private TextView mPastMedicalHistoryHeader;
    private Spinner mPastMedicalHistorySpn;
    private EditText mPastMedicalHistoryObservedOn, mPastMedicalHistoryComments;
    private CheckBox mHistoryAvailable;
    private Button mSavePastMedicalHistory;

    /**
     * One calendar per dated dialog. It gives the date a new picker opens on and stores the value
     * picked in onDateSet. The dialog builders and the add-mode branches replace it with a fresh
     * Calendar set to now, while edit mode sets it from the record's stored date.
     */
    private Calendar pastMedicalHistoryCalendar = Calendar.getInstance();
    private Calendar otherMedicalHistoryCalendar = Calendar.getInstance();
    private Calendar healthIssuesCalendar = Calendar.getInstance();
    private Calendar healthImmunizationsCalendar = Calendar.getInstance();
    /**
     * Kept in fields only so that onDateSet can compare the picker that fired with each of them by
     * reference and update the matching calendar and text field.
     */
    private DatePickerDialog pastMedicalHistoryDateDialog, otherMedicalHistoryDateDialog, healthIssuesDateDialog, healthImmunizationsDateDialog;

    /**
     * Spinner source for the past history dialog. Each master fetch replaces it with the server's
     * list and builds the spinner adapter from that same object, so the position given to the
     * spinner listener indexes the row the user sees.
     */
    private ArrayList<PastMedicalHistoryMasterModel> pastMedicalHistoryMaster = new ArrayList<>();
    /**
     * Master id chosen in the past history spinner. It starts at 0, only the spinner listener sets
     * it, and it keeps its last value across openings of the dialog. The save button refuses to go
     * on while it is not positive.
     */
    private int pastMedicalHistoryId;
    /**
     * Local path of the one attachment for the health issue dialog; empty means no file. Save and
     * update add a file part only when it is non-empty, and every opening of that dialog clears
     * it.
     */
    private String filePath = "";
    /**
     * Record chosen for edit or delete. The update and delete requests read its student record id,
     * so it must be set before either request runs: the edit callback sets it at once, the delete
     * callback only after the user confirms.
     */
    private PastMedicalHistoryModel pastMedicalHistoryModel = null;

    /**
     * One add-or-edit flag shared by all five dialogs. The plus icons set it false and the edit
     * callbacks set it true, each before the master fetch. The fetch reads it to prefill or clear
     * the fields, and the save button reads it again to choose an update request or a save
     * request.
     */
    private boolean isEdit = false;

    private ClinicalEvaluationsAdapter.ClinicalEvaluationsDetails clinicalEvaluationsDetails;

    private Dialog mClinicalEvaluationsDialog;
    private TextView mClinicalEvaluationsHeader;
    private Spinner mClinicalEvaluationsSpn;
    private CheckBox mIsAbnormal;
    private EditText mClinicalEvaluationsComments;
    private Button mSaveClinicalEvaluations;

    /**
     * Spinner source for the clinical evaluation dialog, replaced on each fetch in the same way as
     * the past history list. clinicalEvaluationId below starts at 0 and is set only by its spinner
     * listener.
     */
    private ArrayList<ClinicalEvaluationMasterModel> clinicalEvaluationsMaster = new ArrayList<>();
    private int clinicalEvaluationId;
    private ClinicalEvaluationsModel clinicalEvaluationsModel = null;

    private OtherMedicalHistoryAdapter.OtherMedicalHistoryDetails otherMedicalHistoryDetails;

    private Dialog mOtherMedicalHistoryDialog;
    private TextView mOtherMedicalHistoryHeader;
    private Spinner mOtherMedicalHistorySpn;
    private EditText mOtherMedicalHistoryObservedOn, mOtherMedicalHistoryComments;
    private Button mSaveOtherMedicalHistory;

    /**
     * Spinner source for the other medical history dialog, which the icon and texts call allergies
     * and current medication. otherMedicalHistoryId is set only by its spinner listener.
     */
    private ArrayList<OtherMedicalHistoryMasterModel> otherMedicalHistoryMaster = new ArrayList<>();
    private int otherMedicalHistoryId;
    private OtherMedicalHistoryModel otherMedicalHistoryModel = null;

    private HealthIssuesAdapter.HealthIssueDetails healthIssueDetails;

    private Dialog mHealthIssuesDialog;
    private TextView mHealthIssuesHeader, mHealthIssuesTitle, mHealthIssuesObservedOnHeader, mUpload, mAttachedFile;
    private Spinner mHealthIssuesSpn;
    private EditText mHealthIssuesObservedOn, mHealthIssuesDoctor, mHealthIssuesComments;
    private Button mSaveHealthIssues;

    /**
     * Spinner source for the health issue dialog. It is the only master list requested per
     * organisation.
     */
    private ArrayList<StudentMedicalHistoryTypeMasterModel> healthIssuesMaster = new ArrayList<>();
    /**
     * Health issue master choice, read from getOrganisationMedicalHistoryId of the selected row
     * and sent as the id part of the multipart save.
     */
    private int healthIssueId;
    private HealthIssuesModel healthIssuesModel = null;
    /**
     * One progress dialog shared by every request. Each request shows it if it is hidden, and each
     * response or failure hides it. With two calls in flight, as after initializations, the first
     * reply hides it while the other call is still running.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * The fragment itself as the capture callback. It is given to each new upload dialog so that
     * onFileCaptured receives the chosen path.
     */
    private OnImageCapturedInterface onImageCaptured;
    /**
     * True when the current attachment came from browsing, as reported by the IsFromBrowse extra
     * in onActivityResult. When true, the local file is deleted after a rejected check or after a
     * completed health issue save or update. Opening the upload dialog resets it to false.
     */
    private boolean isFromBrowse = false;

    private HealthImmunizationsAdapter.HealthImmunizationsDetails healthImmunizationsDetails;
    private Dialog mHealthImmunizationsDialog;
    private TextView mHealthImmunizationsHeader;
    private Spinner mHealthImmunizationsSpn;
    private EditText mHealthImmunizationsVaccineType, mHealthImmunizationsObservedOn, mHealthImmunizationsComments;
    private Button mSaveHealthImmunizations;

    /**
     * Spinner source for the immunization dialog. healthImmunizationsId is set only by its spinner
     * listener.
     */
    private ArrayList<HealthImmunizationMasterModel> healthImmunizationsMaster = new ArrayList<>();
    private int healthImmunizationsId;
    /**
     * Immunization record being edited or deleted. Its student immunization id goes into the
     * update and delete requests.
     */
    private HealthImmunizationModel healthImmunizationModel = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_health_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // activity is kept for dialogs and fragment transactions, which need an activity, while
        // context holds the application context used for toasts, system services, preferences,
        // Glide and the first tab's adapters.
        context = activity.getApplicationContext();

        // Each callback field is set to this fragment before initializations creates any adapter
        // or upload dialog that receives one.
        pastMedicalHistoryDetails = HealthInfoFragment.this;
        clinicalEvaluationsDetails = HealthInfoFragment.this;
        otherMedicalHistoryDetails = HealthInfoFragment.this;
        healthIssueDetails = HealthInfoFragment.this;
        healthImmunizationsDetails = HealthInfoFragment.this;
        onImageCaptured = HealthInfoFragment.this;

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // Each key falls back to the field's current value, so a missing key leaves "0" and a
        // stored value is used exactly as stored.
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // Built before initializations because the dialog builders called there format today's
        // date into their observed-on fields with it.
        sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        initializations();
    }

    /**
     * Looks up every view, wires the listeners, loads the photo and name, selects the first tab,
     * builds the five dialogs and starts the profile request. The progress dialog is created first
     * because the simulated tab click already starts a request that shows it, and the click
     * listeners are attached before that click so it reaches onClick.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // getView() is non-null here because onActivityCreated runs only after onCreateView has
        // returned the inflated layout.
        mStudentPic = (ImageView) getView().findViewById(R.id.img_student);

        mName = (TextView) getView().findViewById(R.id.txv_name);
        mTermName = (TextView) getView().findViewById(R.id.txv_term);
        mBloodGroup = (TextView) getView().findViewById(R.id.txv_blood_group);
        mDOB = (TextView) getView().findViewById(R.id.txv_dob);
        mBMI = (TextView) getView().findViewById(R.id.txv_bmi);
        mMedicalHistory = (TextView) getView().findViewById(R.id.txv_medical_history);
        mHealthImmunizations = (TextView) getView().findViewById(R.id.txv_health_immune);

        mBMILL = (LinearLayout) getView().findViewById(R.id.ll_bmi_health);
        mMedicalHistoryLL = (LinearLayout) getView().findViewById(R.id.ll_medical_history);
        mHealthImmunizationsLL = (LinearLayout) getView().findViewById(R.id.ll_health_immunizations);

        mPastMedicalHistory = (NonScrollListView) getView().findViewById(R.id.lst_past_medical_history);
        mClinicalEvaluations = (NonScrollListView) getView().findViewById(R.id.lst_clinical_evaluations);
        mAllergies = (NonScrollListView) getView().findViewById(R.id.lst_allergies);
        mHealthIssues = (NonScrollListView) getView().findViewById(R.id.lst_health_issues);
        mImmunizations = (NonScrollListView) getView().findViewById(R.id.lst_health_immunizations);

        mBMIList = (NonScrollListView) getView().findViewById(R.id.lst_bmi);
        mChestMeasurement = (NonScrollListView) getView().findViewById(R.id.lst_chest_measurement);
        mDental = (NonScrollListView) getView().findViewById(R.id.lst_dental);
        mVision = (NonScrollListView) getView().findViewById(R.id.lst_vision);

        mAddPastMedicalHistory = (ImageView) getView().findViewById(R.id.img_past_medical_history_add);
        mAddClinicalEvaluations = (ImageView) getView().findViewById(R.id.img_clinical_evaluation_add);
        mAddAllergies = (ImageView) getView().findViewById(R.id.img_allergies_add);
        mAddHealthIssues = (ImageView) getView().findViewById(R.id.img_health_issues_add);
        mAddHealthImmunizations = (ImageView) getView().findViewById(R.id.img_health_immunizations_add);

        // A divider height of 0 removes the line ListView draws between rows, for all nine lists.
        mPastMedicalHistory.setDividerHeight(0);
        mClinicalEvaluations.setDividerHeight(0);
        mAllergies.setDividerHeight(0);
        mHealthIssues.setDividerHeight(0);
        mImmunizations.setDividerHeight(0);

        mBMIList.setDividerHeight(0);
        mChestMeasurement.setDividerHeight(0);
        mDental.setDividerHeight(0);
        mVision.setDividerHeight(0);

        // All eight views share the fragment's onClick, which tells them apart by reference.
        mBMI.setOnClickListener(this);
        mMedicalHistory.setOnClickListener(this);
        mHealthImmunizations.setOnClickListener(this);

        mAddPastMedicalHistory.setOnClickListener(this);
        mAddClinicalEvaluations.setOnClickListener(this);
        mAddAllergies.setOnClickListener(this);
        mAddHealthIssues.setOnClickListener(this);
        mAddHealthImmunizations.setOnClickListener(this);

        String profilePicPath = mSharedPref.getString("ProfilePicPath", "");
        String name = mSharedPref.getString("Name", "");

        // The stored path is used only when it is non-empty and not the text "null" in any letter
        // case; otherwise the bundled placeholder is loaded. Both images are cropped to a circle.
        if (profilePicPath != null && profilePicPath.length() > 0 && !profilePicPath.equalsIgnoreCase("null")) {
            Glide.with(context).load(profilePicPath).apply(new RequestOptions().circleCrop()).into(mStudentPic);
        } else {
            Glide.with(context).load(R.drawable.nopicture).apply(new RequestOptions().circleCrop()).into(mStudentPic);
        }

        mName.setText(name);

        // Simulates a tap on the first tab, so it is tinted, its layout shown and its data
        // requested along the same path as a real tap.
        mBMI.performClick();

        // Each dialog is built once here and afterwards only shown and hidden. The view fields set
        // by these builders refer to these instances, so the master fetches can fill them before
        // showing the dialog.
        createPastMedicalHistoryDialog();
        createClinicalEvaluationsDialog();
        createOtherMedicalHistoryDialog();
        createHealthIssuesDialog();
        createHealthImmuniztionsDialog();

        // Runs after the first tab's request has started, so two requests can be in flight at once
        // and both use mProgressbar.
        getStudentProfile();
    }

    /**
     * Builds the past history dialog: it binds the views, starts the observed-on field at today,
     * and installs the close, date, spinner and save listeners. The dialog stays hidden until
     * getPastMedicalHistoryMaster fills the spinner and shows it.
     */
    private void createPastMedicalHistoryDialog() {
        mPastMedicalHistoryDialog = new Dialog(activity);
        // Android requires requestWindowFeature before setContentView. The transparent window
        // background lets the layout's own shape show at its edges.
        mPastMedicalHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPastMedicalHistoryDialog.setContentView(R.layout.dialog_save_past_medical_history);
        mPastMedicalHistoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setCancelable(true) lets the back key close the dialog without saving, just as the close
        // icon does.
        mPastMedicalHistoryDialog.setCancelable(true);

        mPastMedicalHistoryHeader = (TextView) mPastMedicalHistoryDialog.findViewById(R.id.txv_past_medical_history_header);
        mPastMedicalHistorySpn = (Spinner) mPastMedicalHistoryDialog.findViewById(R.id.spn_past_medical_history);
        mHistoryAvailable = (CheckBox) mPastMedicalHistoryDialog.findViewById(R.id.chk_history_available);
        mPastMedicalHistoryObservedOn = (EditText) mPastMedicalHistoryDialog.findViewById(R.id.edt_past_medical_history_observed_on);
        mPastMedicalHistoryComments = (EditText) mPastMedicalHistoryDialog.findViewById(R.id.edt_past_medical_history_comments);

        mSavePastMedicalHistory = (Button) mPastMedicalHistoryDialog.findViewById(R.id.btn_save_past_medical_history);
        ImageView mClose = (ImageView) mPastMedicalHistoryDialog.findViewById(R.id.img_past_medical_history_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when the dialog is showing, so a repeated tap does nothing.
                if (mPastMedicalHistoryDialog != null && mPastMedicalHistoryDialog.isShowing()) {
                    mPastMedicalHistoryDialog.dismiss();
                }
            }
        });

        // A fresh calendar at the current moment gives both the picker's starting date and the
        // field's first text.
        pastMedicalHistoryCalendar = Calendar.getInstance();
        mPastMedicalHistoryObservedOn.setText(sdf.format(pastMedicalHistoryCalendar.getTime()));
        // TYPE_NULL blocks the soft keyboard. The field is filled only by the date picker, so
        // it always holds sdf-formatted text.
        mPastMedicalHistoryObservedOn.setInputType(InputType.TYPE_NULL);
        // Each tap on the field creates and shows a new picker that starts from the calendar's
        // current value.
        mPastMedicalHistoryObservedOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPastMedicalHistoryDateDialog();
            }
        });

        mPastMedicalHistorySpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The size check covers the time before the first master fetch, when the list is
                // empty. After a fetch, position indexes the same list the adapter was built from,
                // so the id belongs to the visible row.
                if (pastMedicalHistoryMaster.size() > 0) {
                    pastMedicalHistoryId = pastMedicalHistoryMaster.get(position).getPastMedicalHistoryId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSavePastMedicalHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so text made only of spaces counts as empty.
                String observedOn = mPastMedicalHistoryObservedOn.getText().toString().trim();
                String comments = mPastMedicalHistoryComments.getText().toString().trim();
                // The checkbox state goes to the server as 1 or 0.
                int isAvailable = mHistoryAvailable.isChecked() ? 1 : 0;

                // All three conditions must hold before anything is sent. The dialog is closed
                // before the request starts; what was typed stays in the hidden views until the
                // next master fetch clears or prefills them.
                if (observedOn.length() > 0 && comments.length() > 0 && pastMedicalHistoryId > 0) {
                    if (mPastMedicalHistoryDialog != null && mPastMedicalHistoryDialog.isShowing()) {
                        mPastMedicalHistoryDialog.dismiss();
                    }

                    // isEdit is read at the moment of saving, so it still holds what the last plus
                    // icon or edit callback set.
                    if (isEdit) {
                        updatePastMedicalHistoryData(observedOn, comments, isAvailable);
                    } else {
                        savePastMedicalHistoryData(observedOn, comments, isAvailable);
                    }
                } else {
                    // Only the first problem is reported, checked in the order selection, date,
                    // comments.
                    if (pastMedicalHistoryId == 0) {
                        Toast.makeText(context, "Please select past medical history", Toast.LENGTH_SHORT).show();
                    } else if (observedOn.length() == 0) {
                        Toast.makeText(context, "Please select observed on", Toast.LENGTH_SHORT).show();
                    } else if (comments.length() == 0) {
                        Toast.makeText(context, "Please enter comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the clinical evaluation dialog along the same lines as the past history one, but with
     * no date: a record here is a master choice, an abnormal checkbox and comments.
     */
    private void createClinicalEvaluationsDialog() {
        mClinicalEvaluationsDialog = new Dialog(activity);
        mClinicalEvaluationsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mClinicalEvaluationsDialog.setContentView(R.layout.dialog_save_clinical_evaluations);
        mClinicalEvaluationsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mClinicalEvaluationsDialog.setCancelable(true);

        mClinicalEvaluationsHeader = (TextView) mClinicalEvaluationsDialog.findViewById(R.id.txv_clinical_evaluations_header);
        mClinicalEvaluationsSpn = (Spinner) mClinicalEvaluationsDialog.findViewById(R.id.spn_clinical_evaluations);
        mIsAbnormal = (CheckBox) mClinicalEvaluationsDialog.findViewById(R.id.chk_is_abnormal);
        mClinicalEvaluationsComments = (EditText) mClinicalEvaluationsDialog.findViewById(R.id.edt_clinical_evaluations_comments);

        mSaveClinicalEvaluations = (Button) mClinicalEvaluationsDialog.findViewById(R.id.btn_save_clinical_evaluations);
        ImageView mClose = (ImageView) mClinicalEvaluationsDialog.findViewById(R.id.img_clinical_evaluations_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClinicalEvaluationsDialog != null && mClinicalEvaluationsDialog.isShowing()) {
                    mClinicalEvaluationsDialog.dismiss();
                }
            }
        });

        mClinicalEvaluationsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Same guard as the past history spinner: no id is taken while the master list is
                // empty.
                if (clinicalEvaluationsMaster.size() > 0) {
                    clinicalEvaluationId = clinicalEvaluationsMaster.get(position).getClinicalEvaluationId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSaveClinicalEvaluations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comments = mClinicalEvaluationsComments.getText().toString().trim();
                // Sent to the server as 1 for checked and 0 for unchecked.
                int isAbnormal = mIsAbnormal.isChecked() ? 1 : 0;

                // Requires non-empty comments and a positive master id; only then does the dialog
                // close and isEdit choose between update and save.
                if (comments.length() > 0 && clinicalEvaluationId > 0) {
                    if (mClinicalEvaluationsDialog != null && mClinicalEvaluationsDialog.isShowing()) {
                        mClinicalEvaluationsDialog.dismiss();
                    }

                    if (isEdit) {
                        updateClinicalEvaluations(comments, isAbnormal);
                    } else {
                        saveClinicalEvaluations(comments, isAbnormal);
                    }
                } else {
                    // Selection is reported before comments.
                    if (clinicalEvaluationId == 0) {
                        Toast.makeText(context, "Please select clinical evaluation", Toast.LENGTH_SHORT).show();
                    } else if (comments.length() == 0) {
                        Toast.makeText(context, "Please enter comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the dialog opened by the mAddAllergies icon and by the other medical history adapter.
     * It has a master choice, a date and comments, and its texts speak of allergies and current
     * medication.
     */
    private void createOtherMedicalHistoryDialog() {
        mOtherMedicalHistoryDialog = new Dialog(activity);
        mOtherMedicalHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mOtherMedicalHistoryDialog.setContentView(R.layout.dialog_save_other_medical_history);
        mOtherMedicalHistoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOtherMedicalHistoryDialog.setCancelable(true);

        mOtherMedicalHistoryHeader = (TextView) mOtherMedicalHistoryDialog.findViewById(R.id.txv_other_medical_history_header);
        mOtherMedicalHistorySpn = (Spinner) mOtherMedicalHistoryDialog.findViewById(R.id.spn_other_medical_history);
        mOtherMedicalHistoryObservedOn = (EditText) mOtherMedicalHistoryDialog.findViewById(R.id.edt_other_medical_history_observed_on);
        mOtherMedicalHistoryComments = (EditText) mOtherMedicalHistoryDialog.findViewById(R.id.edt_other_medical_history_comments);

        mSaveOtherMedicalHistory = (Button) mOtherMedicalHistoryDialog.findViewById(R.id.btn_save_other_medical_history);
        ImageView mClose = (ImageView) mOtherMedicalHistoryDialog.findViewById(R.id.img_other_medical_history_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherMedicalHistoryDialog != null && mOtherMedicalHistoryDialog.isShowing()) {
                    mOtherMedicalHistoryDialog.dismiss();
                }
            }
        });

        // Same date handling as the past history dialog: today's date to start with and a field
        // that only the picker fills.
        otherMedicalHistoryCalendar = Calendar.getInstance();
        mOtherMedicalHistoryObservedOn.setText(sdf.format(otherMedicalHistoryCalendar.getTime()));
        mOtherMedicalHistoryObservedOn.setInputType(InputType.TYPE_NULL);
        mOtherMedicalHistoryObservedOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOtherMedicalHistoryDateDialog();
            }
        });

        mOtherMedicalHistorySpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guarded by the list size, like the other spinners.
                if (otherMedicalHistoryMaster.size() > 0) {
                    otherMedicalHistoryId = otherMedicalHistoryMaster.get(position).getOtherMedicalHistoryId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSaveOtherMedicalHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String observedOn = mOtherMedicalHistoryObservedOn.getText().toString().trim();
                String comments = mOtherMedicalHistoryComments.getText().toString().trim();

                // Validation matches the past history dialog without the checkbox. The date is
                // later sent under the key Date rather than ObservedDate.
                if (observedOn.length() > 0 && comments.length() > 0 && otherMedicalHistoryId > 0) {
                    if (mOtherMedicalHistoryDialog != null && mOtherMedicalHistoryDialog.isShowing()) {
                        mOtherMedicalHistoryDialog.dismiss();
                    }

                    if (isEdit) {
                        updateOtherMedicalHistory(observedOn, comments);
                    } else {
                        saveOtherMedicalHistory(observedOn, comments);
                    }
                } else {
                    // Reported in the order selection, date, comments, and only the first problem
                    // is shown.
                    if (otherMedicalHistoryId == 0) {
                        Toast.makeText(context, "Please select allergies / current medication", Toast.LENGTH_SHORT).show();
                    } else if (observedOn.length() == 0) {
                        Toast.makeText(context, "Please select observed on", Toast.LENGTH_SHORT).show();
                    } else if (comments.length() == 0) {
                        Toast.makeText(context, "Please enter comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the health issue dialog, the only one with a doctor name and an attachment.
     * getTypesMedicalInformation later hides or shows the date row and locks or unlocks the
     * spinner to suit add or edit mode, and resets the attachment label each time it opens the
     * dialog.
     */
    private void createHealthIssuesDialog() {
        mHealthIssuesDialog = new Dialog(activity);
        mHealthIssuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHealthIssuesDialog.setContentView(R.layout.dialog_save_health_issues);
        mHealthIssuesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mHealthIssuesDialog.setCancelable(true);

        mHealthIssuesHeader = (TextView) mHealthIssuesDialog.findViewById(R.id.txv_health_issues_header);
        mHealthIssuesTitle = (TextView) mHealthIssuesDialog.findViewById(R.id.txv_health_issues);
        mHealthIssuesSpn = (Spinner) mHealthIssuesDialog.findViewById(R.id.spn_health_issues);
        mHealthIssuesObservedOnHeader = (TextView) mHealthIssuesDialog.findViewById(R.id.txv_health_issues_date);
        mHealthIssuesObservedOn = (EditText) mHealthIssuesDialog.findViewById(R.id.edt_health_issues_observed_on);
        mHealthIssuesDoctor = (EditText) mHealthIssuesDialog.findViewById(R.id.edt_health_issues_doctor);
        mHealthIssuesComments = (EditText) mHealthIssuesDialog.findViewById(R.id.edt_health_issues_comments);
        mUpload = (TextView) mHealthIssuesDialog.findViewById(R.id.txv_upload_attachment);
        mAttachedFile = (TextView) mHealthIssuesDialog.findViewById(R.id.txv_attached_file);

        mSaveHealthIssues = (Button) mHealthIssuesDialog.findViewById(R.id.btn_save_health_issues);
        ImageView mClose = (ImageView) mHealthIssuesDialog.findViewById(R.id.img_health_issues_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHealthIssuesDialog != null && mHealthIssuesDialog.isShowing()) {
                    mHealthIssuesDialog.dismiss();
                }
            }
        });

        // Same date setup as the other dated dialogs; in edit mode this row is hidden.
        healthIssuesCalendar = Calendar.getInstance();
        mHealthIssuesObservedOn.setText(sdf.format(healthIssuesCalendar.getTime()));
        mHealthIssuesObservedOn.setInputType(InputType.TYPE_NULL);
        mHealthIssuesObservedOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHealthIssuesDateDialog();
            }
        });

        // Each tap resets isFromBrowse and opens a new upload dialog with an empty allowed list
        // and the capture callback. The chosen file returns through onFileCaptured or
        // onActivityResult, which both pass it to getFileNameByPath.
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> allowedList = new ArrayList<>();
                isFromBrowse = false;

                FileUploadFragmentDialog fileUploadDialog = new FileUploadFragmentDialog(allowedList, false, onImageCaptured);
                fileUploadDialog.show(getActivity().getSupportFragmentManager(), fileUploadDialog.getTag());
            }
        });

        mHealthIssuesSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                if (healthIssuesMaster.size() > 0) {
                    // The id comes from getOrganisationMedicalHistoryId, while the edit prefill
                    // matches rows by getStudentMedicalHistoryMasterId; both are read from the
                    // same master row type.
                    healthIssueId = healthIssuesMaster.get(position).getOrganisationMedicalHistoryId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSaveHealthIssues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String observedOn = mHealthIssuesObservedOn.getText().toString().trim();
                String doctorName = mHealthIssuesDoctor.getText().toString().trim();
                String comments = mHealthIssuesComments.getText().toString().trim();

                // All four values are required, the doctor name included. In edit mode the date
                // row is hidden but still holds the record's date, so that check passes; the
                // update then sends only doctor name, comments and any new file.
                if (observedOn.length() > 0 && doctorName.length() > 0 && comments.length() > 0 && healthIssueId > 0) {
                    if (mHealthIssuesDialog != null && mHealthIssuesDialog.isShowing()) {
                        mHealthIssuesDialog.dismiss();
                    }

                    if (isEdit) {
                        updateHealthIssue(doctorName, comments);
                    } else {
                        saveHealthIssues(observedOn, doctorName, comments);
                    }
                } else {
                    // Reported in the order selection, date, doctor name, comments.
                    if (healthIssueId == 0) {
                        Toast.makeText(context, "Please select health issue", Toast.LENGTH_SHORT).show();
                    } else if (observedOn.length() == 0) {
                        Toast.makeText(context, "Please select observed on", Toast.LENGTH_SHORT).show();
                    } else if (doctorName.length() == 0) {
                        Toast.makeText(context, "Please enter doctor name", Toast.LENGTH_SHORT).show();
                    } else if (comments.length() == 0) {
                        Toast.makeText(context, "Please enter comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the immunization dialog. Besides the master choice, the date and comments, it has a
     * vaccine type field that the user types in freely.
     */
    private void createHealthImmuniztionsDialog() {
        mHealthImmunizationsDialog = new Dialog(activity);
        mHealthImmunizationsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHealthImmunizationsDialog.setContentView(R.layout.dialog_save_health_immunizations);
        mHealthImmunizationsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mHealthImmunizationsDialog.setCancelable(true);

        mHealthImmunizationsHeader = (TextView) mHealthImmunizationsDialog.findViewById(R.id.txv_health_immunizations_header);
        mHealthImmunizationsSpn = (Spinner) mHealthImmunizationsDialog.findViewById(R.id.spn_health_immunizations);
        mHealthImmunizationsVaccineType = (EditText) mHealthImmunizationsDialog.findViewById(R.id.edt_health_immunizations_vaccine_type);
        mHealthImmunizationsObservedOn = (EditText) mHealthImmunizationsDialog.findViewById(R.id.edt_health_immunizations_observed_on);
        mHealthImmunizationsComments = (EditText) mHealthImmunizationsDialog.findViewById(R.id.edt_health_immunizations_comments);

        mSaveHealthImmunizations = (Button) mHealthImmunizationsDialog.findViewById(R.id.btn_save_health_immunizations);
        ImageView mClose = (ImageView) mHealthImmunizationsDialog.findViewById(R.id.img_health_immunizations_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHealthImmunizationsDialog != null && mHealthImmunizationsDialog.isShowing()) {
                    mHealthImmunizationsDialog.dismiss();
                }
            }
        });

        // Today's date to start with, and a keyboard-free field, as in the other dated dialogs.
        healthImmunizationsCalendar = Calendar.getInstance();
        mHealthImmunizationsObservedOn.setText(sdf.format(healthImmunizationsCalendar.getTime()));
        mHealthImmunizationsObservedOn.setInputType(InputType.TYPE_NULL);
        mHealthImmunizationsObservedOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHealthImmunizationsDateDialog();
            }
        });

        mHealthImmunizationsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                if (healthImmunizationsMaster.size() > 0) {
                    // Guarded by the list size, like the other spinners.
                    healthImmunizationsId = healthImmunizationsMaster.get(position).getHealthImmunizationId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSaveHealthImmunizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String observedOn = mHealthImmunizationsObservedOn.getText().toString().trim();
                String vaccineType = mHealthImmunizationsVaccineType.getText().toString().trim();
                String comments = mHealthImmunizationsComments.getText().toString().trim();

                // All four are required. A save or update from here reloads only the immunization
                // list, not the history lists.
                if (vaccineType.length() > 0 && observedOn.length() > 0 && comments.length() > 0 && healthImmunizationsId > 0) {
                    if (mHealthImmunizationsDialog != null && mHealthImmunizationsDialog.isShowing()) {
                        mHealthImmunizationsDialog.dismiss();
                    }

                    if (isEdit) {
                        updateHealthImmunizations(vaccineType, observedOn, comments);
                    } else {
                        saveHealthImmunizations(vaccineType, observedOn, comments);
                    }
                } else {
                    // Reported in the order selection, vaccine type, date, comments.
                    if (healthImmunizationsId == 0) {
                        Toast.makeText(context, "Please select health immunizations", Toast.LENGTH_SHORT).show();
                    } else if (vaccineType.length() == 0) {
                        Toast.makeText(context, "Please select vaccine type", Toast.LENGTH_SHORT).show();
                    } else if (observedOn.length() == 0) {
                        Toast.makeText(context, "Please select observed on", Toast.LENGTH_SHORT).show();
                    } else if (comments.length() == 0) {
                        Toast.makeText(context, "Please enter comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Creates a new picker on every call, opening on the calendar's year, month and day.
     * Calendar.MONTH is 0-based and the picker takes the month in the same form, so no offset is
     * needed. The maximum date is the current moment, so no later day can be picked. The picker
     * goes into a field so onDateSet can tell which dialog it belongs to.
     */
    public void createPastMedicalHistoryDateDialog() {
        pastMedicalHistoryDateDialog = DatePickerDialog.newInstance(HealthInfoFragment.this, pastMedicalHistoryCalendar.get(Calendar.YEAR), pastMedicalHistoryCalendar.get(Calendar.MONTH), pastMedicalHistoryCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar mDate = Calendar.getInstance();
        pastMedicalHistoryDateDialog.setMaxDate(mDate);
        pastMedicalHistoryDateDialog.setThemeDark(false);
        pastMedicalHistoryDateDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // All four pickers use the same fragment tag; onDateSet tells them apart by the stored
        // reference, not by the tag.
        pastMedicalHistoryDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same as the past history picker, but for the other history calendar and its field.
     */
    public void createOtherMedicalHistoryDateDialog() {
        otherMedicalHistoryDateDialog = DatePickerDialog.newInstance(HealthInfoFragment.this, otherMedicalHistoryCalendar.get(Calendar.YEAR), otherMedicalHistoryCalendar.get(Calendar.MONTH), otherMedicalHistoryCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar mDate = Calendar.getInstance();
        otherMedicalHistoryDateDialog.setMaxDate(mDate);
        otherMedicalHistoryDateDialog.setThemeDark(false);
        otherMedicalHistoryDateDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        otherMedicalHistoryDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same as the past history picker, but for the health issue calendar and its field.
     */
    public void createHealthIssuesDateDialog() {
        healthIssuesDateDialog = DatePickerDialog.newInstance(HealthInfoFragment.this, healthIssuesCalendar.get(Calendar.YEAR), healthIssuesCalendar.get(Calendar.MONTH), healthIssuesCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar mDate = Calendar.getInstance();
        healthIssuesDateDialog.setMaxDate(mDate);
        healthIssuesDateDialog.setThemeDark(false);
        healthIssuesDateDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        healthIssuesDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same as the past history picker, but for the immunization calendar and its field.
     */
    public void createHealthImmunizationsDateDialog() {
        healthImmunizationsDateDialog = DatePickerDialog.newInstance(HealthInfoFragment.this, healthImmunizationsCalendar.get(Calendar.YEAR), healthImmunizationsCalendar.get(Calendar.MONTH), healthImmunizationsCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar mDate = Calendar.getInstance();
        healthImmunizationsDateDialog.setMaxDate(mDate);
        healthImmunizationsDateDialog.setThemeDark(false);
        healthImmunizationsDateDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        healthImmunizationsDateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Called by whichever picker the user confirms. The reference comparison chooses the calendar
     * to change. monthOfYear arrives 0-based like Calendar.MONTH and is stored as it is, and the
     * field text is then formatted from the calendar, so it keeps the dd MMM yyyy form. A view
     * that matches none of the four stored pickers changes nothing.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view == pastMedicalHistoryDateDialog) {
            pastMedicalHistoryCalendar.set(Calendar.YEAR, year);
            pastMedicalHistoryCalendar.set(Calendar.MONTH, monthOfYear);
            pastMedicalHistoryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mPastMedicalHistoryObservedOn.setText(sdf.format(pastMedicalHistoryCalendar.getTime()));
        } else if (view == otherMedicalHistoryDateDialog) {
            otherMedicalHistoryCalendar.set(Calendar.YEAR, year);
            otherMedicalHistoryCalendar.set(Calendar.MONTH, monthOfYear);
            otherMedicalHistoryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mOtherMedicalHistoryObservedOn.setText(sdf.format(otherMedicalHistoryCalendar.getTime()));
        } else if (view == healthIssuesDateDialog) {
            healthIssuesCalendar.set(Calendar.YEAR, year);
            healthIssuesCalendar.set(Calendar.MONTH, monthOfYear);
            healthIssuesCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mHealthIssuesObservedOn.setText(sdf.format(healthIssuesCalendar.getTime()));
        } else if (view == healthImmunizationsDateDialog) {
            healthImmunizationsCalendar.set(Calendar.YEAR, year);
            healthImmunizationsCalendar.set(Calendar.MONTH, monthOfYear);
            healthImmunizationsCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mHealthImmunizationsObservedOn.setText(sdf.format(healthImmunizationsCalendar.getTime()));
        }
    }

    /**
     * Handles the three tabs and the five plus icons. For a tab it first turns all three white and
     * hides all three layouts, then tints and shows only the chosen one and requests its data, so
     * exactly one layout is visible afterwards. Each tap fetches again; nothing is cached between
     * taps.
     */
    @Override
    public void onClick(View v) {
        if (v == mBMI || v == mMedicalHistory || v == mHealthImmunizations) {
            setBackgroundTint(mBMI, R.color.white);
            setBackgroundTint(mMedicalHistory, R.color.white);
            setBackgroundTint(mHealthImmunizations, R.color.white);

            mBMILL.setVisibility(View.GONE);
            mMedicalHistoryLL.setVisibility(View.GONE);
            mHealthImmunizationsLL.setVisibility(View.GONE);

            if (v == mBMI) {
                setBackgroundTint(mBMI, R.color.bmi_bg_color);
                mBMILL.setVisibility(View.VISIBLE);

                loadHealthBMI();
            } else if (v == mMedicalHistory) {
                setBackgroundTint(mMedicalHistory, R.color.medical_history_bg_color);
                mMedicalHistoryLL.setVisibility(View.VISIBLE);

                loadHealthHistory();
            } else if (v == mHealthImmunizations) {
                setBackgroundTint(mHealthImmunizations, R.color.immunizations_bg_color);
                mHealthImmunizationsLL.setVisibility(View.VISIBLE);

                getHealthImmunizations();
            }
        } else if (v == mAddPastMedicalHistory) {
            // Add mode for past history. isEdit is cleared before the master fetch because that
            // fetch reads it to decide whether to clear the fields.
            isEdit = false;

            getMedicalHistoryMaster();
        } else if (v == mAddClinicalEvaluations) {
            isEdit = false;

            getClinicalEvaluationsMaster();
        } else if (v == mAddAllergies) {
            // The icon named for allergies opens the other medical history dialog.
            isEdit = false;

            getOtherMedicalHistoryMaster();
        } else if (v == mAddHealthIssues) {
            isEdit = false;

            getHealthIssuesMaster();
        } else if (v == mAddHealthImmunizations) {
            isEdit = false;

            getHealthImmunizationsMaster();
        }
    }

    /**
     * Re-tints a tab's background with the given color resource. Called first with white for all
     * three tabs and then with the chosen tab's color.
     */
    private void setBackgroundTint(TextView view, int colorRes) {
        // Wrapping allows tinting on older API levels. The tint is applied to the existing
        // background each time, so the last color set wins. Mutated first, so the tint stays off
        // the other views whose background comes from the same resource.
        Drawable drawable = DrawableCompat.wrap(view.getBackground()).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        view.setBackground(drawable);
    }

    /**
     * Checks for an active network that is available and connected before calling
     * getStudentDetails. Without one, only a toast is shown and no request is made. The same check
     * stands in front of every request in this fragment, each in its own small wrapper method.
     */
    private void getStudentProfile() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the profile for userId and fills date of birth and blood group from the first
     * element only. An empty list leaves both labels as they were. A null body, which Retrofit
     * gives for a non-success status, shows the shared alert.
     */
    private void getStudentDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt throws here if userId is not numeric text; that happens after the
        // progress dialog is shown and before the call is enqueued.
        final Call<ArrayList<StudentInfoModel>> call = apiService.GetStudentProfile(Integer.parseInt(userId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StudentInfoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentInfoModel>> call, Response<ArrayList<StudentInfoModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<StudentInfoModel> studentProfileArray = response.body();
                    if (studentProfileArray.size() > 0) {
                        StudentInfoModel studentProfileModel = studentProfileArray.get(0);
                        mDOB.setText(studentProfileModel.getDateOfBirth());
                        mBloodGroup.setText(studentProfileModel.getBloodGroup());
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentInfoModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the history fetch. It runs on the second tab's click and from the
     * Ok button after every save, update or delete of the four history types.
     */
    private void loadHealthHistory() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentHealthHistory();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches all four history lists in one response, for the enrollment and the organisation,
     * both parsed as integers. Four new adapters are built, each with its matching callback, so
     * row edit and delete actions come back to this fragment. Immunizations are fetched
     * separately.
     */
    private void getStudentHealthHistory() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<HealthHistoryModel> call = apiService.GetMedicalHistory(Integer.parseInt(studentEnrollmentId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<HealthHistoryModel>() {
            @Override
            public void onResponse(Call<HealthHistoryModel> call, Response<HealthHistoryModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    HealthHistoryModel healthHistory = response.body();
                    ArrayList<PastMedicalHistoryModel> pastMedicalHistory = healthHistory.getPastMedicalHistory();
                    ArrayList<ClinicalEvaluationsModel> clinicalEvaluations = healthHistory.getClinicalEvaluations();
                    ArrayList<OtherMedicalHistoryModel> otherMedicalHistory = healthHistory.getOtherMedicalHistory();
                    ArrayList<HealthIssuesModel> healthIssues = healthHistory.getHealthIssues();

                    // Adapters are built with the activity rather than the application context.
                    PastMedicalHistoryAdapter pastMedicalHistoryAdapter = new PastMedicalHistoryAdapter(activity, pastMedicalHistory, pastMedicalHistoryDetails);
                    mPastMedicalHistory.setAdapter(pastMedicalHistoryAdapter);

                    ClinicalEvaluationsAdapter clinicalEvaluationsAdapter = new ClinicalEvaluationsAdapter(activity, clinicalEvaluations, clinicalEvaluationsDetails);
                    mClinicalEvaluations.setAdapter(clinicalEvaluationsAdapter);

                    OtherMedicalHistoryAdapter otherMedicalHistoryAdapter = new OtherMedicalHistoryAdapter(activity, otherMedicalHistory, otherMedicalHistoryDetails);
                    mAllergies.setAdapter(otherMedicalHistoryAdapter);

                    HealthIssuesAdapter healthIssuesAdapter = new HealthIssuesAdapter(activity, healthIssues, healthIssueDetails);
                    mHealthIssues.setAdapter(healthIssuesAdapter);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<HealthHistoryModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the immunization list fetch. It runs on the third tab's click and
     * after each immunization save, update or delete.
     */
    private void getHealthImmunizations() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentHealthImmunizations();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the immunization list for the enrollment and the organisation and binds it to a new
     * adapter that reports row actions to this fragment.
     */
    private void getStudentHealthImmunizations() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<HealthImmunizationModel>> call = apiService.GetStudentHealthImmunizations(Integer.parseInt(studentEnrollmentId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<HealthImmunizationModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthImmunizationModel>> call, Response<ArrayList<HealthImmunizationModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<HealthImmunizationModel> healthImmunizations = response.body();

                    HealthImmunizationsAdapter healthImmunizationsAdapter = new HealthImmunizationsAdapter(activity, healthImmunizations, healthImmunizationsDetails);
                    mImmunizations.setAdapter(healthImmunizationsAdapter);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HealthImmunizationModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Called by the past history adapter for a row's edit action. The model is stored and isEdit
     * set before the master fetch, whose response prefills the dialog from this model and then
     * shows it.
     */
    @Override
    public void editPastMedicalHistory(PastMedicalHistoryModel pastMedicalHistoryModel) {
        isEdit = true;

        this.pastMedicalHistoryModel = pastMedicalHistoryModel;

        getMedicalHistoryMaster();
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled, so the user must press yes or
     * no. The model goes into the field only on yes, just before the delete request reads its id;
     * no leaves the stored model unchanged.
     */
    @Override
    public void deletePastMedicalHistory(PastMedicalHistoryModel pastMedicalHistoryModel) {
        new AlertDialog.Builder(activity).setTitle("Alert").setMessage("Are you sure, you want to delete?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                HealthInfoFragment.this.pastMedicalHistoryModel = pastMedicalHistoryModel;

                deletePastMedicalHistoryData();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Network check in front of the past history master fetch, used by both the plus icon and the
     * edit callback.
     */
    private void getMedicalHistoryMaster() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getPastMedicalHistoryMaster();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the past history master list into the spinner, prepares the dialog for edit or add and
     * shows it. The list has to arrive first because both the edit-mode selection and the id the
     * save button reads depend on it.
     */
    private void getPastMedicalHistoryMaster() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The master list request carries only the school api key.
        final Call<ArrayList<PastMedicalHistoryMasterModel>> call = apiService.GetPastMedicalHistoryMaster(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<PastMedicalHistoryMasterModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PastMedicalHistoryMasterModel>> call, Response<ArrayList<PastMedicalHistoryMasterModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    pastMedicalHistoryMaster = response.body();

                    // ArrayAdapter shows each master row through its toString, using
                    // custom_textview for the closed spinner and spinner_item_black_text for the
                    // open list.
                    ArrayAdapter<PastMedicalHistoryMasterModel> dataAdapter = new ArrayAdapter<PastMedicalHistoryMasterModel>(context, R.layout.custom_textview, pastMedicalHistoryMaster);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mPastMedicalHistorySpn.setAdapter(dataAdapter);

                    // With isEdit true but no stored model, neither branch fills the fields, and
                    // the dialog opens with whatever they last held.
                    if (isEdit) {
                        if (pastMedicalHistoryModel != null) {
                            String observedOn = pastMedicalHistoryModel.getDate();

                            int id = pastMedicalHistoryModel.getPastMedicalHistoryId();
                            String comments = pastMedicalHistoryModel.getComments();

                            // Linear search for the row whose master id equals the record's; with
                            // no match the spinner stays on the first row that setAdapter selects.
                            // Whichever row ends up selected is passed to the spinner listener,
                            // which updates pastMedicalHistoryId.
                            for (int i = 0; i < pastMedicalHistoryMaster.size(); i++) {
                                if (id == pastMedicalHistoryMaster.get(i).getPastMedicalHistoryId()) {
                                    mPastMedicalHistorySpn.setSelection(i);
                                    break;
                                }
                            }

                            // Date(String) uses the legacy lenient parser. A server date in a form
                            // it cannot read throws IllegalArgumentException here, and the dialog
                            // is then not shown. A null date also fails here.
                            try {
                                pastMedicalHistoryCalendar.setTime(new Date(observedOn));
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            mPastMedicalHistoryObservedOn.setText(sdf.format(pastMedicalHistoryCalendar.getTime()));

                            // The server may send null or the text "null"; both show as an empty
                            // field.
                            if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
                                mPastMedicalHistoryComments.setText(comments);
                            } else {
                                mPastMedicalHistoryComments.setText("");
                            }

                            // The checkbox takes the record's stored flag.
                            mHistoryAvailable.setChecked(pastMedicalHistoryModel.isHistoryAvailable());

                            mPastMedicalHistoryHeader.setText("Edit Past Medical History");
                            mSavePastMedicalHistory.setText("Update");
                        }
                    } else {
                        // Add mode resets the date to today, clears the comments, checks the
                        // availability box and sets the header and button texts for adding.
                        pastMedicalHistoryCalendar = Calendar.getInstance();
                        mPastMedicalHistoryObservedOn.setText(sdf.format(pastMedicalHistoryCalendar.getTime()));
                        mPastMedicalHistoryComments.setText("");
                        mHistoryAvailable.setChecked(true);

                        mPastMedicalHistoryHeader.setText("Add Past Medical History");
                        mSavePastMedicalHistory.setText("Save");
                    }

                    // Shown only if hidden, so a second fetch while the dialog is open only
                    // refreshes its contents.
                    if (mPastMedicalHistoryDialog != null && !mPastMedicalHistoryDialog.isShowing()) {
                        mPastMedicalHistoryDialog.show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PastMedicalHistoryMasterModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the past history save. The local conMgr hides the field of the
     * same name; the check itself is the same.
     */
    private void savePastMedicalHistoryData(String observedOn, String comments, int isAvailable) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            savePastMedicalHistory(observedOn, comments, isAvailable);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a new past history record as a form map. The master id comes from the spinner field,
     * the date is the dialog's dd MMM yyyy text, HistoryAvailable is "1" or "0", and the
     * enrollment and organisation ids are the preference strings sent as stored.
     */
    private void savePastMedicalHistory(String observedOn, String comments, int isAvailable) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("PastMedicalHistoryID", String.valueOf(pastMedicalHistoryId));
        params.put("ObservedDate", observedOn);
        params.put("Comments", comments);
        params.put("HistoryAvailable", String.valueOf(isAvailable));
        params.put("StudentEnrollmentID", studentEnrollmentId);
        params.put("OrganisationID", orgId);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.SavePastMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The response body is shown to the user as returned. The lists reload only when
                // Ok is pressed, so closing the alert with the back key leaves the list as it was.
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the past history update.
     */
    private void updatePastMedicalHistoryData(String observedOn, String comments, int isAvailable) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updatePastMedicalHistory(observedOn, comments, isAvailable);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same values as the save, keyed by the stored model's student record id and without
     * enrollment or organisation ids. pastMedicalHistoryModel must still be the record opened in
     * edit mode; it is read here, after the dialog has closed.
     */
    private void updatePastMedicalHistory(String observedOn, String comments, int isAvailable) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StudentPastMedicalHistoryID", String.valueOf(pastMedicalHistoryModel.getStudentPastMedicalHistoryId()));
        params.put("PastMedicalHistoryID", String.valueOf(pastMedicalHistoryId));
        params.put("ObservedDate", observedOn);
        params.put("Comments", comments);
        params.put("HistoryAvailable", String.valueOf(isAvailable));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.UpdatePastMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the past history delete, reached only from the confirmation
     * dialog's yes button.
     */
    private void deletePastMedicalHistoryData() {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            deletePastMedicalHistory();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes by the student record id of the model stored on confirmation; only that id and the
     * api key are sent.
     */
    private void deletePastMedicalHistory() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentPastMedicalHistoryID", String.valueOf(pastMedicalHistoryModel.getStudentPastMedicalHistoryId()));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.DeletePastMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Called by the clinical evaluation adapter for a row's edit action; stores the model and sets
     * isEdit before the master fetch that prefills and shows the dialog.
     */
    @Override
    public void editClinicalEvaluations(ClinicalEvaluationsModel clinicalEvaluationsModel) {
        isEdit = true;

        this.clinicalEvaluationsModel = clinicalEvaluationsModel;

        getClinicalEvaluationsMaster();
    }

    /**
     * Same confirmation flow as the past history delete: the model is stored only on yes, then the
     * delete request starts.
     */
    @Override
    public void deleteClinicalEvaluations(ClinicalEvaluationsModel clinicalEvaluationsModel) {
        new AlertDialog.Builder(activity).setTitle("Alert").setMessage("Are you sure, you want to delete?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                HealthInfoFragment.this.clinicalEvaluationsModel = clinicalEvaluationsModel;

                deleteClinicalEvaluations();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Network check in front of the clinical evaluation master fetch.
     */
    private void getClinicalEvaluationsMaster() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentClinicalEvaluationsMaster();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the clinical evaluation master list and opens the dialog. No calendar or date is
     * involved, so the edit branch has no early return and always reaches the show step.
     */
    private void getStudentClinicalEvaluationsMaster() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<ClinicalEvaluationMasterModel>> call = apiService.GetStudentClinicalEvaluationsMaster(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ClinicalEvaluationMasterModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ClinicalEvaluationMasterModel>> call, Response<ArrayList<ClinicalEvaluationMasterModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    clinicalEvaluationsMaster = response.body();

                    ArrayAdapter<ClinicalEvaluationMasterModel> dataAdapter = new ArrayAdapter<ClinicalEvaluationMasterModel>(context, R.layout.custom_textview, clinicalEvaluationsMaster);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mClinicalEvaluationsSpn.setAdapter(dataAdapter);

                    // As with past history, edit mode with no stored model leaves the fields as
                    // they were.
                    if (isEdit) {
                        if (clinicalEvaluationsModel != null) {
                            int id = clinicalEvaluationsModel.getClinicalEvaluationId();
                            String comments = clinicalEvaluationsModel.getComments();

                            // Selects the row whose master id matches the record; with no match
                            // the spinner stays on the first row.
                            for (int i = 0; i < clinicalEvaluationsMaster.size(); i++) {
                                ClinicalEvaluationMasterModel clinicalEvaluationMasterModel = clinicalEvaluationsMaster.get(i);
                                if (id == clinicalEvaluationMasterModel.getClinicalEvaluationId()) {
                                    mClinicalEvaluationsSpn.setSelection(i);
                                    break;
                                }
                            }

                            // Null or the text "null" from the server shows as empty comments.
                            if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
                                mClinicalEvaluationsComments.setText(comments);
                            } else {
                                mClinicalEvaluationsComments.setText("");
                            }

                            // The checkbox takes the record's abnormal flag; in add mode it starts
                            // checked.
                            mIsAbnormal.setChecked(clinicalEvaluationsModel.isAbnormal());

                            mClinicalEvaluationsHeader.setText("Edit Clinical Evaluations");
                            mSaveClinicalEvaluations.setText("Update");
                        }
                    } else {
                        // Add mode clears the comments, checks the abnormal box and sets the texts
                        // for adding.
                        mClinicalEvaluationsComments.setText("");
                        mIsAbnormal.setChecked(true);

                        mClinicalEvaluationsHeader.setText("Add Clinical Evaluations");
                        mSaveClinicalEvaluations.setText("Save");
                    }

                    if (mClinicalEvaluationsDialog != null && !mClinicalEvaluationsDialog.isShowing()) {
                        mClinicalEvaluationsDialog.show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ClinicalEvaluationMasterModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the clinical evaluation save.
     */
    private void saveClinicalEvaluations(String comments, int isAbnormal) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            saveStudentClinicalEvaluations(comments, isAbnormal);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a new clinical evaluation with the spinner's master id, the comments, the flag as "1"
     * or "0", and the enrollment and organisation ids. The Ok button of the reply alert reloads
     * the history lists.
     */
    private void saveStudentClinicalEvaluations(String comments, int isAbnormal) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ClinicalEvaluationID", String.valueOf(clinicalEvaluationId));
        params.put("Comments", comments);
        params.put("IsAbnormal", String.valueOf(isAbnormal));
        params.put("StudentEnrollmentID", studentEnrollmentId);
        params.put("OrganisationID", orgId);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.SaveStudentClinicalEvaluations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the clinical evaluation update.
     */
    private void updateClinicalEvaluations(String comments, int isAbnormal) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updateStudentClinicalEvaluations(comments, isAbnormal);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keyed by the stored model's student record id; the master id still comes from the spinner
     * field, so a changed selection is sent as the new choice.
     */
    private void updateStudentClinicalEvaluations(String comments, int isAbnormal) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StudentClinicalEvaluationID", String.valueOf(clinicalEvaluationsModel.getStudentClinicalEvaluationId()));
        params.put("ClinicalEvaluationID", String.valueOf(clinicalEvaluationId));
        params.put("Comments", comments);
        params.put("IsAbnormal", String.valueOf(isAbnormal));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.UpdateStudentClinicalEvaluations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the clinical evaluation delete.
     */
    private void deleteClinicalEvaluations() {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            deleteStudentClinicalEvaluations();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes by the student record id of the model stored on confirmation.
     */
    private void deleteStudentClinicalEvaluations() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentClinicalEvaluationID", String.valueOf(clinicalEvaluationsModel.getStudentClinicalEvaluationId()));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.DeleteStudentClinicalEvaluations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Called by the other medical history adapter for a row's edit action; stores the model and
     * sets isEdit before the master fetch.
     */
    @Override
    public void editOtherMedicalHistory(OtherMedicalHistoryModel otherMedicalHistoryModel) {
        isEdit = true;

        this.otherMedicalHistoryModel = otherMedicalHistoryModel;

        getOtherMedicalHistoryMaster();
    }

    /**
     * Same confirmation flow as the other deletes: the model is stored only on yes.
     */
    @Override
    public void deleteOtherMedicalHistory(OtherMedicalHistoryModel otherMedicalHistoryModel) {
        new AlertDialog.Builder(activity).setTitle("Alert").setMessage("Are you sure, you want to delete?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                HealthInfoFragment.this.otherMedicalHistoryModel = otherMedicalHistoryModel;

                deleteOtherMedicalHistory();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Network check in front of the other medical history master fetch.
     */
    private void getOtherMedicalHistoryMaster() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentOtherMedicalHistoryMaster();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the other medical history master list, prefills or clears the dialog and shows it. In
     * edit mode a date that cannot be parsed returns early, so the dialog stays hidden.
     */
    private void getStudentOtherMedicalHistoryMaster() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<OtherMedicalHistoryMasterModel>> call = apiService.GetStudentOtherMedicalHistoryMaster(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<OtherMedicalHistoryMasterModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherMedicalHistoryMasterModel>> call, Response<ArrayList<OtherMedicalHistoryMasterModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    otherMedicalHistoryMaster = response.body();

                    ArrayAdapter<OtherMedicalHistoryMasterModel> dataAdapter = new ArrayAdapter<OtherMedicalHistoryMasterModel>(context, R.layout.custom_textview, otherMedicalHistoryMaster);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mOtherMedicalHistorySpn.setAdapter(dataAdapter);

                    // Edit mode with no stored model leaves the fields as they were.
                    if (isEdit) {
                        if (otherMedicalHistoryModel != null) {
                            String observedOn = otherMedicalHistoryModel.getDate();

                            int id = otherMedicalHistoryModel.getOtherMedicalHistoryId();
                            String comments = otherMedicalHistoryModel.getComments();

                            // Selects the row whose master id matches the record; with no match
                            // the first row stays selected.
                            for (int i = 0; i < otherMedicalHistoryMaster.size(); i++) {
                                OtherMedicalHistoryMasterModel otherMedicalHistoryMasterModel = otherMedicalHistoryMaster.get(i);
                                if (id == otherMedicalHistoryMasterModel.getOtherMedicalHistoryId()) {
                                    mOtherMedicalHistorySpn.setSelection(i);
                                    break;
                                }
                            }

                            // This uses the same legacy Date parse as past history. A server date
                            // it cannot read throws IllegalArgumentException, and the dialog then
                            // does not appear.
                            try {
                                otherMedicalHistoryCalendar.setTime(new Date(observedOn));
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            mOtherMedicalHistoryObservedOn.setText(sdf.format(otherMedicalHistoryCalendar.getTime()));

                            // Null or the text "null" shows as empty comments.
                            if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
                                mOtherMedicalHistoryComments.setText(comments);
                            } else {
                                mOtherMedicalHistoryComments.setText("");
                            }

                            // The header names allergies and current medication in both modes.
                            mOtherMedicalHistoryHeader.setText("Edit Allergies / Current Medication");
                            mSaveOtherMedicalHistory.setText("Update");
                        }
                    } else {
                        // Add mode resets the date to today and clears the comments.
                        otherMedicalHistoryCalendar = Calendar.getInstance();
                        mOtherMedicalHistoryObservedOn.setText(sdf.format(otherMedicalHistoryCalendar.getTime()));
                        mOtherMedicalHistoryComments.setText("");

                        mOtherMedicalHistoryHeader.setText("Add Allergies / Current Medication");
                        mSaveOtherMedicalHistory.setText("Save");
                    }

                    if (mOtherMedicalHistoryDialog != null && !mOtherMedicalHistoryDialog.isShowing()) {
                        mOtherMedicalHistoryDialog.show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OtherMedicalHistoryMasterModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the other medical history save.
     */
    private void saveOtherMedicalHistory(String observedOn, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            saveStudentOtherMedicalHistory(observedOn, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a new record with the spinner's master id, the date under the key Date, the comments,
     * and the enrollment and organisation ids.
     */
    private void saveStudentOtherMedicalHistory(String observedOn, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("OtherMedicalHistoryID", String.valueOf(otherMedicalHistoryId));
        params.put("Date", observedOn);
        params.put("Comments", comments);
        params.put("StudentEnrollmentID", studentEnrollmentId);
        params.put("OrganisationID", orgId);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.SaveStudentOtherMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the other medical history update.
     */
    private void updateOtherMedicalHistory(String observedOn, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updateStudentOtherMedicalHistory(observedOn, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keyed by the stored model's student record id; the date again goes under Date, and the
     * master id comes from the spinner field.
     */
    private void updateStudentOtherMedicalHistory(String observedOn, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StudentOtherMedicalHistoryID", String.valueOf(otherMedicalHistoryModel.getStudentOtherMedicalHistoryId()));
        params.put("OtherMedicalHistoryID", String.valueOf(otherMedicalHistoryId));
        params.put("Date", observedOn);
        params.put("Comments", comments);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.UpdateStudentOtherMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the other medical history delete.
     */
    private void deleteOtherMedicalHistory() {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            deleteStudentOtherMedicalHistory();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes by the student record id of the model stored on confirmation.
     */
    private void deleteStudentOtherMedicalHistory() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentOtherMedicalHistoryID", String.valueOf(otherMedicalHistoryModel.getStudentOtherMedicalHistoryId()));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.DeleteStudentOtherMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Called by the health issue adapter for a row's edit action; stores the model and sets isEdit
     * before the master fetch.
     */
    @Override
    public void editHealthIssue(HealthIssuesModel healthIssuesModel) {
        isEdit = true;

        this.healthIssuesModel = healthIssuesModel;

        getHealthIssuesMaster();
    }

    /**
     * Same confirmation flow as the other deletes: the model is stored only on yes.
     */
    @Override
    public void deleteHealthIssue(HealthIssuesModel healthIssuesModel) {
        new AlertDialog.Builder(activity).setTitle("Alert").setMessage("Are you sure, you want to delete?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                HealthInfoFragment.this.healthIssuesModel = healthIssuesModel;

                deleteHealthIssue();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Network check in front of the health issue master fetch.
     */
    private void getHealthIssuesMaster() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getTypesMedicalInformation();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the health issue master list, which unlike the others is requested per organisation,
     * so orgId must parse as an integer. It then prepares the dialog for edit or add, resets the
     * attachment and shows the dialog.
     */
    private void getTypesMedicalInformation() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<StudentMedicalHistoryTypeMasterModel>> call = apiService.GetTypesMedicalInformation(Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StudentMedicalHistoryTypeMasterModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentMedicalHistoryTypeMasterModel>> call, Response<ArrayList<StudentMedicalHistoryTypeMasterModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    healthIssuesMaster = response.body();

                    ArrayAdapter<StudentMedicalHistoryTypeMasterModel> dataAdapter = new ArrayAdapter<StudentMedicalHistoryTypeMasterModel>(context, R.layout.custom_textview, healthIssuesMaster);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mHealthIssuesSpn.setAdapter(dataAdapter);

                    // Edit mode with no stored model skips the prefill, but the attachment reset
                    // below still runs.
                    if (isEdit) {
                        if (healthIssuesModel != null) {
                            String observedOn = healthIssuesModel.getDate();

                            // The record's master id is compared with
                            // getStudentMedicalHistoryMasterId of each row.
                            int id = healthIssuesModel.getStudentMedicalHistoryMasterId();
                            String doctorName = healthIssuesModel.getDoctorName();
                            String comments = healthIssuesModel.getComments();

                            for (int i = 0; i < healthIssuesMaster.size(); i++) {
                                StudentMedicalHistoryTypeMasterModel studentMedicalHistoryTypeMasterModel = healthIssuesMaster.get(i);
                                if (id == studentMedicalHistoryTypeMasterModel.getStudentMedicalHistoryMasterId()) {
                                    mHealthIssuesSpn.setSelection(i);
                                    break;
                                }
                            }

                            // Same legacy Date(String) parse as the other dated dialogs. On
                            // failure it returns before the attachment reset and before show, so
                            // the dialog stays hidden.
                            try {
                                healthIssuesCalendar.setTime(new Date(observedOn));
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            mHealthIssuesObservedOn.setText(sdf.format(healthIssuesCalendar.getTime()));

                            // Doctor name and comments each treat null or the text "null" as
                            // empty.
                            if (doctorName != null && doctorName.length() > 0 && !doctorName.equalsIgnoreCase("null")) {
                                mHealthIssuesDoctor.setText(doctorName);
                            } else {
                                mHealthIssuesDoctor.setText("");
                            }

                            if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
                                mHealthIssuesComments.setText(comments);
                            } else {
                                mHealthIssuesComments.setText("");
                            }

                            // Edit mode hides the date row and locks the spinner, matching the
                            // update request, which sends neither a date nor a master id.
                            mHealthIssuesObservedOnHeader.setVisibility(View.GONE);
                            mHealthIssuesObservedOn.setVisibility(View.GONE);
                            mHealthIssuesSpn.setEnabled(false);

                            mHealthIssuesHeader.setText("Edit Health Issues");
                            mSaveHealthIssues.setText("Update");
                        }
                    } else {
                        // Add mode undoes what edit mode hid or locked, so an add after an edit
                        // shows the date row and a usable spinner again, with today's date and
                        // empty text fields.
                        healthIssuesCalendar = Calendar.getInstance();
                        mHealthIssuesObservedOn.setText(sdf.format(healthIssuesCalendar.getTime()));
                        mHealthIssuesDoctor.setText("");
                        mHealthIssuesComments.setText("");
                        mHealthIssuesObservedOnHeader.setVisibility(View.VISIBLE);
                        mHealthIssuesObservedOn.setVisibility(View.VISIBLE);
                        mHealthIssuesSpn.setEnabled(true);

                        mHealthIssuesHeader.setText("Add Health Issues");
                        mSaveHealthIssues.setText("Save");
                    }

                    // The attachment is cleared each time the dialog opens, in both modes, before
                    // the user can choose a new file.
                    filePath = "";
                    mAttachedFile.setText("No File Chosen");

                    if (mHealthIssuesDialog != null && !mHealthIssuesDialog.isShowing()) {
                        mHealthIssuesDialog.show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentMedicalHistoryTypeMasterModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the multipart health issue save.
     */
    private void saveHealthIssues(String observedOn, String doctorName, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            saveMedicalHistory(observedOn, doctorName, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveMedicalHistory(String observedOn, String doctorName, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        RequestBody studentEnrollmentBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        RequestBody orgBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
        RequestBody branchIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(branchId));
        RequestBody academicYearIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(academicYearId));
        RequestBody idBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(healthIssueId));
        RequestBody doctorNameBody = RequestBody.create(MediaType.parse("text/plain"), doctorName);
        RequestBody commentsBody = RequestBody.create(MediaType.parse("text/plain"), comments);
        RequestBody observedOnBody = RequestBody.create(MediaType.parse("text/plain"), observedOn);
        RequestBody apiKeyBody = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));

        // body stays null when no file is chosen and is passed to the request as null.
        MultipartBody.Part body = null;
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            RequestBody imageBody = RequestBody.create(MediaType.parse("*/*"), file);
            body = MultipartBody.Part.createFormData("file1", file.getName(), imageBody);
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.SaveMedicalHistory(body, idBody, doctorNameBody, commentsBody, observedOnBody, studentEnrollmentBody, branchIdBody, academicYearIdBody, orgBody, apiKeyBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            // Only a browsed file is deleted; a file from the other route is left
                            // in place.
                            if (isFromBrowse) {
                                if (filePath != null && filePath.length() > 0) {
                                    FileUtils.deleteFile(context, filePath);
                                }
                            }

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the health issue update, which takes only doctor name and comments
     * from the dialog.
     */
    private void updateHealthIssue(String doctorName, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updateMedicalHistory(doctorName, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored record's MedicalHistoryID, the doctor name, comments, organisation id and
     * an optional new file. No date or master id is sent, matching the hidden date row and the
     * locked spinner in edit mode.
     */
    private void updateMedicalHistory(String doctorName, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        RequestBody orgBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
        RequestBody medicalHistoryIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(healthIssuesModel.getMedicalHistoryId()));
        RequestBody doctorNameBody = RequestBody.create(MediaType.parse("text/plain"), doctorName);
        RequestBody commentsBody = RequestBody.create(MediaType.parse("text/plain"), comments);
        RequestBody apiKeyBody = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));

        MultipartBody.Part body = null;
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            RequestBody imageBody = RequestBody.create(MediaType.parse("*/*"), file);
            body = MultipartBody.Part.createFormData("file1", file.getName(), imageBody);
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.UpdateMedicalHistory(body, medicalHistoryIdBody, doctorNameBody, commentsBody, orgBody, apiKeyBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            // As after a save, a browsed file is deleted only after Ok is pressed.
                            if (isFromBrowse) {
                                if (filePath != null && filePath.length() > 0) {
                                    FileUtils.deleteFile(context, filePath);
                                }
                            }

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the health issue delete.
     */
    private void deleteHealthIssue() {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            deleteMedicalHistory();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes by the MedicalHistoryID of the model stored on confirmation; no file or other fields
     * are sent.
     */
    private void deleteMedicalHistory() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("MedicalHistoryID", String.valueOf(healthIssuesModel.getMedicalHistoryId()));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.DeleteMedicalHistory(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            loadHealthHistory();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Called by the immunization adapter for a row's edit action; stores the model and sets isEdit
     * before the master fetch.
     */
    @Override
    public void editHealthImmunizations(HealthImmunizationModel healthImmunizationModel) {
        isEdit = true;

        this.healthImmunizationModel = healthImmunizationModel;

        getHealthImmunizationsMaster();
    }

    /**
     * Same confirmation flow as the other deletes: the model is stored only on yes.
     */
    @Override
    public void deleteHealthImmunizations(HealthImmunizationModel healthImmunizationModel) {
        new AlertDialog.Builder(activity).setTitle("Alert").setMessage("Are you sure, you want to delete?").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                HealthInfoFragment.this.healthImmunizationModel = healthImmunizationModel;

                deleteHealthImmunizations();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Network check in front of the immunization master fetch.
     */
    private void getHealthImmunizationsMaster() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentHealthImmunizationsMaster();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the immunization master list, prefills or clears the dialog and shows it. A date that
     * cannot be parsed in edit mode returns before show.
     */
    private void getStudentHealthImmunizationsMaster() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<HealthImmunizationMasterModel>> call = apiService.GetStudentHealthImmunizationsMaster(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<HealthImmunizationMasterModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthImmunizationMasterModel>> call, Response<ArrayList<HealthImmunizationMasterModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    healthImmunizationsMaster = response.body();

                    ArrayAdapter<HealthImmunizationMasterModel> dataAdapter = new ArrayAdapter<HealthImmunizationMasterModel>(context, R.layout.custom_textview, healthImmunizationsMaster);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mHealthImmunizationsSpn.setAdapter(dataAdapter);

                    // Edit mode with no stored model leaves the fields as they were.
                    if (isEdit) {
                        if (healthImmunizationModel != null) {
                            String observedOn = healthImmunizationModel.getDate();

                            int id = healthImmunizationModel.getHealthImmunizationId();
                            String vaccineType = healthImmunizationModel.getVaccineType();
                            String comments = healthImmunizationModel.getComments();

                            // Selects the row whose master id matches the record; with no match
                            // the first row stays selected.
                            for (int i = 0; i < healthImmunizationsMaster.size(); i++) {
                                HealthImmunizationMasterModel healthImmunizationMasterModel = healthImmunizationsMaster.get(i);
                                if (id == healthImmunizationMasterModel.getHealthImmunizationId()) {
                                    mHealthImmunizationsSpn.setSelection(i);
                                    break;
                                }
                            }

                            // Same legacy Date(String) parse as the other dated dialogs.
                            try {
                                healthImmunizationsCalendar.setTime(new Date(observedOn));
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            mHealthImmunizationsObservedOn.setText(sdf.format(healthImmunizationsCalendar.getTime()));

                            // Vaccine type and comments each treat null or the text "null" as
                            // empty.
                            if (vaccineType != null && vaccineType.length() > 0 && !vaccineType.equalsIgnoreCase("null")) {
                                mHealthImmunizationsVaccineType.setText(vaccineType);
                            } else {
                                mHealthImmunizationsVaccineType.setText("");
                            }

                            if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
                                mHealthImmunizationsComments.setText(comments);
                            } else {
                                mHealthImmunizationsComments.setText("");
                            }

                            mHealthImmunizationsHeader.setText("Edit Health Immunization");
                            mSaveHealthImmunizations.setText("Update");
                        }
                    } else {
                        // Add mode resets the date to today and clears vaccine type and comments.
                        healthImmunizationsCalendar = Calendar.getInstance();
                        mHealthImmunizationsObservedOn.setText(sdf.format(healthImmunizationsCalendar.getTime()));
                        mHealthImmunizationsVaccineType.setText("");
                        mHealthImmunizationsComments.setText("");

                        mHealthImmunizationsHeader.setText("Add Health Immunization");
                        mSaveHealthImmunizations.setText("Save");
                    }

                    if (mHealthImmunizationsDialog != null && !mHealthImmunizationsDialog.isShowing()) {
                        mHealthImmunizationsDialog.show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HealthImmunizationMasterModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the immunization save.
     */
    private void saveHealthImmunizations(String vaccineType, String observedOn, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            saveStudentHealthImmunizations(vaccineType, observedOn, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a new immunization with the spinner's master id, the date under VaccinationDate, the
     * typed vaccine type, the comments, and the enrollment and organisation ids. The Ok button
     * reloads the immunization list rather than the history lists.
     */
    private void saveStudentHealthImmunizations(String vaccineType, String observedOn, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("HealthImmunizationID", String.valueOf(healthImmunizationsId));
        params.put("VaccinationDate", observedOn);
        params.put("VaccineType", vaccineType);
        params.put("Comments", comments);
        params.put("StudentEnrollmentID", studentEnrollmentId);
        params.put("OrganisationID", orgId);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.SaveStudentHealthImmunizations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            getHealthImmunizations();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the immunization update.
     */
    private void updateHealthImmunizations(String vaccineType, String observedOn, String comments) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updateStudentHealthImmunizations(vaccineType, observedOn, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keyed by the stored model's student immunization id; the master id comes from the spinner
     * field, and the date again goes under VaccinationDate.
     */
    private void updateStudentHealthImmunizations(String vaccineType, String observedOn, String comments) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StudentHealthImmunizationID", String.valueOf(healthImmunizationModel.getStudentHealthImmunizationId()));
        params.put("HealthImmunizationID", String.valueOf(healthImmunizationsId));
        params.put("VaccinationDate", observedOn);
        params.put("VaccineType", vaccineType);
        params.put("Comments", comments);
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.UpdateStudentHealthImmunizations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            getHealthImmunizations();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the immunization delete.
     */
    private void deleteHealthImmunizations() {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            deleteStudentHealthImmunizations();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes by the student immunization id of the model stored on confirmation, then reloads the
     * immunization list once Ok is pressed.
     */
    private void deleteStudentHealthImmunizations() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StudentHealthImmunizationID", String.valueOf(healthImmunizationModel.getStudentHealthImmunizationId()));
        params.put("apikey", Utility.getSchoolApiKey(context));

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiService.DeleteStudentHealthImmunizations(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String message = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            getHealthImmunizations();
                        }
                    });

                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check in front of the first tab's fetch; it runs on every tap of that tab, including
     * the simulated one in initializations.
     */
    private void loadHealthBMI() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getHealthBMIDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests entries for the organisation, the academic year and the enrollment, all three
     * parsed as integers. One response list feeds four adapters built with the application
     * context. With a null body the lists keep their earlier adapters and no alert appears; only a
     * transport failure shows the alert.
     */
    private void getHealthBMIDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<ArrayList<HealthBMIModel>> call = apiService.getHealthBMIDetails(Integer.parseInt(orgId), Integer.parseInt(academicYearId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<HealthBMIModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthBMIModel>> call, Response<ArrayList<HealthBMIModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<HealthBMIModel> healthHistory = response.body();

                    BMIAdapter bmiAdapter = new BMIAdapter(context, healthHistory);
                    mBMIList.setAdapter(bmiAdapter);

                    ChestMeasurementAdapter chestMeasurementAdapter = new ChestMeasurementAdapter(context, healthHistory);
                    mChestMeasurement.setAdapter(chestMeasurementAdapter);

                    VisionAdapter visionAdapter = new VisionAdapter(context, healthHistory);
                    mVision.setAdapter(visionAdapter);

                    DentalAdapter dentalAdapter = new DentalAdapter(context, healthHistory);
                    mDental.setAdapter(dentalAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HealthBMIModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Handles only results whose code is 100 and that carry data. isFromBrowse changes only when
     * the IsFromBrowse extra is present; otherwise it keeps the false set when the upload dialog
     * opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100 && data != null) {
            ArrayList<String> fileList = data.getStringArrayListExtra("FilePaths");

            if (data.hasExtra("IsFromBrowse")) {
                isFromBrowse = data.getBooleanExtra("IsFromBrowse", false);
            }

            // Only the first path is used. With an empty list filePath keeps its earlier value,
            // and the check below then runs again on that earlier path.
            if (fileList.size() > 0) {
                filePath = fileList.get(0);
            }

            if (filePath != null && filePath.length() > 0) {
                getFileNameByPath();
            }
        }
    }

    /**
     * Callback from the upload dialog. Only the first path is used, and a null or empty list
     * changes nothing. isFromBrowse is left as it is, so it stays false from when the upload
     * dialog was opened.
     */
    @Override
    public void onFileCaptured(ArrayList<String> fileList) {
        if (fileList != null && fileList.size() > 0) {
            filePath = fileList.get(0);

            if (filePath != null && filePath.length() > 0) {
                getFileNameByPath();
            }
        }
    }

    /**
     * Checks the chosen attachment and either keeps it, with its name shown, or drops it: the path
     * is cleared, the label hidden, a browsed file deleted and a toast shown. Save and update then
     * send a file only if filePath is still set.
     */
    public void getFileNameByPath() {
        String filePathTemp = "";

        try {
            // The name is everything after the last slash and the extension everything after the
            // last dot. With no dot, lastIndexOf returns -1 and the whole path becomes the
            // extension, which then fails the list below.
            filePathTemp = filePath.substring(filePath.lastIndexOf("/") + 1);
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);

            // The label gets the name before the checks, so a rejected file's name stays in the
            // hidden label until the dialog opens again.
            mAttachedFile.setText(filePathTemp);

            // The comparison ignores letter case, so PDF and pdf both pass.
            if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("pdf")
                    || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                File file = new File(filePath);
                // File.length() returns 0 for a path with no file behind it, so such a path passes
                // the size check.
                long length = file.length();

                // Integer division gives whole kibibytes, compared with 10 * 1024 = 10240.
                // Example: 10,485,760 bytes gives 10240 and is kept; 10,486,784 bytes gives 10241
                // and is rejected; 10,486,783 bytes gives 10240 once the remainder is dropped, so
                // it is kept.
                length = length / 1024;
                // The long becomes an int by way of its text; a value beyond the int range would
                // throw and land in the catch below.
                int sizeInInt = Integer.parseInt(String.valueOf(length));

                if (filePathTemp != null) {
                    // Over the limit: a browsed file is deleted, the path cleared and the label
                    // hidden before the toast.
                    if (sizeInInt > 10 * 1024) {
                        if (isFromBrowse) {
                            if (filePath != null && filePath.length() > 0) {
                                FileUtils.deleteFile(context, filePath);
                            }
                        }

                        mAttachedFile.setVisibility(View.GONE);

                        filePath = "";

                        Toast.makeText(context, "File size exceeds allowed limit of 10MB", Toast.LENGTH_SHORT).show();
                    } else {
                        mAttachedFile.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isFromBrowse) {
                        if (filePath != null && filePath.length() > 0) {
                            FileUtils.deleteFile(context, filePath);
                        }
                    }

                    filePath = "";

                    mAttachedFile.setVisibility(View.GONE);
                }
            } else {
                // Extension not allowed: the same cleanup as for an oversized file, with its own
                // toast.
                if (isFromBrowse) {
                    if (filePath != null && filePath.length() > 0) {
                        FileUtils.deleteFile(context, filePath);
                    }
                }

                filePath = "";

                Toast.makeText(context, "Only files with extension .doc.docx,.pdf,.jpg,.png,.gif,.heic,.heif are allowed", Toast.LENGTH_SHORT).show();

                mAttachedFile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception here only logs and shows a toast; filePath is not cleared on this
            // path, so the chosen path stays set for a later save or update.
            e.printStackTrace();

            Toast.makeText(context, "File not supported!!", Toast.LENGTH_SHORT).show();
        }
    }
}
