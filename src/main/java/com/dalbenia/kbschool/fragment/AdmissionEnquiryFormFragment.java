/*
 * Shows a form for submitting a sibling admission enquiry for the branch stored in shared
 * preferences. After the view exists, it reads stored ids, wires the fields and spinners, then
 * loads academic years from the server. Choosing a year or a date of birth reloads the grades for
 * that branch, year and date. Submit checks the fields in order and then posts one map that mixes
 * form values with parent details from preferences. Callbacks fill shared fields (year id, grade
 * list, grade id, gender, date string), and saveEnquiry reads them later.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.AcademicYear;
import com.dalbenia.kbschool.model.AcademicYearsModel;
import com.dalbenia.kbschool.model.ClassesModel;
import com.dalbenia.kbschool.model.GradesModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdmissionEnquiryFormFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    Activity activity;
    private DatePickerDialog dateOfBirthDialog;
    EditText dateOfBirthEt, firstNameEt, lastNameEt, middleNameEt, pointOfContactEt;
    Spinner gradeSp, genderSp, academicYearSp;
    /**
     * Holds the date of birth as "dd MMM yyyy" text; getGrades and saveEnquiry parse it back with
     * new Date(String).
     */
    String dobStr = "";
    /**
     * Null until the gender spinner reports a selection.
     */
    String genderStr;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Button mSubmitBt;
    List<GradesModelClass> gradeList;
    List<AcademicYear> academicYearList;
    /**
     * Seeds the date picker and keeps the last date the user picked.
     */
    Calendar myCalendar = Calendar.getInstance();
    Context context;

    private TransparentProgressDialog mProgressbar;
    /**
     * These defaults stay in place when a preference key is missing.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mBranchID = "";
    String mOrganizationId = "";
    /**
     * Zero until an academic year is selected.
     */
    int mAcadamicYearId;
    /**
     * Empty until a grade is selected; it is sent as ClassID.
     */
    String classOrGradeId ="";
    String branchName = "";

    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.admission_enquiry_form, container, false);
        return myInflatedView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asks the host to include this fragment in options-menu callbacks.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, adapters and colours; the activity is kept
        // for dialogs that need a window.
        context = getActivity().getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        branchName = mSharedPref.getString("branchnameKey", branchName);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        setUpIds();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        dateOfBirthEt = getView().findViewById(R.id.et_date_of_birth);
        firstNameEt = getView().findViewById(R.id.et_first_name);
        middleNameEt = getView().findViewById(R.id.et_middle_name);
        lastNameEt = getView().findViewById(R.id.et_last_name);
        pointOfContactEt = getView().findViewById(R.id.et_point_of_contact);
        // The contact number is prefilled from the stored "Father_phone" value and can be edited.
        pointOfContactEt.setText(mSharedPref.getString("Father_phone", ""));
        gradeSp = getView().findViewById(R.id.sp_grade);
        genderSp = getView().findViewById(R.id.sp_gender);
        academicYearSp = getView().findViewById(R.id.sp_academic_year);
        TextView branchNameTv = getView().findViewById(R.id.branch_name_tv);
        // The heading only changes when a branch name has been stored.
        if (branchName.length() > 0) {
            branchNameTv.setText("Siblings Enquiry In " + branchName);
        }
        //Capturing current date
        dobStr = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(new Date().getTime()));
        // The field starts at today's date, so a grade request made before any pick still has a
        // date to send.
        dateOfBirthEt.setText(dobStr);
        // Taps open the picker instead of the keyboard because the field does not take focus on
        // touch.
        dateOfBirthEt.setFocusableInTouchMode(false);
        dateOfBirthEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDOBDialog();
            }
        });
        mSubmitBt = getView().findViewById(R.id.btn_submit);
        mSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: contact number, a loaded non-empty grade list, first name,
                // then last name. The first one that fails shows its message and nothing is sent;
                // the middle name is optional.
                if (pointOfContactEt.getText().length() > 0) {
                    if (gradeList != null && gradeList.size() > 0) {
                        if (firstNameEt.getText().length() > 0) {
                            if (lastNameEt.getText().length() > 0) {
                                saveEnquiry();
                            } else {
                                Toast.makeText(getActivity(), "Enter Last Name", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Enter First Name", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Select DOB To get Grades", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
                }

            }
        });
        academicYearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list may still be null when the spinner first reports; the position indexes
                // this list because the adapter is built from it.
                if (academicYearList != null && academicYearList.size() > 0) {
                    mAcadamicYearId = academicYearList.get(position).getAcademicYearId();
                    // Each year change requests grades again using the current date of birth.
                    getGrades();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry maps to "true" and any other entry to "false"; the value is sent
                // as Gender.
                if (position == 0) {
                    genderStr = "true";
                } else {
                    genderStr = "false";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gradeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (gradeList != null && gradeList.size() > 0) {
                    // Concatenating with "" turns the class id into the string sent as ClassID.
                    classOrGradeId = gradeList.get(position).getClassID() + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called last so the spinner listeners are already attached when the year adapter arrives.
        getAcademic();
    }

    private void showDOBDialog() {
        // The picker opens on myCalendar's date: today at first, then the last date picked.
        dateOfBirthDialog = DatePickerDialog.newInstance(AdmissionEnquiryFormFragment.this,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The maximum date is today, so a future birth date cannot be picked.
        dateOfBirthDialog.setMaxDate(Calendar.getInstance());
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        dateOfBirthDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored without adjustment.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDOBLabel();
    }

    //Update DOB Label
    private void updateDOBLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateOfBirthEt.setText(sdf.format(myCalendar.getTime()));
        // dobStr is read back from the field so it matches the shown text exactly; the grades are
        // then fetched again for the new date.
        dobStr = dateOfBirthEt.getText().toString().trim();
        getGrades();
    }

    private void getAcademic() {
        // The dialog is shown only if it is not already up, so overlapping requests do not stack
        // dialogs.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit client = ApiClient.getClient1(context);

        ApiInterface service = client.create(ApiInterface.class);
        // Both stored ids are parsed with Integer.parseInt, so they must hold integer text.
        service.getAcademicYears(Integer.parseInt(mOrganizationId),
                Integer.parseInt(mBranchID),
                Utility.getSchoolApiKey(context)).enqueue(new Callback<AcademicYearsModel>() {
            @Override
            public void onResponse(Call<AcademicYearsModel> call, Response<AcademicYearsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body leaves the spinner as it was and shows no message.
                if (response.body() != null) {
                    academicYearList = response.body().getAcademicYears();
                    // The adapter displays each AcademicYear through its toString.
                    ArrayAdapter<AcademicYear> mAppsAdapter = new ArrayAdapter<AcademicYear>(context, R.layout.item_textview, academicYearList);
                    academicYearSp.setAdapter(mAppsAdapter);
                }
            }

            @Override
            public void onFailure(Call<AcademicYearsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A transport failure shows the shared alert dialog through the activity.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getGrades() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit client = ApiClient.getClient1(context);

        ApiInterface service = client.create(ApiInterface.class);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // The "dd MMM yyyy" text is parsed and written again as MM/dd/yyyy, month first, for the
        // request.
        String finalDate = formatter.format(new Date(dobStr));
        service.getGradesByDob(Integer.parseInt(mBranchID),
                mAcadamicYearId,
                finalDate,
                Utility.getSchoolApiKey(context)).enqueue(new Callback<ClassesModel>() {
            @Override
            public void onResponse(Call<ClassesModel> call, Response<ClassesModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The null activity check skips the update when the response arrives after the
                // fragment has been detached.
                if (response.body() != null && getActivity() != null) {
                    gradeList = response.body().getClasses();
                    ArrayAdapter<GradesModelClass> mAdapter = new ArrayAdapter<GradesModelClass>(getActivity(), R.layout.item_textview, gradeList);
                    gradeSp.setAdapter(mAdapter);
                    // An empty result still replaces the adapter, which clears the old grades and
                    // keeps submit blocked until another date gives grades.
                    if (gradeList.size() == 0) {
                        Toast.makeText(getActivity(), "No grades Found,Please Choose another Dob!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ClassesModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void saveEnquiry() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // The date is converted the same way as in getGrades, month first.
        String finalDate = formatter.format(new Date(dobStr));
        // Parent names, the second phone number and the e-mail addresses come from preferences,
        // not from the form.
        String fatherName = mSharedPref.getString("Father_name", "");
        String motherName = mSharedPref.getString("Mother_name", "");
        String motherPhone = mSharedPref.getString("Mother_phone", "");
        String fatherEmail = mSharedPref.getString("Father_email_id", "");
        String motherEmail = mSharedPref.getString("Mother_email_id", "");
        HashMap<String, String> map = new HashMap<>();
        // Every enquiry sent from this form is flagged as a sibling.
        map.put("IsSibling", "true");
        map.put("OrganisationID", mOrganizationId);
        map.put("BranchID", mBranchID);
        map.put("AcademicYearID", String.valueOf(mAcadamicYearId));
        // The order is first, last, then middle name, joined by single spaces; a blank middle name
        // leaves a trailing space.
        map.put("StudentName", firstNameEt.getText() + " " + lastNameEt.getText() + " " + middleNameEt.getText());
        map.put("ClassID", classOrGradeId);
        map.put("Gender", genderStr);
        map.put("DOB", finalDate);
        map.put("FatherMobile", pointOfContactEt.getText().toString());
        map.put("FatherName", fatherName);
        map.put("FatherEmailID", fatherEmail);
        map.put("MotherName", motherName);
        map.put("MotherMobile", motherPhone);
        map.put("MotherEmailID", motherEmail);
        map.put("apikey", Utility.getSchoolApiKey(context));
        // Unlike the loaders, this shows the dialog without checking whether it is already
        // showing.
        if (mProgressbar != null) {
            mProgressbar.show();
        }
        Retrofit client = ApiClient.getClient1(context);
        ApiInterface apiService = client.create(ApiInterface.class);
        apiService.saveEnquiry(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null) {
                    // Only status 200 counts as success: the body is shown as an info dialog and
                    // the three name fields are cleared, while the date, grade and phone stay
                    // filled for another sibling.
                    if (response.code() == 200) {
                        //reset your data here
                        Utility.showInfoDialog(activity, response.body() + "");
                        firstNameEt.setText("");
                        middleNameEt.setText("");
                        lastNameEt.setText("");
                    } else {
                        // On a non-200 response Retrofit leaves body() null, so the error body or
                        // status message is shown instead.
                        Toast.makeText(context, errorText(response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "check your data connection!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A network or conversion failure shows a short connection message instead of a
                // dialog.
                Toast.makeText(context, "check your data connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reading errorBody().string() uses up the body, so this reads it once; on an IOException or
     * with no error body it returns the HTTP status message.
     */
    private String errorText(Response<String> response) {
        try {
            if (response.errorBody() != null) {
                return response.errorBody().string();
            }
        } catch (IOException e) {
            // Falls back to the status message below.
        }
        return response.message();
    }


}
